/*
 * A ProgressDialog that neither the back key nor a touch outside can dismiss, so it closes only
 * when code dismisses it.
 */
package com.belvanex.cloud.view.version;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 版本更新下载用的进度框，不可取消
 */
@SuppressWarnings("deprecation")
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
