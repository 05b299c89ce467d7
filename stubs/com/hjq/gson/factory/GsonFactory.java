// Stand-in for hjq GsonFactory (JitPack only, not served): one shared Gson instance.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public class GsonFactory {
    private static final Gson GSON = new Gson();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
