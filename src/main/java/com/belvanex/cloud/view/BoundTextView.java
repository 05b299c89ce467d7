package com.belvanex.cloud.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button of a layout shared by several screens that each bind their own buttons (payy_code.xml,
 * the picture-code dialog of DialogHelper.CenterEditDialog; dialog_send_confirm.xml): it stays hidden
 * until a screen sets its click listener, so each screen's dialog shows only the buttons it listens to.
 */
public class BoundTextView extends AppCompatTextView {

    public BoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        setVisibility(l == null ? GONE : VISIBLE);
    }
}
