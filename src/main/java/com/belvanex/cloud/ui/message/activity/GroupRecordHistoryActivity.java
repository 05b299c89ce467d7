/*
 * Searches the stored messages of one Rong IM conversation by keyword and lets the user jump to a
 * hit. initData reads the conversation id, type name and title from the launching intent, then
 * wires the adapter and the text watcher; those three values feed every search, the image-history
 * screen and the jump to a message. Searches start both as the user types and from the search
 * button, and both paths share one rule: a callback applies its result only if the search box
 * still holds the key it searched for, so a slow reply cannot overwrite a newer one. Each path
 * shows either the type layout or the result list and hides the other.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.GroupHistoryAdapter;
import com.belvanex.cloud.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's item listener in initAdapter, so taps on search results arrive
 * in onItemClick.
 */
public class GroupRecordHistoryActivity extends BaseActivity implements GroupHistoryAdapter.itemClickListener {
    public static final String TAG = "GroupRecordHistoryActivity";

    @BindView(R.id.act_title_search_et)
    EditText searchEditText;
    @BindView(R.id.search_type_ll)
    LinearLayout typeLayout;
    @BindView(R.id.history_rv)
    RecyclerView historyRecyclerView;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    private List<TextMessage> mDatas;
    private GroupHistoryAdapter historyAdapter;
    //群组ID
    private String targetId;
    /**
     * Holds the name of a Conversation.ConversationType constant; every search and the jump pass
     * it to valueOf, which throws if it is null or does not exactly match a constant name.
     */
    private String conversationType;
    //群名称
    private String groupTitle;
    /**
     * Fetched once in initData and used to hide the soft keyboard after a button search and on
     * cancel.
     */
    private InputMethodManager imm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_history_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If there is no intent, targetId, conversationType and groupTitle all stay null.
        if (getIntent() != null){
            targetId = getIntent().getStringExtra("targetId");
            conversationType = getIntent().getStringExtra("conversationType");
            groupTitle = getIntent().getStringExtra("title");
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initAdapter();
        initEvent();
    }

    private void initAdapter(){
        mDatas = new ArrayList<>();
        historyAdapter = new GroupHistoryAdapter(this);
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setListener(this);
    }

    private void initEvent(){
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box and captures it in a final local, so each callback knows
                // which key it was issued for and can compare it with the box later.
                final String key = searchEditText.getText().toString();
                // Clearing the box returns to the type layout at once without searching; any
                // search still in flight then sees a different text and is discarded.
                if (TextUtils.isEmpty(key)){
                    typeLayout.setVisibility(View.VISIBLE);
                    historyRecyclerView.setVisibility(View.GONE);
                }else {
                    // Each keystroke starts a new search of this conversation for the current
                    // text, with count 1000 and begin time 0.
                    RongIMClient.getInstance().searchMessages(Conversation.ConversationType.valueOf(conversationType),
                            targetId, key, 1000, 0, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    // Drops a stale reply: typing "ab" then "abc" issues two
                                    // searches, and if the "ab" reply lands after "abc" was typed,
                                    // "ab" no longer equals the box and nothing changes.
                                    if (!key.equals(searchEditText.getText().toString())) {
                                        return;
                                    }
                                    // The cancel button appears for any reply to the current key,
                                    // even one with no matches.
                                    cancelTv.setVisibility(View.VISIBLE);
                                    // A null or empty list falls back to the type layout instead
                                    // of showing an empty list.
                                    if (messages != null && messages.size() > 0){
                                        typeLayout.setVisibility(View.GONE);
                                        historyRecyclerView.setVisibility(View.VISIBLE);
                                        historyAdapter.setHistorys(messages);
                                    } else {
                                        typeLayout.setVisibility(View.VISIBLE);
                                        historyRecyclerView.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    if (!key.equals(searchEditText.getText().toString())) {
                                        return;
                                    }
                                    // On error the view returns to its idle state and the cancel
                                    // button is hidden as well.
                                    typeLayout.setVisibility(View.VISIBLE);
                                    historyRecyclerView.setVisibility(View.GONE);
                                    cancelTv.setVisibility(View.GONE);
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 跳转到历史图片
     */
    @OnClick(R.id.history_image)
    public void gotoHistoryImage(){
        // Forwards the same three extras this screen was started with, so the image history covers
        // the same conversation.
        Intent intent = new Intent(this, GroupHistotyImageActivity.class);
        intent.putExtra("targetId",targetId);
        intent.putExtra("conversationType",conversationType);
        intent.putExtra("title",groupTitle);
        startActivity(intent);
    }

    /**
     * 获取
     */
    @OnClick(R.id.get_record_history)
    public void getRecordHistory(){
        // Same search as the watcher's, started by the button; an empty box only shows a prompt
        // and sends nothing.
        String key = searchEditText.getText().toString();
        if (TextUtils.isEmpty(key)){
            ToastUtils.showShort(this,"请输入搜索关键字");
        }else {
            // The keyboard is hidden before the request is sent, so the results are not covered
            // when they arrive.
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            RongIMClient.getInstance().searchMessages(Conversation.ConversationType.valueOf(conversationType),
                    targetId, key, 1000, 0, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            // Same staleness check as in the watcher: if the user edits the box
                            // before this reply lands, the reply is ignored.
                            if (!key.equals(searchEditText.getText().toString())) {
                                return;
                            }
                            cancelTv.setVisibility(View.VISIBLE);
                            if (messages != null && messages.size() > 0){
                                typeLayout.setVisibility(View.GONE);
                                historyRecyclerView.setVisibility(View.VISIBLE);
                                historyAdapter.setHistorys(messages);
                            } else {
                                typeLayout.setVisibility(View.VISIBLE);
                                historyRecyclerView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            if (!key.equals(searchEditText.getText().toString())) {
                                return;
                            }
                            typeLayout.setVisibility(View.VISIBLE);
                            historyRecyclerView.setVisibility(View.GONE);
                            cancelTv.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @OnClick(R.id.cancel_tv)
    public void cancelSearch(){
        typeLayout.setVisibility(View.VISIBLE);
        // setText("") also fires the watcher, which sees an empty key and shows the type layout; a
        // pending search reply is then discarded by its key check.
        searchEditText.setText("");
        cancelTv.setVisibility(View.GONE);
        historyRecyclerView.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @OnClick(R.id.toolbar_back)
    public void back(){
        this.finish();
    }

    /**
     * Opens the conversation and passes the tapped message's sent time so it can be positioned at
     * that message; conversationType goes through valueOf here too, so the same null and name rule
     * applies.
     */
    @Override
    public void onItemClick(Message message) {
        //点击item，跳转到该消息
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.valueOf(conversationType),
                targetId, groupTitle, message.getSentTime());
    }
}
