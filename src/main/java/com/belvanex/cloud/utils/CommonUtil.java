package com.belvanex.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.login.activity.LoginActivity;
import com.belvanex.cloud.ui.message.rongyun.RongHelper;
import com.sobot.chat.SobotApi;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常见工具类
 */
public class CommonUtil {

    private static final String TAG = CommonUtil.class.getSimpleName();

    /**
     * 15 MiB, i.e. 1024 × 1024 × 15 = 15,728,640 bytes; checkSdCardAvailable needs strictly more
     * free space than this.
     */
    private static final long LOW_STORAGE_THRESHOLD = 1024 * 1024 * 15;


    /**
     * gotoLogin sets this and returns early while it is true, so a burst of calls opens the login
     * screen once. Nothing in this class clears it.
     */
    public static boolean isOpenLogin = false;//防止无数次打开

    /**
     * Get a usable cache directory (external if available, internal otherwise).
     * 获取磁盘缓存目录
     *
     * @param context    The context to use
     * @param uniqueName A unique directory name to append to the cache dir
     * @return The cache dir
     */
    public static File getDiskCachePath(Context context, String uniqueName) {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        //如果外部的SD卡存在就返回 sd卡的目录，否则返回内部的目录的地址
        final String cachePath = isExternalStorageMounted()
                ? CommonUtil.getExternalCacheDir(context).getPath() : context.getCacheDir().getPath();
        //最后拼接成缓存目录的路径
        return new File(cachePath + File.separator + uniqueName);
    }


    /**
     * 邮箱验证
     *
     * @param email
     * @return
     */
    public static final boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * 用于dip和px的转换
     */
    public static int dip2px(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest, e.g. 10 dp at density
        // 1.5 gives 15.0 + 0.5 = 15.5, which becomes 15.
        return (int) (value * scale + 0.5f);
    }

    /**
     * This is used to check if external storage is mounted.  There *must* be external storage available to use
     * the system cache in external storage, otherwise the system LRU cache should be used instead.
     * 检查外部存储是否已挂载且可写
     *
     * @return True if external is mounted, False otherwise
     */
    public static boolean isExternalStorageMounted() {
        // Being mounted is not enough; the app's Documents files dir must also be writable.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) &&
                JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).canWrite();
    }


    /**
     * 必须为字母、数字、@ 或 .
     * 且如果密码不为6-20 位提示密码不正确
     *
     * @param password
     * @return
     */
    public static boolean iSEffective(String password) {
        String regex = "^[A-Za-z0-9@.]{6,20}$";
        Pattern p = Pattern.compile(regex);
        // matches() requires the whole string to fit the class, so the length must be 6 to 20
        // characters inclusive.
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 验证手机号码或座机号码
     *
     * @param mobile 手机号码
     */
    public static boolean isPhone(String mobile) {
        boolean completes = true;
        // Strings shorter than 8 are rejected here, which also keeps the substring(0, 2) below in
        // range.
        if (null == mobile || "".equals(mobile) || mobile.length() < 8) {
            completes = false;
            return completes;
        }
        Pattern p;
        // The first two characters are "00": an international prefix followed by 11 to 22 digits,
        // 13 to 24 characters in all. matches() anchors the end even without "$".
        if (mobile.substring(0, 2).endsWith("00")) {
            p = Pattern.compile("^(00)[0-9]{11,22}");
        } else if (mobile.charAt(0) == '0') {
            // A single leading 0 is a three-character area code plus 8 or 9 digits, e.g. "021" + 8
            // digits = 11 characters.
            p = Pattern.compile("^(0[0-9][0-9])[0-9]{8,9}$");
        } else {
            // A three-character prefix plus exactly 8 digits, 11 characters in total.
            p = Pattern.compile("^(0[0-9][0-9]|13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])[0-9]{8}$");
        }

        Matcher m = p.matcher(mobile);
        completes = m.matches();
        return completes;
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDir(Context context) {
        if (VersionUtils.hasFroyo()) {
            return context.getExternalCacheDir();
        }

        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        // Otherwise the path is "/Android/data/<package>/cache/" appended to the app's Documents
        // files dir.
        return new File(JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + cacheDir);
    }

    /**
     * 获取外部存储路径
     *
     * @return 外部存储路径
     */
    private static String getExternalStoragePath() {
        // Stays null unless storage is mounted and the Documents dir is writable.
        String path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).canWrite())
            path = JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
        return path;
    }


    /**
     * 检查SD卡是否存在/可写
     */
    public static boolean checkSdCardAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) &&
                JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).canWrite()) {
            // Free space must be strictly greater than LOW_STORAGE_THRESHOLD.
            if (getAvailableStore(JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString()) > LOW_STORAGE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取存储控件可用空间
     *
     * @param filePath
     * @return
     */
    @SuppressWarnings("deprecation")
    private static long getAvailableStore(String filePath) {
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(filePath);
        // 获取block的SIZE
        long blockSize = statFs.getBlockSize();
        // 获取BLOCK数量
        statFs.getBlockCount();
        // 可使用的Block的数量
        long availableBlocks = statFs.getAvailableBlocks();

        // blockSize is a long, so the product is computed in long, e.g. 4096 × 10,000 blocks =
        // 40,960,000 bytes.
        return availableBlocks * blockSize;
    }

    /**
     * Returns 32 upper-case hex characters. Any exception, including one from a null key, is
     * caught and gives an empty string.
     */
    public static String md5(String key) {
        StringBuilder buffer = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));

            buffer.append(byte2hex(digestBytes));


        } catch (Exception e) {
            e.printStackTrace();

        }
        return buffer.toString().toUpperCase();

    }

    public static String byte2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String hex = "";
        for (byte value : bytes) {
            // Masking with 0xFF maps the signed byte to 0–255, e.g. (byte) -1 becomes 255 and
            // gives "ff" rather than "ffffffff".
            hex = Integer.toHexString(value & 0xFF);
            // Pads single digits, e.g. 0x0A gives "a", which becomes "0a", so every byte takes
            // exactly two characters.
            if (hex.length() == 1) {
                sb.append("0");
                sb.append(hex);
            } else {
                sb.append(hex);
            }
        }

        return sb.toString();
    }

    /**
     * @param context
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void gotoBaiduMap(Context context, Double latitude, Double longitude) {
        String uri = "baidumap://map/direction?origin=我的位置&destination=name:终点|latlng:%s,%s&coord_type=bd09ll&mode=driving&src=com.belvanex.cloud";
        // Latitude comes first in "latlng", and the coordinates are read as bd09ll. A null Double
        // is formatted as "null".
        uri = String.format(uri, latitude, longitude);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        intent.addCategory("android.intent.category.DEFAULT");
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void gotoGaoMap(Context context, Double latitude, Double longitude) {
        String uri = "amapuri://route/plan/?dlat=%s&dlon=%s&sname=我的位置&dname=终点&dev=1&t=0";
        uri = String.format(uri, latitude, longitude);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        intent.addCategory("android.intent.category.DEFAULT");
        // Restricts the intent to this one package, so no other app can answer it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param latitude  纬度
     * @param longitude 经度
     * @param title     经纬度的名称：上海
     */
    public static void gotoTencentMap(Context context, Double latitude, Double longitude, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The title is encoded and the coordinates go into the URI as given; fromcoord is fixed at 0,0.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + Uri.encode(title) + "&tocoord=" + latitude + "," + longitude + "&policy=1&referer=myapp"));
        context.startActivity(intent);
    }


    public static String stringtohtml(String str) {
        // A null input gives an empty string.
        if (str == null) {
            return "";
        }
        str = str.replace("&apos;", "'");
        // The replaceAll patterns here contain no regex metacharacters, so they act as literal
        // replacements.
        str = str.replace("&quot;", "\"");
        // This must run before the single "&nbsp;" rule, or a doubled entity would become two
        // spaces instead of a tab.
        str = str.replace("&nbsp;&nbsp;", "\t");
        str = str.replace("&nbsp;", " ");
        str = str.replace("&lt;", "<");
        str = str.replace("&le;", "≤");
        str = str.replaceAll("&gt;", ">");
        str = str.replaceAll("&rarr;", "→");
        str = str.replaceAll("&ldquo;", "“");
        str = str.replaceAll("&rdquo;", "”");
        str = str.replaceAll("&hellip;", "…");
        str = str.replaceAll("&mdash;", "—");
        str = str.replaceAll("&amp;", "&");
        return str;
    }

    /**
     * 调用微信小程序
     */
    public static void gotoWxMiniProgram(Context context, String appId, String originalId, String path, int miniprogramType) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;//小程序原始id
        req.path = path;//（路劲）         //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = miniprogramType;// (正式版:0，测试版:1，体验版:2)或者 WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE
        msgApi.sendReq(req);
    }

    /**
     * 返回的是一个介于min和max之间的数了
     *
     * @param min
     * @param max
     * @return
     */
    public static int getRandomInt(int min, int max) {
        Random random = new Random();
        // Both bounds are inclusive, e.g. min = 1, max = 6 gives nextInt(6) + 1, which is 1 to 6.
        // max must be at least min, otherwise the bound is not positive and nextInt throws. A span
        // wider than Integer.MAX_VALUE overflows the bound.
        return random.nextInt(max - min + 1) + min;
    }


    /**
     * Base64编码（可以选择编码次数）
     *
     * @param passwd  原密码
     * @param counter 编码次数（0不编码）
     * @return 编码后的结果
     */
    public static String getBase64Password(String passwd, int counter) {
        int i;
        byte[] baseP = passwd.getBytes(StandardCharsets.UTF_8);
        // Each pass encodes the previous output, e.g. "abc" becomes "YWJj" and then "WVdKag==". A
        // counter of 0 or less leaves the bytes unchanged.
        for (i = 0; i < counter; i++) {
            baseP = android.util.Base64.encode(baseP, android.util.Base64.NO_WRAP);
        }
        // Base64 output is ASCII, so decoding with the default charset keeps it as is.
        return new String(baseP);
    }


    /**
     * 登录
     */
    public static void gotoLogin(Context context) {
        if (CommonUtil.isOpenLogin) {
            return;
        }
        // The flag is set before logout, so calls that arrive meanwhile return at the guard.
        CommonUtil.isOpenLogin = true;
        RongHelper.getInstance().logout();
        // A null context falls back to the application context. The Sobot exit below always uses
        // the application context.
        if(context == null){
            context = JJApp.getContext();
        }
        SobotApi.exitSobotChat(JJApp.getContext());
        Intent intent;
        intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required when starting from a non-Activity context. Together with CLEAR_TASK
        // it removes the existing task, so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 登录融云
     */
    public static void loginRongCloud(Context context) {
        // Does nothing if already CONNECTED or if no login token is held.
        if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            if (JJApp.getInstance().getLoginSuccessBean() != null && JJApp.getInstance().getLoginSuccessBean().getToken() != null) {
                //融云连接
                RongIM.connect(JJApp.getInstance().getLoginSuccessBean().getToken(), new RongIMClient.ConnectCallback() {

                    /**
                     * 连接融云成功
                     * @param userid 当前 token 对应的用户 id
                     */
                    @Override
                    public void onSuccess(String userid) {
                        Log.d(TAG, "融云连接成功，正在读取消息...");
                        // Without personal info and an id, no user info is registered.
                        if (JJApp.getInstance().getPersonaInfoBean() == null || TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getId())) {
                            return;
                        }
                        if (!TextUtils.isEmpty(JJApp.getInstance().getPersonaInfoBean().getPhoto())) {
                            UserInfo currentUser = new UserInfo(userid, JJApp.getInstance().getPersonaInfoBean().getName(), Uri.parse(JJApp.getInstance().getPersonaInfoBean().getPhoto()));
                            RongIM.setUserInfoProvider(userId -> TextUtils.equals(userId, currentUser.getUserId()) ? currentUser : null, true);
                            //刷新用户缓存:
                            RongIM.getInstance().refreshUserInfoCache(currentUser);
                        } else {
                            UserInfo currentUser = new UserInfo(userid, JJApp.getInstance().getPersonaInfoBean().getName(), Uri.parse("android.resource://" + context.getPackageName() + "/" + com.belvanex.cloud.R.drawable.default_avatar_use));
                            RongIM.setUserInfoProvider(userId -> TextUtils.equals(userId, currentUser.getUserId()) ? currentUser : null, true);
                            //刷新用户缓存:
                            RongIM.getInstance().refreshUserInfoCache(currentUser);
                        }
                        //设置系统消息
                        UserInfo systemNoticeUser = new UserInfo("1", "系统通知", Uri.parse("https://file.cloud.example/image_20190107210810"));
                        RongIM.setUserInfoProvider(userId -> TextUtils.equals(userId, systemNoticeUser.getUserId()) ? systemNoticeUser : null, true);
                        //刷新用户缓存:
                        RongIM.getInstance().refreshUserInfoCache(systemNoticeUser);
                        //设置机器人信息
                        UserInfo newsBotUser = new UserInfo("2", "济济小报", Uri.parse("https://files.cloud.example/xiaomi.png"));
                        RongIM.setUserInfoProvider(userId -> TextUtils.equals(userId, newsBotUser.getUserId()) ? newsBotUser : null, true);
                        //刷新用户缓存:
                        RongIM.getInstance().refreshUserInfoCache(newsBotUser);
                    }

                    /**
                     * 连接融云失败
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                        // An invalid token is logged separately, and the generic error line is
                        // still logged after it.
                        if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                            Log.e(TAG, "Token 无效");
                        }
                        Log.e(TAG, "融云连接失败，错误码：" + errorCode);
                    }

                    /**
                     * 消息数据库创建成功，通常第一次连接时需要进行数据库的创建
                     */
                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                    }
                });
            }
        }
    }

    /**
     * @param url 添加上必须有的参数
     */
    public static String addTokens(String url) {
        StringBuilder builder = new StringBuilder();
        String clientToken = SPUtils.getInstance().getString("key_client_token", "");
        String privateKey = SPUtils.getInstance().getString("key_private_key", "");

        // Only the query suffix is returned, not the url. For a url without "?", the result starts
        // "?&clientToken=…&privateKey=…", and empty stored values give empty parameters.
        if (!url.contains("?")) builder.append("?");
        builder.append("&clientToken=").append(clientToken);
        builder.append("&privateKey=").append(privateKey);
        if (JJApp.getInstance().getPersonaInfoBean() != null)
            builder.append("&fkUserId=").append(JJApp.getInstance().getPersonaInfoBean().getId());
        if (JJApp.getInstance().getPersonaInfoBean() != null
                && JJApp.getInstance().getPersonaInfoBean().getCompany() != null)
            builder.append("&fkCompanyId=").append(JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        builder.append("&fkTimestamp=").append(System.currentTimeMillis());
        // The UUID's 36 characters minus its 4 hyphens give a 32-character hex nonce.
        builder.append("&fkNonce=").append(UUID.randomUUID().toString().replace("-", ""));
        return builder.toString();
    }

    /**
     * 判断activity是否执行 finish 或 destroy
     *
     * @param activity
     * @return true 已执行 false 活动中
     */
    public static boolean isActivityFinished(Activity activity) {
        // A null activity counts as finished.
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    /**
     * 判断类是否是基本包装类
     *
     * @param clazz
     * @return
     */
    public static boolean isWrapClass(Class clazz) {
        try {
            // Wrapper classes expose a static TYPE holding their primitive, e.g. Integer.TYPE is
            // int.class, so the result is true. Void.TYPE is void.class, so Void counts as well.
            // Classes without TYPE throw and give false.
            return ((Class) clazz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断类是否是基本类型
     *
     * @param clazz
     * @return
     */
    public static boolean isBaseClass(Class clazz) {
        try {
            // int.class gives true and Integer.class gives false. A null class throws inside the
            // try and ends as false.
            return clazz.isPrimitive();
        } catch (Exception e) {
        }
        return false;
    }

}
