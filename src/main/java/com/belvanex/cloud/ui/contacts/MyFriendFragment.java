/*
 * Lists the signed-in user's friends, with an alphabet LetterView for jumping through the list and
 * an image shown when there are none. Each time the fragment becomes visible it requests the
 * friend list, provided persona info exists. The response arrives as ResponseEvent posts on the
 * event bus. The start, error and finish statuses drive a loading animation, and the success
 * status passes the parsed friendsList to the adapter. Tapping a friend opens
 * FriendsDetailActivity with that friend's id.
 */
package com.belvanex.cloud.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.FriendBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.contacts.activity.FriendsDetailActivity;
import com.belvanex.cloud.ui.contacts.adapter.FriendAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.LetterView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFriendFragment extends BaseFragment {

    private static final String TAG = "MyFriendFragment";
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * The layout must contain a RecyclerView with this id.
     */
    @BindView(R.id.friendsRecyclerview)
    RecyclerView friendsRecyclerview;
    @BindView(R.id.letterview)
    LetterView mLetterView;
    /**
     * Kept as a field so the letter listener can scroll the list directly.
     */
    private LinearLayoutManager layoutManager;
    private FriendAdapter friendAdapter;
    /**
     * Starts as the empty list given to the adapter and is later replaced by the parsed
     * friendsList. It keeps its last value if a response fails to parse.
     */
    private List<FriendsListBean> friendsBeanList;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews(){
        layoutManager = new LinearLayoutManager(getContext());
        friendsBeanList = new ArrayList<>();
        friendsRecyclerview.setLayoutManager(layoutManager);
        friendAdapter = new FriendAdapter(getContext(),friendsBeanList);
        // The clicked item's id is passed as the userId extra for FriendsDetailActivity.
        friendAdapter.setOnItemClickListener(new FriendAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ContactsBean contactsBean) {
                Intent intent = new Intent();
                intent.putExtra("userId",contactsBean.getId());
                intent.setClass(getContext(), FriendsDetailActivity.class);
                startActivity(intent);
            }
        });
        mLetterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String selectCharacter) {
                ToastUtils.showShort(getContext(),selectCharacter);
                layoutManager.scrollToPositionWithOffset(friendAdapter.getScrollPosition(selectCharacter),0);

            }

            @Override
            public void clickArrow() {
                layoutManager.scrollToPositionWithOffset(0,0);
            }
        });
        // A non-focusable box with no cursor keeps taps from starting text entry or raising the
        // keyboard.
        et_search.setCursorVisible(false);
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_friend;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            getFriendList();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void getFriendList(){
        // Without persona info no request is sent, so no ResponseEvent follows and the current
        // views stay as they are.
        if(JJApp.getInstance().getPersonaInfoBean() == null){
            return;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("userInfoId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.friendList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),getContext(),params,ConfigUrl.Type.friendList);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent){
        if(responseEvent.type == ConfigUrl.Type.friendList){
            switch (responseEvent.status){
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.request_failed));
                    mLoadingView.stopAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    // A success event with the failure flag or a null body leaves the views
                    // untouched.
                    if(responseEvent.success && responseEvent.body !=null){
                        FriendBean friendBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body,FriendBean.class);
                        // Example: after one load of 5 friends, a later body that parses to null
                        // keeps friendsBeanList at those 5, so the list and letter view are shown
                        // again.
                        if(friendBean!=null){
                            friendsBeanList = friendBean.friendsList;
                        }
                        if(friendsBeanList!=null && friendsBeanList.size()>0){
                            iv_noData.setVisibility(View.GONE);
                            mLetterView.setVisibility(View.VISIBLE);
                            friendsRecyclerview.setVisibility(View.VISIBLE);
                            friendAdapter.setFriendsListBeans(friendsBeanList);
                        }else {
                            mLetterView.setVisibility(View.GONE);
                            iv_noData.setVisibility(View.VISIBLE);
                            friendsRecyclerview.setVisibility(View.GONE);
                        }
                    }
                    break;
                case ConfigUrl.Status.onFinish:
                    mLoadingView.stopAnimation();
                    break;
            }
        }
    }
}
