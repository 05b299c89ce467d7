/*
 * Returns page pageNum (counting from 1) of a list as a subList view of the original list. The
 * result is null for a null or empty list, or for a page past the last one.
 */
package com.belvanex.cloud.utils;

import java.util.List;

/**
 * @info: 模拟分页操作
 */
public final class PageUtil {


    @SuppressWarnings("rawtypes")
    public static List startPage(List list, int pageNum, int pageSize) {
        // list为空 ，不处理
        if (list == null || list.size() == 0) {
            return null;
        }
        //获取list长度
        int listSize = list.size();

        //页数
        int pageCount;

        // Ceiling division. For example, 10 items with pageSize 3 give 4 pages.
        if (listSize % pageSize == 0) {
            pageCount = listSize / pageSize;
        } else {
            pageCount = listSize / pageSize + 1;
        }
        //起止点
        int fromIndex;
        int toIndex;

        // 如果请求页数大于总页数，不处理
        if (pageNum > pageCount) {
            return null;
        } else if (pageNum != pageCount) {
            // Pages before the last one are full. For example, page 2 of size 3 covers indexes 3
            // to 6.
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            fromIndex = (pageNum - 1) * pageSize;
            // The last page ends at the list size. For example, page 4 of 10 items covers indexes
            // 9 to 10.
            toIndex = listSize;
        }
        if (fromIndex > listSize || toIndex > listSize) {
            return null;
        }
        // The returned view is backed by the original list, so changes to either one show through
        // in the other.
        return list.subList(fromIndex, toIndex);
    }
}
