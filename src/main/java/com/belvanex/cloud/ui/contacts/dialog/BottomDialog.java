/*
 * Shows a bottom-anchored picker with a title and a list of strings in a RecyclerView. Choosing an
 * entry writes that string into the caller's TextView, reports its index to OnGetSwitchItem if one
 * is set, and closes the dialog. The caller supplies the layout id, which must contain
 * tv_switch_type, recyclerView and btn_switchCancel, because BottomDialog_ViewBinding requires all
 * three.
 */
package com.belvanex.cloud.ui.contacts.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.adapter.BottomAdapter;

/**
 * @des BottomDialog
 */
public class BottomDialog extends Dialog {
    @BindView(R.id.tv_switch_type)
    TextView tv_switch_type;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Context context;
    private String switchType;
    private BottomAdapter bottomAdapter;
    private int layoutId;
    private String[] childs;
    private TextView textView;
    private OnGetSwitchItem onGetSwitchItem;

    /**
     * Only references are stored here; the layout is inflated and the list filled in onCreate,
     * which runs when the dialog is first shown.
     */
    public BottomDialog(Context context, int layoutId, TextView textView, String type, String[] childs){
         super(context, R.style.CustomDialogNoTitle);
         this.context = context;
         this.layoutId = layoutId;
         this.textView = textView;
         this.childs =childs;
         this.switchType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_DialogWindowAnim);

        this.setCancelable(true);
        this.setContentView(layoutId);
        ButterKnife.bind(this);
        tv_switch_type.setText(switchType);
        // The adapter is set up only after binding, because recyclerView is null until ButterKnife
        // fills it.
        setChildDada();
    }

    private void setChildDada() {
        bottomAdapter = new BottomAdapter(context,childs);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new BottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same childs array the adapter was given, so picking row
                // 2 writes childs[2].
                textView.setText(childs[position]);
                if (onGetSwitchItem != null) {
                    onGetSwitchItem.getSwitchItem(position);
                }
                // The dialog closes after the callback, so the listener runs while the dialog is
                // still showing.
                BottomDialog.this.dismiss();
            }
        });
    }

    /**
     * 取消
     */
    @OnClick(R.id.btn_switchCancel)
    void  switchCancel(){
        BottomDialog.this.dismiss();
    }

    public interface OnGetSwitchItem{
        void getSwitchItem(int position);
    }

    /**
     * Passing null clears the callback, and picking an entry then only updates the TextView and
     * closes the dialog.
     */
    public void setOnGetSwtichItem(OnGetSwitchItem onGetSwitchItem) {
        this.onGetSwitchItem = onGetSwitchItem;
    }
}
