/*
 * Builds one titled section of contact search results from a list given at construction. initView
 * inflates the layout and sets up the list, then initData picks the section title from the first
 * result and attaches an adapter. Tapping a row opens the friend detail screen for that row's
 * user.
 */
package com.belvanex.cloud.ui.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SearchResultBean;
import com.belvanex.cloud.ui.contacts.activity.FriendsDetailActivity;
import com.belvanex.cloud.ui.contacts.adapter.ContactsSearchResultAdapter;

import java.util.List;

public class LayoutContactsSearchResult extends LinearLayout {
    /**
     * Passed unchanged to the adapter; the constructor assigns it before initData reads it.
     */
    private boolean isForward;

    private TextView tvTitle;
    private RecyclerView rvContent;

    public LayoutContactsSearchResult(Context context, List<SearchResultBean> list, boolean isForward) {
        super(context);
        this.isForward = isForward;
        initView(context);
        initData(context, list);
    }

    public LayoutContactsSearchResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutContactsSearchResult(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_contacts_search_result, this);
        tvTitle = findViewById(R.id.tv_title);
        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        // Turning nested scrolling off lets the list move with an enclosing scrolling parent
        // instead of scrolling on its own.
        rvContent.setNestedScrollingEnabled(false);
    }

    private void initData(final Context context, List<SearchResultBean> list){
        // With a null or empty list, the title keeps its layout text and no adapter is attached.
        if(list == null || list.size() == 0) return;
        // All rows share one title, taken from the first result's user remarks: "1" gives
        // colleague, "2" gives friend, "3" gives external contact, and any other value keeps the
        // layout's text.
        String relationStatus = list.get(0).getUser().getRemarks();
        if("1".equals(relationStatus)){
            tvTitle.setText("同事");
        }else if("2".equals(relationStatus)){
            tvTitle.setText("好友");
        }else if("3".equals(relationStatus)){
            tvTitle.setText("外部联系人");
        }
        ContactsSearchResultAdapter adapter = new ContactsSearchResultAdapter(list, isForward);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                SearchResultBean data = (SearchResultBean) adapter.getItem(position);
                // A missing row or user still opens the detail screen, just without a userId
                // extra.
                if (data != null) {
                    if (data.getUser() != null) {
                        intent.putExtra("userId", data.getUser().getId());
                    }
                }
                intent.setClass(getContext(), FriendsDetailActivity.class);
                context.startActivity(intent);
            }
        });

    }
}
