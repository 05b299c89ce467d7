/*
 * Lets the user pick reasons and then quit a team or dissolve a company, with the mode set in
 * initViews from the DISSOLVE intent extra. Adapter callbacks keep the ticked reasons in
 * mSelectReasons, and save() requires at least one. Quitting goes to a confirm dialog and then
 * sends the quit request. Dissolving first asks the server to send a code to the manager; that
 * reply opens tipDialog, the entered code goes into mSendCode, and the confirm dialog then sends
 * the dissolve request with it. Request progress comes back as EventBus events that drive the
 * loading view, the toasts and closing the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.DissolveCompanyAdapter;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//解散企业 / 退出团队 的界面
public class DissolveCompanyActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;


    @BindView(R.id.recycle_dissolve_reason)
    RecyclerView recycle_dissolve_reason;
    /**
     * Created in initAdapter over mReasonsList; its select and unSelect callbacks update
     * mSelectReasons.
     */
    private DissolveCompanyAdapter adapter;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.et_supplement_reason)
    EditText et_supplement_reason;


    @BindView(R.id.tv_select_dissolve_reason)
    TextView tv_select_dissolve_reason;

    /**
     * Reason labels shown in the list, filled once in initAdapter with either the quit-team set or
     * the dissolve set.
     */
    private List<String> mReasonsList = new ArrayList<>();
    /**
     * Ticked reasons in the order they were ticked, with no duplicates because addReasons skips
     * labels already present.
     */
    private List<String> mSelectReasons = new ArrayList<>();

    @OnClick(R.id.iv_back)
    void finishCurrentView() {
        finish();
    }

    /**
     * Checks the selection and branches by mode: quit-team shows the confirm dialog at once, while
     * dissolve first requests the manager code through getRegisCode.
     */
    @OnClick(R.id.right_tv)
    void save() {
        //将选中的原因以逗号拼接

        String reasonsText = "";
        // Each reason gets a trailing comma, so ["加错团队", "重复加入"] gives "加错团队,重复加入,"; with nothing
        // ticked the text stays empty.
        for (int i = 0; i < mSelectReasons.size(); i++) {
            reasonsText += mSelectReasons.get(i) + ",";
        }
        // No reason ticked: show a prompt for the current mode and send nothing.
        if (TextUtils.isEmpty(reasonsText)) {
            String tipText = "";
            if (isQuitTam) {
                tipText = "请选择退出原因!";
            } else {
                tipText = "请选择解散原因!";
            }
            ToastUtils.showLong(getBaseContext(), tipText);
            return;
        }

        // Drops the final comma, turning "加错团队,重复加入," into "加错团队,重复加入"; the empty check above
        // guarantees the length is at least one here.
        String reasonStr = reasonsText.substring(0, reasonsText.length() - 1);
        String applyText = et_supplement_reason.getText().toString().trim();
        String showTip = "";
        if (isQuitTam) {
            showTip = "您确定要退出团队吗?";
        } else {
            showTip = "您确定要解散企业吗?";
        }

        if (isQuitTam) {
            showDelAlertDialog(showTip, reasonStr, applyText);
        } else {
            // Dissolve waits for the code round trip, so the confirm dialog appears only after the
            // user enters the code in tipDialog.
            getRegisCode(showTip, reasonStr, applyText);
        }
    }


    /**
     * These hold save()'s confirm text, joined reasons and remark across the code request, so the
     * tipDialog confirm handler can reopen showDelAlertDialog with them.
     */
    private String mShowTip;
    private String mReasonStr;
    private String mApply;

    /**
     * Saves the dialog arguments, then posts the handler's user id and the current company id to
     * sendRegisCodeToManager. Missing user or company info sends empty strings. The reply arrives
     * as a sendCodeToManager event.
     */
    private void getRegisCode(String showTip, String reasonStr, String applyText) {
        mShowTip = showTip;
        mReasonStr = reasonStr;
        mApply = applyText;
        String handUserId = "";

        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            handUserId = JJApp.getInstance().getPersonaInfoBean().getId();
        }


        String companyId = "";

        if (JJApp.getInstance().getCompanyMessageBean() != null &&
                JJApp.getInstance().getCompanyMessageBean().getCompany() != null) {
            companyId = JJApp.getInstance().getCompanyMessageBean().getCompany().getId();
        }

        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("handlerId", handUserId);
        mMap.put("companyId", companyId);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.sendRegisCodeToManager, this, mMap, ConfigUrl.Type.sendCodeToManager);
    }

    private TextView dialogTitileTv;
    private TextView describeTv;
    private DialogHelper.CenterDialog tipDialog;
    private EditText inputEt;
    /**
     * Kind of input tipDialog is asking for; only 0, the SMS code, is acted on when confirmed.
     */
    private int itemType;

    /**
     * Called after a successful sendCodeToManager reply. It shows tipDialog, hides the
     * description, and clears and shows the input field. The dialog views are looked up here, and
     * the confirm handler reads inputEt later, so this must run before that handler fires.
     */
    private void showTipDialog(int type) {
        ToastUtils.showLong(getBaseContext(), "验证码已经发送到管理员的手机!");
        itemType = type;
        tipDialog.show();
        dialogTitileTv = tipDialog.findViewById(R.id.dialog_title_tv);
        describeTv = tipDialog.findViewById(R.id.describe);
        inputEt = tipDialog.findViewById(R.id.input_ed);
        describeTv.setVisibility(View.GONE);
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setText("");
        if (this.itemType == 0) {//短信验证码
            inputEt.setText("");
            dialogTitileTv.setText("请输入短信验证码");
        }
    }


    /**
     * Builds a fresh confirm dialog on each call, with showTip as the question. Only its confirm
     * button calls DissolveCompany with the given reasons and remark, and then it closes the
     * dialog.
     */
    private void showDelAlertDialog(String showTip, String reasonStr, String applyText) {
        View viewDl = View.inflate(getBaseContext(), R.layout.delete_edit_layout_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(DissolveCompanyActivity.this);
        builder.setView(viewDl);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView titleTextView = viewDl.findViewById(R.id.dialog_content_tv);
        TextView cancelTv = viewDl.findViewById(R.id.dialog_cancel_tv);
        TextView confirmTv = viewDl.findViewById(R.id.dialog_sure_tv);
        titleTextView.setText(showTip);
        confirmTv.setText("确定");

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DissolveCompany(reasonStr, applyText);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the quit or dissolve request according to isQuitTam. It uses the user id and the
     * company id from the persona info, and either is empty when that info is absent. Quit sends
     * the comma-joined reasons. Dissolve instead sends mSelectReasons converted to JSON plus
     * mSendCode, so reasonStr is not used on that path.
     */
    public void DissolveCompany(String reasonStr, String remark) {
        HashMap<String, Object> mMap = new HashMap<>();
        PersonaInfoBean.CompanyBean company = JJApp.getInstance().getPersonaInfoBean() != null
                ? JJApp.getInstance().getPersonaInfoBean().getCompany() : null;
        String bossid = "";
        if (company != null) {
            bossid = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
        }
        String userid = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userid = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        String url = "";
        if (isQuitTam) {
            url = HttpRequestUrl.getQuitTeam;
            mMap.put("userInfoId", userid);
            mMap.put("inviteReason", reasonStr);
            mMap.put("companyId", bossid);
            mMap.put("remarks", remark);
            OkGoManager.INSTANCE.doPostV2(url, this, mMap, ConfigUrl.Type.getQuitTeam);
        } else {
            url = HttpRequestUrl.dissolveCompany;

            String reasonJson = GsonUtils.parseListStrToJson(mSelectReasons);

            mMap.put("companyId", bossid);
            mMap.put("dismissReason", reasonJson);
            mMap.put("userInfoId", userid);
            mMap.put("remarks", remark);
            mMap.put("code", mSendCode);
            OkGoManager.INSTANCE.doPostV2(url, this, mMap, ConfigUrl.Type.dissolveCompany);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dissolve_company_layout;
    }

    /**
     * True for quit-team mode; set in initViews before initAdapter reads it.
     */
    private boolean isQuitTam = false;

    /**
     * Order matters: initViews sets isQuitTam, which initAdapter uses to pick the reason set, and
     * initDialog creates tipDialog before any code reply can show it.
     */
    @Override
    public void initData(Bundle bundle) {
        initViews();
        initAdapter();
        initDialog();
    }

    private void initDialog() {
        tipDialog = new DialogHelper.CenterDialog(this, R.layout.delete_member_layout_dialog,
                new int[]{R.id.cancel_dl_tv, R.id.confirm_dl_tv});
        tipDialog.setOnCenterItemClickListener(new DialogHelper.CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(DialogHelper.CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.confirm_dl_tv:
                        String mText = inputEt.getText().toString();
                        // Empty input returns before the dismiss, so the dialog stays open for
                        // another try.
                        if (TextUtils.isEmpty(mText)) {
                            ToastUtils.show("输入的信息不能为空！");
                            return;
                        }
                        if (itemType == 0) {
                            // Saves the code for DissolveCompany and moves on to the final confirm
                            // dialog, using the arguments stored by getRegisCode.
                            mSendCode = mText.trim();
                            showDelAlertDialog(mShowTip, mReasonStr, mApply);
                        }

                        break;
                }
                // Both cancel and confirm with valid input close the dialog here.
                dialog.dismiss();
            }
        });
    }


    /**
     * Empty until a code is entered in tipDialog; sent as the "code" field of the dissolve
     * request.
     */
    private String mSendCode = "";

    /**
     * Fills the seven reason labels for the current mode and wires the adapter's tick callbacks to
     * addReasons and unAddReasons.
     */
    private void initAdapter() {
        if (isQuitTam) {
            mReasonsList.add("离职主动退出");
            mReasonsList.add("被加入不需要或不了解的组织");
            mReasonsList.add("加错团队");
            mReasonsList.add("误创建的团队");
            mReasonsList.add("重复加入");
            mReasonsList.add("广告骚扰");
            mReasonsList.add("其他");
        } else {
            mReasonsList.add("不知道如何使用");
            mReasonsList.add("有重复企业");
            mReasonsList.add("创建错误");
            mReasonsList.add("公司业务变动");
            mReasonsList.add("使用其他的沟通协同软件");
            mReasonsList.add("信息/广告过多");
            mReasonsList.add("其他");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_dissolve_reason.setLayoutManager(layoutManager);
        adapter = new DissolveCompanyAdapter(this, mReasonsList);
        recycle_dissolve_reason.setAdapter(adapter);

        adapter.setiCheckedSelect(new DissolveCompanyAdapter.ICheckedSelect() {
            @Override
            public void select(String type) {
                addReasons(type);
            }

            @Override
            public void unSelect(String type) {
                unAddReasons(type);
            }
        });
    }

    /**
     * Removes the first entry equal to type; unticking a label that is not in the list changes
     * nothing.
     */
    private void unAddReasons(String type) {
        for (int i = 0; i < mSelectReasons.size(); i++) {
            if (mSelectReasons.get(i).equals(type)) {
                mSelectReasons.remove(i);
                LogUtils.printE("unAddReasons", "unAddReasons", type);
                return;
            }
        }
    }

    /**
     * Appends type unless an equal entry already exists, which keeps mSelectReasons free of
     * duplicates.
     */
    private void addReasons(String type) {
        for (int i = 0; i < mSelectReasons.size(); i++) {
            if (mSelectReasons.get(i).equals(type)) {
                LogUtils.printE("addReasons", "addReasons", type);
                return;
            }
        }
        LogUtils.printE("addReasons", "addReasons", type);
        mSelectReasons.add(type);
    }

    /**
     * Any non-empty DISSOLVE extra selects quit-team mode; a missing intent, a missing extra or an
     * empty string selects dissolve mode. It then sets the titles, the hint and the loading view
     * used by the response handler.
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            String dissolve_tag = intent.getStringExtra(DISSOLVE_TAG);
            if (TextUtils.isEmpty(dissolve_tag)) {
                isQuitTam = false;
            } else {
                isQuitTam = true;
            }
        } else {
            isQuitTam = false;
        }
        if (!isQuitTam) {
            title_tv.setText("请选择解散原因");
        } else {
            title_tv.setText("退出该团队");
            tv_select_dissolve_reason.setText("请选择退出原因(必选)");
            et_supplement_reason.setHint("补充说明...");
        }
        title_tv.getPaint().setFakeBoldText(true);
        right_tv.setText("确定");
        mLoadingView = new LoadingView(this);
    }

    /**
     * Created in initViews; started on each request's start event and stopped on its error or
     * finish event.
     */
    public LoadingView mLoadingView;

    // status: 1 开始, 2 成功, 3 网络错误, 5 结束
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // A successful dissolve with a body broadcasts the string "dissolveCompany", which the
        // String subscribers here and in DissolveCompanyConfirmActivity take as a signal to
        // finish.
        if (event.type == ConfigUrl.Type.dissolveCompany) {  //解散企业

            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:

                    if (event.success) {
                        if (event.body != null) {
                            EventBus.getDefault().post("dissolveCompany");
                            ToastUtils.showLong(getBaseContext(), event.msg);
                            finish();
                        }
                    }
                    break;

                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error_network));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
            }


        } else if (event.type == ConfigUrl.Type.getQuitTeam) {  //退出团队
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                // A successful quit only shows the server message; this screen stays open.
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        if (event.body != null) {
                            ToastUtils.showLong(getBaseContext(), event.msg);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error_network));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
            }
        } else if (event.type == ConfigUrl.Type.sendCodeToManager) {//验证码
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        if (event.body != null) {
                            ToastUtils.showLong(getBaseContext(), event.msg);
                            // The code request succeeded, so ask the user to type the code.
                            showTipDialog(0);
                        }
                    }
                    break;

                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.error_network));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
            }

        }

    }

    /**
     * Returns true; the onResponseEvent subscribers below rely on EventBus events reaching this
     * activity.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Closes this screen when the "dissolveCompany" broadcast arrives, including the one this
     * activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(String eventTag) {
        if (eventTag.trim().equals("dissolveCompany")) {
            finish();
        }
    }


    /**
     * Intent extra key; put any non-empty string under it to open the screen in quit-team mode.
     */
    public static final String DISSOLVE_TAG = "DISSOLVE";
}
