// Stand-in for the Dahua play component (vendor JNI media SDK, not served): the player window is a plain View that shows nothing.
package com.android.dahua.dhplaycomponent.windowcomponent.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlayWindow extends View {
    public PlayWindow(Context context) {
        super(context);
    }

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void forceLayout(int width, int height) {
        requestLayout();
    }
}
