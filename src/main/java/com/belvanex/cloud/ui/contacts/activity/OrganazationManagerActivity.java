package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.SecurityWatermarkActivity;
import com.belvanex.cloud.ui.base.BaseActivity;

/**
 * 团队设置: entry points to the organisation management screens for the company in "logoId".
 */
public class OrganazationManagerActivity extends BaseActivity {
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_organazation_manager;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        companyId = getIntent().getStringExtra("logoId");
        ((TextView) findViewById(R.id.ui1_title)).setText("团队设置");
        findViewById(R.id.ui1_back).setOnClickListener(v -> finish());
        findViewById(R.id.org_manager_structure_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, ManagerOrganizationActivity.class);
            intent.putExtra("className", "OrganizationStructureActivity");
            startActivity(intent);
        });
        findViewById(R.id.org_manager_apply_tv).setOnClickListener(v -> startActivity(new Intent(this, ApplyMemberListActivity.class)));
        findViewById(R.id.org_manager_quit_tv).setOnClickListener(v -> startActivity(new Intent(this, QuitTeamActivity.class)));
        findViewById(R.id.org_manager_auth_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, AuthenticationActivity.class);
            intent.putExtra("companyId", companyId);
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                intent.putExtra("companyName", JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
            }
            startActivity(intent);
        });
        findViewById(R.id.org_manager_watermark_tv).setOnClickListener(v -> startActivity(new Intent(this, SecurityWatermarkActivity.class)));
        findViewById(R.id.org_manager_dissolve_tv).setOnClickListener(v -> startActivity(new Intent(this, DissolveCompanyConfirmActivity.class)));
    }
}
