/*
 * Lazily created singleton over one MMKV store named SP_NAME, with SharedPreferences-style get and
 * put methods. Writes go through a single shared editor and apply immediately; reads go straight
 * to the MMKV instance. The KEY constants name the stored entries. clearUserData and
 * clearStaticData blank specific entries rather than removing them. getBasicURL lets debug builds
 * override a base address that release builds hard-code.
 */
package com.belvanex.cloud.utils;

import android.content.SharedPreferences;

import com.belvanex.cloud.ui.JJApp;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;

/**
 * SharedPreferences工具类(腾讯MMKV)
 */
public final class SPUtils {

    private static SPUtils instance;
    public final static String SP_NAME = "com_belvanex_cloud";
    /**
     * Static, and assigned in the constructor, which getInstance runs only once per process.
     */
    private static MMKV mmkv;
    private static SharedPreferences.Editor editor;
    public final static String KEY_IP = "key_ip";
    public final static String KEY_PASSWORD = "key_password";
    public final static String KEY_ACCOUNT = "key_account";
    public final static String KEY_CLIENT_TOKEN = "key_client_token";
    public static final String KEY_LOGIN_SUCCESS_BEAN = "key_login_success_bean";
    public static final String KEY_COMPANY_MESSAGE = "key_company_message";
    public static final String KEY_PERSON_INFO = "key_person_info";
    public static final String KEY_PUBLISH_MESSAGE = "key_publish_message";
    public static final String KEY_PUBLISH_IMG = "key_publish_img";
    public static final String KEY_PUBLISH_VIDEO = "key_publish_video";
    public static final String KEY_PUBLISH_PEOPLE = "key_publish_people";
    public static final String KEY_COMMENT_MESSAGE = "key_comment_message";
    public static final String KEY_COMMENT_ID = "key_comment_id";
    public static final String KEY_COMMENT_REPLY_USERID = "key_comment_reply_userid";
    public final static String KEY_PRIVATE_KEY = "key_private_key";
    public final static String KEY_GROUP_SETTING = "key_group_setting";
    public final static String KEY_GROUP_EXIT_NOTICE = "key_group_exit_notice";
    public final static String KEY_ADD_MEMBER_DEPARTMENT_ID = "key_add_member_department_id";
    public final static String KEY_MESSAGE_TO_TOP = "key_message_to_top";
    public final static String KEY_MESSAGE_NO_DISTURBING = "key_message_no_disturbing";
    public final static String KEY_SAVE_EXTRENAL_LABELS_lIST = "key_save_extrenal_labels_list";
    public final static String KEY_SAVE_EXTRENAL_LABELS = "key_save_extrenal_labels";
    public final static String KEY_APP_UPDATE_INFO = "key_app_update_info";
    public static final String KEY_ADD_SHARE_CACHE_DATA = "key_add_share_cache_data";
    public static final String KEY_ACCEPT_AGREEMENT = "key_accept_agreement";
    public static final String KEY_PUBLISH_UPLOAD_CONTENT = "key_publish_upload_content";

    public static final String KEY_IMPORTANT_WATERMARK_LB = "key_important_watermark_lb";
    public static final String KEY_CONTACT_WATERMARK_LB = "key_contact_watermark_lb";
    public static final String KEY_CHAT_WATERMARK_LB = "key_chat_watermark_lb";

    public static final String KEY_IMPORTANT_WATERMARK_TYPE = "key_important_watermark_type";
    public static final String KEY_CONTACT_WATERMARK_TYPE = "key_contact_watermark_type";
    public static final String KEY_CHAT_WATERMARK_TYPE = "key_chat_watermark_type";
    public static final String KEY_EXPERIENCE = "key_experience";
    public static final String KEY_TRAINING = "key_training";


    private SPUtils() {
        try {
            // If opening the store throws, MMKV is initialized with the application and opening is
            // retried once. A second failure propagates out of getInstance.
            mmkv = MMKV.mmkvWithID(SP_NAME);
        }catch (RuntimeException e){
            String rootDir = MMKV.initialize(JJApp.getInstance());
            Log.e("SPUtils", "MMKV -->> init, rootDir: " + rootDir);
            mmkv = MMKV.mmkvWithID(SP_NAME);
        }
        // One editor shared by every write method in this class.
        editor = mmkv.edit();
    }

    // 外部不允许通过new来创建对象
    public static SPUtils getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // first callers from both constructing it.
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 清空保存的密码和登录信息
     */
    public void clearUserData() {
        // Writes an empty string instead of removing the key, so getString afterwards returns ""
        // rather than the caller's default.
        SPUtils.getInstance().putString(KEY_PASSWORD, "");
        // Also drops the login bean held in memory by the application object.
        JJApp.getInstance().setLoginSuccessBean(null);
    }

    public void clearStaticData() {
        // Blanked the same way as the password, so these keys still exist, holding "".
        SPUtils.getInstance().putString(KEY_PERSON_INFO, "");
        SPUtils.getInstance().putString(KEY_COMPANY_MESSAGE,"");
        SPUtils.getInstance().putString(KEY_ADD_MEMBER_DEPARTMENT_ID,"");
    }

    /**
     * 移除对应的key值
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清空所有保存的key值
     */
    public void clear() {
        // Removes every key in this store, including the IP, account and agreement flags.
        editor.clear().apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    public void putLong(String key, Long value) {
        // The value is unboxed here, so passing null throws a NullPointerException.
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.getLong(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        // Unboxed like putLong, so a null value throws a NullPointerException.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    /**
     * get基址 当正式包时为基址 调试包时可修改基址
     */
    public String getBasicURL(String key, String defaultValue) {
        // Debug builds read the base address stored under key, or defaultValue if none is stored.
        // Release builds ignore both arguments and return a fixed address.
        if (AppUtils.DEBUG()) {
            return mmkv.getString(key, defaultValue);
        } else {
            return "https://cloud-app.example/cloud/";
        }
    }

}
