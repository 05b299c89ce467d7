/*
 * Sends each cloud request as an asynchronous POST through one shared OkHttp client held by a
 * singleton. OkHttp calls back on its own threads, and the text goes to the BaseHandler as a
 * message with what 0. Because the handler is bound to the main looper, handleBusiness then runs
 * on the main thread. Only the token request omits the Authorization header.
 */
package com.belvanex.cloud.ui.dahua.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.belvanex.cloud.ui.JJApp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the Dahua cloud open platform. Every call is a POST whose reply text (or, on a
 * network failure, the error text) is delivered to the handler as message.obj.
 */
public class CloudModuleProxy {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final CloudModuleProxy INSTANCE = new CloudModuleProxy();

    /**
     * All calls share one client and its connection pool, with 15-second connect and 20-second
     * read timeouts.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static CloudModuleProxy instance() {
        return INSTANCE;
    }

    /**
     * The client credentials travel in the url query, so the body stays empty.
     */
    public void getAccessToken(String params, String url, BaseHandler handler) {
        post(params, url, false, handler);
    }

    public void getCameraToken(String params, String url, BaseHandler handler) {
        post(params, url, true, handler);
    }

    public void getDeviceList(String params, String url, BaseHandler handler) {
        post(params, url, true, handler);
    }

    public void getCloudRecord(String params, String url, BaseHandler handler) {
        post(params, url, true, handler);
    }

    public void getLocalRecord(String params, String url, BaseHandler handler) {
        post(params, url, true, handler);
    }

    private void post(String params, String url, boolean authorized, final BaseHandler handler) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(params == null ? "" : params, JSON));
        if (authorized && !TextUtils.isEmpty(JJApp.getAccessToken())) {
            // The raw token is sent as the header value with no scheme prefix.
            builder.header("Authorization", JJApp.getAccessToken());
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message of an IOException may be null, which String.valueOf turns into the
                // text "null".
                deliver(handler, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any HTTP status, including errors, lands here, so the handler gets an error
                    // body as if it were a reply.
                    deliver(handler, response.body() != null ? response.body().string() : "");
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(BaseHandler handler, String text) {
        // Without a handler the outcome is dropped.
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, text));
        }
    }
}
