/*
 * A vertical index bar that draws 28 equal slots: an up arrow, A-Z and '#'. Touch down or drag
 * maps the finger's Y to a slot, and the listener hears each change of slot. Slot 0 calls
 * clickArrow and the others pass their label.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧字母索引：顶部箭头（回到顶部）、A-Z、#。按下或滑动到某一项时回调
 */
public class LetterView extends View {
    private static final String ARROW = "↑";
    private static final String[] INDEXES = {ARROW, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharacterClickListener listener;
    /**
     * The slot last reported during the current gesture. -1 means no gesture is active.
     */
    private int touchedIndex = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setCharacterListener(CharacterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a height of 560 with no padding gives 20px per slot.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEXES.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Subtracting half of ascent plus descent moves the baseline so each label sits
            // centered in its slot.
            canvas.drawText(INDEXES[i], x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
                // With 20px slots, a touch at y=45 gives slot 2, which is "B".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamping keeps a drag past either end reporting the arrow or "#" instead of an
                // invalid index.
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                // The listener fires once per slot change, not on every move event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        if (index == 0) {
                            listener.clickArrow();
                        } else {
                            listener.clickCharacter(INDEXES[index]);
                        }
                    }
                }
                // Consuming DOWN is needed for this view to receive the following MOVE events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the next press on the same letter fire again.
                touchedIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface CharacterClickListener {
        void clickCharacter(String character);

        void clickArrow();
    }
}
