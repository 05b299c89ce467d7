/*
 * Loads the profile for the userId and companyId passed in the intent, shows each field, and
 * copies most non-empty values into SPUtils preferences. Two requests go out at start, one for the
 * profile and one for an upload token. Both answers come back as ResponseEvent on the main thread,
 * and onResponseEvent routes them by event.type. Changing the avatar runs a permission request,
 * then the camera or album, then the system crop screen, then an upload that needs the token.
 * Saving sends only the nickname and photo, and only when one of them differs from the stored
 * value. A successful save refreshes the app's cached profile, posts UpdateProfileViewEvent and
 * closes the screen.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.belvanex.cloud.events.UpdateProfileViewEvent;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.colleague.TokenBean;
import com.belvanex.cloud.models.mine.PersonInfoBeanV3;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.SharePreferenceHelp;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UriUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.circleimage.CircularImage;
import com.belvanex.cloud.view.custom.widget.CustomDatePicker;
import com.belvanex.cloud.view.wheel.ProviceCityAreaUtils;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class PersonalSettingActivity extends BaseActivity {

    private static final String TAG = PersonalSettingActivity.class.getSimpleName();

    public static int first;

    @BindView(R.id.back_rl)
    RelativeLayout backRl;

    private TextView manSelectTv;//选择性别--男
    private TextView womanSelectTv;//选择性别--女
    private TextView nullSettingTv;//选择性别--未设置

    private CustomDatePicker customDatePicker1, customDatePicker2;

    /**
     * Request codes passed to startActivityForResult or forResultActivity and matched again in
     * onActivityResult.
     */
    private static final int OPEN_ALBUM = 100;
    private static final int OPEN_CAMERA = 200;
    private static final int OPEN_CUT = 300;

    /**
     * These are static, so every instance of this screen shares them. outputUri is set by
     * cropPhoto and read back when the OPEN_CUT result arrives.
     */
    private static String imageName;
    private static String cutImageName;
    private static Uri imageUri;
    private static Uri outputUri;

    private DialogHelper.BottomDialog photoDialog;//图片选择框
    private DialogHelper.BottomDialog genderDialog;//性别选择框
    private DialogHelper.BottomDialog homeocationDialog;//所在地选择框
    private DialogHelper.BottomListDialog bottomListDialog;//列表选择框
    private DialogHelper.CenterDialog tipDialog;//文本框
    private TextView dialogTitileTv;//Dialog标题
    private TextView describeTv;//Dialog描述
    private EditText inputEt;//edittext(用于修改一些个人信息)

    /**
     * 0 means nickname, 1 real name, 2 phone number and 3 email. showTipDialog sets it, and the
     * tip dialog's save handler reads it to pick which field receives the text.
     */
    private int itemType;//接受EditText传过来的 使用位置

    private String sign_setting;

    private String userNickname;
    private String genderName;
    private String proviceCity;

    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.null_user_cover_photo)
    CircularImage userCoverPhoto;
    @BindView(R.id.null_user_nickname_tv)
    TextView userNicknameTv;


    @BindView(R.id.null_user_name_tv)
    TextView userNameTv;

    @BindView(R.id.null_user_name_ll)
    LinearLayout userNameLl;

    @BindView(R.id.null_brief_introduction_tv)
    TextView briefIntroductionTv;
    @BindView(R.id.null_mail_box_tv)
    TextView mailBoxTv;
    @BindView(R.id.null_cell_phone_number_tv)
    TextView cellPhoneNumberTv;
    @BindView(R.id.null_mail_box_ll)
    RelativeLayout mailBoxLl;
    @BindView(R.id.null_brief_introduction_ll)
    RelativeLayout briefIntroductionLl;


    @BindView(R.id.null_user_birthday_tv)
    TextView userBirthdayTv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.null_gender_name_tv)
    TextView genderNameTv;

    @BindView(R.id.null_home_location_tv)
    TextView homeLocationTv;

    @BindView(R.id.null_user_birthday_ll)
    LinearLayout userBirthdayLl;

    @BindView(R.id.null_gender_ll)
    LinearLayout genderLl;

    public WheelView idProvince;

    public WheelView idCity;

    @BindView(R.id.null_home_location_ll)
    RelativeLayout homeLocationLl;

    /**
     * Placeholder shown for an empty field. initDatePicker and showTipDialog compare against it,
     * so a field that shows it counts as unset.
     */
    private final String nullSetting = "未设置";

    /**
     * State for the province and city wheels. first2 is loaded from SharePreferenceHelp. old_value
     * is the last city index recorded by updateAreas. isAddChange and isCityChange record that the
     * user turned a wheel.
     */
    private int first2 = 0;
    private int old_value = 0;
    boolean isAddChange = false;
    boolean isCityChange = false;

    /**
     * 保存http请求回调方法里面的flag配置
     */
    private int RANDOM_FLAG;

    @BindView(R.id.tv_bank_no)
    TextView tv_bank_no;

    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    @BindView(R.id.tv_companyName)
    TextView tv_companyName;

    /**
     * Recomputed on every save tap from the nickname and photo comparison in updateUserInfo.
     */
    public boolean isChangeData;

    /**
     * The avatar URL sent on save. It comes from the profile, from the stored "user_photo" value
     * with a default, or from the upload path after a successful upload.
     */
    private String headImageUrl;

    private String mailBox;

    private String userName;

    private String userBirthday;

    private String userId;
    private String companyId;
    /**
     * token and qiNiuYunBaseUrl stay null until the upToken response arrives. Until then
     * uploadHead refuses to upload.
     */
    private String token;
    private String qiNiuYunBaseUrl;

    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;

    @Override
    public int getLayoutId() {
        return R.layout.personal_setting_ui;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        // If either extra is missing, the method returns before the flag, title, dialogs and
        // requests are set up. photoDialog then stays null, which is the case the click handler
        // checks for.
        userId = getIntent().getStringExtra("userId");
        companyId = getIntent().getStringExtra("companyId");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(companyId)){
            return;
        }
        RANDOM_FLAG = new Random().nextInt(10000);

        rightTv.setVisibility(View.VISIBLE);
        titleTv.setText("个人设置");
        rightTv.setText("保存");

        // The dialogs are built here so that the click handlers and the show methods find them
        // non-null.
        initDialog();

        getUserInfo();

        getToken();
    }

    public void getUserInfo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("companyId", companyId);
        // The session id is appended to the URL as a path parameter. The random flag in the type
        // lets onResponseEvent match this call's answer.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getUserProfile + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.getUserProfile);
    }


    /**
     * Does nothing for null data. Each non-empty field is shown and written to preferences. An
     * empty field shows the placeholder and leaves the earlier stored value untouched.
     */
    private void setUserInfo(PersonInfoBeanV3 data) {
        if (data != null) {
            /**
             * 数据处理
             * */
            if (!TextUtils.isEmpty(data.getPhoto())) {
                Glide.with(this).load(data.getPhoto()).into(userCoverPhoto);
                headImageUrl = data.getPhoto();
                SPUtils.getInstance().putString("user_photo", data.getPhoto());
            } else {
                headImageUrl = SPUtils.getInstance().getString("user_photo", "https://files.cloud.example/nil9.png");
            }
            if (!TextUtils.isEmpty(data.getName())) {
                // The displayed name goes through CommonUtil.stringtohtml, while the raw name is
                // what gets stored.
                String name = CommonUtil.stringtohtml(data.getName());
                userNameTv.setText(name);
                SPUtils.getInstance().putString("user_name", data.getName());
            } else {
                userNameTv.setText(nullSetting);
            }
            if (!TextUtils.isEmpty(data.getIntroduction())) {
                briefIntroductionTv.setText(data.getIntroduction());
                SPUtils.getInstance().putString("sign", data.getIntroduction());
            } else {
                briefIntroductionTv.setText(nullSetting);
            }
            if (!TextUtils.isEmpty(data.getEmail())) {
                mailBoxTv.setText(data.getEmail());
                SPUtils.getInstance().putString("email_box", data.getEmail());
            } else {
                mailBoxTv.setText(nullSetting);
            }

            // The mobile and bank fields have no else branch, so an empty value leaves whatever
            // the layout already shows.
            if (!TextUtils.isEmpty(data.getMobile())) {
                cellPhoneNumberTv.setText(data.getMobile());
                SPUtils.getInstance().putString("cell_phone_number", data.getMobile());
            }
            if (!TextUtils.isEmpty(data.getSalaryCardNum())) {
                tv_bank_no.setText(data.getSalaryCardNum());
            }
            if (!TextUtils.isEmpty(data.getSalaryCardBank())) {
                tv_bank_name.setText(data.getSalaryCardBank());
            }
            // The nickname is written without an emptiness check. The stored "user_nickname" value
            // is the baseline that updateUserInfo compares against.
            String nickName = CommonUtil.stringtohtml(data.getNickName());
            userNicknameTv.setText(nickName);
            SPUtils.getInstance().putString("user_nickname", nickName);

            // Only null is checked here, so an empty birthday string is shown and stored as it is.
            if (data.getBirthdays() != null) {
                String birthday = data.getBirthdays();
                userBirthdayTv.setText(birthday);
                SPUtils.getInstance().putString("user_birthday", birthday);
            }
            // Code 0 means unset and 1 means 男. Any other nonzero value shows 女; for example, 2
            // gives 女.
            if (data.getGender() != 0) {
                if (data.getGender() == 1) {
                    genderNameTv.setText("男");
                    SPUtils.getInstance().putString("gender_name", "男");
                } else {
                    genderNameTv.setText("女");
                    SPUtils.getInstance().putString("gender_name", "女");
                }
            } else {
                genderNameTv.setText(nullSetting);
            }
            if (TextUtils.isEmpty(data.getUserLocation())) {
                homeLocationTv.setText(nullSetting);
            } else {
                homeLocationTv.setText(data.getUserLocation());
                SPUtils.getInstance().putString("provice_city", data.getUserLocation());
            }

            tv_companyName.setText(data.getCompanyName());

            // Builds the chat user entry for the chat library's cache. The name falls back to the
            // nickname when the real name is empty, and the photo falls back to the default image.
            UserInfo userInfo = new UserInfo(data.getUserId(), TextUtils.isEmpty(data.getName()) ? data.getNickName() : data.getName(), TextUtils.isEmpty(data.getPhoto()) ? Uri.parse("https://files.cloud.example/nil9.png") : Uri.parse(data.getPhoto()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    @OnClick({R.id.back_rl, R.id.right_tv, R.id.null_user_cover_photo, R.id.null_user_nickname_tv, R.id.null_user_name_ll,
            R.id.null_gender_ll, R.id.null_user_birthday_ll, R.id.null_home_location_ll, R.id.null_brief_introduction_ll,
            R.id.null_mail_box_ll})
    public void onViewClicked(View view) {
        // Routes taps by view id. Each case either opens a dialog or screen, saves, or closes.
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                updateUserInfo();
                break;
            case R.id.user_cover_photo:
                // photoDialog is null only when initData returned early for missing extras.
                if (photoDialog == null) {
                    return;
                }
                photoDialog.show();
                break;
            case R.id.user_nickname_tv:
                showTipDialog(0);
                break;
            case R.id.gender_ll:
                showGenderDialog();
                break;
            case R.id.user_birthday_ll:
                // initDatePicker first replaces the placeholder with today's date. The text passed
                // here therefore has the yyyy-MM-dd shape, and the appended " 00:00" completes the
                // picker's yyyy-MM-dd HH:mm format.
                initDatePicker();
                customDatePicker1.show(userBirthdayTv.getText() + " 00:00");
                break;
            case R.id.brief_introduction_ll:
                Intent intent = new Intent();
                intent.setClass(PersonalSettingActivity.this, EditBriefIntrodutionActivity.class);
                if (!TextUtils.isEmpty(briefIntroductionTv.getText().toString())) {
                    intent.putExtra("briefIntroduction", briefIntroductionTv.getText().toString());
                }
                // The edited text comes back through the EDIT_PROFILE branch of onActivityResult
                // as the "sign" extra.
                startActivityForResult(intent, ConfigUrl.RequestCode.EDIT_PROFILE);
                break;
                default:
                    break;
        }
    }


    private void updateUserInfo() {
        // When ClickUtils.isCustomClickable returns true for this id and 1000 ms, the call ends
        // without sending a request.
        if (ClickUtils.isCustomClickable(R.id.right_tv, 1000)) {
            return;
        }

        String nickname = userNicknameTv.getText().toString();
        // Only the nickname and photo take part in the comparison. For example, if the stored and
        // shown nickname are both the same but an upload replaced headImageUrl, the photo differs
        // and isChangeData becomes true.
        userNickname = SPUtils.getInstance().getString("user_nickname", nullSetting);

        String photo = SPUtils.getInstance().getString("user_photo", "https://files.cloud.example/nil9.png");
        isChangeData = nickname.equals(userNickname) && photo.equals(headImageUrl) ? false : true;

        if (isChangeData) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("userId", userId);
            map.put("nickName", nickname);
            map.put("companyId", companyId);
            if (!TextUtils.isEmpty(headImageUrl)) {
                map.put("photo", headImageUrl);
            }
            // The type here has no random flag added, unlike the profile request.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.update_user + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.updateUser);

        } else {
            ToastUtils.showShort(this, "个人信息未修改");
        }
    }

    /**
     * 权限申请的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 opens the album only when the first result is a grant. Any other outcome
        // shows a toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "相机权限没有开启");
                }
                break;
                default:
                    break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album branch needs only a non-null intent and does not check resultCode. The camera
        // branch requires RESULT_OK and at least one selected item.
        switch (requestCode) {

            case OPEN_ALBUM:
                if (data != null) {
                    cropPhoto(data.getData());
                }
                break;

            case OPEN_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result != null && result.size() > 0) {
                        // The first selected item's path is parsed as a Uri and sent to cropping.
                        cropPhoto(Uri.parse(result.get(0).getPath()));
                    }
                }
                break;

            case OPEN_CUT:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                File file = null;
                // On Android 11 and later, outputUri is a content Uri, so the file path is read
                // from the MediaStore DATA column. Older versions convert the file Uri directly.
                // The cursor is closed whether or not a row was found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    String[] proj = {MediaStore.Images.Media.DATA};

                    //好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = getContentResolver().query(outputUri, proj, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        String string = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                        //将得到的路径转化为file
                        file = new File(string);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    file = UriUtils.getUirToFile(outputUri);
                }


                if (file != null) {
                    // The cropped bitmap is shown at once, before the upload finishes.
                    // headImageUrl changes only when the upload reports success.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    userCoverPhoto.setImageBitmap(bitmap);
                    uploadHead(file);
                } else {
                    ToastUtils.showShort(this, "获取图片失败");
                }

                break;

            case ConfigUrl.RequestCode.EDIT_PROFILE:
                if (data != null) {
                    // The returned text is shown and stored, but it is not part of the map that
                    // updateUserInfo sends.
                    String sign = data.getStringExtra("sign");
                    briefIntroductionTv.setText(sign);
                    SPUtils.getInstance().putString("sign", sign);
                }
                break;
                default:
                    break;
        }
    }

    /**
     * 打开摄像机
     */
    public void openCameraPermission() {
        // Asks for both storage permissions and the camera together. The camera opens only when
        // all three are granted. PermissionInterceptor receives the hint string used when
        // permission fails.
        XXPermissions.with(this).permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA).interceptor(new PermissionInterceptor(getResources().getString(R.string.open_camera_permission_fail_hint))).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    openCamera();
                }
            }
        });

    }

    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .forResultActivity(OPEN_CAMERA);
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // The pick result is delivered to onActivityResult under OPEN_ALBUM, and its data Uri goes
        // to cropPhoto.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, OPEN_ALBUM);

    }


    private void openAlbumPermission() {
        XXPermissions.with(this).permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE).interceptor(new PermissionInterceptor(getResources().getString(R.string.open_album_permission_fail_hint))).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    openAlbum();
                }
            }
        });
    }


    /**
     * 图片裁剪
     */
    public void cropPhoto(Uri uri1) {
        // The file created here becomes the crop target only below Android 11.
        File mCropFile = FileUtils.createImageFile(this, true);

        Intent intent = new Intent("com.android.camera.action.CROP"); //打开系统自带的裁剪图片的intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 临时添加一个可读的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri1, "image/*");
        // An aspect ratio of 1 to 1 asks for a square crop. Setting return-data to false makes the
        // result go to EXTRA_OUTPUT instead of being carried in the returned intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");           //开启裁剪
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);

        // outputUri must be set before the crop starts, because the OPEN_CUT branch reads it to
        // locate the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outputUri = FileUtils.uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uri);
        } else {
            outputUri = Uri.fromFile(mCropFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());    //输出格式为JPEG
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, OPEN_CUT);
    }

    private void getToken() {
        // Sends an empty body. The upToken branch of onResponseEvent fills token and
        // qiNiuYunBaseUrl from the reply.
        HashMap<String, String> map = new HashMap<>();
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.upToken + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, ConfigUrl.Type.upToken);
    }

    /**
     * 上传头像
     */
    private void uploadHead(File file) {
        // Without a token only a toast is shown, so getToken must have answered before the first
        // avatar change.
        if (!TextUtils.isEmpty(token)) {
            if (uploadManager == null) {
                uploadManager = new UploadManager();
            }
            // The key is "image_" followed by the 14-digit time from year down to second. Two
            // uploads in the same second therefore get the same key.
            String imageName = "image_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String path = qiNiuYunBaseUrl + "/" + imageName;
            uploadManager.put(file.getAbsolutePath(), imageName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        LogUtils.printE(TAG, "uploadImage", "上传成功: " + info);
                        // headImageUrl becomes the base URL, a slash and the key. Because this no
                        // longer matches the stored "user_photo", the next save sees a change.
                        headImageUrl = path;
                    } else {
                        LogUtils.printE(TAG, "uploadImage", "上传失败info: " + info);
                        ToastUtils.showShort(getApplicationContext(), "头像上传失败");
                    }
                }
            }, null);
        } else {
            ToastUtils.showShort(getApplicationContext(), "获取七牛云token失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Each branch matches on the request type, then on the status. An onSuccess event with
        // success false does nothing in the profile and token branches.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getUserProfile) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        PersonInfoBeanV3 personInfoBeanV3 = JsonUtils.jsonToObjectForGson(event.body, PersonInfoBeanV3.class);
                        setUserInfo(personInfoBeanV3);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.updateUser) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    // The server message is shown whether or not success is set. Only on success
                    // are the cached profile's photo and nickname updated, other screens notified,
                    // and this screen closed.
                    ToastUtils.showShort(this, event.msg);
                    if (event.success) {
                        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
                        if (personaInfoBean != null) {
                            if (!TextUtils.isEmpty(headImageUrl)) {
                                personaInfoBean.setPhoto(headImageUrl);
                            }
                            // getUserInfoDetail is dereferenced without a null check once
                            // personaInfoBean itself is non-null.
                            personaInfoBean.getUserInfoDetail().setNickName(userNicknameTv.getText().toString());
                            JJApp.getInstance().setPersonaInfoBean(personaInfoBean);
                        }
                        EventBus.getDefault().post(new UpdateProfileViewEvent());
                        finish();
                    }

                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.net_error));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.upToken) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // A null TokenBean leaves token and qiNiuYunBaseUrl as they were.
                        TokenBean tokenBean = JsonUtils.jsonToObjectForFastJson(event.body, TokenBean.class);
                        if (tokenBean != null) {
                            token = tokenBean.getToken();
                            qiNiuYunBaseUrl = tokenBean.getSifUrl();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.net_error));
                    break;
            }
        }
    }

    /**
     * 初始化各种dialog(性别,头像选择,tips 等)
     */
    private void initDialog() {
        // Camera and album go through their permission requests first. Every item, cancel
        // included, dismisses the dialog afterwards.
        photoDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_select_photo, new int[]{R.id.null_open_camera_tv, R.id.null_open_album_tv, R.id.null_cancle_photo_tv});
        photoDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {

            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.null_open_camera_tv:
                        openCameraPermission();
                        break;

                    case R.id.null_open_album_tv:
                        openAlbumPermission();
                        break;
                }
                dialog.dismiss();
            }
        });

        // Each option copies the tapped view's own text into the gender field and the
        // "gender_name" preference. The three views are looked up in showGenderDialog.
        genderDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_select_gender, new int[]{R.id.man_select_tv, R.id.woman_select_tv, R.id.null_setting_tv});
        genderDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {

            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.man_select_tv:
                        String manSelectContent = manSelectTv.getText().toString();
                        genderNameTv.setText(manSelectContent);
                        SPUtils.getInstance().putString("gender_name", manSelectContent);
                        break;

                    case R.id.woman_select_tv:
                        String womanSelectContent = womanSelectTv.getText().toString();
                        genderNameTv.setText(womanSelectContent);
                        SPUtils.getInstance().putString("gender_name", womanSelectContent);
                        break;

                    case R.id.null_setting_tv:
                        String nullSettingContent = nullSettingTv.getText().toString();
                        genderNameTv.setText(nullSettingContent);
                        SPUtils.getInstance().putString("gender_name", nullSettingContent);
                        break;

                }
                dialog.dismiss();
            }
        });

        // Save applies the wheel selection through showPersonalCityResult, and both buttons then
        // dismiss the dialog.
        homeocationDialog = new DialogHelper.BottomDialog(this, R.layout.dialog_home_location, new int[]{R.id.cancle_tv, R.id.save_tv});
        homeocationDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {

            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.save_tv:
                        showPersonalCityResult();

                        break;

                    case R.id.cancle_tv:

                        break;


                }
                dialog.dismiss();
            }
        });

        // On save, empty input or input containing a comma shows a toast and returns before
        // dismiss, so the dialog stays open for another try.
        tipDialog = new DialogHelper.CenterDialog(this, R.layout.dialog_tip, new int[]{R.id.cancle_tv, R.id.save_tv});
        tipDialog.setOnCenterItemClickListener(new DialogHelper.CenterDialog.OnCenterItemClickListener() {

            @Override
            public void OnCenterItemClick(DialogHelper.CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.cancle_tv:
                        break;

                    case R.id.save_tv:
                        String content = inputEt.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show("输入的信息不能为空");
                            return;
                        } else {
                            if (content.contains(",")) {
                                ToastUtils.show("输入的信息不能含有非法字符逗号！");
                                return;
                            }
                        }
                        if (itemType == 0) {
                            // The nickname goes only to the view, not to preferences. That keeps
                            // it different from the stored baseline, so updateUserInfo detects the
                            // edit.
                            userNicknameTv.setText(content);
                        } else if (itemType == 1) {
                            userNameTv.setText(content);
                            SPUtils.getInstance().putString("user_name", content);

                        } else if (itemType == 2) {
                            cellPhoneNumberTv.setText(content);
                            SPUtils.getInstance().putString("cell_phone_number", content);

                        } else if (itemType == 3) {
                            // The format is checked on the trimmed text, while the untrimmed text
                            // is shown and stored. An invalid address keeps the dialog open.
                            if (!CommonUtil.isValidEmail(content.trim())) {
                                ToastUtils.showLong(getBaseContext(), "邮箱的格式不正确");
                                return;
                            }
                            mailBoxTv.setText(content);
                            SPUtils.getInstance().putString("email_box", content);

                        }
                        break;

                }
                dialog.dismiss();
            }
        });
    }

    private void initDatePicker() {
        // now is the current minute in yyyy-MM-dd HH:mm form and is the upper bound of both
        // pickers, so a birthday cannot lie in the future.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sf.format(new Date());

        String birthday = userBirthdayTv.getText().toString();
        if (birthday.equals(nullSetting)) {
            // Replaces the placeholder with today's date so the string passed to show has a
            // parseable date.
            userBirthdayTv.setText(now.split(" ")[0]);// 只取日期部分
        }
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the date part; for example, "1990-05-12 00:00" becomes "1990-05-12".
                userBirthdayTv.setText(time.split(" ")[0]);
            }
        }, "1950-01-01 00:00", now);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(false);

        // The second picker shows the time and loops, and its result handler does nothing. Both
        // pickers are rebuilt on every call.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
            }
        }, "1950-01-01 00:00", now);
        customDatePicker2.showSpecificTime(true);
        customDatePicker2.setIsLoop(true);
    }


    /***
     * 显示性别选择框
     */
    private void showGenderDialog() {
        // The dialog is shown first, and then its option views are looked up and kept in fields
        // that the gender click handler reads.
        genderDialog.show();
        manSelectTv = genderDialog.findViewById(R.id.man_select_tv);
        womanSelectTv = genderDialog.findViewById(R.id.woman_select_tv);
        nullSettingTv = genderDialog.findViewById(R.id.null_setting_tv);
    }

    /**
     * 用来判断点击tip Dialog 使用那个Item 值
     *
     * @param itemType
     */
    public void showTipDialog(int itemType) {
        // The type is stored before showing the dialog so that the save handler later writes to
        // the matching field.
        this.itemType = itemType;
        tipDialog.show();
        dialogTitileTv = tipDialog.findViewById(R.id.dialog_titile_tv);
        describeTv = tipDialog.findViewById(R.id.describe_tv);
        inputEt = tipDialog.findViewById(R.id.input_et);
        describeTv.setVisibility(View.GONE);
        inputEt.setVisibility(View.VISIBLE);
        // Clearing first keeps text from an earlier use from carrying over. Type 2 adds no text
        // and no title of its own, so the previous title stays.
        inputEt.setText("");
        if (this.itemType == 0) {
            inputEt.setText(userNicknameTv.getText().toString().trim());
            dialogTitileTv.setText("请输入昵称");
        } else if (this.itemType == 1) {
            inputEt.setText(userNameTv.getText().toString().trim());
            dialogTitileTv.setText("请输入真实姓名");
        } else if (this.itemType == 2) {
        } else if (this.itemType == 3) {
            // An email showing the placeholder is not copied into the input, leaving the field
            // empty.
            if (!nullSetting.equals(mailBoxTv.getText().toString().trim())) {
                inputEt.setText(mailBoxTv.getText().toString().trim());

            }
            dialogTitileTv.setText("请输入邮箱");
        }
    }



    /**
     * Shows the location dialog and binds its two wheels. Turning the province wheel refreshes the
     * city list. Turning the city wheel records the new city name.
     */
    private void showProvinceCityAreaDialog() {
        homeocationDialog.show();

        idProvince = homeocationDialog.findViewById(R.id.id_province);
        idCity = homeocationDialog.findViewById(R.id.id_city);

        // 添加change事件
        idProvince.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                isAddChange = true;

                updateCities(newValue);
            }
        });
        // 添加change事件
        idCity.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                isAddChange = true;
                isCityChange = true;
                updateAreas();
            }
        });

        // The province names load before the adapter is built, and the adapter reads them from
        // ProviceCityAreaUtils.mProvinceDatas.
        ProviceCityAreaUtils.initProvinceDatas(this);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, ProviceCityAreaUtils.mProvinceDatas);
        idProvince.setViewAdapter(adapter);
        idProvince.setVisibleItems(7);
        idCity.setVisibleItems(7);

        // A stored value of 0 starts from the first city. Any other value clears both change flags
        // and restores the city index kept in old_value.
        first2 = SharePreferenceHelp.getInstance(this).getIntValue("first2");
        if (first2 == 0) {
            updateCities(0);
            updateAreas();
        } else {
            isAddChange = false;
            isCityChange = false;
            updateCities(old_value);
            updateAreas();
        }
    }


    private void updateCities(int index) {
        // The province is taken from idProvince's current item, and its name keys the city map.
        int pCurrent = idProvince.getCurrentItem();
        ProviceCityAreaUtils.mCurrentProviceName = ProviceCityAreaUtils.mProvinceDatas[pCurrent];
        String[] cities = ProviceCityAreaUtils.mCitisDatasMap.get(ProviceCityAreaUtils.mCurrentProviceName);
        // A province with no city list gets a single empty entry so the city wheel still has one
        // item.
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities);
        idCity.setViewAdapter(adapter);
        // After a user turn, the city resets to the first entry and its name is recomputed.
        // Otherwise the wheel returns to the remembered index.
        if (isAddChange) {
            idCity.setCurrentItem(0);
            updateAreas();
        } else {
            idCity.setCurrentItem(old_value);
        }
    }


    private void updateAreas() {
        // Records the current city index in old_value for the next time the dialog opens, then
        // looks up that city's name for the current province.
        int pCurrent = idCity.getCurrentItem();
        old_value = pCurrent;

        if (isCityChange)
            idCity.setCurrentItem(pCurrent);
        ProviceCityAreaUtils.mCurrentCityName = ProviceCityAreaUtils.mCitisDatasMap.get(ProviceCityAreaUtils.mCurrentProviceName)[pCurrent];
    }

    private void showPersonalCityResult() {
        // The text is written only on the first use or after a wheel was turned, as province and
        // city joined by one space, for example "A B". The value is not saved to preferences here.
        if (first2 == 0 || isAddChange) {
            homeLocationTv.setText(ProviceCityAreaUtils.mCurrentProviceName + " " + ProviceCityAreaUtils.mCurrentCityName);
        }
    }

}
