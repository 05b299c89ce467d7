/*
 * Offers a fixed list of seven company headcount ranges and sends the one the user taps back to
 * the calling activity. initData sets the title and builds the list. The adapter's select callback
 * then shows the chosen text, returns it under the "personscale" extra and closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.PersonScaleAdapter;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonnelScaleActivity extends BaseActivity {

    @BindView(R.id.lv_personnel_scale)
    ListView listView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private PersonScaleAdapter adapter;

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("请选择规模");
        intiDatas();
    }


    private void intiDatas() {
        // The order of these entries is the order the rows appear in the list.
        List<String> datas = new ArrayList<>();
        datas.add("49人及以下");
        datas.add("50-99人");
        datas.add("100-499人");
        datas.add("500-999人");
        datas.add("1000-4999人");
        datas.add("5000-9999人");
        datas.add("10000人及以上");
        adapter = new PersonScaleAdapter(this, datas);
        listView.setAdapter(adapter);

        // The adapter calls select with the row's text, so the returned extra is exactly one of
        // the strings above.
        adapter.setiPersonnelScale(new PersonScaleAdapter.IPersonnelScale() {
            @Override
            public void select(String msg) {
                ToastUtils.showShort(getBaseContext(), msg);
                Intent intent = new Intent();
                intent.putExtra("personscale", msg);
                // The caller receives result code 18 rather than RESULT_OK in onActivityResult, so
                // it must test for 18 to read the extra.
                setResult(18, intent);
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_personnel_scale;
    }
}
