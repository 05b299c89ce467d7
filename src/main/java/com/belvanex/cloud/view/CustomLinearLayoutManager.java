/*
 * Draws a vertical RecyclerView list with LinearLayoutManager and suppresses the index errors it
 * can throw during layout.
 */
package com.belvanex.cloud.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表数据在布局过程中被替换时，RecyclerView 可能抛出 IndexOutOfBoundsException；
 * 这里吞掉该异常，下一次布局按新数据重新排列
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
