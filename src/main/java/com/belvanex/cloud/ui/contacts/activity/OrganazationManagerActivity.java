/*
 * Team settings hub. Most rows just open another screen, but the activate row first posts
 * getCompanySetting and opens ActivateMemberActivity only when the reply arrives. The company id
 * is read once in initData, from the "logoId" extra or else from the app-wide company message. It
 * is reused by the activate request and the authentication screen. The request is tagged with the
 * fixed type 621, and onResponseEvent ignores every other type and every non-success status.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.CompanySettingBeans;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.SecurityWatermarkActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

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
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        companyId = getIntent().getStringExtra("logoId");
        // The fallback applies only when the extra is null or empty and both the company message
        // and its company exist. Otherwise companyId stays null or empty and is sent that way.
        if (TextUtils.isEmpty(companyId) && JJApp.getInstance().getCompanyMessageBean() != null && JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }
        ((TextView) findViewById(R.id.title_text)).setText("团队设置");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // Both organisation screens receive the same className extra
        // "OrganizationStructureActivity".
        findViewById(R.id.org_manager_structure_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, ManagerOrganizationActivity.class);
            intent.putExtra("className", "OrganizationStructureActivity");
            startActivity(intent);
        });
        findViewById(R.id.org_manager_update_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, ManagerOrganizationUpdateActivity.class);
            intent.putExtra("className", "OrganizationStructureActivity");
            startActivity(intent);
        });
        findViewById(R.id.org_manager_activate_tv).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("companyId", companyId);
            // 621 is a fixed tag with no per-instance offset, so any event of that type reaching
            // this subscriber is treated as the settings reply.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getCompanySetting, getApplicationContext(), map, 621);
        });
        findViewById(R.id.org_manager_apply_tv).setOnClickListener(v -> startActivity(new Intent(this, ApplyMemberListActivity.class)));
        findViewById(R.id.org_manager_quit_tv).setOnClickListener(v -> startActivity(new Intent(this, QuitTeamActivity.class)));
        findViewById(R.id.org_manager_auth_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, AuthenticationActivity.class);
            intent.putExtra("companyId", companyId);
            // companyName is added only when the personal info has a company; otherwise the extra
            // is absent.
            if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                intent.putExtra("companyName", JJApp.getInstance().getPersonaInfoBean().getCompany().getName());
            }
            startActivity(intent);
        });
        findViewById(R.id.org_manager_watermark_tv).setOnClickListener(v -> startActivity(new Intent(this, SecurityWatermarkActivity.class)));
        findViewById(R.id.org_manager_dissolve_tv).setOnClickListener(v -> startActivity(new Intent(this, DissolveCompanyConfirmActivity.class)));
    }

    /** 激活员工 opens with the company settings (auto-invite switch) and the count of unregistered members. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // onStart and onError are ignored, so a failed network call shows nothing here.
        if (event.type != 621 || event.status != ConfigUrl.Status.onSuccess) {
            return;
        }
        // An unsuccessful reply or a missing companySetting shows the server msg instead of
        // opening the screen.
        CompanySettingBeans settings = event.success ? JsonUtils.jsonToObjectForFastJson(event.body, CompanySettingBeans.class) : null;
        if (settings == null || settings.getCompanySetting() == null) {
            ToastUtils.showShort(this, event.msg);
            return;
        }
        Intent intent = new Intent(this, ActivateMemberActivity.class);
        intent.putExtra(ActivateMemberActivity.TRANS_DATA, settings.getCompanySetting());
        // The unregistered count is passed as a String, for example 5 becomes "5".
        intent.putExtra(ActivateMemberActivity.TRANS_DATA_Number, String.valueOf(settings.getCompanySetting().getUnRegisterCount()));
        startActivity(intent);
    }
}
