/*
 * A progress dialog that shows a spinner above a message on a rounded, translucent dark panel
 * built in code. The paddings and corner radius are scaled by screen density. setLogin switches
 * the message, and setAddMember decides whether the back key may cancel the dialog. startAnimation
 * and stopAnimation show or dismiss it only when that changes its state, so repeated calls do
 * nothing extra.
 */
package com.belvanex.cloud.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局加载框：居中的转圈和提示文字
 */
public class LoadingView extends Dialog {
    private final TextView messageTv;

    public LoadingView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels; at density 3.0 this is 60 px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setPadding(0, (int) (10 * density), 0, 0);
        messageTv.setText("加载中...");
        layout.addView(messageTv);

        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default window background so that only the rounded panel is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A touch outside never dismisses it; the back key still can unless setAddMember(true) was
        // called.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 提交类操作（添加成员、上传等）进行中时不允许返回键取消
     */
    public void setAddMember(boolean addMember) {
        // Passing false makes the back key able to cancel the dialog again.
        setCancelable(!addMember);
    }

    /**
     * 登录中显示“正在登录...”
     */
    public void setLogin(boolean login) {
        // Calling this with false resets the text to the same default the constructor sets.
        messageTv.setText(login ? "正在登录..." : "加载中...");
    }

    public void startAnimation() {
        if (!isShowing()) {
            show();
        }
    }

    public void stopAnimation() {
        if (isShowing()) {
            dismiss();
        }
    }
}
