/*
 * Shows every image in the device's MediaStore in a grid and lets the user pick up to nine,
 * continuing from a count passed in as "imageCount". initData sets up the adapter first, then asks
 * for storage permission. Only when every permission is granted does it query MediaStore and hand
 * the paths to the adapter. The adapter's select and delete callbacks update count, the send label
 * and isSelectedList. send returns the selected paths and count with result code 2.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.LocalImageAdapter;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * @descri：本地所有图片页
 */
public class AllLocalImageActivity extends BaseActivity {
    /**
     * Hides the inherited TAG field with a fixed name.
     */
    private static final String TAG = "AllLocalImageActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myGridView)
    GridView myGridView;

    /**
     * 图片数据
     */
    private LocalImageAdapter localImageAdapter;
    /**
     * The same list object is given to the adapter and later filled by getAllImageByLocal.
     */
    private ArrayList<String> imagePathList;
    /**
     * Paths in the order they were picked; send returns this list.
     */
    private ArrayList<String> isSelectedList;
    /**
     * 是否点击显示原图
     */
    private boolean isClickShowImageSize = true;
    /**
     * 查看原图布局
     */
    @BindView(R.id.iv_imageSize)
    ImageView iv_imageSize;
    @BindView(R.id.tv_imageSize)
    TextView tv_imageSize;
    /**
     * 计数发送布局
     */
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Starts at the number already chosen elsewhere, so with 3 passed in, only 6 more picks are
     * allowed.
     */
    private int count = 0;

    /* 关闭当前页面*/
    @OnClick({R.id.iv_back})
    void finishCurrentView() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_local_image;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("所有图片");
        /*获取之前图片选择数量*/
        count = getIntent().getIntExtra("imageCount", 0);
        // The adapter is attached before the permission request, so the grid exists when the query
        // later fills it.
        initAdapter();
        XXPermissions.with(this)
                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_storage_reason)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only some permissions are granted, nothing is loaded.
                        if (all) {
                            getAllImageByLocal();
                        }
                    }
                });
    }

    /**
     * 初始化GridView数据
     */
    private void initAdapter() {
        isSelectedList = new ArrayList<>();
        imagePathList = new ArrayList<>();
        localImageAdapter = new LocalImageAdapter(this, imagePathList);
        myGridView.setAdapter(localImageAdapter);
        localImageAdapter.setOnImageItemClickListener(new LocalImageAdapter.OnImageItemSelectListener() {
            @Override
            public void itemSelect(TextView tv_count, ImageView iv_click, int position) {
                // The limit counts earlier picks too: at count 9, a tap only shows a toast.
                if (count >= 9) {
                    ToastUtils.showShort(getApplicationContext(), "选择超过上限");
                    return;
                }
                count++;
                iv_click.setBackgroundResource(R.mipmap.ic_image_checked);
                tv_count.setVisibility(View.VISIBLE);
                // The tile shows the running count at the moment of the pick; later deselections
                // do not renumber other tiles.
                tv_count.setText(count + "");
                tv_send.setText("发送（" + count + ")");
                isSelectedList.add(imagePathList.get(position));
            }
        });
        localImageAdapter.setOnImageItemDeleteListener(new LocalImageAdapter.OnImageItemDeleteListener() {
            @Override
            public void itemDelete(TextView tv_count, ImageView iv_click, int position) {
                iv_click.setBackgroundResource(R.mipmap.ic_image_unchecked);
                // Always decrements, then drops the path from the selection if it is there.
                count--;
                tv_count.setVisibility(View.GONE);
                tv_send.setText("发送（" + count + ")");
                if (isSelectedList.contains(imagePathList.get(position))) {
                    isSelectedList.remove(imagePathList.get(position));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 200 is handled; it loads images if the first permission was granted
        // and shows a toast otherwise.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAllImageByLocal();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "权限不予许，请先开启权限");
                }
                break;
            default:
        }
    }

    /**
     * 查询扫描本地图片
     */
    private void getAllImageByLocal() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // The path column is read as raw bytes; the final byte, the terminator a text column
            // carries when read as a blob, is cut off when building the string.
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String imagePath = new String(data, 0, data.length - 1);
            imagePathList.add(imagePath);
        }
        cursor.close();
        // Passes the same list object the adapter already holds after it has been filled.
        localImageAdapter.setImagePathList(imagePathList);
    }

    /**
     * 显示原图
     */
    @OnClick({R.id.iv_imageSize})
    void showImageSize() {
        if (isClickShowImageSize) {
            isClickShowImageSize = false;
            iv_imageSize.setBackgroundResource(R.mipmap.ic_original_off);
        } else {
            isClickShowImageSize = true;
            iv_imageSize.setBackgroundResource(R.mipmap.ic_original_on);
        }
    }

    /* 发送图片*/
    @OnClick({R.id.tv_send})
    void send() {
        // Reuses the launching intent as the result and adds the selected paths and final count
        // under result code 2.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("imagePathList", isSelectedList);
        intent.putExtra("imageCount", count);
        setResult(2, intent);
        finish();
    }
}
