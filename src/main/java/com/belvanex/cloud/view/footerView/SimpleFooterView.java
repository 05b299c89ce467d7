/*
 * The footer row for SwipeRecyclerView: a small spinner beside grey text, switched between three
 * states. onNormal shows the pull-up hint, onLoadingMore shows the spinner with a loading message,
 * and onNoMore hides the spinner and shows the caller's message. The constructor starts it in the
 * normal state.
 */
package com.belvanex.cloud.view.footerView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * SwipeRecyclerView 的加载更多底部视图：加载中显示转圈，没有更多时显示提示文字
 */
public class SimpleFooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public SimpleFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp in pixels, used above and below the row; half of it separates the text from the
        // spinner.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // When SwipeRecyclerView's footer adapter creates its holder, it replaces these params
        // with RecyclerView.LayoutParams.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
        onNormal();
    }

    public void onNormal() {
        // GONE rather than INVISIBLE, so the text stays centred without leaving the spinner's
        // space.
        progressBar.setVisibility(View.GONE);
        textView.setText("上拉加载更多");
    }

    public void onLoadingMore() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("正在加载...");
    }

    public void onNoMore(CharSequence message) {
        progressBar.setVisibility(View.GONE);
        textView.setText(message);
    }
}
