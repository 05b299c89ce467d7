/*
 * Lets the user pick a chat background: a recommended image from the server, the default, or a
 * camera or album photo that is cropped and uploaded to Qiniu. Normally the choice is saved at
 * once for the conversation targetId; when opened with isFromSetting it is only remembered and
 * then applied to all chats after a confirm dialog. initData requests an upload token and the
 * background list, and these answers and the save results all arrive as ResponseEvents in
 * onResponseEvent on the main thread. A photo goes through permission, camera or album, crop,
 * upload and then save, with the crop's target passed through the static outputUri. isDefault,
 * isUpload, curFilePath and curFile hold the latest choice, which the all-chats dialog later
 * submits.
 */
package com.belvanex.cloud.ui.message.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.message.CustomConversationBgBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.ChangeBgEvent;
import com.belvanex.cloud.ui.message.adapter.ConversationBgAdapter;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UriUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConversationBgActivity extends BaseActivity implements  AdapterView.OnItemClickListener {

    public static final String TAG = ConversationBgActivity.class.getSimpleName();

    @BindView(R.id.btn_title)
    TextView titleView;
    @BindView(R.id.customImageView)
    RoundRectImageView customImageView;
    @BindView(R.id.recommend_gridView)
    GridView recommendGridView;
    /**
     * Marker for the default background; shown when the default is picked or when the server
     * reports an empty current URL.
     */
    @BindView(R.id.conversation_default_selected_layout)
    LinearLayout conversation_default_selected_layout;

    /**
     * Marker for a custom image; shown after an upload succeeds or when the server's current URL
     * matches no recommended item.
     */
    @BindView(R.id.conversation_custom_selected_layout)
    LinearLayout conversation_custom_selected_layout;
    @BindView(R.id.custom_default_bg_layout)
    RelativeLayout custom_default_bg_layout;

    /**
     * Visible only in settings mode; a tap opens allBgDialog.
     */
    @BindView(R.id.set_all_bg_layout)
    RelativeLayout setAllBgLayout;

    /**
     * Grid index of the last tapped recommended item.
     */
    private int curBgPostion;
    /**
     * Conversation id from the intent. updateConversationBg always sends it, but the list query
     * leaves it out in settings mode.
     */
    private String targetId;
    private String chatType;
    /**
     * Recommended backgrounds. The same list instance is handed back to the adapter after each
     * change, and its selected flags drive the highlight.
     */
    private List<CustomConversationBgBean.CustomConversationBgItem> mDatas;
    private ConversationBgAdapter adapter;

    /**
     * Request codes that onActivityResult uses to tell the camera, album and crop results apart.
     */
    private static final int OPEN_ALBUM = 100;
    private static final int OPEN_CAMERA = 200;
    private static final int OPEN_CUT = 300;

    private static String imageName;
    private static String cutImageName;
    private static Uri imageUri;
    /**
     * Set by cropPhoto and read again in onActivityResult to find the cropped file.
     */
    private static Uri outputUri;

    /**
     * Cropped image last uploaded. The all-chats dialog uploads it again when isUpload is true,
     * and it is shown in customImageView after a successful upload.
     */
    private File curFile;
    /**
     * Base URL from the token response; joined with the upload key to form the background URL that
     * is saved.
     */
    private String qiNiuYunBaseUrl;
    /**
     * URL of the upload in progress. It is built before the upload starts and read in the
     * completion callback.
     */
    private String path;
    private DialogHelper.BottomDialog photoDialog;

    private DialogHelper.BottomDialog allBgDialog;//设置所有聊天背景
    /**
     * When true, choices are not saved one by one; they are applied to every chat through
     * allBgDialog.
     */
    private boolean isFromSetting;

    private UploadManager uploadManager;
    /**
     * Qiniu upload token. It stays unset until the upToken reply arrives, and uploadFile refuses
     * to upload without it.
     */
    private String token;
    /**
     * Set when the default is chosen. It makes updateConversationBg add restUrl and makes the
     * change event carry an empty URL.
     */
    private boolean isDefault;
    private boolean isUpload;//用于判断是否上传

    /**
     * URL of the current non-default choice, taken from a grid item or from a finished upload.
     */
    private String curFilePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_bg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        titleView.setText("选择一张背景图");

        if (getIntent() != null) {
            targetId = getIntent().getStringExtra("targetId");
            chatType = getIntent().getStringExtra("chatType");
            isFromSetting = getIntent().getBooleanExtra("isFromSetting",false);
        }

        if(isFromSetting){
            setAllBgLayout.setVisibility(View.VISIBLE);
            initAllBgDialog();
        }

        getToken();

        mDatas = new ArrayList<>();
        adapter = new ConversationBgAdapter(this);
        recommendGridView.setAdapter(adapter);
        recommendGridView.setOnItemClickListener(this);

        initDialog();
        getConversationBg();
    }

    @OnClick(R.id.backImageView)
    void backActivity(){
        finish();
    }

    @OnClick(R.id.customImageView)
    void showPhotoDialog(){
        isDefault = false;
        if (null != photoDialog && !photoDialog.isShowing()) {
            photoDialog.show();
        }
    }

    @OnClick(R.id.custom_default_bg_layout)
    void setDefaultBg(){
        isDefault = true;
        isUpload = false;
        conversation_custom_selected_layout.setVisibility(View.GONE);
        conversation_default_selected_layout.setVisibility(View.VISIBLE);
        setGridDatasSelected(false);
        if (!isFromSetting){
            updateConversationBg("");
        }
    }

    @OnClick(R.id.set_all_bg_layout)
    void setAllBg(){
        // allBgDialog is created only in settings mode, so in any other mode this null check makes
        // the tap do nothing.
        if (null != allBgDialog && !allBgDialog.isShowing()) {
            allBgDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        curBgPostion = position;
        isUpload = false;
        isDefault = false;
        conversation_default_selected_layout.setVisibility(View.GONE);
        conversation_custom_selected_layout.setVisibility(View.GONE);
        resetCustomBgView();

        curFilePath = mDatas.get(position).getSourceUrl();

        if (!isFromSetting){
            updateConversationBg(curFilePath);
        }
        setGridDataByPostion(position,true);
    }

    private void initAllBgDialog() {
        allBgDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_bottom_all_bg,
                new int[]{R.id.sure_btn, R.id.cancel_btn});
        allBgDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View v) {
                switch (v.getId()) {

                    // Confirm sends the latest choice to all chats. An uploaded photo is uploaded
                    // again, the default sends an empty URL, and a grid pick sends its URL. With
                    // nothing to send, the handler returns before dismiss.
                    case R.id.sure_btn:
                        if (isUpload){
                            if (curFile == null)return;
                            // The file gets a new timestamped key. Because this dialog exists only
                            // in settings mode, the upload callback then calls
                            // uploadAllConversationBg.
                            uploadFile(curFile);
                        }else {
                            if(isDefault){
                                uploadAllConversationBg("");
                            }else {
                                if (TextUtils.isEmpty(curFilePath))return;
                                uploadAllConversationBg(curFilePath);
                            }
                        }
                        break;
                    case R.id.cancel_btn:
                        break;
                    default:
                }
                dialog.dismiss();
            }

        });
    }

    private void initDialog() {
        photoDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_bottom_bg_photo,
                new int[]{R.id.camera_tv, R.id.album_tv, R.id.cancelId});
        photoDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View v) {
                // Each option only starts a permission request; the camera or album opens later,
                // from the permission callback.
                switch (v.getId()) {
                    case R.id.camera_tv://拍摄
                        openCameraPermission();
                        break;
                    case R.id.album_tv://相册
                        openAlbumPermission();
                        break;
                    case R.id.cancelId:
                        break;
                    default:
                }
                dialog.dismiss();
            }

        });
    }

    public void openCameraPermission(){
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The camera opens only when every requested permission is granted. A
                        // partial grant does nothing, because only onGranted is overridden.
                        if (all){
                            openCamera();
                        }
                    }

                });
    }

    private void openCamera() {
        // The result comes back to onActivityResult under OPEN_CAMERA and is read with
        // PictureSelector.obtainSelectorList.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .forResultActivity(OPEN_CAMERA);
    }

    public void openAlbum() {
        // Picks from the external image store; the chosen image's Uri comes back as the result
        // Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, OPEN_ALBUM);
    }

    private void openAlbumPermission(){
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_storage)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            openAlbum();
                        }
                    }
                });
    }

    /**
     * Creates an empty JPEG named from SystemClock.currentThreadTimeMillis in the app's external
     * images directory. It then asks a crop activity to write into that file through the output
     * extra. Because return-data is false, the result is the file, not a bitmap in the Intent.
     */
    public void cropPhoto(Uri uri) {
        FileUtils.getCurrentAppDir(this);
        long time = SystemClock.currentThreadTimeMillis();
        cutImageName = time + ".jpg";
        File file = new File(getExternalFilesDir("images"), cutImageName);

        try {
            // Any old file with the same name is replaced by a fresh empty one. An IOException is
            // only printed, and the crop is still started.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        }catch(IOException e){
            e.printStackTrace();
        }
        outputUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
        }
        intent.setDataAndType(uri, "image/*");
        //crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");

        intent.putExtra("scale",true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, OPEN_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case OPEN_CAMERA:
                if (resultCode == RESULT_OK){
                    List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        // Only the first selected item is used; its path string is parsed into a
                        // Uri for the crop intent.
                        cropPhoto(Uri.parse(localMedia.get(0).getPath()));
                    }
                }
                break;
            case OPEN_ALBUM:
                if (null != data){
                    cropPhoto(data.getData());
                }
                break;
            case OPEN_CUT:
                // a cancelled crop leaves only the empty output file
                if (resultCode == RESULT_OK) {
                    // The cropped file is found through the static outputUri set when the crop was
                    // launched.
                    curFile = UriUtils.getUirToFile(outputUri);
                    uploadFile(curFile);
                }
                break;
            default:
        }

    }

    private void uploadFile(File file){
        // Without a token nothing is uploaded; the toast reports it and the current choice stays
        // as it was.
        if (TextUtils.isEmpty(token))
        {
            ToastUtils.showShort(getApplicationContext(), "获取七牛云token失败");
            return;
        }
        if (uploadManager == null) {
            // Created on first use and kept for later uploads from this screen.
            uploadManager = new UploadManager();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = simpleDateFormat.format(new Date());
        // The key is bg_ followed by the time in yyyyMMddHHmmss form, so keys have one-second
        // resolution. The public URL is qiNiuYunBaseUrl + "/" + key.
        final String fileName = "bg_" + date;
        path = qiNiuYunBaseUrl + "/" + fileName;
        uploadManager.put(file.getAbsolutePath(), fileName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // On success the new URL becomes the current choice and is saved, for all
                        // chats in settings mode and otherwise for targetId. Grid highlights are
                        // then cleared and the local file is shown as the custom image. A failure
                        // is only logged.
                        if (info.isOK()) {
                            LogUtils.printE(TAG, "uploadImage", "上传成功: " + info);
                            curFilePath = path;
                            isUpload = true;
                            if (isFromSetting){
                                uploadAllConversationBg(path);
                            }else {
                                updateConversationBg(path);
                            }
                            setGridDatasSelected(false);
                            conversation_default_selected_layout.setVisibility(View.GONE);
                            conversation_custom_selected_layout.setVisibility(View.VISIBLE);
                            Glide.with(ConversationBgActivity.this).load(curFile).into(customImageView);
                        } else {
                            LogUtils.printE(TAG, "uploadImage", "上传失败"
                                    + "info: " + info);
                        }
                    }
                }, null);
    }

    private void getToken(){

        HashMap<String, String> map = new HashMap<>();
        // The session id is appended to the URL as a ;JSESSIONID= parameter, as in every request
        // here. The reply arrives in onResponseEvent with type upToken.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),this,map,ConfigUrl.Type.upToken);
    }

    private void getConversationBg(){

        HashMap<String, String> map = new HashMap<>();
        // userId is always sent; targetId is added only outside settings mode.
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        if (!isFromSetting) {
            map.put("targetId", targetId);
        }
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryMyConversationBg + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),this,map,ConfigUrl.Type.queryConversationBg);
    }

    private void updateConversationBg(String url){

        HashMap<String, String> map = new HashMap<>();
        map.put("userId",  JJApp.getInstance().getPersonaInfoBean().getId());
        map.put("targetId",targetId);
        map.put("backGroundUrl", url);
        // restUrl=isDefault is sent only for the default choice, and the url passed in that case
        // is empty.
        if (isDefault){
            map.put("restUrl", "isDefault");
        }
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.updateConversationBg + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                this,map,ConfigUrl.Type.updateConversationBg);
    }

    private void uploadAllConversationBg(String url){

        HashMap<String, String> map = new HashMap<>();
        map.put("userId",  JJApp.getInstance().getPersonaInfoBean().getId());
        // Saves url as the background of all the user's chats; it is empty when the default is
        // confirmed.
        map.put("sourceUrl", url);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.setMyConversationBg + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                this,map,ConfigUrl.Type.addAllConversationBg);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.upToken) {
            if (responseEvent.status == ConfigUrl.Status.onSuccess) {
                if (responseEvent.success) {
                    //成功
                    TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, TokenBean.class);
                    if (tokenBean != null) {
                        // Both values are needed before an upload: the token authorises it, and
                        // the sifUrl becomes qiNiuYunBaseUrl for building the URL.
                        token = tokenBean.getToken();
                        qiNiuYunBaseUrl = tokenBean.getSifUrl();
                    }
                }
            }
        }else if (responseEvent.type == ConfigUrl.Type.queryConversationBg){
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        CustomConversationBgBean customConversationBgBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, CustomConversationBgBean.class);
                        // With no body or no list, the grid keeps what it already had.
                        if (customConversationBgBean == null || customConversationBgBean.getMyBackGroundList() == null){
                            return;
                        }
                        mDatas.clear();
                        mDatas.addAll(customConversationBgBean.getMyBackGroundList());
                        // The check runs before the head is removed because it compares item 0
                        // with the rest. Example: [A, B, A] marks the second A and hides both
                        // markers, and the grid then shows [B, A] with A highlighted. [X, B] with
                        // a non-empty X shows X as the custom image.
                        FilterGridDatas();
                        // the first item is the current background, not a choice
                        if (!mDatas.isEmpty()) {
                            mDatas.remove(0);
                        }
                        adapter.setDatas(mDatas);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.network_error));
                default:
            }
        }else if (responseEvent.type == ConfigUrl.Type.addAllConversationBg){
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                       // Only a toast; in settings mode nothing is posted to other screens.
                       ToastUtils.showShort(this,"设置成功");
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.network_error));
                    break;
                default:
            }
        }else if (responseEvent.type == ConfigUrl.Type.updateConversationBg){
            switch (responseEvent.status) {
                case ConfigUrl.Status.onSuccess:
                    if (responseEvent.success) {
                        ToastUtils.showShort(this,"设置成功");
                        // Posts the URL of the current pick (empty for the default) with type 2
                        // on the default EventBus.
                        ChangeBgEvent changeBgEvent = new ChangeBgEvent(isDefault ? "" : curFilePath,2);
                        EventBus.getDefault().post(changeBgEvent);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this,getResources().getString(R.string.network_error));
                    break;
                default:
            }
        }
    }

    private void setGridDatasSelected(boolean isSelected){
        // Sets every item's flag to the same value, then passes the whole list back to the adapter
        // so it redraws.
        for (CustomConversationBgBean.CustomConversationBgItem item : mDatas) {
            item.setSelected(isSelected);
        }
        adapter.setDatas(mDatas);
    }

    private void setGridDataByPostion(int position,boolean isSelected){
        // Afterwards at most one item is selected. The position comes from the grid's own click,
        // so it lies within mDatas.
        for (CustomConversationBgBean.CustomConversationBgItem item : mDatas) {
            item.setSelected(false);
        }
        mDatas.get(position).setSelected(isSelected);
        adapter.setDatas(mDatas);
    }

    /**
     * Treats mDatas[0] as the current background. An empty URL shows the default marker, a URL
     * equal to a later item highlights that item, and any other URL is shown as the custom image.
     * With zero or one items nothing changes.
     */
    private void FilterGridDatas(){
        if (mDatas.size() > 1){
            CustomConversationBgBean.CustomConversationBgItem item = mDatas.get(0);
            if (!TextUtils.isEmpty(item.getSourceUrl())) {
                boolean isSame = false;
                for (int i = 1; i < mDatas.size(); i++) {
                    // Only the first matching later item is marked, and the loop stops there.
                    if (mDatas.get(i).getSourceUrl().equals(item.getSourceUrl())) {
                        mDatas.get(i).setSelected(true);
                        isSame = true;
                        break;
                    }
                }
                if (isSame) {
                    conversation_default_selected_layout.setVisibility(View.GONE);
                    conversation_custom_selected_layout.setVisibility(View.GONE);
                    resetCustomBgView();
                } else {
                    conversation_default_selected_layout.setVisibility(View.GONE);
                    conversation_custom_selected_layout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(item.getSourceUrl()).into(customImageView);
                }
            }else {
                conversation_default_selected_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void resetCustomBgView(){
        // Clears the shown image and puts back the yellow camera placeholder as the background.
        customImageView.setImageDrawable(null);
        customImageView.setBackground(getResources().getDrawable(R.mipmap.icon_camera_bg_yellow));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
