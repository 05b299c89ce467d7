/*
 * Shows a screen titled for adding a department and job, with a save button in the title bar and a
 * back control that closes it. save is bound to the save button and contains no statements.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;

/**
 * 添加部门和职位类
 */
public class AddDepartmentAndJobActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @OnClick(R.id.finish_tv)
    void finishCurrentView() {
        finish();
    }

    //保存
    @OnClick(R.id.right_tv)
    void save() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_department_and_job;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // right_tv is made visible and labelled as the save button; clicks on it reach save
        // through the binding.
        title_tv.setText("添加部门和职位");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("保存");
    }
}
