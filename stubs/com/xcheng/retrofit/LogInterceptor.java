// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): network interceptor that logs each exchange to android.util.Log.
package com.xcheng.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.nanoTime();
        Response response = chain.proceed(chain.request());
        Log.d("LogInterceptor", chain.request().method() + " " + chain.request().url() + " -> " + response.code()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
