package com.belvanex.cloud.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 中的 RecyclerView 使用的纵向布局。高度不受限时，RecyclerView 的自动测量
 * 会按全部条目计算高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
