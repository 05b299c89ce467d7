/*
 * Shows a centered, cancelable dialog that lists positonsArr through BottomAdapter and reports the
 * tapped index to an optional listener. Unlike BottomDialog, choosing a row neither writes text
 * nor closes the dialog; only the cancel button, the back key or a touch outside closes it.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.adapter.BottomAdapter;

public class JobDialog extends Dialog {

    private Context mContext;
    /**
     * The array indexes line up with the positions the listener receives, so position 0 means
     * positonsArr[0].
     */
    private String[] positonsArr;

    @BindView(R.id.du_myContactBean)
    RecyclerView myRecycleView;
    private BottomAdapter bottomAdapter;
    private OnGetSwitchItemListener onGetSwitchPositionListener;
    public JobDialog(Context context, String[] positonsArr) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.positonsArr = positonsArr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Animation_DialogWindowAnim);

        this.setCancelable(true);
        this.setContentView(R.layout.job_dialog);
        // Binding after setContentView fills myRecycleView, which initAdapter needs.
        ButterKnife.bind(this);

        // The list is built once per creation, so the array passed to the constructor is the one
        // displayed.
        initAdapter();

    }

    private void initAdapter() {
        bottomAdapter = new BottomAdapter(mContext,positonsArr);
        myRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        myRecycleView.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new BottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With no listener a tap does nothing, and the dialog stays open either way.
                if (onGetSwitchPositionListener!= null)
                    onGetSwitchPositionListener.getSwitchItemPosition(position);
            }
        });
    }

    /**
     * 取消
     */
    @OnClick(R.id.gz_cancle)
    void  dismissDialog(){
        // This is the only handler in the class that closes the dialog.
        this.dismiss();
    }

    public interface OnGetSwitchItemListener{
        void getSwitchItemPosition(int position);
    }

    /**
     * The listener is read at tap time, so it may be set before or after the dialog is shown.
     */
    public void setOnGetSwitchPositionListener(OnGetSwitchItemListener onGetSwitchPositionListener) {
        this.onGetSwitchPositionListener = onGetSwitchPositionListener;
    }
}
