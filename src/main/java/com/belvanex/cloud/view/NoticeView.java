/*
 * Shows a list of strings as single-line text rows that this ViewFlipper cycles through using the
 * notice_in and notice_out animations, and reports which row was tapped. The constructor reads
 * text size, color, padding and flip interval from the styled attributes, then init applies the
 * interval, padding and animations. addNoticeData builds one TextView per string and tags it with
 * its index. onClick reads that tag back to look up the string in the stored list, and passes both
 * to the listener if one is set.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvanex.cloud.R;
import com.belvanex.cloud.utils.ScreenUtils;

import java.util.List;

public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private static final String TAG = NoticeView.class.getSimpleName();
    private int textSize;
    private int textColor;
    private int textPadding;
    private int textFlipTime;
    private List<String> notices;
    private Context context;
    private OnNoticeClickListener listener;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoticeViewStyle);
        // Attributes are read by their position in the NoticeViewStyle array. When one is absent
        // the defaults apply: 16sp converted to pixels, the normal text color, 5dp of padding and
        // a 3000 ms interval.
        textSize = typedArray.getDimensionPixelSize(3, ScreenUtils.sp2px(context, 16));
        textColor = typedArray.getColor(0, context.getResources().getColor(R.color.color_text_normal));
        textPadding = (int) typedArray.getDimension(2, ScreenUtils.dp2px(context, 5));
        textFlipTime = typedArray.getInteger(1, 3000);
        // init must run after the reads above, because it applies textFlipTime and textPadding.
        // The TypedArray is recycled only once nothing more is read from it.
        init(context);
        typedArray.recycle();
    }

    private void init(Context context) {
        this.context = context;
        setFlipInterval(textFlipTime);
        setPadding(textPadding, textPadding, textPadding, textPadding);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.notice_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.notice_out));
    }

    /**
     * Appends one child per entry and keeps the list for click lookups; children added by earlier
     * calls are not removed. An empty list adds nothing.
     */
    public void addNoticeData(List<String> notices) {
        this.notices = notices;
        for (int i = 0; i < notices.size(); i++) {
            TextView tv = new TextView(this.context);
            tv.setSingleLine();
            tv.setText(notices.get(i));
            // textSize already holds pixels from getDimensionPixelSize, so the pixel unit stops it
            // from being scaled a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // The index stored here is the key onClick uses to find the notice text.
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in addNoticeData and uses it as an index into the current
        // notices list.
        int position = (int) v.getTag();
        String text = notices.get(position);
        if (null != listener) {
            listener.onNoticeClick(position, text);
        }
    }

    public void setNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String content);
    }
}
