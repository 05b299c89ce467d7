/*
 * Thin wrappers over fastjson, plus one delegate to GsonUtils, that return null instead of
 * throwing on bad input, and a reader for JSON text shipped in assets. Empty input is handled per
 * method: null for objects, an empty list for arrays.
 */
package com.belvanex.cloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * json 解析工具类（fastjson / gson），对象解析失败或为空时返回 null
 */
public class JsonUtils {
    public static <T> T jsonToObjectForFastJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 空串得到空列表，解析失败返回 null
     */
    public static <T> List<T> jsonToListForFastJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            // An empty list here versus null on a parse error lets callers tell empty input from
            // bad input.
            return new ArrayList<>();
        }
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T jsonToObjectForGson(String json, Class<T> cls) {
        // Empty-input and error handling are whatever GsonUtils.parseJsonWithGson does.
        return GsonUtils.parseJsonWithGson(json, cls);
    }

    public static String objectToJsonForFastJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 读取 assets 下的 json 文件，读取失败返回空串
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator; an
                // IOException mid-read returns the text read so far.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
