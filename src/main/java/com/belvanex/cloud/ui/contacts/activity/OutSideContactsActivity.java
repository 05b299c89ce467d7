/*
 * Shows the logged-in user's outside friends in a letter-indexed list, and either opens a tapped
 * friend's detail screen or forwards a pending message to that friend. initData builds the
 * add-contact dialog and the adapter once. Each onResume closes any open dialog, posts the list
 * request and rechecks stored permissions for the add button. The answer arrives as a
 * ResponseEvent on the EventBus, which is why useEventBus returns true, and replaces the adapter
 * data. Forwarding is driven by the static RongMessageHelper.messageContent, which the send
 * callback clears after a successful send.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.OutsideFriendBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.OutsideFriendAdapter;
import com.belvanex.cloud.ui.contacts.dialog.AddOutSideMemberModeDialog;
import com.belvanex.cloud.ui.message.rongyun.RongMessageHelper;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LetterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutSideContactsActivity extends BaseActivity {
  /**
   * Tag for the log lines written by the forward callbacks.
   */
  private static final String TAG = OutSideContactsActivity.class.getSimpleName();
  @BindView(R.id.et_search) EditText et_search;
  @BindView(R.id.rv) RecyclerView myRecycleView;
  @BindView(R.id.iv_noData) ImageView iv_noData;
  @BindView(R.id.mLetterView) LetterView mLetterView;
  @BindView(R.id.iv_outside_contacts) ImageView ivAddOutContacts;
  private OutsideFriendAdapter outsideFriendAdapter;
  private LinearLayoutManager layoutManager;
  /**
   * Only handed to the adapter when it is built; later responses reach the adapter through
   * setFriendsListBeans instead of this list.
   */
  private List<OutsideFriendBean.ListBean> outSideFriendBeanList;
  private AddOutSideMemberModeDialog addOutSideMemberModeDialog;
  /**
   * Created on the first detail click and reused, so each later click overwrites "userId" on the
   * same Intent.
   */
  private Intent intent;
  @Override
  public int getLayoutId() {
    return R.layout.act_outside_contacts_layout;
  }

  @OnClick(R.id.tv_left) void finishCurrentView() {finish();}
  /**
   * Relies on addOutSideMemberModeDialog having been created by initDialog during initData.
   */
  @OnClick(R.id.iv_outside_contacts) void add() { addOutSideMemberModeDialog.show();}

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
      initDialog();
      initAdapter();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The dialog may still be showing after the user returns from an add screen it opened, so it
    // is closed before the list is reloaded.
    if (null != addOutSideMemberModeDialog && addOutSideMemberModeDialog.isShowing()) {
      addOutSideMemberModeDialog.dismiss();
    }
    // Runs on every resume, so the list is reloaded each time the screen comes back into view,
    // including after returning from the add screens.
    getOutsideFriendsList();
    permisionCtrol();
  }

  /**
   * 权限控制：是否显示添加按钮
   */
  private void permisionCtrol() {
    // The method only ever makes the add button visible and never hides it, so when no permission
    // matches, the button keeps the visibility set by the layout.
    String permisionJson = SPUtils.getInstance().getString("permisionJson", "");
    List<PermisionsBean> permisionsBeans = JsonUtils.jsonToListForFastJson(permisionJson, PermisionsBean.class);
    if (permisionsBeans == null) {
      return;
    }
    for (int i = 0; i < permisionsBeans.size(); i++) {
      PermisionsBean permisionsBean = permisionsBeans.get(i);
      if (permisionsBean == null) {
        continue;
      }
      // Only the entry with menuId "100" and functionId "3" is searched; the first operation in it
      // with id "15" or name "16" shows the button and ends the search.
      if (permisionsBean.getMenuId().equals("100") && permisionsBean.getFunctionId().equals("3")) {
        List<PermisionsBean.MenuOprBean> menuOpr = permisionsBean.getMenuOpr();
        if (menuOpr == null) {
          continue;
        }
        for (int j = 0; j < menuOpr.size(); j++) {
          PermisionsBean.MenuOprBean menuOprBean = menuOpr.get(j);
          if (menuOprBean != null && menuOprBean.getId().equals("15")) {
            ivAddOutContacts.setVisibility(View.VISIBLE);
            return;
          }
          if (menuOprBean != null && menuOprBean.getName().equals("16")) {
            ivAddOutContacts.setVisibility(View.VISIBLE);
            return;
          }
        }
      }
    }
  }

  /**
   * 初始化添加外部联系人提示框
   */
  private void initDialog() {
    // Both listeners open an add screen and pass "className" so that screen can tell it was
    // started from here.
    addOutSideMemberModeDialog = new AddOutSideMemberModeDialog(this);
    addOutSideMemberModeDialog.setOnAddContractByPhoneListenerListener(new AddOutSideMemberModeDialog.OnAddContractByPhoneListenerListener() {
      @Override
      public void addMemberByPhoneContract() {
        Intent intent = new Intent();
        intent.putExtra("className", "OutSideContactsActivity");
        intent.setClass(OutSideContactsActivity.this, AddPhoneContactsActivity.class);
        startActivity(intent);

      }
    });

    addOutSideMemberModeDialog.setOnAddContractsByInputListener(new AddOutSideMemberModeDialog.OnAddContractsByInputListener() {
      @Override
      public void addContractByInput() {
        Intent intent = new Intent();
        intent.putExtra("className", "OutSideContactsActivity");
        intent.setClass(OutSideContactsActivity.this, AddPhoneNumberActivity.class);
        startActivity(intent);
      }
    });
  }

  /**
   * 初始化适配器
   */
  private void initAdapter() {
    layoutManager=new LinearLayoutManager(this);
    outSideFriendBeanList=new ArrayList<>();
    myRecycleView.setLayoutManager(layoutManager);
    myRecycleView.setNestedScrollingEnabled(false);
    //添加适配器
    outsideFriendAdapter = new OutsideFriendAdapter(this, outSideFriendBeanList);
    myRecycleView.setAdapter(outsideFriendAdapter);
    mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
      @Override
      public void clickCharacter(String character) {
        ToastUtils.showShort(OutSideContactsActivity.this, character);
        // getScrollPosition maps the tapped letter to an adapter position, and offset 0 puts that
        // row at the top of the list.
        layoutManager.scrollToPositionWithOffset(outsideFriendAdapter.getScrollPosition(character),0);
      }
      @Override
      public void clickArrow() {
        // The arrow jumps back to the first row.
        layoutManager.scrollToPositionWithOffset(0,0);
      }
    });
    outsideFriendAdapter.setOnItemClickListener(new OutsideFriendAdapter.OnItemClickListener() {
      @Override
      public void itemClick(String fromFlag) {
        // 实体消息不为空，转发，为空 跳转详情
        if(RongMessageHelper.messageContent != null){
          // fromFlag is the tapped friend's user id; it is the forward target here and the
          // "userId" extra in the detail branch.
          RongMessageHelper.sendFileMessage(fromFlag, Conversation.ConversationType.PRIVATE, RongMessageHelper.messageContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
              LogUtils.printE(TAG, "ISendMessageCallback","保存数据库成功");
            }
            @Override
            public void onSuccess(Message message) {
              LogUtils.printE(TAG, "ISendMessageCallback","发送成功");
              // 转发成功后，清空消息
              RongMessageHelper.messageContent = null;
              ToastUtils.showShort(JJApp.getInstance(),"发送成功");
              // RESULT_OK tells the caller that the forward went through before this screen
              // closes.
              setResult(RESULT_OK);
              finish();
            }
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
              // On failure the pending message is kept and the screen stays open, so the user can
              // tap another friend to try again.
              LogUtils.printE(TAG, "ISendMessageCallback","发送失败");
            }
          });
        }else {
          if(intent == null )intent = new Intent();
          intent.putExtra("userId", fromFlag);
          intent.setClass(OutSideContactsActivity.this, FriendsDetailActivity.class);
          startActivity(intent);
        }
      }
    });

  }
  /**
   * 查询外部联系人通讯录 (平展模式)
   */
  private void getOutsideFriendsList() {
    Map<String, Object> map = new HashMap<>();
    //登录用户ID
    String userInfoId = JJApp.getInstance().getPersonaInfoBean().getId();
    // The body carries only the user id, while the session id is appended to the URL after
    // ";JSESSIONID=".
    map.put("userInfoId", userInfoId);
    // The findOutFriendsList type tags the ResponseEvent, so onResponseEvent can pick this answer
    // out of all the bus traffic.
    OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findOutFriendsList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.findOutFriendsList);
  }

  /**
   * 查询外部联系人通讯录 (平展模式) 的响应
   */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onResponseEvent(ResponseEvent event) {
    // Answers to other requests pass over the same bus and are ignored here.
    if (event.type == ConfigUrl.Type.findOutFriendsList) {
      switch (event.status) {
        case ConfigUrl.Status.onSuccess:
          // When the server reports no success, the list and its visibility stay as they were and
          // no message is shown.
          if (event.success) {
            OutsideFriendBean outsideFriendBean = JsonUtils.jsonToObjectForFastJson(event.body, OutsideFriendBean.class);
            List<OutsideFriendBean.ListBean> outSideFriendBeans = outsideFriendBean.getList();
            // An empty list clears the adapter data and shows the no-data image.
            if (outSideFriendBeans.size() > 0) {
              iv_noData.setVisibility(View.GONE);
              myRecycleView.setVisibility(View.VISIBLE);
              // Both branches hand the new list to the adapter; they differ only in whether the
              // list or the no-data image is visible.
              outsideFriendAdapter.setFriendsListBeans(outSideFriendBeans);
            } else {
              iv_noData.setVisibility(View.VISIBLE);
              myRecycleView.setVisibility(View.GONE);
              outsideFriendAdapter.setFriendsListBeans(outSideFriendBeans);
            }
          }
          break;
        case ConfigUrl.Status.onError:
          // Errors only show the server alert; any other status is ignored.
          ToastUtils.showShort(this, getResources().getString(R.string.alert_server));
          break;
      }

    }
  }

}
