// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served): the board view; it draws nothing here.
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WhiteBroadView extends FrameLayout {
    public WhiteBroadView(Context context) {
        super(context);
    }

    public WhiteBroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
