/*
 * Wraps a RecyclerView that uses a vertical LinearLayoutManager inside a SwipeRefreshLayout, and
 * adds paged load-more on top. Downward scrolls call checkLoadMore, which fires
 * OnLoadListener.onLoadMore once the last data item is visible. isLoadingMore then blocks further
 * calls until stopLoadingMore or onNoMore clears it. isNoMore blocks them until a pull-to-refresh
 * resets both flags. An optional SimpleFooterView is appended after the data through a
 * ConcatAdapter and reflects these states.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvanex.cloud.view.footerView.SimpleFooterView;

/**
 * 下拉刷新 + 上拉加载更多的列表。滑到最后一项时回调 onLoadMore，
 * 直到调用 stopLoadingMore；onNoMore 之后不再加载，下拉刷新后恢复
 */
public class SwipeRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private SimpleFooterView footerView;
    private RecyclerView.Adapter<?> adapter;
    private OnLoadListener onLoadListener;
    /**
     * Stays 0 until setPageSize is called, which lets any non-empty list load more.
     */
    private int pageSize;
    /**
     * Set when onLoadMore fires; the caller must clear it with stopLoadingMore or onNoMore, or no
     * further page is ever requested.
     */
    private boolean isLoadingMore;
    private boolean isNoMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Refresh clears both flags before calling onRefresh, so a list that reached its end can
        // page again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            isNoMore = false;
            isLoadingMore = false;
            if (footerView != null) {
                footerView.onNormal();
            }
            if (onLoadListener != null) {
                onLoadListener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only scrolls toward the end (dy > 0) are checked; upward scrolls and the dy 0
                // callback after a layout never trigger load-more.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        // Skipped while the refresh spinner is showing, so a refresh and a load-more never start
        // together from here.
        if (onLoadListener == null || adapter == null || isLoadingMore || isNoMore
                || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        // Counts only the data adapter, not the footer row that the ConcatAdapter adds after it.
        int count = adapter.getItemCount();
        // With pageSize 20 and 15 items, the first page was short, so nothing more is requested.
        if (count == 0 || count < pageSize) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= count - 1) {
            isLoadingMore = true;
            if (footerView != null) {
                footerView.onLoadingMore();
            }
            onLoadListener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setFooterView(SimpleFooterView footerView) {
        this.footerView = footerView;
        // Rebuilds the adapter chain so the new footer is attached; passing null removes the
        // footer.
        if (adapter != null) {
            setAdapter(adapter);
        }
    }

    /**
     * 条目数少于一页时不触发加载更多
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        if (footerView == null) {
            recyclerView.setAdapter(adapter);
        } else {
            // FooterAdapter always contributes exactly one row, so the footer is always the last
            // row.
            recyclerView.setAdapter(new ConcatAdapter(adapter, new FooterAdapter(footerView)));
        }
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void stopLoadingMore() {
        isLoadingMore = false;
        // Leaves an existing no-more message in place rather than reverting to the normal hint.
        if (footerView != null && !isNoMore) {
            footerView.onNormal();
        }
    }

    public void onNoMore(CharSequence message) {
        isNoMore = true;
        isLoadingMore = false;
        if (footerView != null) {
            footerView.onNoMore(message);
        }
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View footer;

        FooterAdapter(View footer) {
            this.footer = footer;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A view can have only one parent, and adding one that is still attached throws. A
            // footer left in a previous RecyclerView or adapter chain is therefore detached first.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            // RecyclerView children need RecyclerView.LayoutParams; the footer spans the full
            // width and uses its own height.
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
