/*
 * Loads a group's members from the server and shows them with search filtering and a letter index.
 * A tapped member either opens that member's profile or, when the screen was started for an
 * ownership transfer, leads to a confirmation and a master transfer request. initData reads the
 * extras, builds the adapter and listeners, then calls getGroupMembers. onResonseEvent handles
 * both the list reply (type findGroupsUserList) and the transfer reply (type transferGroupMaster).
 * The adapter calls back through MemberSelectListener: itemSelect for a tap, searResult to show or
 * hide the no-result text.
 */
package com.belvanex.cloud.ui.message.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belvanex.cloud.models.message.GroupUserBean;
import com.belvanex.cloud.models.message.GroupUserDetailBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.activity.FriendsDetailActivity;
import com.belvanex.cloud.ui.message.GroupTransferMasterEvent;
import com.belvanex.cloud.ui.message.adapter.GroupMemberListAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.FullyLinearLayoutManager;
import com.belvanex.cloud.view.LetterView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupMemberListActivity extends BaseActivity implements GroupMemberListAdapter.MemberSelectListener {
    public static final String TAG = "GroupMemberListActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;
    @BindView(R.id.letterView)
    LetterView mLetterView;
    @BindView(R.id.no_date_iv)
    ImageView noDataIv;
    @BindView(R.id.no_date_tv)
    TextView noDataTv;


    /**
     * One list instance owned here; each non-empty load clears and refills it before it is passed
     * to the adapter.
     */
    private List<GroupUserBean> groupMemberBeanList;
    private GroupMemberListAdapter groupMemberListAdapter;
    //索引布局管理器
    private LinearLayoutManager layoutManager;
    private String targetId;
    /**
     * containMaster and containSalve are sent unchanged to the server; each defaults to 1 when the
     * intent lacks the extra.
     */
    private int containMaster;
    private int containSalve;

    private InputMethodManager imm;
    //是否是转移管理权
    private boolean isFromTransferManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("群成员");

        // Without an intent, targetId stays null and containMaster and containSalve keep the int
        // default 0, not 1.
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            containMaster = getIntent().getIntExtra("containMaster", 1);
            containSalve = getIntent().getIntExtra("containSalve", 1);
            isFromTransferManager = getIntent().getBooleanExtra("isFromTransferManager", false);
        }
        // Created before the request is sent, so the reply handler always has a list to clear and
        // fill.
        groupMemberBeanList = new ArrayList<>();
        initAdapter();
        initEvent();
        getGroupMembers();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initAdapter() {
        groupMemberListAdapter = new GroupMemberListAdapter(GroupMemberListActivity.this);
        // Kept in a field because the letter index scrolls through it.
        layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberRecyclerView.setLayoutManager(layoutManager);
        memberRecyclerView.setNestedScrollingEnabled(false);
        memberRecyclerView.setAdapter(groupMemberListAdapter);
        groupMemberListAdapter.setListener(this);
    }

    private void initEvent() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke re-runs the adapter's Filter with the full current text,
                // including "" when the box is cleared.
                groupMemberListAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String s) {
                // The letter is echoed as a toast, then the list scrolls so the adapter's position
                // for that letter is at the top (offset 0).
                ToastUtils.showShort(GroupMemberListActivity.this, s);
                layoutManager.scrollToPositionWithOffset(groupMemberListAdapter.getScrollPosition(s), 0);
            }

            @Override
            public void clickArrow() {
                // The arrow jumps back to the first row.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    private void getGroupMembers() {
        HashMap params = new HashMap();
        params.put("groupsId", targetId);
        // Both flags go in as ints; the reply is tagged findGroupsUserList so the handler below
        // picks it up.
        params.put("containMaster", containMaster);
        params.put("containSalve", containSalve);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findGroupsUserList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), params, ConfigUrl.Type.findGroupsUserList);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent event) {
        // There is no default branch, so events of other types are ignored.
        switch (event.type) {
            //群成员列表请求
            case ConfigUrl.Type.findGroupsUserList:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess: //请求成功
                        if (event.success) {
                            GroupUserDetailBean groupUserDetailBean;
                            groupUserDetailBean = JsonUtils.jsonToObjectForGson(event.body, GroupUserDetailBean.class);
                            // A parsed reply with at least one member replaces the list. An empty
                            // or unparsable reply shows the empty image but leaves the old
                            // contents, which are still passed to the adapter on the next step.
                            if (null != groupUserDetailBean && groupUserDetailBean.getGroupUserDetailList() != null && groupUserDetailBean.getGroupUserDetailList().size() > 0) {
                                groupMemberBeanList.clear();
                                groupMemberBeanList.addAll(groupUserDetailBean.getGroupUserDetailList());
                                noDataIv.setVisibility(View.GONE);
                                memberRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                noDataIv.setVisibility(View.VISIBLE);
                                memberRecyclerView.setVisibility(View.GONE);
                            }
                            groupMemberListAdapter.setMemberGroupList(groupMemberBeanList);
                        } else {
                            // Server refusal: its msg is shown and the list is hidden.
                            ToastUtils.showShort(GroupMemberListActivity.this, event.msg);
                            noDataIv.setVisibility(View.VISIBLE);
                            memberRecyclerView.setVisibility(View.GONE);

                        }
                        break;
                    case ConfigUrl.Status.onError: //请求失败
                        noDataIv.setVisibility(View.VISIBLE);
                        memberRecyclerView.setVisibility(View.GONE);
                        ToastUtils.showShort(GroupMemberListActivity.this, getResources().getString(R.string.request_failed));
                        break;
                    default:
                        break;
                }
                break;
            //群主转让请求
            case ConfigUrl.Type.transferGroupMaster:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess: //请求成功
                        // The server message is shown whether or not the transfer succeeded; only
                        // success posts GroupTransferMasterEvent for other subscribers.
                        ToastUtils.showShort(GroupMemberListActivity.this, event.msg);
                        if (event.success) {
                            EventBus.getDefault().post(new GroupTransferMasterEvent());
                        }
                        break;
                    case ConfigUrl.Status.onError: //请求失败
                        ToastUtils.showShort(GroupMemberListActivity.this, getResources().getString(R.string.request_failed));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void itemSelect(GroupUserBean groupUserBean) {
        // Closes the keyboard before a dialog appears or another screen opens.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        if (isFromTransferManager) {
            showTransferAlertDialog(groupUserBean);
        } else {
            Intent intent = new Intent();
            // The profile screen receives only the member's user id.
            intent.putExtra("userId", groupUserBean.getUserInfo().getId());
            intent.setClass(GroupMemberListActivity.this, FriendsDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void searResult(boolean visable) {
        if (visable) {
            noDataTv.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.GONE);
        }
    }

    //群主转让
    private void transferManager(String userId) {
        // groupsId is the group, newMasterId is the chosen member, currentUserId is the signed-in
        // user; the reply arrives tagged transferGroupMaster.
        HashMap params = new HashMap();
        params.put("groupsId", targetId);
        params.put("newMasterId", userId);
        params.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.transferGroupMaster + ";JSESSIONID="
                + JJApp.getInstance().getJESSIONID(), getApplicationContext(), params, ConfigUrl.Type.transferGroupMaster);
    }

    private void showTransferAlertDialog(final GroupUserBean groupUserBean) {
        // The custom layout is inflated first, and its views are looked up from dialogView after
        // the dialog is shown.
        View dialogView = View.inflate(getBaseContext(), R.layout.dialog_send_confirm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupMemberListActivity.this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_close = dialogView.findViewById(R.id.tv_close);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        // The prompt names the member who would become group master.
        tv_title.setText("确定将群主转移给 " + groupUserBean.getUserInfo().getName() + " 吗？");
        tv_confirm.setText("确定");
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent; the result is reported later by
                // onResonseEvent as a toast.
                dialog.dismiss();
                transferManager(groupUserBean.getUserInfo().getId());
            }
        });
    }
}
