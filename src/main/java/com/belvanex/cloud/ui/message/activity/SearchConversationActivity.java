/*
 * Searches the user's private and group conversations for a typed keyword and shows the matches in
 * one sectioned list. Each text change stores the keyword and, unless it is empty, starts
 * getConversationList. That callback fills the contact and group sections from user and group
 * names, then starts getConversationListbyRecord, whose callback fills the chat-record section and
 * merges all three sections into mDatas for the adapter. The section lists are fields shared
 * between the two callbacks, so the record step has to run after the contact and group lists are
 * built; that is why both outcomes of the first request call it. Tapping a non-header row opens
 * that conversation through RongIM.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomSearchResult;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.SearchConversationAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationActivity extends BaseActivity implements SearchConversationAdapter.itemClickListener {
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.record_recyclerview)
    RecyclerView record_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private SearchConversationAdapter searchConversationAdapter;
    /**
     * Latest text of the search box. Every asynchronous callback compares its own keyword with
     * this field before touching the lists.
     */
    private String keyword;
    /**
     * Section lists; each one that is kept starts with a type 1 header row. They hold contacts
     * (type 2 rows), chat records (type 4) and groups (type 3). mDatas concatenates them in
     * contact, group, record order and is the list handed to the adapter.
     */
    final private List<CustomSearchResult> mFriendDatas = new ArrayList<>();
    final private List<CustomSearchResult> mRecorddDatas = new ArrayList<>();
    final private List<CustomSearchResult> mGroupdDatas = new ArrayList<>();
    final private List<CustomSearchResult> mDatas = new ArrayList<>();
    /**
     * Message object names passed to searchConversations, which limit the message kinds the record
     * search looks at.
     */
    private String[] objectNames;
    /**
     * Conversation types searched by the record step. getConversationList builds its own local
     * array with the same two types.
     */
    private Conversation.ConversationType[] conversationTypes;
    private InputMethodManager imm;
    public static final String TAG = "SearchConversationActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_conversation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        objectNames = new String[]{"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"};
        conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initAdapter();
        initEvent();
    }

    private void initAdapter() {
        searchConversationAdapter = new SearchConversationAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        record_recyclerview.setLayoutManager(manager);
        record_recyclerview.setAdapter(searchConversationAdapter);
        searchConversationAdapter.setListener(this);
    }

    private void initEvent() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new asynchronous search. Callbacks of a search whose
                // keyword is no longer the current one are ignored.
                keyword = searchEditText.getText().toString();
                searchConversationAdapter.setKeyword(keyword);
                // An empty box clears the merged list immediately and hides the no-data image,
                // without sending any request.
                if (TextUtils.isEmpty(keyword)) {
                    mDatas.clear();
                    searchConversationAdapter.setHistorys(mDatas);
                    iv_noData.setVisibility(View.GONE);
                } else {
                    getConversationList(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.cancelSearch)
    public void cancelSearch() {
        // Clearing the text fires onTextChanged with an empty keyword, which empties the list
        // before the activity finishes.
        searchEditText.setText("");
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onItemClick(CustomSearchResult data) {
        // Type 1 rows are section headers that are built with only a type and title, so taps on
        // them are ignored.
        if (data.getType() == 1) return;
        // Opens the chat using the row's conversation type and target id, passing the row name as
        // the title and its stored received time as the last argument.
        RongIM.getInstance().startConversation(this,
                data.getConversation().getConversationType(),
                data.getConversation().getTargetId(),
                data.getName(), data.getTime());
    }

    private void getConversationList(String keyword) {
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};
        // This call takes no keyword: it returns the private and group conversations, and the
        // callback filters them by name.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The parameter keyword shadows the field, so this compares the keyword this
                // request was made for with the one typed most recently.
                if (!keyword.equals(SearchConversationActivity.this.keyword)) return;
                mFriendDatas.clear();
                // The contact and group sections are rebuilt from scratch on every search, each
                // starting with its header row.
                CustomSearchResult textResult = new CustomSearchResult();
                textResult.setType(1);
                textResult.setTitle("联系人");
                mFriendDatas.add(textResult);
                mGroupdDatas.clear();
                CustomSearchResult groupTextResult = new CustomSearchResult();
                groupTextResult.setType(1);
                groupTextResult.setTitle("群组");
                mGroupdDatas.add(groupTextResult);
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            // Contacts whose user info lookup returns null are skipped. The match
                            // is a case-sensitive String.contains on the display name.
                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                            if (userInfo == null) continue;
                            String name = userInfo.getName();
                            Uri url = userInfo.getPortraitUri();
                            if (name.contains(keyword)) {
                                CustomSearchResult searchResult = new CustomSearchResult();
                                searchResult.setConversation(conversation);
                                searchResult.setName(name);
                                // The portrait URI is optional; when it is null, setUrl is not
                                // called.
                                if (url != null)
                                    searchResult.setUrl(url.toString());
                                searchResult.setTime(conversation.getReceivedTime());
                                searchResult.setType(2);
                                mFriendDatas.add(searchResult);
                            }
                        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            // Groups are matched the same way, by group name, and are given no
                            // portrait url.
                            Group groupinfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                            if (groupinfo == null) continue;
                            String name = groupinfo.getName();
                            if (name.contains(keyword)) {
                                CustomSearchResult searchResult = new CustomSearchResult();
                                searchResult.setConversation(conversation);
                                searchResult.setName(name);
                                searchResult.setTime(conversation.getReceivedTime());
                                searchResult.setType(3);
                                mGroupdDatas.add(searchResult);
                            }
                        }
                    }
                }
                // A section holding only its header found no matches and is emptied so that no
                // lone header is shown. For example, if no names contain the keyword, the size
                // stays 1 and the section is dropped.
                if (mFriendDatas.size() <= 1) {
                    mFriendDatas.clear();
                }
                if (mGroupdDatas.size() <= 1)
                    mGroupdDatas.clear();

                // Starts the record search only after both sections are final, because its
                // callback merges them into mDatas.
                getConversationListbyRecord(keyword);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (!keyword.equals(SearchConversationActivity.this.keyword)) return;
                // If listing fails, the contact and group lists are emptied, and the record
                // search still runs.
                mFriendDatas.clear();
                mGroupdDatas.clear();
                getConversationListbyRecord(keyword);
            }
        }, conversationTypes);
    }

    private void getConversationListbyRecord(String keyword) {
        // Uses the field arrays, so the search covers private and group conversations and only the
        // listed message object names.
        RongIMClient.getInstance().searchConversations(keyword, conversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                if (!keyword.equals(SearchConversationActivity.this.keyword)) return;
                // The record section is rebuilt on each result and stays empty when the search
                // returns nothing.
                mRecorddDatas.clear();
                if (searchConversationResults != null && searchConversationResults.size() > 0) {
                    CustomSearchResult textResult = new CustomSearchResult();
                    textResult.setType(1);
                    textResult.setTitle("聊天记录");
                    mRecorddDatas.add(textResult);
                    for (SearchConversationResult searchResult : searchConversationResults) {
                        CustomSearchResult result = new CustomSearchResult();
                        result.setType(4);
                        result.setConversation(searchResult.getConversation());
                        // getMatchCount is the number of matching messages in that conversation.
                        // Below, it decides whether a single-message row or a count row is built.
                        result.setCount(searchResult.getMatchCount());
                        // These defaults are kept when the conversation is neither private nor
                        // group, and group rows always keep the empty url.
                        String name = "";
                        String url = "";
                        if (searchResult.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(searchResult.getConversation().getTargetId());
                            // Results without user info, or without group info in the group branch
                            // below, are skipped and add no row.
                            if (userInfo == null) continue;
                            name = userInfo.getName();
                            if (userInfo.getPortraitUri() != null)
                                url = userInfo.getPortraitUri().toString();
                        } else if (searchResult.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {
                            Group groupinfo = RongUserInfoManager.getInstance().getGroupInfo(searchResult.getConversation().getTargetId());
                            if (groupinfo == null) continue;
                            name = groupinfo.getName();
                        }
                        result.setUrl(url);
                        result.setName(name);
                        result.setTime(searchResult.getConversation().getReceivedTime());
                        // A conversation with exactly one matching message becomes a row only if
                        // the latest message itself contains the keyword. A conversation with
                        // several matches becomes a row showing its match count.
                        if (searchResult.getMatchCount() == 1) {
                            // The field matched depends on the message class: the content for
                            // TextMessage, the content or title for RichContentMessage, and the
                            // name for FileMessage. Any other class adds no row.
                            MessageContent content = searchResult.getConversation().getLatestMessage();
                            if (content instanceof TextMessage && ((TextMessage) content).getContent().contains(keyword)) {
                                result.setMessage(content);
                                mRecorddDatas.add(result);
                            }
                            if (content instanceof RichContentMessage) {
                                RichContentMessage richContentMessage = (RichContentMessage) content;
                                if (richContentMessage.getContent().contains(keyword) || richContentMessage.getTitle().contains(keyword)) {
                                    result.setMessage(content);
                                    mRecorddDatas.add(result);
                                }
                            }
                            if (content instanceof FileMessage && ((FileMessage) content).getName().contains(keyword)) {
                                result.setMessage(content);
                                mRecorddDatas.add(result);
                            }
                        } else {
                            mRecorddDatas.add(result);
                        }
                    }
                    // A lone header means every result was skipped or filtered out, so the section
                    // is dropped.
                    if (mRecorddDatas.size() <= 1)
                        mRecorddDatas.clear();
                    mDatas.clear();
                    mDatas.addAll(mFriendDatas);
                    mDatas.addAll(mGroupdDatas);
                    mDatas.addAll(mRecorddDatas);
                    // When the merged list is empty, the no-data image is shown and the adapter
                    // is emptied.
                    if (mDatas.size()==0){
                        iv_noData.setVisibility(View.VISIBLE);
                        searchConversationAdapter.setHistorys(mDatas);
                    }else {
                        iv_noData.setVisibility(View.GONE);
                        searchConversationAdapter.setHistorys(mDatas);
                    }
                } else {
                    // With no search results, the record section is already empty from the clear
                    // above, so only contacts and groups are merged.
                    mDatas.clear();
                    mDatas.addAll(mFriendDatas);
                    mDatas.addAll(mGroupdDatas);
                    mDatas.addAll(mRecorddDatas);
                    if (mDatas.size()==0){
                        iv_noData.setVisibility(View.VISIBLE);
                        searchConversationAdapter.setHistorys(mDatas);
                    }else {
                        iv_noData.setVisibility(View.GONE);
                        searchConversationAdapter.setHistorys(mDatas);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (!keyword.equals(SearchConversationActivity.this.keyword)) return;
                // On error the record list is emptied, and only the current contact and group
                // lists are shown.
                mRecorddDatas.clear();
                mDatas.clear();
                mDatas.addAll(mFriendDatas);
                mDatas.addAll(mGroupdDatas);
                mDatas.addAll(mRecorddDatas);
                if (mDatas.size()==0){
                    iv_noData.setVisibility(View.VISIBLE);
                    searchConversationAdapter.setHistorys(mDatas);
                }else {
                    iv_noData.setVisibility(View.GONE);
                    searchConversationAdapter.setHistorys(mDatas);
                }
            }
        });
    }
}
