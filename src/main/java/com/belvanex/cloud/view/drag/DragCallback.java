/*
 * Receives the adapter position when a drag begins and when it ends.
 */
package com.belvanex.cloud.view.drag;

/**
 * 拖动开始/结束通知
 */
public interface DragCallback {
    void startDrag(int position);

    void endDrag(int position);
}
