/*
 * Groups MIME types into picture, Word, Excel, PowerPoint, PDF and plain-text categories. Where a
 * format has an older binary type and an Office Open XML type, the category lists both, so a query
 * has to test every entry of an array.
 */
package com.belvanex.cloud.ui.workcloud.utils;

/**
 * MIME type endings of the local file categories, matched with "mime_type LIKE '%ending'".
 */
public final class LocalFileTool {
    public static final String[] picType = {"image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp"};
    public static final String[] wordType = {"application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
    public static final String[] xlsType = {"application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
    public static final String[] pptType = {"application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
    public static final String[] pdfType = {"application/pdf"};
    public static final String[] txtType = {"text/plain"};

    private LocalFileTool() {
    }
}
