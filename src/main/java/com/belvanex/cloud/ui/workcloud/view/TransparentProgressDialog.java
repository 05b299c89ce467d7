/*
 * Dialog using the ProgressDialog theme whose content is the inflated progress layout, added at
 * full width and wrapped height. Callers only need to construct it and show it.
 */
package com.belvanex.cloud.ui.workcloud.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvanex.cloud.R;

public class TransparentProgressDialog extends Dialog {
    public TransparentProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_progressdialog, null);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addContentView(contentView, contentParams);
    }

}
