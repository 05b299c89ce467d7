/*
 * Shows a list of positions as a bottom-anchored dialog and passes the tapped row index to a
 * listener the caller sets. onCreate places the window at the bottom with its enter and exit
 * animation, then sets the layout and binds views with ButterKnife. It builds the adapter last,
 * because the adapter goes into the RecyclerView that the bind fills. Tapping either the cancel
 * view or the background dismisses the dialog.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.ui.contacts.adapter.PositionBottomAdapter;

import java.util.List;

public class PositionBottomDialog extends Dialog {

    private Context context;
    private List<DepartmentMessageBean.PositionListBean> positionListBeans;
    private PositionBottomAdapter positionBottomAdapter;
    @BindView(R.id.du_myContactBean)
    RecyclerView myRecycleView;

    @OnClick({R.id.gz_cancle, R.id.view_bg})
    void switchCancel() {
        dismiss();
    }

    public PositionBottomDialog(@NonNull Context context, List<DepartmentMessageBean.PositionListBean> positionListBeans) {
        // The list is only stored here; nothing is built until onCreate runs.
        super(context, R.style.SettingDialog);
        this.context = context;
        this.positionListBeans = positionListBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveNotification();
        Window win = this.getWindow();
        //设置默认布局藏在底部以及进入退出动画
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.ActivityAnim);
        // Cancelable means the back key also closes the dialog, besides the two views bound to
        // switchCancel.
        this.setCancelable(true);


        this.setContentView(R.layout.dialog_position);
        // Must follow setContentView, because binding finds myRecycleView and the two click views
        // inside the window's views.
        ButterKnife.bind(this);
        initAdapter();
    }

    private void initAdapter() {
        myRecycleView.setLayoutManager(new LinearLayoutManager(context));
        positionBottomAdapter = new PositionBottomAdapter(context, positionListBeans);
        myRecycleView.setAdapter(positionBottomAdapter);
        // The adapter's row callback is relayed to the dialog's own listener.
        positionBottomAdapter.setOnItemClickListener(new PositionBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener field is read at tap time, so setting it after show still works,
                // and taps are dropped while it is null.
                if (onItemClickListener != null){
                    onItemClickListener.itemClick(position);
                }
            }
        });
    }

    private void immersiveNotification() {

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void itemClick(int postion);
    }


}
