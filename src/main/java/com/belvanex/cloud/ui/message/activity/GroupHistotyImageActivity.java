/*
 * Lists the image messages of one conversation in a grid, and reopens the conversation at a tapped
 * image's send time. It first fetches the single latest message to use its id as an anchor. It
 * then loads up to 1000 image messages before that anchor. A latest message that is itself an
 * image is placed first, because the history query asks for messages before its id.
 */
package com.belvanex.cloud.ui.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.adapter.GroupHistoryImageAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class GroupHistotyImageActivity extends BaseActivity{


    public static final String TAG = "GroupHistotyImageActivity";

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.image_grid)
    GridView imageGridView;
    /**
     * Conversation identity from the intent, used by every query and by the tap handler.
     */
    private String targetId;
    private String conversationType;
    /**
     * Id of the newest message, the anchor from which history is read backwards.
     */
    private int latestMessageId;
    private String title;
    private List<Message> mDatas;
    private GroupHistoryImageAdapter adapter;
    /**
     * Set only when the newest message is an image, so it can head the grid.
     */
    private Message lastMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_histoty_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("图片");
        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            // Must name a Conversation.ConversationType constant, since each valueOf call on it
            // throws for null or an unknown name.
            conversationType = getIntent().getStringExtra("conversationType");
            title = getIntent().getStringExtra("title");
        }
        //用于存放data
        mDatas = new ArrayList<>();
        initAdapter();
        getLatestMessage();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new GroupHistoryImageAdapter(this);
        //设置adapter
        imageGridView.setAdapter(adapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDatas, the same list the adapter shows. The conversation opens
                // at that message's sentTime.
                RongIM.getInstance().startConversation(GroupHistotyImageActivity.this, Conversation.ConversationType.valueOf(conversationType),targetId,title,mDatas.get(position).getSentTime());
            }
        });
    }

    private void getLatestMessage() {
        //获取会话最新的一条消息，用其ID向前查询图片消息
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.valueOf(conversationType), targetId, 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // An empty conversation stops here, so the history query is never made and the
                // grid stays empty.
                if(messages!=null&&messages.size()>0){
                    latestMessageId = messages.get(0).getMessageId();
                    // A latest message that is not an image only provides its id as the anchor and
                    // adds nothing to the grid.
                    if("RC:ImgMsg".equals(messages.get(0).getObjectName())){
                        lastMessage = messages.get(0);
                    }
                    //获取图片消息记录
                    getHistoryImageRecords();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    /**
     * 获取会话中最新消息之前的图片消息记录，最多1000条
     */
    private void getHistoryImageRecords() {
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.valueOf(conversationType), targetId, "RC:ImgMsg", latestMessageId, 1000, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // The list is rebuilt on every reply: the latest image first, then the history
                // results in the order returned.
                mDatas.clear();

                if(lastMessage!=null){
                    mDatas.add(lastMessage);
                }
                if(messages!=null&&messages.size()>0){
                    mDatas.addAll(messages);
                }
                // The adapter gets the same list object that the item click listener reads, so
                // positions line up.
                adapter.setMessages(mDatas);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
