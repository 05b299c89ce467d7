// Stand-in for OkGo (com.lzy.net:okgo, not served): POST request; body is the JSON from upJson, else a form of the params, or multipart once files are added.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) files.computeIfAbsent(key, k -> new ArrayList<>()).add(file);
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected String cacheKey() {
        return json != null ? url + "&" + json : super.cacheKey();
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (json != null) return RequestBody.create(json, MediaType.get("application/json;charset=utf-8"));
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet()) for (String v : e.getValue()) form.add(e.getKey(), v);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.entrySet()) for (String v : e.getValue()) multipart.addFormDataPart(e.getKey(), v);
        for (Map.Entry<String, List<File>> e : files.entrySet()) {
            for (File f : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                multipart.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(f, MediaType.parse(type != null ? type : "application/octet-stream")));
            }
        }
        return multipart.build();
    }
}
