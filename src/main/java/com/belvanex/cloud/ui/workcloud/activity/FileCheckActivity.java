/*
 * Lists the files held in JJApp's selection and lets the user remove entries after a confirm
 * dialog. The user can leave through confirm once five or fewer remain. The list and the count
 * label both read JJApp.getInstance().getmFileInfos(), so removing through JJApp and then
 * refreshing the adapter and label keeps them in step. Confirm ends with RESULT_OK and no Intent
 * data; the selection stays in JJApp.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.FileInfo;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.FileCheckRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件查看界面
 */
public class FileCheckActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_file_select)
    TextView tvFileSelect;
    @BindView(R.id.recy_file_select)
    RecyclerView recyFileSelect;
    private List<FileInfo> fileInfoList = new ArrayList<>();

    private FileCheckRecycleAdapter adapter;

    @OnClick(R.id.btn_confirm)
    public void Confirm() {
        // More than five files blocks confirm: five passes, while six shows the warning and keeps
        // the screen open.
        if (JJApp.getInstance().getmFileInfos().size() > 5) {
            showInfoAlertDialog("一次选择文件只能选择5张以内，请点击上面的减号按钮删除");
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 返回键点击事件
     */
    @OnClick(R.id.back)
    public void back() {
        FileCheckActivity.this.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("文件选择查看");
        setData();
    }

    /**
     * Example: three entries give the label 已选择文件:(3)个.
     */
    public void updateFileSize() {
        tvFileSelect.setText("已选择文件:(" + JJApp.getInstance().getmFileInfos().size() + ")个");
    }


    @Override
    public int getLayoutId() {
        return R.layout.file_check_layout;
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The adapter and the label both use the list from JJApp; the delete callback opens the
        // confirm dialog instead of removing the file directly.
        fileInfoList = JJApp.getInstance().getmFileInfos();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyFileSelect.setLayoutManager(layoutManager);
        adapter = new FileCheckRecycleAdapter(this, fileInfoList);
        recyFileSelect.setAdapter(adapter);

        updateFileSize();
        adapter.setiFileDelete(new FileCheckRecycleAdapter.IFileDelete() {
            @Override
            public void deleteFile(FileInfo info) {
                showDelAlertDialog(info);
            }
        });
    }

    private void showDelAlertDialog(FileInfo fileInfo) {
        View view = View.inflate(getBaseContext(), R.layout.qmui_dialog_message_layout, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        // The dialog is shown before the views are looked up; the lookups use the inflated view
        // that was passed to setView.
        dialog.show();
        TextView tvMessage = view.findViewById(R.id.dialog_message);
        TextView btCancel = view.findViewById(R.id.dialog_cancel);
        TextView btConfirm = view.findViewById(R.id.dialog_ok);
        tvMessage.setText("确定删除"+fileInfo.getFileName()+"吗?");
        btConfirm.setText("确定");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is removed from JJApp first, then the adapter gets the current list and
                // the count is refreshed, so the rows and the label match.
                JJApp.getInstance().removeFileInfo(fileInfo);
                adapter.notiFiDataChanged(JJApp.getInstance().getmFileInfos());
                updateFileSize();
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same layout as the delete dialog, but both buttons only dismiss it.
     */
    private void  showInfoAlertDialog(String tip) {
        View view = View.inflate(getBaseContext(), R.layout.qmui_dialog_message_layout, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        TextView tvMessage = view.findViewById(R.id.dialog_message);
        TextView btCancel = view.findViewById(R.id.dialog_cancel);
        TextView btConfirm = view.findViewById(R.id.dialog_ok);
        tvMessage.setText(tip);
        btConfirm.setText("确定");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
