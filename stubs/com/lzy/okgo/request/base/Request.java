// Stand-in for OkGo (com.lzy.net:okgo, not served): request builder; execute() sends it with OkHttp on a background thread and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return self();
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) params.put(key, values = new ArrayList<>());
        values.add(value);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract String method();

    protected abstract RequestBody generateRequestBody();

    protected String cacheKey() {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, List<String>> e : params.entrySet()) sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        return sb.toString();
    }

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder.method(method(), generateRequestBody()).build();
    }

    public void execute(final Callback<T> callback) {
        HttpUtils.runOnUiThread(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = buildRequest();
            } catch (RuntimeException e) {
                fail(callback, e);
                return;
            }
            send(OkGo.getInstance().getOkHttpClient().newCall(request), callback, OkGo.getInstance().getRetryCount());
        });
    }

    private void send(Call call, final Callback<T> callback, final int retries) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (retries > 0 && !c.isCanceled()) send(c.clone(), callback, retries - 1);
                else fail(callback, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try (okhttp3.Response r = raw) {
                    T body = callback.convertResponse(r);
                    Response<T> response = new Response<>(body, r.code(), r.message(), null);
                    // In this stub, every reply outside 2xx goes to onError with its converted
                    // body and a null exception, so StringCallback prints nothing for it; OkGo
                    // itself sends only 404 and 5xx replies to onError, carrying an HttpException.
                    if (r.isSuccessful()) {
                        if (body instanceof String) writeCache((String) body);
                        deliver(callback, () -> callback.onSuccess(response));
                    } else {
                        deliver(callback, () -> callback.onError(response));
                    }
                } catch (Throwable t) {
                    fail(callback, t);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fail(Callback<T> callback, Throwable t) {
        String cached = OkGo.getInstance().getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE ? readCache() : null;
        if (cached != null) deliver(callback, () -> callback.onCacheSuccess(new Response<>((T) cached, 200, "OK", null)));
        else deliver(callback, () -> callback.onError(new Response<>(null, -1, String.valueOf(t.getMessage()), t)));
    }

    private void deliver(Callback<T> callback, Runnable result) {
        HttpUtils.runOnUiThread(() -> {
            try {
                result.run();
            } finally {
                callback.onFinish();
            }
        });
    }

    /**
     * This stub caches replies as one file per cache key under the app's cache dir, and it takes
     * the cache mode and expiry only from the OkGo instance; OkGo itself keeps its cache in a
     * SQLite database and lets each request set its own cache mode, key and time.
     */
    private File cacheFile() {
        Application app = OkGo.getInstance().getContext();
        if (app == null || OkGo.getInstance().getCacheMode() == CacheMode.NO_CACHE) return null;
        return new File(new File(app.getCacheDir(), "okgo"), UUID.nameUUIDFromBytes(cacheKey().getBytes(StandardCharsets.UTF_8)).toString());
    }

    private void writeCache(String body) {
        File f = cacheFile();
        if (f == null) return;
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    private String readCache() {
        File f = cacheFile();
        long time = OkGo.getInstance().getCacheTime();
        if (f == null || !f.isFile() || (time >= 0 && f.lastModified() + time < System.currentTimeMillis())) return null;
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
