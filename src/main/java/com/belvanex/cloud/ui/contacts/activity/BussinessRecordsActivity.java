/*
 * Shows a read-only business-record page for one external member passed in the launching intent:
 * name, company, tag labels, avatar and a vertical list of log entries. initData runs three steps
 * in a fixed order: title setup, reading the member from the intent extra, then filling the views.
 * The last step depends on the second. If no member arrives, the page keeps only its title and no
 * list adapter is created.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.ExternalMemberDetailBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.BussinessRecordAdapter;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class BussinessRecordsActivity extends BaseActivity {

    /**
     * Intent extra key; its value must be a serialized ExternalMemberDetailBean, which
     * initTransDatas reads back.
     */
    public static final String TRANS_BUSSINESS_RECORDS = "TRANS_BUSSINESS_RECORDS";

    ExternalMemberDetailBean bean;

    List<ExternalMemberDetailBean.OfTagListBean> ofTagLists;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tv_primary_man)
    TextView tvPrimaryMan;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;

    @BindView(R.id.rv_business)
    RecyclerView mRecycleView;

    @BindView(R.id.labels)
    LabelsView labelsView;

    @BindView(R.id.civ_head)
    CircularImage civHead;

    /**
     * Collects tag names for labelsView; it starts empty and initDatas only appends to it.
     */
    private List<String> mLabels = new ArrayList<>();

    private BussinessRecordAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {

        initViews();

        initTransDatas();

        initDatas();
    }

    /**
     * With no intent or no extra, bean stays null, and initDatas treats that as nothing to show.
     */
    private void initTransDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            bean = (ExternalMemberDetailBean) intent.getSerializableExtra(TRANS_BUSSINESS_RECORDS);
        }
    }

    private void initDatas() {
        // This early return also skips the adapter setup below, so with a null bean mRecycleView
        // never gets an adapter or layout manager.
        if(bean == null){
            return;
        }else{
            tvName.setText(bean.getName());
            tvCompanyName.setText(bean.getCompanyName());

            ofTagLists = bean.getOfTagList();
            if(ofTagLists!=null){
                for(int i = 0; i < ofTagLists.size(); i++){
                    ExternalMemberDetailBean.OfTagListBean tagListBean = ofTagLists.get(i);
                    // Null tag entries are skipped, so a tag list of three with one null entry
                    // shows two labels.
                    if(tagListBean!=null){
                        mLabels.add(tagListBean.getName());
                    }
                }
                labelsView.setLabels(mLabels);
            }
            // A null or empty avatar URL falls back to the bundled default head image.
            if (!TextUtils.isEmpty(bean.getHeadSculpture())) {
                Glide.with(getBaseContext()).load(bean.getHeadSculpture()).into(civHead);
            } else {
                // default avatar
                Glide.with(this).load(Integer.valueOf(R.mipmap.default_head)).into(civHead);
            }
        }

        // Reached only with a non-null bean; the log list goes to the adapter exactly as the bean
        // returns it.
        adapter = new BussinessRecordAdapter(this,bean.getOfLogList());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(adapter);

    }

    private void initViews() {
        title_tv.setText("业务记录");
        title_tv.getPaint().setFakeBoldText(true);

        // The primary-contact text view is always hidden on this page.
        tvPrimaryMan.setVisibility(View.GONE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bussiness_records;
    }

    @OnClick(R.id.back)
    void back() {
        this.finish();
    }


}
