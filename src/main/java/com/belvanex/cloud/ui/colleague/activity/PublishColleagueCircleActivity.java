/*
 * Lets the signed-in user compose a post of text (at most 1000 characters) with either up to 9
 * images or one recorded video, plus an optional location, and publish it. At start it requests an
 * upload token, a base URL and the maximum recording length; the replies come back as
 * ResponseEvent objects handled in onResponseEvent. Picked media are uploaded to Qiniu straight
 * away, and each successful upload adds a WorkCircleFiles entry ("1" for an image, "2" for a
 * video) to workCircleFilesList, which becomes the publish payload. isUploadSucceed records
 * whether the last upload batch fully succeeded, and publish() uses it to choose between posting
 * directly and uploading again first. Drafts are stored through SPUtils under
 * "key_publish_message" as a JSON list keyed by the user's mobile number; they are written on
 * back, restored in initData and removed after a successful publish.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.R2;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.PublishBeanEvent;
import com.belvanex.cloud.models.colleague.PublishSaveBean;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.colleague.WorkCircleFiles;
import com.belvanex.cloud.models.workcloud.LocationMapBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.adapter.SelectImageAdapterV2;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.ui.workcloud.activity.LocationMapActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.pictureselector.GlideEngine;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.picture.PictureSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function: 发布同事圈
 */

public class PublishColleagueCircleActivity extends BaseActivity {

    private final static String TAG = "PublishColleagueCircleActivity";

    @BindView(R2.id.right_tv)
    TextView right_tv;//发布
    @BindView(R2.id.et_publish_text)
    EditText et_publishText;//文本输入框

    @BindView(R2.id.count_tv)
    TextView count_tv;//字数统计


    /**
     * Bottom sheet with picture, video and cancel items; it is shown from the add tile only while
     * nothing has been uploaded yet.
     */
    private DialogHelper.BottomDialog photoDialog;//选择图片弹窗
    private SelectImageAdapterV2 selectImageAdapter;//显示图片
    @BindView(R2.id.rc_colleague_imgs)
    RecyclerView mRecycleView;
    /**
     * Local media shown in the grid; it is replaced by a restored draft list or by the
     * successfully uploaded images of the last batch.
     */
    private List<LocalMedia> mImgList = new ArrayList<>();

    private UploadManager uploadManager;//文件上传管理器
    /**
     * Upload credential from the upToken reply; it stays empty until that reply arrives, and both
     * upload methods refuse to run without it.
     */
    private String token;//上传凭证
    /**
     * Joined with "/" and the upload key to form the remote URL stored in each WorkCircleFiles
     * entry.
     */
    private String qiNiuYunBaseUrl;//七牛云http地址
    /**
     * Starts true; each upload batch resets it to true and any failed file sets it to false.
     */
    private boolean isUploadSucceed = true;//是否上传成功

    @BindView(R2.id.rel_video)
    RelativeLayout rel_video;
    @BindView(R2.id.iv_videoThumbnail)
    ImageView iv_videoThumbnail;
    @BindView(R2.id.iv_playVideo)
    ImageView iv_playVideo;
    /**
     * Deleting the video clears its path and the uploaded entries, so the image grid shows again
     * and the next tap on the add tile reopens the picture/video choice.
     */
    @OnClick(R2.id.iv_delVideo)
    void delVideo(){
        rel_video.setVisibility(View.GONE);
        videoPath="";
        workCircleFilesList.clear();
        mRecycleView.setVisibility(View.VISIBLE);
    }

    @BindView(R2.id.title_tv)
    TextView title_tv;
    @OnClick(R2.id.linear_back)
    void finshCurrentView(){
        // The draft is saved before finish so the typed content survives leaving through the back
        // arrow.
        hideSoftInput();
        saveTmpData();
        finish();

    }

    /**
     * Saves a draft only when the current user has a non-empty mobile number, because that number
     * identifies the draft entry. With no stored list it writes a one-entry list; otherwise it
     * updates the entry whose trimmed phone matches, or appends a new entry, and every write
     * serializes the whole list back.
     */
    private void saveTmpData() {
        if (JJApp.getInstance().getPersonaInfoBean() != null && !TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getMobile())){
            if (!TextUtils.isEmpty(et_publishText.getText().toString().trim()) || !TextUtils.isEmpty(videoPath) || mImgList != null){

                String strMessage=SPUtils.getInstance().getString("key_publish_message","");

                if (TextUtils.isEmpty(strMessage)){
                    List<PublishSaveBean> list = new ArrayList<>();
                    if (JJApp.getInstance().getPersonaInfoBean() != null && !TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getMobile())){
                        PublishSaveBean publishSaveBean = new PublishSaveBean();
                        publishSaveBean.setPhone(JJApp.getInstance().getPersonaInfoBean().getMobile());
                        publishSaveBean.setPublishMessage(et_publishText.getText().toString().trim());
                        if (mImgList != null && mImgList.size() > 0){
                            // The element is removed from mImgList itself, not from a copy, before
                            // the list is stored.
                            mImgList.remove(mImgList.size() - 1);//移除最后一项
                            publishSaveBean.setImgList(mImgList);
                        }
                        publishSaveBean.setVideoPath(videoPath);
                        if (workCircleFilesList != null && workCircleFilesList.size() >= 0){
                            publishSaveBean.setWorkCircleFilesList(workCircleFilesList);
                        }
                        list.add(publishSaveBean);

                        String strr = GsonUtils.parsePublishListToJson(list);
                        SPUtils.getInstance().putString("key_publish_message", strr);
                    }
                }else{
                    // Drafts of other users stay in this list and are written back unchanged.
                    List<PublishSaveBean> list = JsonUtils.jsonToListForFastJson(strMessage,PublishSaveBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i).getPhone()) && list.get(i).getPhone().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {
                            list.get(i).setPublishMessage(et_publishText.getText().toString().trim());
                            if (mImgList != null && mImgList.size() > 0){
                                mImgList.remove(mImgList.size() - 1);//移除最后一项
                                list.get(i).setImgList(mImgList);
                            }
                            list.get(i).setVideoPath(videoPath);
                            if (workCircleFilesList != null && workCircleFilesList.size() >= 0){
                                list.get(i).setWorkCircleFilesList(workCircleFilesList);
                            }
                            // The location is stored only when the label no longer shows the
                            // placeholder text "所在位置".
                            if (!tv_current_location.getText().toString().trim().equals("所在位置")){
                                list.get(i).setLocation(tv_current_location.getText().toString().trim());
                            }
                            String str = GsonUtils.parsePublishListToJson(list);
                            SPUtils.getInstance().putString("key_publish_message", str);
                            // The return means the append below runs only when no entry has this
                            // user's phone.
                            return;
                        }

                    }
                    // No entry matched, so a new one for this user is appended after the other
                    // users' drafts.
                    PublishSaveBean publishSaveBean = new PublishSaveBean();
                    publishSaveBean.setPhone(JJApp.getInstance().getPersonaInfoBean().getMobile());
                    publishSaveBean.setPublishMessage(et_publishText.getText().toString().trim());
                    if (mImgList != null && mImgList.size() > 0){
                        mImgList.remove(mImgList.size() - 1);//移除最后一项
                        publishSaveBean.setImgList(mImgList);
                    }
                    publishSaveBean.setVideoPath(videoPath);
                    if (workCircleFilesList != null && workCircleFilesList.size() >= 0){
                        publishSaveBean.setWorkCircleFilesList(workCircleFilesList);
                    }
                    if (!tv_current_location.getText().toString().trim().equals("所在位置")){
                        publishSaveBean.setLocation(tv_current_location.getText().toString().trim());
                    }
                    list.add(publishSaveBean);
                    String str = GsonUtils.parsePublishListToJson(list);
                    SPUtils.getInstance().putString("key_publish_message", str);

                }


            }
        }

    }

    /**
     * An empty text together with no uploaded files stops with a toast. After a fully successful
     * upload the post goes out at once. Otherwise the upload is retried with isPublish true, so
     * publishContent runs from the upload callback: with no uploaded entries a set videoPath is
     * uploaded again or the text alone is posted; with entries, the type of the first one chooses
     * between re-uploading the grid's images and the video.
     */
    @OnClick(R2.id.right_tv)
    void publish() {

        if (ClickUtils.isCustomClickable(R.id.right_tv, 1500))
            return;
        //空内容，判断不发布
        if (TextUtils.isEmpty(et_publishText.getText().toString()) && workCircleFilesList.size() == 0) {
            ToastUtils.show("填充点东西再发布吧!");
            return;
        }

        if (isUploadSucceed) {
            //上传成功，直接发布
            publishContent();
        } else {
            //判断是否选择了图片
            if (workCircleFilesList == null || workCircleFilesList.size() == 0) {
                if (!TextUtils.isEmpty(videoPath)) {
                    uploadVideo(videoPath, true);
                } else {
                    publishContent();
                }
                return;
            } else {
                // The list holds either images or a single video, never both, so the first entry's
                // type tells which media to upload again.
                if ("1".equals(workCircleFilesList.get(0).getFileType())) {
                    uploadImageList(selectImageAdapter.getLocalMediaDate(), true);
                } else if ("2".equals(workCircleFilesList.get(0).getFileType())) {
                    uploadVideo(videoPath, true);
                }

            }

        }
    }

    @BindView(R2.id.tv_current_location)
    TextView tv_current_location;

    @OnClick(R2.id.ll_current_location)
    void currentLocation() {

        // Both location permissions must be granted (all == true) before the map picker opens; its
        // result comes back under request code 708.
        XXPermissions.with(this)

                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)

                .interceptor(new PermissionInterceptor(getResources().getString(R.string.getLocation_permission)))

                .request(new OnPermissionCallback() {
                    @Override

                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent();
                            intent.setClass(PublishColleagueCircleActivity.this, LocationMapActivity.class);
                            startActivityForResult(intent, 708);
                        }
                    }
                });
    }

    @OnClick(R2.id.iv_playVideo)
    void playVideo(){
        // Plays the current videoPath with the imkit PictureSelector's external video player.
        PictureSelector.create(this).externalPictureVideo(videoPath);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_colleague_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup order matters: the adapter must exist before showCacheData adds restored images to
        // it. The token and recording-time requests are asynchronous, so an upload attempted
        // before the token reply arrives shows the token failure toast.
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("发布");
        right_tv.setTextColor(getResources().getColor(R.color.color_999999));

        title_tv.setText("发动态");

        initImageAdapter();//适配器初始化
        initUploadAddress();//初始化资源上传地址
        initDialog();//初始化弹窗
        initEvent();//初始化事件
        getRecVideoTime();//获取视频最大录制时间
        showCacheData();//展示缓存的数据
    }

    /**
     * Restores the first draft whose trimmed phone equals the current user's mobile: text, images,
     * video (grid hidden, video panel and thumbnail shown) and the uploaded file list. Entries
     * with an empty phone are skipped. If parsing throws, the stored value is reset to an empty
     * string, which discards every user's draft.
     */
    private void showCacheData() {
        if (JJApp.getInstance().getPersonaInfoBean() != null && !TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getMobile())) {
            String str = SPUtils.getInstance().getString("key_publish_message", "");
            if (!TextUtils.isEmpty(str)) {
                try {
                    List<PublishSaveBean> list = JsonUtils.jsonToListForFastJson(str, PublishSaveBean.class);
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.isEmpty(list.get(i).getPhone())){
                            continue;
                        }
                        if (list.get(i).getPhone().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {

                            String text = list.get(i).getPublishMessage();
                            if (!TextUtils.isEmpty(text)){
                                et_publishText.setText(text);
                            }

                            if (list.get(i).getImgList() != null){
                                // The stored list object itself becomes mImgList and is also
                                // handed to the adapter.
                                mImgList = list.get(i).getImgList();
                                if (mImgList != null && mImgList.size() > 0){
                                    selectImageAdapter.addImageList(mImgList);
                                }

                            }

                            if (!TextUtils.isEmpty(list.get(i).getVideoPath())){
                                videoPath=list.get(i).getVideoPath();
                                mRecycleView.setVisibility(View.GONE);
                                rel_video.setVisibility(View.VISIBLE);
                                createVideoThumbnail(list.get(i).getVideoPath());
                            }

                            if (list.get(i).getWorkCircleFilesList() != null){
                                // The restored entries already hold remote URLs; isUploadSucceed
                                // is still true at this point, so publish can post them without
                                // uploading again.
                                workCircleFilesList = list.get(i).getWorkCircleFilesList();
                            }
                            break;
                        }
                    }

                }catch (Exception e){
                    SPUtils.getInstance().putString("key_publish_message", "");
                }


            }
        }

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        //监听文本输入框
        et_publishText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter shows the raw length. Past 1000 characters the trimmed text is cut to
            // its first 1000 and set back, which runs this watcher again with at most 1000
            // characters, so it does not loop; for example, 1003 characters gives num = -3, a
            // toast, and a 1000-character text.
            @Override
            public void afterTextChanged(Editable s) {
                int length = et_publishText.getText().toString().length();
                count_tv.setText(length + "");
                int num = 1000 - length;
                if (num < 0) {
                    ToastUtils.showShort(PublishColleagueCircleActivity.this, "最大文本输入字数为1000字");
                    String text = et_publishText.getText().toString().trim();
                    String substring = text.substring(0, Math.min(1000, text.length()));//取前1000个字符
                    et_publishText.setText(substring);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The loading view is created lazily on the first resume; the start and stop helpers do
        // nothing while it is null, and onDestroy sets it back to null.
        if (loadingView == null) {
            loadingView = new LoadingView(this);
        }

    }


    /**
     * Posts companyId only when a company bean exists, and userId as "" when there is no person
     * info; the reply sets recMaxTime in onResponseEvent.
     */
    private void getRecVideoTime() {
        String userId="";
        if (JJApp.getInstance().getPersonaInfoBean()!=null){
            userId=JJApp.getInstance().getPersonaInfoBean().getId();

        }
        Map<String, String> params = new HashMap<>();
        if (JJApp.getInstance().getCompanyMessageBean() != null) {
            params.put("companyId", JJApp.getInstance().getCompanyMessageBean().getCompany().getId());
        }
        params.put("userId",userId);
        // The session id is appended to the URL path as ";JSESSIONID=..." instead of being sent
        // among the parameters.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getVideoCount + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID()
                , this, params, ConfigUrl.Type.getVideoCount);
    }

    private void initDialog() {
        photoDialog = new DialogHelper.BottomDialog(this,
                R.layout.dialog_bottom_pic_video, new int[]{R.id.tv_choose_pic, R.id.tv_choose_video, R.id.tv_photo_cancel});
        photoDialog.setOnBottomItemClickListener((dialog, view) -> {
            // Only the picture and video items have cases; cancel just falls through to the
            // dismiss, which runs for every item.
            switch (view.getId()) {
                case R.id.tv_choose_pic:
                    //选择图片
                    selectImg();
                    break;
                case R.id.tv_choose_video:
                    //选择视频
                    selectVideo();
                    break;
            }
            photoDialog.dismiss();
        });
    }

    /**
     * 初始化资源上传地址
     */
    private void initUploadAddress() {
        // Sent with no parameters; the reply's TokenBean supplies both the token and the base URL.
        Map<String, String> params = new HashMap<>();
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID()
                , this, params, ConfigUrl.Type.upToken);
    }

    /**
     * 初始化图片适配器
     */
    private void initImageAdapter() {
        RecycleViewManager recycleViewManager = new RecycleViewManager();
        recycleViewManager.setAutoMeasureEnabled(true);
        mRecycleView.setLayoutManager(recycleViewManager);

        selectImageAdapter = new SelectImageAdapterV2();
        selectImageAdapter.setShowAddImgView(true);
        // Handles three child views: the add tile, delete icons and image taps. While files are
        // uploaded, the add tile sticks to the media kind of the first entry.
        selectImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_addPic) {

                    if ((workCircleFilesList == null || workCircleFilesList.size()==0) ){
                        photoDialog.show();
                    }else{
                        if ("1".equals(workCircleFilesList.get(0).getFileType())){
                            selectImg();
                        }else if ("2".equals(workCircleFilesList.get(0).getFileType())){
                            selectVideo();
                        }
                    }
                } else if (view.getId() == R.id.iv_delete) {
                    // The bound check lets the grid item be deleted even when workCircleFilesList
                    // has fewer entries than the grid.
                    if (position < workCircleFilesList.size()) {
                        workCircleFilesList.remove(position);
                    }
                    selectImageAdapter.removeImg(position);
                } else if (view.getId() == R.id.iv_image) {
                    // Previews the adapter's current media starting at the tapped position.
                    com.luck.picture.lib.basic.PictureSelector.create(PublishColleagueCircleActivity.this).openPreview()
                            .startActivityPreview(position, false, (ArrayList<LocalMedia>) selectImageAdapter.getLocalMediaDate());
                }
            }
        });
        mRecycleView.setAdapter(selectImageAdapter);
    }

    private void selectImg() {
        // Needs camera and both storage permissions. The gallery allows multiple choice of up to 9
        // images in 3 columns, with a camera entry and GIFs, and is preloaded with the adapter's
        // current media, so picking again edits the existing selection.
        XXPermissions.with(this)

                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)

                .interceptor(new PermissionInterceptor(getResources().getString(R.string.camera_permission)))

                .request(new OnPermissionCallback() {
                    @Override

                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {

                            com.luck.picture.lib.basic.PictureSelector.create(PublishColleagueCircleActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(9)
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .setImageSpanCount(3)
                                    .isPreviewImage(true)
                                    .isDisplayCamera(true).isGif(true).setSelectedData(selectImageAdapter.getLocalMediaDate())
                                    .forResult(ConfigUrl.RequestCode.OPEN_ALBUM);

                        }
                    }
                });

    }

    private void selectVideo() {
        // Only the camera permission is requested; recording is capped at recMaxTime seconds,
        // which is 10 until the server answers.
        XXPermissions.with(this)

                .permission(Permission.CAMERA)

                .interceptor(new PermissionInterceptor(getResources().getString(R.string.recvideo_permission)))

                .request(new OnPermissionCallback() {

                    @Override

                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            com.luck.picture.lib.basic.PictureSelector.create(PublishColleagueCircleActivity.this)
                                    .openCamera(SelectMimeType.ofVideo())
                                    .setRecordVideoMaxSecond(recMaxTime)
                                    .forResultActivity(ConfigUrl.RequestCode.TAKE_VIDEO);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode){
            case ConfigUrl.RequestCode.OPEN_ALBUM://选择图片
                List<LocalMedia> selectList = com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(data);
                uploadImageList(selectList, false);
                break;
            case ConfigUrl.RequestCode.TAKE_VIDEO://录制视频
                mRecycleView.setVisibility(View.GONE);
                List<LocalMedia> videoList = com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(data);
                if (videoList == null || videoList.size() == 0) {
                    return;
                }
                // The path preference is compressed file first, then the selector path, then the
                // real path, each used only if AppUtils reports that it exists; the real path is
                // the fallback without a check.
                if (AppUtils.isPathExists(videoList.get(0).getCompressPath())) {
                    videoPath = videoList.get(0).getCompressPath();
                }else if (AppUtils.isPathExists(videoList.get(0).getPath())) {
                    videoPath = videoList.get(0).getPath();
                }else{
                    videoPath = videoList.get(0).getRealPath();
                }
                LogUtils.printE(TAG, "onActivityResult", "videoPath: " + videoPath);
                uploadVideo(videoPath, false);
                rel_video.setVisibility(View.VISIBLE);
                createVideoThumbnail(videoPath);
                break;
            case 708://选择位置
                LocationMapBean mapBean = (LocationMapBean) data.getSerializableExtra("location_map");
                if (mapBean != null){
                    tv_current_location.setText(mapBean.getAddress());
                }
                break;
        }
    }

    /**
     * Shows a frame picked by the retriever as the thumbnail; a missing file or a null frame only
     * shows a toast.
     */
    private void createVideoThumbnail(String videoPath){
        // 创建一个MediaMetadataRetriever对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // 设置数据源，这里使用文件路径
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            retriever.setDataSource(videoFile.getAbsolutePath());

            // 获取视频帧
            Bitmap bitmap = retriever.getFrameAtTime();

            if (bitmap != null) {
                // 获取成功后展示缩略图
                iv_videoThumbnail.setImageBitmap(bitmap);
            } else {
                // 获取失败的处理逻辑
                ToastUtils.show("获取缩略图失败");
            }
        } else {
            // 视频文件不存在的处理逻辑
            ToastUtils.show("视频文件不存在");
        }
        // On newer SDKs MediaMetadataRetriever.release declares IOException, so it is wrapped and
        // any failure is only logged.
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.printE(TAG, "createVideoThumbnail", "release: " + e);
        }

    }

    /**
     * Null until a video is chosen and "" after deletion; a non-empty value means the post is in
     * video mode.
     */
    private String videoPath;//视频路径
    /**
     * Set before the publish request is built and cleared only by the request's onFinish event, so
     * taps in between get a toast instead of a second post.
     */
    private boolean isPublishing = false;//是否正在发布

    /**
     * 发布
     */
    private void publishContent() {
        // A missing person info object or a known user with no company is stopped here.
        if (JJApp.getInstance().getPersonaInfoBean()==null || JJApp.getInstance().getPersonaInfoBean().getCompany()==null){
            ToastUtils.show("请先加入或创建团队");
            return;
        }

        // Guards against a second publish request while one is still in flight.
        if (isPublishing){
            ToastUtils.show("正在发布...");
            LogUtils.printE(TAG, "publishContent", "正在发布...");
            return;
        }
        isPublishing=true;
        String text = et_publishText.getText().toString().trim();
        if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
            if (TextUtils.isEmpty(text) && workCircleFilesList == null) {
                ToastUtils.show("发布内容为空");
            } else if (TextUtils.isEmpty(text) || text.length() <= 1000) {
                Map<String, Object> params = new HashMap<>();
                // The payload carries the trimmed text, userId and the uploaded file list, plus
                // "area" when the location label differs from the placeholder "所在位置".
                params.put("content", text);
                params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
                params.put("workCircleFilesList", workCircleFilesList);
                if (!tv_current_location.getText().toString().trim().equals("所在位置")){
                    params.put("area", tv_current_location.getText().toString().trim());
                }

                OkGoManager.INSTANCE.doPost(HttpRequestUrl.publish + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                        this, params, ConfigUrl.Type.publish);
            } else {
                ToastUtils.show("最大文本输入字数为1000字");
            }
        } else {
            ToastUtils.show("您没有加入组织，无法发布同事圈");
        }
    }

    private LoadingView loadingView;

    /**
     * 上传视频到七牛云，isPublish为true时上传结束后发布
     */
    private void uploadVideo(String videoPath, boolean isPublish) {

        // Needs the token. The list is cleared because only one video is kept. The key is "video_"
        // plus the current milliseconds, so with base URL B and time t the stored URL is
        // B/video_t. The entry is added only after the upload succeeds. When isPublish is true,
        // the callback posts on success or shows a toast on failure.
        if (!TextUtils.isEmpty(token)) {
            isUploadSucceed = true;

            workCircleFilesList.clear();//集合只能有一个值

            startLoadingView();

            LogUtils.printE(TAG, "uploadImageList", "上传视频路径: " + videoPath);

            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            String key = "video_" + new Date().getTime();

            //生成七牛云路径
            String qiniuYunUrl = qiNiuYunBaseUrl + "/" + key;
            LogUtils.printE(TAG, "uploadImage", "视频在七牛云的路径: " + qiniuYunUrl);
            WorkCircleFiles workCircleFiles = new WorkCircleFiles("2", qiniuYunUrl);

            uploadManager.put(videoPath, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    stopLoadingView();

                    if (info.isOK()) {
                        workCircleFilesList.add(workCircleFiles);
                        LogUtils.printE(TAG, "uploadVideo", "上传成功: " + info);
                    } else {
                        isUploadSucceed = false;
                        LogUtils.printE(TAG, "uploadVideo", "上传失败info: " + info);
                    }

                    //是否需要发布
                    if (isPublish) {
                        if (isUploadSucceed) {
                            publishContent();
                        } else {
                            ToastUtils.show("视频上传失败");
                        }
                    }
                }
            }, null);
        } else {
            ToastUtils.show("获取七牛云Token失败");
        }

    }


    /**
     * Counts finished and skipped files of the current image batch; reaching imgList.size() marks
     * the end of the batch.
     */
    int count = 0;

    /**
     * 上传图片到七牛云，isPublish为true时全部上传结束后发布
     */
    private void uploadImageList(final List<LocalMedia> imgList, boolean isPublish) {
        // Resets the counter, the success flag and both lists, then uploads each image. A
        // successful upload adds its remote entry and its local media; the end-of-batch code swaps
        // the grid to only the successful images and publishes when isPublish is true and every
        // file succeeded.
        if (TextUtils.isEmpty(token)) {
            ToastUtils.show("获取七牛云Token失败");
            return;
        }

        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        startLoadingView();

        count = 0;
        isUploadSucceed = true;
        workCircleFilesList.clear();//先清空才重新添加
        tempImgList.clear();

        for (int i = 0; i < imgList.size(); i++) {
            String path="";

            if (AppUtils.isPathExists(imgList.get(i).getCompressPath())) {
                path = imgList.get(i).getCompressPath();
            }else if (AppUtils.isPathExists(imgList.get(i).getPath())) {
                path = imgList.get(i).getPath();
            }else{
                path = imgList.get(i).getRealPath();
            }
            // An image with no usable path counts as done without being uploaded, so it still
            // counts toward the end of the batch.
            if (TextUtils.isEmpty(path)){
                count++;
                continue;
            }

            final int index = i;
            String keyType = FileUtils.getExtensionNameNew(path);
            // The index keeps keys distinct when several images start in the same millisecond:
            // image 2 at time t gets "image_t_2" followed by whatever getExtensionNameNew returns.
            String keyNew = "image_" + new Date().getTime() + "_" + index + keyType;
            final String qiniuYunUrl = qiNiuYunBaseUrl + "/" + keyNew;
            LogUtils.printE(TAG, "uploadImage", "图片在七牛云的路径: " + qiniuYunUrl);
            WorkCircleFiles workCircleFiles = new WorkCircleFiles("1", qiniuYunUrl);

            uploadManager.put(path, keyNew, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {

                    if (info.isOK()) {
                        workCircleFilesList.add(workCircleFiles);
                        tempImgList.add(imgList.get(index));//上传成功了就添加到真正显示的list
                        LogUtils.printE(TAG, "uploadImage", "上传成功: " + info);
                    } else {
                        isUploadSucceed = false;
                        LogUtils.printE(TAG, "uploadImage", "上传失败info: " + info);
                        ToastUtils.show("图片上传失败");
                    }

                    count++;
                    // Skipped images were counted in the loop. For example, with 3 images and one
                    // empty path the count is 1 after the loop, and the two upload callbacks take
                    // it to 3.
                    if (count == imgList.size()) {
                        // Adapter changes are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // mImgList becomes the same list object as tempImgList, which the
                                // next batch clears.
                                mImgList=tempImgList;
                                selectImageAdapter.addImageList(tempImgList);
                            }
                        });
                        stopLoadingView();
                        if (isPublish) {
                            if (isUploadSucceed) {
                                publishContent();
                            } else {
                                ToastUtils.show("图片上传失败");
                            }
                        }
                    }
                }
            }, null);

        }

    }

    /**
     * Local media of the current batch whose upload succeeded, in order of completion.
     */
    private final List<LocalMedia> tempImgList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Handles replies by event.type: the upload token, the maximum recording time and the
        // publish request.
        if (event.type == ConfigUrl.Type.upToken) {//获取上传资源的上传地址
            switch (event.status) {
                case ConfigUrl.Status.onError://请求出错
                    ToastUtils.show(getResources().getString(R.string.service_error));
                    break;
                case ConfigUrl.Status.onSuccess://请求成功
                    if (event.success) {
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        if (tokenBean != null) {
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();
                        }

                    }
                    break;
            }
        }else if (event.type == ConfigUrl.Type.getVideoCount){//获取视频最大录制时间
            switch (event.status) {
                case ConfigUrl.Status.onError://请求出错
                    ToastUtils.show(getResources().getString(R.string.service_error));
                    break;
                case ConfigUrl.Status.onSuccess://请求成功
                    if (event.success) {
                        // Integer.parseInt needs the body to be a plain integer; 0 falls back to
                        // 10 seconds, so "0" gives 10 and "30" gives 30.
                        int time = Integer.parseInt(event.body);
                        recMaxTime=time!=0?time:10;
                    }
                    break;
            }
        }else if (event.type == ConfigUrl.Type.publish) {//发布同事圈
            switch (event.status) {
                case ConfigUrl.Status.onStart://请求开始
                    startLoadingView();
                    break;
                case ConfigUrl.Status.onError://请求出错
                    stopLoadingView();
                    ToastUtils.show(getResources().getString(R.string.service_error));
                    break;
                // onFinish is the only place that clears isPublishing, whether the request
                // succeeded or failed.
                case ConfigUrl.Status.onFinish://请求结束
                    LogUtils.printE(TAG, "upload", "upload onFinish");
                    isPublishing=false;
                    break;
                case ConfigUrl.Status.onSuccess://请求成功
                    stopLoadingView();
                    // On success the result is RESULT_OK, the user's draft is deleted, a
                    // PublishBeanEvent of type "PublishCircle" with the server time is posted, and
                    // the screen closes; otherwise the server's message is shown.
                    if (event.success) {
                        setResult(RESULT_OK);
                        hideSoftInput();
                        clearCacheData();//清除缓存动态数据
                        PublishBeanEvent newYYtemBeanEvent = new PublishBeanEvent();
                        newYYtemBeanEvent.setType("PublishCircle");
                        newYYtemBeanEvent.setTime(event.dateTimeMillis);
                        EventBus.getDefault().post(newYYtemBeanEvent);
                        finish();
                    } else {
                        ToastUtils.show(event.msg);
                    }
                    break;
            }
        }
    }

    /**
     * Removes only the current user's draft and writes the remaining entries back.
     */
    private void clearCacheData() {
        String str = SPUtils.getInstance().getString("key_publish_message", "");
        if (!TextUtils.isEmpty(str)) {
            List<PublishSaveBean> list = JsonUtils.jsonToListForFastJson(str, PublishSaveBean.class);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPhone().trim().equals(JJApp.getInstance().getPersonaInfoBean().getMobile().trim())) {

                    list.remove(i);
                    String strr = GsonUtils.parsePublishListToJson(list);
                    SPUtils.getInstance().putString("key_publish_message", strr);
                    // The loop stops after removing an entry, so the index shift caused by remove
                    // is never stepped over.
                    break;
                }

            }
        }

    }

    /**
     * 开启进度
     */
    private void startLoadingView() {
        // The isShowing check keeps a running animation from being started again.
        if (loadingView != null && !loadingView.isShowing()) {
            loadingView.startAnimation();
        }
    }

    /**
     * 关闭进度
     */
    private void stopLoadingView() {
        // Stops the animation only while it is showing.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the loading view and the dialog when the activity is destroyed.
        if (loadingView != null) {
            loadingView = null;
        }
        if (photoDialog != null) {
            photoDialog = null;
        }
        hideSoftInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back the draft is saved and default back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveTmpData();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maximum recording length in seconds: 10 by default, replaced by the server value unless that
     * value is 0.
     */
    private int recMaxTime = 10;

    /**
     * Remote URLs of uploaded files, used as the publish payload. Each video upload and each image
     * batch clears it before adding, so it holds images (type "1") or one video (type "2"), never
     * both.
     */
    private List<WorkCircleFiles> workCircleFilesList = new ArrayList<>();//保存当前网络图片的集合

    @Override
    public boolean useEventBus() {
        return true;
    }
}
