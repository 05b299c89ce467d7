/*
 * Shows a group's notice and lets a user with masterOrSalve set write, edit, clear and publish it.
 * initData reads the group id, the role flag and the GroupBean from the intent. initNotice then
 * picks a read-only or editable layout from the role and from whether a notice and its content
 * exist. The label of right_tv doubles as the edit state: "编辑" (edit) means read-only and "完成"
 * (done) means editing, and createNotice and the text watcher both switch on that text. Done opens
 * a confirm dialog that calls publishNotice. The reply, matched by request type 911, is posted as
 * a GroupNoticeEvent before the screen closes.
 */
package com.belvanex.cloud.ui.message.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.GroupBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.GroupNoticeEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

public class GroupNoticeDetailActivity extends BaseActivity {
    public static final String TAG = "GroupNoticeDetailActivity";

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.group_notice_head)
    CircularImage group_notice_head;

    @BindView(R.id.group_notice_name)
    TextView group_notice_name;

    @BindView(R.id.group_notice_time)
    TextView group_notice_time;
    @BindView(R.id.group_notice_edit)
    EditText group_notice_edit;
    /**
     * Read from the intent and false by default; the notice can be edited only when it is true.
     */
    private boolean masterOrSalve;
    private String targetId;
    private String conversationType;
    private InputMethodManager imm;
    /**
     * Intent extra that may be null. When it holds a notice, that notice's id goes into the
     * publish request.
     */
    private GroupBean groupBean;

    @BindView(R.id.group_notice_title_layout)
    RelativeLayout group_notice_title_layout;

    @BindView(R.id.notice_count_layout)
    LinearLayout notice_count_layout;

    @BindView(R.id.notice_count_tv)
    TextView notice_count_tv;
    /**
     * Notice content when the screen opened. A non-empty value combined with empty current text
     * marks a clear rather than an empty publish.
     */
    private String tempContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fetched first because initNotice can call showSoftInput.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        // initEvent disables the field and attaches the watcher before initNotice runs, so the
        // setText in initNotice fires the watcher and refreshes the remaining count.
        initEvent();
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            conversationType = getIntent().getStringExtra("conversationType");
            masterOrSalve = getIntent().getBooleanExtra("masterOrSalve", false);
            groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");

        }
        initNotice(groupBean);


    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initView() {
        title_tv.setText("群公告");
        right_tv.setTextColor(getResources().getColor(R.color.themeColor));
    }


    private void initEvent() {
        group_notice_edit.setEnabled(false);
        group_notice_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit made while the label reads edit moves the screen into the done state.
                if ("编辑".equals(right_tv.getText().toString())) {
                    right_tv.setText("完成");
                }
                int length = group_notice_edit.getText().toString().length();
                // Shows how many of the 500 characters remain. The value goes below zero for a
                // moment before the cut below.
                notice_count_tv.setText((500 - length) + "");

                // Over 500, the text is trimmed and then only the first 500 characters are kept.
                // For example, 510 trimmed characters gives indexCount 10, which keeps characters
                // 0 to 499. The setText call fires this watcher again at 500 or fewer, so it
                // stops there.
                if (500 - length < 0) {
                    ToastUtils.showShort(GroupNoticeDetailActivity.this, "文字超过上限");
                    String substring = group_notice_edit.getText().toString().trim();
                    int indexCount = substring.length() - 500;
                    // Trimming can bring the text under 500. For example, 502 characters with 5
                    // trailing spaces trim to 497, giving -3, which is clamped to 0 so all 497 are
                    // kept.
                    if (indexCount < 0) {
                        indexCount = 0;
                    }
                    group_notice_edit.setText(substring.substring(0, substring.length() - indexCount));
                }

            }
        });
    }


    /**
     * Empty text is allowed only when a notice existed before, which makes it a clear. Empty text
     * with no earlier notice is rejected with a toast. Otherwise the current text is sent.
     */
    private void publishNotice() {
        String content = group_notice_edit.getText().toString();

        if (!TextUtils.isEmpty(tempContent) && TextUtils.isEmpty(content)) {
            group_notice_edit.setText("");


        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "公告内容不能为空");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("createById", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("groupsId", targetId);
        params.put("noticeContent", group_notice_edit.getText().toString());
        // Without an existing notice, no id is put in the params.
        if (groupBean != null && groupBean.getGroupNotice() != null) {

            params.put("id", groupBean.getGroupNotice().getId());
        }


        // Request type 911 must equal the value that onResponseEvent checks. This call passes the
        // activity itself as the context.
        OkGoManager
                .INSTANCE
                .doPost(HttpRequestUrl.updateGroupsNotice + ";" + "JSESSIONID" + "=" + JJApp.getInstance().getJESSIONID()
                        ,
                        this,
                        params,
                        911);
    }

    /**
     * 根据是否为群主或群副，设置公告的显示与编辑状态
     */
    private void initNotice(GroupBean groupBean) {
        // Three cases: no GroupBean, a GroupBean without a notice, and one with a notice. Each
        // case then splits on masterOrSalve.
        if (groupBean != null) {

            if (groupBean.getGroupNotice() != null) {
                GroupBean.GroupNotice groupNotice = groupBean.getGroupNotice();
                // The text is set before this method gives right_tv its label, so the watcher
                // fired here cannot turn the edit label set below into done.
                group_notice_edit.setText(groupNotice.getNoticeContent());
                // Kept for the clear test in publishNotice and showDelAlertDialog.
                tempContent = groupNotice.getNoticeContent();

                if (!TextUtils.isEmpty(groupNotice.getCreateByPhoto())) {
                    Glide
                            .with(this)
                            .load(groupNotice.getCreateByPhoto())
                            .into(group_notice_head);

                }
                group_notice_name.setText(groupNotice.getCreateByName());
                group_notice_time.setText(groupNotice.getUpdateDate());
                if (masterOrSalve) {
                    right_tv.setVisibility(View.VISIBLE);

                    // For an editor, an empty notice opens straight into editing with the counter
                    // shown. Existing content starts read-only behind the edit label, with the
                    // creator header shown.
                    if (TextUtils.isEmpty(groupNotice.getNoticeContent())) {
                        right_tv.setText("完成");
                        group_notice_edit.setEnabled(true);
                        group_notice_title_layout.setVisibility(View.GONE);
                        notice_count_layout.setVisibility(View.VISIBLE);
                    } else {
                        right_tv.setText("编辑");
                        group_notice_title_layout.setVisibility(View.VISIBLE);
                        notice_count_layout.setVisibility(View.GONE);
                    }

                } else {
                    // Non-editors see the creator header only when there is content, and the field
                    // stays disabled.
                    if (TextUtils.isEmpty(groupNotice.getNoticeContent())) {
                        group_notice_title_layout.setVisibility(View.GONE);
                    } else {
                        group_notice_title_layout.setVisibility(View.VISIBLE);
                    }
                    group_notice_edit.setEnabled(false);

                }

            } else {
                // With no notice at all, an editor starts editing at once and the keyboard is
                // requested.
                if (masterOrSalve) {
                    group_notice_edit.setEnabled(true);
                    right_tv.setVisibility(View.VISIBLE);
                    right_tv.setText("完成");
                    notice_count_layout.setVisibility(View.VISIBLE);
                    group_notice_title_layout.setVisibility(View.GONE);
                    imm.showSoftInput(group_notice_edit, 0);
                } else {
                    group_notice_edit.setEnabled(false);
                    group_notice_title_layout.setVisibility(View.GONE);
                    notice_count_layout.setVisibility(View.GONE);
                }
            }

        } else {
            if (masterOrSalve) {
                right_tv.setVisibility(View.VISIBLE);
                group_notice_edit.setEnabled(true);
                right_tv.setText("完成");
                group_notice_title_layout.setVisibility(View.GONE);
            } else {
                right_tv.setVisibility(View.GONE);
                group_notice_edit.setEnabled(false);
                group_notice_title_layout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent responseEvent) {
        // Only type 911 is handled here; other replies are ignored.
        if (responseEvent.type == 911) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {

                        GroupBean.GroupNotice groupNotice = JsonUtils.jsonToObjectForGson(responseEvent.body, GroupBean.GroupNotice.class);
                        // When a profile is held, the parsed notice takes the current user's name
                        // and photo as its creator, so the posted event carries them.
                        if (JJApp.getInstance().getPersonaInfoBean() != null) {
                            groupNotice.setCreateByName(JJApp.getInstance().getPersonaInfoBean().getName());
                            groupNotice.setCreateByPhoto(JJApp.getInstance().getPersonaInfoBean().getPhoto());
                        }
                        // The event is posted before the activity closes.
                        EventBus.getDefault().post(new GroupNoticeEvent(groupNotice));

                        ToastUtils.showShort(this, "发布成功");

                        finish();
                    } else {
                        ToastUtils.showShort(this, responseEvent.msg);
                    }

                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }

        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void createNotice() {
        // On the edit label: enables the field, puts the cursor at the end and asks for the
        // keyboard. On the done label: hides the keyboard and asks for confirmation; no request is
        // sent until the dialog's confirm.
        if ("编辑".equals(right_tv.getText())) {
            right_tv.setText("完成");
            group_notice_edit.setEnabled(true);
            group_notice_edit.setSelection(group_notice_edit.getText().length());
            imm.showSoftInput(group_notice_edit, 0);

        } else if ("完成".equals(right_tv.getText())) {

            imm.hideSoftInputFromWindow(group_notice_edit.getWindowToken(), 0);
            showDelAlertDialog();
        }
    }


    /**
     * Uses the same clear test as publishNotice, so the dialog asks to clear exactly when
     * publishNotice will send empty content.
     */
    private void showDelAlertDialog() {

        View dialogView = View.inflate(getBaseContext(), R.layout.dialog_normal, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(dialogView);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        TextView titleTv = dialogView.findViewById(R.id.titleTv);
        TextView cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        TextView sureBtn = dialogView.findViewById(R.id.sureBtn);
        titleTv.setText("该公告会通知全部群成员，是否发布？");
        if (!TextUtils.isEmpty(tempContent)&&TextUtils.isEmpty(group_notice_edit.getText().toString())){
            titleTv.setText("确定清空群公告？");
            sureBtn.setText("清空");
        }else {
            sureBtn.setText("发布");
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Confirm dismisses the dialog and publishes. Cancel only dismisses it, leaving the
        // editing state as it was.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                publishNotice();
            }
        });


    }
}
