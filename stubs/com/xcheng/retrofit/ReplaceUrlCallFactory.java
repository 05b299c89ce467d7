// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): a call factory that lets the app swap a request's URL; a request names its base by the header BASE_URL_NAME.
package com.xcheng.retrofit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class ReplaceUrlCallFactory implements Call.Factory {
    public static final String BASE_URL_NAME = "BaseUrlName";
    private final Call.Factory delegate;

    public ReplaceUrlCallFactory(Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {
        String mark = request.header(BASE_URL_NAME);
        if (mark != null) {
            request = request.newBuilder().removeHeader(BASE_URL_NAME).build();
            HttpUrl newUrl = getNewUrl(mark, request);
            if (newUrl != null) request = request.newBuilder().url(newUrl).build();
        }
        return delegate.newCall(request);
    }

    protected abstract HttpUrl getNewUrl(String mark, Request request);
}
