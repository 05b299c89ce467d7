/*
 * Shows the group members handed over by the launching screen, lets the user remove a member after
 * a confirmation dialog, and opens the add-member screen. initData reads the intent extras, and
 * initAdapter passes the list, chatType and masterOrSalve to the adapter and installs its delete
 * callback. Confirming a delete stores the member id in deletingMemberId and posts a removal
 * request tagged with RANDOM_FLAG. onResponseEvent accepts only replies carrying that tag. On a
 * successful reply it drops the matching entry from groupMemberList, refreshes the adapter and
 * posts the string "DELETE_GROUP_MEMBER" on the EventBus.
 */
package com.belvanex.cloud.ui.message.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.belvanex.cloud.ui.contacts.activity.AddGroupMemberActivity;
import com.belvanex.cloud.ui.message.adapter.GroupMemberAdapter;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 查看群成员列表页面
 */
public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;

    private GroupMemberAdapter contactAdapter;

    private String targetId;
    private String chatType;
    private String title;
    private boolean masterOrSalve;

    /**
     * Tag from 0 to 999, drawn once in initData and sent as the request type, so onResponseEvent
     * can tell replies to this screen's requests from other ResponseEvents on the bus.
     */
    private int RANDOM_FLAG;

    private List<PersonaInfoBean> groupMemberList;

    /**
     * Id of the member whose removal was last confirmed, read when the server reply arrives; each
     * confirmation replaces the previous value.
     */
    private String deletingMemberId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(1000);
        title_tv.setText("组成员");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("添加");

        targetId = getIntent().getStringExtra("Target_Id");
        chatType = getIntent().getStringExtra("chatType");
        title = getIntent().getStringExtra("title");

        // Unchecked cast of whatever Serializable the launcher sent; if the extra is absent the
        // field is null.
        groupMemberList = (List<PersonaInfoBean>) getIntent().getSerializableExtra("GroupMemberList");
        // Defaults to false when the extra is missing.
        masterOrSalve = getIntent().getBooleanExtra("masterOrSalve", false);
        initAdapter();
    }

    private void initAdapter() {
        contactAdapter = new GroupMemberAdapter(GroupMemberActivity.this, groupMemberList, chatType, masterOrSalve);
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myRecycleView.setAdapter(contactAdapter);

        // The adapter reports the row position p and member id s; only s is used, as the id to
        // remove.
        contactAdapter.setOnDeleteMemberListener(new GroupMemberAdapter.OnDeleteMemberListener() {
            @Override
            public void deleteMember(int p, final String s) {
                //删除成员
                AlertDialog alertDialog = new AlertDialog.Builder(GroupMemberActivity.this)
                        .setMessage("确定要踢出该成员吗?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Remembers the member. It is removed from the local list and the
                                // adapter only once the server reports success.
                                deletingMemberId = s;
                                // Body: userArray holds the single member id, id is the group
                                // (targetId), currentUserId is the signed-in user; the session id
                                // travels in the URL as a ";JSESSIONID=" path parameter.
                                HashMap hashMap = new HashMap();
                                hashMap.put("userArray", s);
                                hashMap.put("id", targetId);
                                hashMap.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
                                OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.groupQuitUsers + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), getApplicationContext(), hashMap, RANDOM_FLAG);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events whose type is another value come from other requests and are ignored.
        if (event.type == RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onError: //请求失败
                    ToastUtils.showShort(GroupMemberActivity.this, getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onSuccess: //请求成功
                    // onSuccess means the call completed; event.success carries the server's
                    // verdict, and a refusal shows the server's msg instead.
                    if (event.success) {
                        // Entries whose id equals deletingMemberId are removed, and the same list
                        // object is then handed back to the adapter.
                        for (int i = 0; i < groupMemberList.size(); i++) {
                            if (groupMemberList.get(i).getId().equals(deletingMemberId)) {
                                groupMemberList.remove(i);
                            }
                        }
                        contactAdapter.setContactsBeanList(groupMemberList);
                        // Plain string event telling other subscribers that membership changed.
                        EventBus.getDefault().post("DELETE_GROUP_MEMBER");
                    } else
                        ToastUtils.showShort(GroupMemberActivity.this, event.msg);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.back)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.right_tv)
    void addGroupMember() {
        // Forwards the current member list, chatType, Target_Id and title to
        // AddGroupMemberActivity, together with className "GroupMemberActivity" and isGroupChat
        // true.
        Intent intent = new Intent();
        intent.putExtra("className", "GroupMemberActivity");
        intent.putExtra("isGroupChat", true);
        Bundle bundle = new Bundle();
        // The cast relies on the list being Serializable, as it was when it arrived through
        // getSerializableExtra.
        bundle.putSerializable("GroupMemberList", (Serializable) groupMemberList);
        intent.putExtras(bundle);
        intent.putExtra("chatType", chatType);
        intent.putExtra("Target_Id", targetId);
        intent.putExtra("title", title);

        intent.setClass(GroupMemberActivity.this, AddGroupMemberActivity.class);
        startActivity(intent);
    }
}
