// Stand-in for the Dahua SDK's JSON helper (part of the vendor SDK, not served): parses JSON into a class with Gson.
package com.utils;

import com.google.gson.Gson;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseT(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
