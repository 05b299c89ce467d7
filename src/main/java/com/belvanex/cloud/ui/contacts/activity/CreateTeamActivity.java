/*
 * Collects a new team's name, industry and personnel scale, plus picked members, and makes three
 * server calls through OkGoManager. It fetches saved draft values on start, saves a draft each
 * time the user leaves for a picker, and sends the final create. Each request carries the user id,
 * with the session id in the URL, and each reply comes back on the event bus as a ResponseEvent
 * that onResponseEvent matches by type. The member list lives in JJApp rather than here, so the
 * dialog flow fills it and onResume reads it back.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.dialog.AddMemberModeDialog;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 创建团队: name, industry (IndustryActivity), personnel scale (PersonnelScaleActivity) and the
 * members picked through AddMemberModeDialog (kept in JJApp's add-member list). The entries are
 * saved with preSaveNewTeam before leaving for a picker and restored with getPreNewTeamInfo.
 */
public class CreateTeamActivity extends BaseActivity {
    private static final int REQUEST_INDUSTRY = 17;
    private static final int REQUEST_SCALE = 18;
    /**
     * Random value from 0 to 9999 added to each request type, so onResponseEvent reacts only to
     * replies whose type equals the same sum, not to the same call made from other screens.
     */
    private int RANDOM_FLAG;
    private EditText nameEt;
    private TextView industryTv;
    private TextView scaleTv;
    private TextView memberTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(10000);
        ((TextView) findViewById(R.id.title_text)).setText("创建团队");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        nameEt = findViewById(R.id.create_team_name_et);
        industryTv = findViewById(R.id.create_team_industry_tv);
        scaleTv = findViewById(R.id.create_team_scale_tv);
        memberTv = findViewById(R.id.create_team_member_tv);
        // Clears members left in the shared list by an earlier visit, so the count and userArray
        // start from zero.
        JJApp.getInstance().getAddMemberList().clear();
        industryTv.setOnClickListener(v -> {
            // The draft is saved before each picker opens, so a later start of this screen can
            // restore it through getPreNewTeamInfo.
            preSave();
            startActivityForResult(new Intent(this, IndustryActivity.class), REQUEST_INDUSTRY);
        });
        scaleTv.setOnClickListener(v -> {
            preSave();
            startActivityForResult(new Intent(this, PersonnelScaleActivity.class), REQUEST_SCALE);
        });
        memberTv.setOnClickListener(v -> {
            preSave();
            new AddMemberModeDialog(this).show();
        });
        findViewById(R.id.create_team_commit_tv).setOnClickListener(v -> createTeam());
        // The draft fetch needs the user id; without user info the form simply starts empty.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getPreNewTeamInfo + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, baseParams(), RANDOM_FLAG + ConfigUrl.Type.getPreNewTeamInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because members are added outside this activity; for example, 3
        // picked members show as 添加成员 (3), and none shows plain 添加成员.
        int count = JJApp.getInstance().getAddMemberList().size();
        memberTv.setText(count > 0 ? "添加成员 (" + count + ")" : "添加成员");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back without a result carries no intent, so both labels keep their text.
        if (data == null) {
            return;
        }
        // The result code picks the label: 17 fills industry from "industry", 18 fills scale from
        // "personscale", and any other code changes nothing.
        if (resultCode == 17) {
            industryTv.setText(data.getStringExtra("industry"));
        } else if (resultCode == 18) {
            scaleTv.setText(data.getStringExtra("personscale"));
        }
    }

    /**
     * Dereferences the user info without a check, so every caller tests it for null first, as
     * initData, preSave and createTeam do.
     */
    private HashMap<String, Object> baseParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        return map;
    }

    private HashMap<String, Object> teamParams() {
        HashMap<String, Object> map = baseParams();
        map.put("name", nameEt.getText().toString().trim());
        // Label text is sent as shown, so an unpicked industry or scale goes out as an empty
        // string in a draft save.
        map.put("industry", industryTv.getText().toString());
        map.put("personnelScale", scaleTv.getText().toString());
        return map;
    }

    private void preSave() {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.preSaveNewTeam + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, teamParams(), RANDOM_FLAG + ConfigUrl.Type.preSaveNewTeam);
    }

    private void createTeam() {
        if (JJApp.getInstance().getPersonaInfoBean() == null) {
            return;
        }
        // Checks run in the order name, industry, scale; the first empty one shows its toast and
        // nothing is sent.
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtils.showShort(this, "请输入团队名称");
            return;
        }
        if (TextUtils.isEmpty(industryTv.getText())) {
            ToastUtils.showShort(this, "请选择行业");
            return;
        }
        if (TextUtils.isEmpty(scaleTv.getText())) {
            ToastUtils.showShort(this, "请选择人员规模");
            return;
        }
        // Joins member ids with commas, so ids 5 and 9 give "5,9"; with no members, userArray is
        // an empty string.
        StringBuilder ids = new StringBuilder();
        List<SwitchMessageBean> members = JJApp.getInstance().getAddMemberList();
        for (SwitchMessageBean member : members) {
            if (ids.length() > 0) ids.append(",");
            ids.append(member.getId());
        }
        HashMap<String, Object> map = teamParams();
        map.put("userArray", ids.toString());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.createNewTeam + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.createNewTeam);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getPreNewTeamInfo && event.status == ConfigUrl.Status.onSuccess && event.success && !TextUtils.isEmpty(event.body)) {
            try {
                JSONObject info = JSONObject.parseObject(event.body);
                if (info != null) {
                    // Only empty fields are filled, so anything typed or picked before the reply
                    // arrives is kept.
                    if (TextUtils.isEmpty(nameEt.getText())) nameEt.setText(info.getString("name"));
                    if (TextUtils.isEmpty(industryTv.getText())) industryTv.setText(info.getString("industry"));
                    if (TextUtils.isEmpty(scaleTv.getText())) scaleTv.setText(info.getString("personnelScale"));
                }
            } catch (Exception e) {
                // A body that fails to parse is logged and the form is left as it is.
                e.printStackTrace();
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.createNewTeam) {
            // The loading spinner spans the create call; both onSuccess and onError stop it.
            if (event.status == ConfigUrl.Status.onStart) {
                loadingViewStartAnimation();
            } else if (event.status == ConfigUrl.Status.onSuccess) {
                loadingViewStopAnimation();
                if (event.success) {
                    ToastUtils.showShort(this, "创建成功");
                    // Members are cleared so they don't carry into the next team created.
                    JJApp.getInstance().getAddMemberList().clear();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A refusal from the server shows the server's message and keeps the form for
                    // another try.
                    ToastUtils.showShort(this, event.msg);
                }
            } else if (event.status == ConfigUrl.Status.onError) {
                loadingViewStopAnimation();
                ToastUtils.showShort(this, getResources().getString(R.string.net_error2));
            }
        }
    }
}
