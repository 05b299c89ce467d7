/*
 * Prepares face recognition when the screen opens. It asks for storage and camera permission and,
 * without waiting for the answer, initializes the CDP face SDK. The SDK's success JSON is parsed
 * into a CheckUserModel; when its first-generation product list has entries, camera permission is
 * requested again through XXPermissions and IDCardTakeActivity is started for a result. Other
 * results that come back OK are turned into a bitmap from IntentUtils and shown in iv_face_show.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import java.util.List;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

/**
 * 检测SDK初始化界面
 */
public class FaceSdkInitActivity extends BaseActivity {

    static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 101;
    private Bitmap mActiveBitmap;

    @BindView(R.id.iv_face_show)
    ImageView iv_face_show;


    @Override
    public int getLayoutId() {
        return R.layout.activity_face_sdk_init;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The two calls run back to back, and the permission dialog is asynchronous, so SDK init
        // starts before the user answers.
        requestPermission();
        initFaceSdk();
    }

    /**
     * 人脸识别SDK初始化
     */
    private void initFaceSdk(){
        CDPDataApi.getInstance().init(getApplicationContext(),"YOUR_CDP_APP_KEY", new CallBackListener() {
            @Override
            public void onSuccess(String s) {
                // A null model or null data ends the callback with no change on screen and nothing
                // shown to the user.
                BaseModel<CheckUserModel> model = GsonUtils.getInstance().fromJson(s,CheckUserModel.class);
                if(null == model || null == model.data){
                    return;
                }
                // Only a non-empty interfaceProductOne list triggers the ID-card photo step; a
                // null list and an empty list are both skipped.
                if(model.data.interfaceProductOne != null && model.data.interfaceProductOne.size() >0){
                    //当前有一代人脸识别可用,则需要进行人脸识别

                    takePhotos();
                }
                if(model.data.interfaceProductTwo != null && model.data.interfaceProductTwo.size() >0){

                }
            }

            @Override
            public void onFailure(String s) {
                // The SDK's failure string is shown unchanged in a long toast.
                ToastUtils.showLong(getBaseContext(),s);

            }
        });
    }

    /**
     * 开始活体识别
     */
    private void startActiveActivity(){
        ToastUtils.showLong(getBaseContext(),"is check living....");
        //人脸识别
        CDPDataApi.getInstance().startInteractiveActivity(this, this.getApplicationContext());
    }

    private void takePhotos() {
        // The interceptor is given the camera permission text from resources. The ID-card screen
        // opens only when allGranted is true, so a partial grant does nothing.
        XXPermissions.with(this)
                .permission(Permission.CAMERA)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(FaceSdkInitActivity.this, IDCardTakeActivity.class);
                            // TAKE_PHOTO_IN_FACE_SDK marks this return so that onActivityResult
                            // does not render a bitmap for it.
                            startActivityForResult(intent, ConfigUrl.RequestCode.TAKE_PHOTO_IN_FACE_SDK);
                        }
                    }
                });
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},REQUEST_READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the WRITE_EXTERNAL_STORAGE entry, is checked. An empty array, from
        // an interrupted request, also shows the warning.
        if(requestCode == REQUEST_READ_EXTERNAL_STORAGE && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)){
            ToastUtils.showLong(getBaseContext(),"请打开手机的sd卡访问权限，和相机权限，否侧可能无法使用检测功能");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 非身份证拍照、非相机请求的成功返回时显示采集到的照片
        if(requestCode != ConfigUrl.RequestCode.TAKE_PHOTO_IN_FACE_SDK && (resultCode != RESULT_OK || requestCode != REQUEST_CODE_CAMERA) && resultCode == RESULT_OK){
            // The bitmap is read through IntentUtils, not from the returned Intent data.
            Bitmap bitmap = IntentUtils.getBimmapFromPath();
            renderActivePhoto(bitmap);
        }
    }

    /**
     * Shows the bitmap and also keeps it in mActiveBitmap.
     */
    private void renderActivePhoto(Bitmap bitmap){
        iv_face_show.setImageBitmap(bitmap);
        mActiveBitmap = bitmap;
    }
}
