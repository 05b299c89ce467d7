/*
 * Wraps org.json parsing and lookups so that a JSONException is printed and turned into a null
 * result instead of being thrown. Callers must check for null.
 */
package com.belvanex.cloud.ui.ubtech.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJsonUtils {

    public static JSONObject parseObject(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    public static JSONArray parseArray(String jsonStr){
        JSONArray jsonArray;
        try{
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray;
    }

    /**
     * getJSONObject fails both when the key is absent and when the value is not an object. Both
     * cases return null here.
     */
    public static JSONObject getSubObject(JSONObject jsonObject, String key){
        JSONObject subJsonObject;
        try{
            subJsonObject = jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return subJsonObject;
    }

    /**
     * Same as getSubObject, but for array values.
     */
    public static JSONArray getSubArray(JSONObject jsonObject, String key){
        JSONArray subJsonArray;
        try{
            subJsonArray = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return subJsonArray;
    }

    /**
     * Out-of-range positions and non-object elements both give null.
     */
    public static JSONObject getSubObject(JSONArray jsonArray, int position){
        JSONObject subJsonObject;
        try{
            subJsonObject = jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return subJsonObject;
    }

}
