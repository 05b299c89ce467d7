/*
 * Shows a dialog built from a caller-chosen layout. It is centered, four fifths of the display
 * width, and cannot be cancelled by touching outside it. The constructor only stores the layout id
 * and the ids of the views to watch. onCreate inflates the layout, sizes the window and attaches
 * this dialog as the click handler of each watched view. A click on any of them dismisses the
 * dialog, then hands the dialog and the tapped view to the registered listener.
 */
package com.belvanex.cloud.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.belvanex.cloud.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private int[] mListenedItems;
    private int mLayoutId;


    private String dialogTitle;
    private String dialogContent;

    private OnDialogItemClickListener listener;

    private int dialogTitleId;
    private int dialogContentId;

    public TipDialog(Context context,int layoutId ,int[] listenedItems) {
        super(context, R.style.TipDialogTheme);
        mContext = context;
        mLayoutId = layoutId ;
        mListenedItems = listenedItems;
    }

    /**
     * Only stores the ids and texts in fields; it changes no view.
     */
    public void setDilaogMessage(int titleId,int contentId,String title,String content){
            this.dialogTitleId = titleId;
            this.dialogContentId = contentId;
            this.dialogTitle = title;
            this.dialogContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.TipDialogAnim);
        setContentView(mLayoutId);

        // The context must be an Activity, or this cast throws ClassCastException. For example, a
        // display 1080 px wide gives a dialog width of 1080 * 4 / 5 = 864 px.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);
        // Every id must exist in the inflated layout; otherwise findViewById returns null and
        // setting the listener throws.
        for (int listenedItem : mListenedItems) {
            findViewById(listenedItem).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs. A listener must be set before any click,
        // because it is called without a null check.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    public void setDialogItemClickListener(OnDialogItemClickListener listener) {
        this.listener = listener;
    }

    public  interface  OnDialogItemClickListener{
        public void OnCenterItemClick(TipDialog dialog, View view);
    }
}
