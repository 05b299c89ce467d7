// Stand-in for RollViewPager (not served): a FrameLayout holding a ViewPager and, unless removed, a row of page dots at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private HintView hintView;

    /**
     * Only FrameLayout reads attrs in this stub. RollPagerView's own XML settings, such as play
     * delay and hint color and gravity, are not read, so pages never roll on their own and the
     * dots always sit centered at the bottom.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHintView(new DotHintView(context));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setHintView(HintView view) {
        if (hintView instanceof View) {
            removeView((View) hintView);
        }
        hintView = view;
        if (view instanceof View) {
            addView((View) view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            initHint();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        initHint();
    }

    private void initHint() {
        if (hintView != null && viewPager.getAdapter() != null) {
            hintView.initView(viewPager.getAdapter().getCount(), Gravity.CENTER);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private static class DotHintView extends LinearLayout implements HintView {
        DotHintView(Context context) {
            super(context);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }

        @Override
        public void initView(int length, int gravity) {
            removeAllViews();
            setGravity(gravity);
            int dot = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < length; i++) {
                View v = new View(getContext());
                LayoutParams lp = new LayoutParams(dot, dot);
                lp.setMargins(dot / 2, 0, dot / 2, 0);
                addView(v, lp);
            }
        }

        @Override
        public void setCurrent(int current) {
            for (int i = 0; i < getChildCount(); i++) {
                GradientDrawable d = new GradientDrawable();
                d.setShape(GradientDrawable.OVAL);
                d.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
                getChildAt(i).setBackground(d);
            }
        }
    }
}
