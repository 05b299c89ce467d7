/*
 * Converts between JSON strings and app model objects with Gson. parseJsonWithGson is the generic
 * reader: it returns null for null or empty input and also when Gson throws, printing the stack
 * trace. parseJsonToObj reads only SelectMemberBean and lets Gson exceptions reach the caller.
 * Every other method serializes a bean or a list, and each call builds a fresh default Gson, so no
 * settings or state are shared.
 */
package com.belvanex.cloud.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belvanex.cloud.models.colleague.CommentSaveBean;
import com.belvanex.cloud.models.colleague.PublishSaveBean;
import com.belvanex.cloud.models.colleague.WorkCircleFiles;
import com.belvanex.cloud.models.contacts.OfficeBean;
import com.belvanex.cloud.models.contacts.OfficePositionVo;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.models.workcloud.SelectMemberBean;
import com.belvanex.cloud.models.workcloud.SelectPositionBean;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * gson工具类
 */

public class GsonUtils {
    /**
     * gson 解析
     *
     * @param gsonString 解析json字符串
     * @param cls        解析到最终对象类型
     */
    public static <T> T parseJsonWithGson(String gsonString, Class<T> cls) {

        T t = null;
        // TextUtils.isEmpty treats null and "" alike, so both return null before Gson runs.
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        Gson gson = new GsonBuilder().create();
        try {
            // With malformed JSON the catch leaves t null, so a parse error looks the same to the
            // caller as empty input.
            t = gson.fromJson(gsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /***
     * 解析officebean
     */
    public static String parseObjToJson(OfficeBean bean){
        Gson gson = new Gson();
        // Default Gson serializes the bean's fields by reflection and leaves out null fields; a
        // null bean gives the string "null".
        return gson.toJson(bean);
    }

    /**
     * 解析MemberBean
     */
    public static String parseObjToJson(SelectMemberBean bean){
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static String parseObjToJson(SelectPositionBean bean){
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static SelectMemberBean parseJsonToObj(String str){
        Gson gson = new Gson();
        // This method neither checks for empty input nor catches errors: malformed JSON throws
        // JsonSyntaxException, while null or "" returns null.
        return gson.fromJson(str, SelectMemberBean.class);
    }

    /***
     * 转换成json
     */
    public static String parseListStrToJson(List<String> pageReq) {
        Gson gson = new Gson();
        // A list becomes a JSON array, for example ["a","b"], and an empty list gives [].
        return gson.toJson(pageReq);
    }




    public static String  parseListToJson(List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> pageReq){
        Gson gson = new Gson();
        return gson.toJson(pageReq);
    }

    public static String  parseOfficeListToJson(List<OfficePositionVo> pageReq){
        Gson gson = new Gson();
        return gson.toJson(pageReq);
    }


    /**
     * LocalMedia comes from a library, so its JSON follows that class's fields and changes
     * whenever they change.
     */
    public static String parseLocalMediaListToJson(List<LocalMedia> lists){
        Gson gson = new Gson();
        return gson.toJson(lists);
    }

    public static String parseUploadMediaListToJson(List<WorkCircleFiles> lists){
        Gson gson = new Gson();
        return gson.toJson(lists);
    }

    public static String parseLablesListToJson(List<LabelsSelectBean> lable){
        Gson gson = new Gson();
        return gson.toJson(lable);
    }

    public static String parsePublishListToJson(List<PublishSaveBean> lable){
        Gson gson = new Gson();
        return gson.toJson(lable);
    }

    public static String parseCommentListToJson(List<CommentSaveBean> lable){
        Gson gson = new Gson();
        return gson.toJson(lable);
    }

    /**
     * Each list method differs only in element type; every element is serialized by reflection
     * into one array.
     */
    public static String parsePositionListToJson(List<SelectPositionBean> lable){
        Gson gson = new Gson();
        return gson.toJson(lable);
    }

    public static String parseSubTagLablesListToJson(List<LabelsSelectBean.OutfriendsSubTagListBean> subTagLabels){
        Gson gson = new Gson();
        return gson.toJson(subTagLabels);
    }

    public static String parseOutFriendsToJson(List<OutFriendsContatctsBean> outFriendsContatctsBeans){
        Gson gson = new Gson();
        return gson.toJson(outFriendsContatctsBeans);
    }




}
