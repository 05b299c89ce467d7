/*
 * mUidList holds the display order and mUserViewList maps each id to its cell. Both use 0 for the
 * local user and the uid for everyone else. Each add or remove rebuilds all child views through
 * requestGridLayout, and a size change triggers the same rebuild. The container itself is the
 * Runnable posted on a main-thread handler, so at most one stats refresh is pending at a time.
 */
package com.belvanex.cloud.ui.studybar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvanex.cloud.ui.studybar.stats.StatsData;
import com.belvanex.cloud.ui.studybar.stats.StatsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out one video view per user in an even grid. The local user, when present, comes first.
 * When stats are enabled, each cell shows its user's stats text, refreshed once a second.
 */
public class VideoGridContainer extends RelativeLayout implements Runnable {
    private static final int MAX_USER = 4;
    private static final int STATS_REFRESH_INTERVAL = 1000;

    private final Map<Integer, FrameLayout> mUserViewList = new HashMap<>();
    private final List<Integer> mUidList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StatsManager mStatsManager;

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
    }

    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        if (surface == null) {
            return;
        }
        // The local user is stored under 0, whatever uid is passed.
        int id = isLocal ? 0 : uid;
        // Any existing cell for this id is torn down first. This lets a re-added user replace its
        // surface, and it frees the user's slot before the cap check below.
        if (mUserViewList.containsKey(id)) {
            removeUserVideo(id, isLocal);
        }
        if (mUidList.size() >= MAX_USER) {
            return;
        }
        if (isLocal) {
            // Inserting the local user at index 0 puts it in the top-left cell.
            mUidList.add(0, id);
        } else {
            mUidList.add(id);
        }
        FrameLayout cell = new FrameLayout(getContext());
        // The surface is child 0 and the stats TextView is child 1; run relies on that order.
        cell.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView statsText = new TextView(getContext());
        statsText.setTextColor(Color.WHITE);
        statsText.setTextSize(10);
        cell.addView(statsText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mUserViewList.put(id, cell);
        if (mStatsManager != null) {
            mStatsManager.addUserStats(id, isLocal);
            if (mStatsManager.isEnabled()) {
                // Removing first keeps a second refresh loop from stacking on one already pending.
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, STATS_REFRESH_INTERVAL);
            }
        }
        requestGridLayout();
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        int id = isLocal ? 0 : uid;
        FrameLayout cell = mUserViewList.remove(id);
        // Integer.valueOf makes this a removal by value; passing the plain int would remove by
        // index.
        mUidList.remove(Integer.valueOf(id));
        if (cell != null) {
            // Detaching the surface lets it be added to a new cell later, since a view can have
            // only one parent.
            cell.removeAllViews();
        }
        if (mStatsManager != null) {
            mStatsManager.removeUserStats(id);
        }
        if (mUidList.isEmpty()) {
            mHandler.removeCallbacks(this);
        }
        requestGridLayout();
    }

    private void requestGridLayout() {
        // Rebuilds from scratch: every cell is detached and then re-added with new layout params.
        removeAllViews();
        int count = mUidList.size();
        if (count == 0) {
            return;
        }
        // One user fills the whole view; otherwise there are two columns, with the row count
        // rounded up. Example: 3 users in a 1080x1920 view give 2 rows of 540x960 cells, and the
        // third cell sits at left 0, top 960.
        int columns = count == 1 ? 1 : 2;
        int rows = (count + columns - 1) / columns;
        // Before the view has been measured, the display size is used instead.
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getMeasuredHeight() > 0 ? getMeasuredHeight() : getResources().getDisplayMetrics().heightPixels;
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < count; i++) {
            FrameLayout cell = mUserViewList.get(mUidList.get(i));
            LayoutParams params = new LayoutParams(cellWidth, cellHeight);
            params.leftMargin = (i % columns) * cellWidth;
            params.topMargin = (i / columns) * cellHeight;
            addView(cell, params);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that the rebuild runs after the layout pass that reported the new size, when
        // the measured width and height already hold it.
        if (w != oldw || h != oldh) {
            post(this::requestGridLayout);
        }
    }

    @Override
    public void run() {
        // Returning without reposting ends the loop when stats are off or no manager is set.
        if (mStatsManager == null || !mStatsManager.isEnabled()) {
            return;
        }
        for (Integer uid : mUidList) {
            FrameLayout cell = mUserViewList.get(uid);
            StatsData data = mStatsManager.getStatsData(uid);
            if (cell != null && data != null && cell.getChildCount() > 1) {
                ((TextView) cell.getChildAt(1)).setText(data.toString());
            }
        }
        mHandler.postDelayed(this, STATS_REFRESH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(this);
    }
}
