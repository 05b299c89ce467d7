/*
 * Callback pair reporting a downloaded image file, or a failed download.
 */
package com.belvanex.cloud.ui.message.listener;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);
    void onDownLoadFailed();
}
