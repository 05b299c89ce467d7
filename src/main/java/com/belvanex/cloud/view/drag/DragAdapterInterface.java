package com.belvanex.cloud.view.drag;

/**
 * DragGridView 的适配器实现：拖动经过其它位置时把数据从 startIndex 移到 endIndex
 */
public interface DragAdapterInterface {
    void reOrder(int startIndex, int endIndex);
}
