/*
 * Shows one level of the industry picker: a title and a grid of sub-industries taken from a
 * TradeList. init builds the grid with an empty TradeList, and setDatas later swaps in the real
 * one. Tapping a grid item sends the level name plus that item's text to the hosting
 * IndustryActivity.
 */
package com.belvanex.cloud.ui.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.TradeList;
import com.belvanex.cloud.ui.contacts.activity.IndustryActivity;
import com.belvanex.cloud.ui.contacts.adapter.SelectIndustryAdapter;
import com.belvanex.cloud.view.MyGridView;

public class SelectIndustryView extends LinearLayout {
    private TextView tvTitle;
    private MyGridView myGridView;
    private SelectIndustryAdapter adapter;

    //层级
    private TradeList tradeList = new TradeList();
    private View view;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Must be set before setDatas, the only place that colors the marker view; changing it
     * afterwards has no visible effect.
     */
    private boolean end = false;
    private Context mContext;

    public SelectIndustryView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SelectIndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SelectIndustryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setDatas(TradeList tradeList) {
        this.tradeList = tradeList;
        adapter.setData(tradeList.getTradeSubList());
        tvTitle.setText(tradeList.getName());
        if (isEnd()) {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
        }
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_select_industry, this);
        tvTitle = findViewById(R.id.tv_title);
        myGridView = findViewById(R.id.gv_select_industry);
        view = findViewById(R.id.view);
        adapter = new SelectIndustryAdapter(tradeList.getTradeSubList(), mContext);

        myGridView.setAdapter(adapter);
        // The callback reads the tradeList field at tap time, so it uses the latest setDatas
        // value; for example, level "Manufacturing" and item "Textiles" send "Manufacturing
        // Textiles". It assumes the view's context is an IndustryActivity.
        adapter.setClick(new SelectIndustryAdapter.ITextClick() {
            @Override
            public void click(String text) {
                ((IndustryActivity)mContext).showSelectData(tradeList.getName() + " " + text);
            }
        });

    }

}
