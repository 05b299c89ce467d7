// Stand-in for the Dahua play component (vendor JNI media SDK, not served): window operation callbacks; the plain-View windows raise none.
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.windowcomponent.entity.ControlType;

public class IOperationListener {
    public void onWindowSelected(int winIndex) {
    }

    public void onPageChange(int pre, int now, int type) {
    }

    public void onSplitNumber(int row, int column, int number, int type) {
    }

    public void onControlClick(int winIndex, ControlType type) {
    }

    public void onSelectWinIndexChange(int newIndex, int oldIndex) {
    }

    public void onWindowDBClick(int winIndex, int type) {
    }

    public void onMoveWindowBegin(int winIndex) {
    }

    public void onMovingWindow(int winIndex, float x, float y) {
    }

    public boolean onMoveWindowEnd(int winIndex, float x, float y) {
        return false;
    }
}
