/*
 * Lets the user add a custom emoji from a camera shot or a gallery pick and shows the user's saved
 * emojis in a grid. On start it builds the grid and its photo dialog, fetches the saved emoji list
 * and fetches an upload token. A chosen image is resolved to a local file and uploaded with that
 * token. On upload success the resulting URL is registered with the server, and that success
 * reloads the grid and broadcasts a CustomEmojiEvent. Every server reply arrives on the main
 * thread through onResponseEvent, which dispatches on the request type.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.message.CustomEmojiBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.CustomEmojiEvent;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UriUtils;
import com.belvanex.cloud.view.DialogHelper;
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

public class CustomEmojiAddActivity extends BaseActivity {

    /**
     * Used as the log tag for the upload results.
     */
    public static final String TAG = CustomEmojiAddActivity.class.getSimpleName();

    // 打开相册 调用系统相册-选择图片
    private static final int OPEN_ALBUM = 100;
    // 打开相机 调用系统相机-拍照获取图片
    private static final int OPEN_CAMERA = 200;
    // 裁剪
    private static final int OPEN_CUT = 300;
    private static Uri imageUri;
    /**
     * Set by cropPhoto and read back when the OPEN_CUT result arrives, so cropPhoto must have run
     * before that result is handled.
     */
    private static Uri outputUri;
    private static String imageName;
    private static String cutImageName;

    @BindView(R.id.backLayout)
    RelativeLayout backLayout;


    @BindView(R.id.centerTextView)
    TextView centerTextView;


    @BindView(R.id.rightTextView)
    TextView rightTextView;
    @OnClick(R.id.rightTextView)
    void gotoManagerActivity(){
        startActivity(new Intent(this, CustomEmojiManagerActivity.class));
    }


    @BindView(R.id.addGridView)
    GridView addGridView;

    private DialogHelper.BottomDialog photoDialog;

    private GridViewAdapter gridViewAdapter;

    /**
     * Filled from the query reply and then copied into the adapter's own list by setDatas.
     */
    private List<CustomEmojiBean.CustomEmoji> mDatas;


    @OnClick(R.id.backLayout)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_emoji_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initDialog();
        getToken();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getEmojis() {

        // Falls back to an empty userId when no profile is loaded, so the request is still sent.
        String userId = JJApp.getInstance().getPersonaInfoBean() != null ? JJApp.getInstance().getPersonaInfoBean().getId() : "";

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The session id is appended to the URL as a path parameter, and the reply is handled in
        // onResponseEvent under ConfigUrl.Type.queryCustomEmoji.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryCustomEmojis + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.queryCustomEmoji);
    }

    private void addEmojiToServer(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        params.put("sourceUrl", url);
        // The same uploaded URL is sent as both the source and the reduced-size URL.
        params.put("deflationUrl", url);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.addCustomEmoji + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.addCustomEmoji);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initView() {
        centerTextView.setText("表情管理");
        rightTextView.setText("整理");

        gridViewAdapter = new GridViewAdapter(this);
        addGridView.setAdapter(gridViewAdapter);

        mDatas = new ArrayList<>();

        getEmojis();

        addGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Only a tap on the first grid cell opens the dialog, and the isShowing check
                // keeps repeated taps from showing it twice.
                if (pos == 0 && (photoDialog != null && !photoDialog.isShowing())) {
                    photoDialog.show();
                }
            }
        });


    }

    private void initDialog() {
        photoDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_bottom_photo,
                new int[]{R.id.openCamera, R.id.openAlbum, R.id.cancel});
        photoDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.openCamera:
                        openCameraPermission();
                        break;
                    case R.id.openAlbum:
                        openAlbumPermission();
                        break;
                    case R.id.cancel:
                    default:
                        break;
                }
                // The dialog closes after any button, including cancel, once the permission
                // request for the chosen action has been started.
                dialog.dismiss();
            }
        });
    }

    public void openCameraPermission() {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_camera_api_label)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Nothing happens unless every requested permission was granted; a partial
                        // grant leaves the camera closed.
                        if (all) {
                            openCamera();
                        }
                    }
                });
    }

    // <editor-fold defaultstate="collapsed" desc="------------打开相机------------">
    private void openCamera() {
        // PictureSelector returns its result to onActivityResult under OPEN_CAMERA.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .forResultActivity(OPEN_CAMERA);
    }
    // </editor-fold>


    // ----------打开相册----------
    public void openAlbum() {
        // Picks from the shared images collection; the returned content Uri is turned into a file
        // path by saveImage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, OPEN_ALBUM);
    }


    private void openAlbumPermission() {
        XXPermissions.with(this)
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.permission_photo_library_api_label)))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            openAlbum();
                        }
                    }
                });
    }

    // ----------截图----------
    public void cropPhoto(Uri uri) {
        File dirImageFile = FileUtils.getCurrentAppDir(this);
        // The file name is the current thread's CPU time in milliseconds, and an existing file of
        // that name is deleted and recreated so the crop output starts empty.
        cutImageName = "" + SystemClock.currentThreadTimeMillis();
        File file = new File(dirImageFile, cutImageName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android 7.0 on, the crop app needs an explicit read grant on the source Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0才需要添加这个
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        //设置输出裁剪的图片可以为缩放
        intent.putExtra("scale", true);
        //设置是否返回数据为 Bitmap， true 为 bitmap， false 为 uri
        intent.putExtra("return-data", false);
        // The crop result is written to outputUri instead of being returned as a Bitmap, matching
        // return-data false.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, OPEN_CUT);
    }

    // 处理回调结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_ALBUM:
                // Only the presence of returned data is checked here, not the result code.
                if (data != null) {
                    Uri uri = data.getData(); //相册图片uri
                    saveImage(uri);
                }
                break;
            case OPEN_CAMERA:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> images = PictureSelector.obtainSelectorList(data);
                    if (images != null && images.size() > 0) {
                        // Only the first selected item is used. A plain file path is uploaded
                        // directly; a content Uri is resolved again through saveImage.
                        String mediaPath = images.get(0).getPath();
                        Uri uri = Uri.parse(mediaPath);
                        // A path with no scheme is a plain file path; anything with a scheme is
                        // treated as a content Uri and resolved to a file first.
                        if (uri.getScheme() == null) {
                            uploadFile(new File(mediaPath));
                        } else {
                            saveImage(uri);
                        }
                    }
                }
                break;
            case OPEN_CUT:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Reads the cropped file from the Uri stored by cropPhoto and uploads it.
                File cImageFile = UriUtils.getUirToFile(outputUri);
                Bitmap cImageBitmap = BitmapFactory.decodeFile(cImageFile.getAbsolutePath());
                uploadFile(cImageFile);
                break;
            default:
                break;
        }
    }


    // 查询图片的本地路径并上传
    private void saveImage(Uri u) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Maps a content Uri to a file path through the DATA column; any exception while
            // querying, reading the cursor or uploading ends in the failure toast.
            Cursor cursor = getContentResolver().query(u, proj, null, null, null);
            String path;
            try {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                path = cursor.getString(column_index);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            File f = new File(path);
            uploadFile(f);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(getApplicationContext(), "获取图片失败");
        }
    }

    /**
     * Keeps its own list, replaced wholesale by setDatas; each cell shows one emoji image loaded
     * from its source URL.
     */
    class GridViewAdapter extends BaseAdapter {

        private Context context;

        private List<CustomEmojiBean.CustomEmoji> list;

        public GridViewAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        public void setDatas(List<CustomEmojiBean.CustomEmoji> datas) {
            list.clear();
            list.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CustomEmojiAddViewHolder viewHolder;
            // Recycled cells reuse their holder from the view tag, so inflation and lookup happen
            // once per cell.
            if (view == null) {
                viewHolder = new CustomEmojiAddViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.add_custom_emoji_item, null);
                viewHolder.imageView = view.findViewById(R.id.imageView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CustomEmojiAddViewHolder) view.getTag();
            }

            // Every bind loads again through Glide, which replaces whatever a recycled cell showed
            // before.
            Glide.with(context).asBitmap().load(list.get(i).getSourceUrl()).into(viewHolder.imageView);

            return view;
        }
    }

    class CustomEmojiAddViewHolder {

        ImageView imageView;

    }

    //<editor-fold desc="-----七牛云相关-----">

    private String token;

    private UploadManager uploadManager;

    /**
     * Base prefix from the token reply; the uploaded key is appended to it to form the emoji URL.
     */
    private String qiNiuYunBaseUrl;


    /**
     * 获取七牛云token
     */
    private void getToken() {
        HashMap<String, Object> params = new HashMap<>();
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.upToken);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Each of the three request types handles success the same way: only a reply with success
        // set is parsed, and an error status shows the same generic toast.
        if (event.type == ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        TokenBean bean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        if (bean != null) {
                            token = bean.getToken();
                            qiNiuYunBaseUrl = bean.getSifUrl();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.tip_70600));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.queryCustomEmoji) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        CustomEmojiBean bean = JsonUtils.jsonToObjectForFastJson(event.body, CustomEmojiBean.class);
                        if (bean != null && bean.getMyEmojiList() != null) {
                            // mDatas is cleared and refilled before setDatas so a reload replaces
                            // the grid instead of appending to it.
                            mDatas.clear();
                            mDatas.addAll(bean.getMyEmojiList());
                            gridViewAdapter.setDatas(mDatas);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.tip_70600));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.addCustomEmoji) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // A successful add reloads the grid and posts a type 1 event; because
                        // onCustomEmojisUpdate reacts only to types 2 and 3, this post causes no
                        // second reload here.
                        getEmojis();

                        CustomEmojiEvent customEmojiEvent = new CustomEmojiEvent(1);
                        EventBus.getDefault().post(customEmojiEvent);

                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.tip_70600));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCustomEmojisUpdate(CustomEmojiEvent event) {
        // Types 2 and 3 trigger a reload of the list; other types are ignored.
        if (event.getType() == 2 || event.getType() == 3) {
            getEmojis();
        }
    }

    private void uploadFile(File file) {

        // Without a token nothing is uploaded and the user sees a token failure message.
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // The key is "emoji_" plus a 14-digit year-to-second timestamp plus whatever
            // FileUtils.getExtensionNameNew returns for the path, so two uploads in the same
            // second get the same key.
            String imageName = "emoji_" + format.format(new Date()) + FileUtils.getExtensionNameNew(file.getPath());

            String path = qiNiuYunBaseUrl + "/" + imageName;

            // The upload runs asynchronously; only when info reports success is the public URL
            // passed on to addEmojiToServer.
            uploadManager.put(file.getAbsolutePath(), imageName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        LogUtils.printE(TAG, "uploadImage", "上传成功: " + info);
                        addEmojiToServer(path);
                    } else {
                        // A failed upload is logged and the user is shown a message.
                        LogUtils.printE(TAG, "uploadImage", "上传失败info: " + info);
                        ToastUtils.showShort(getApplicationContext(), "上传失败");
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(getApplicationContext(), "获取七牛云token失败");
        }
    }
    //</editor-fold>
}
