/*
 * Retrofit body callback base whose start and completion hooks do nothing, and which turns JSON
 * syntax failures into an HttpError carrying a parse-failure message while passing other
 * throwables to the parent's handling.
 */
package com.belvanex.cloud.v2net;

import com.google.gson.JsonSyntaxException;
import com.xcheng.retrofit.BodyCallback;
import com.xcheng.retrofit.HttpError;

import retrofit2.Call;

public abstract class AnimCallback<T> extends
        BodyCallback<T> {
    @Override
    public void onStart(Call<T> call) {
    }

    @Override
    public void onCompleted(Call<T> call) {
    }

    @Override
    protected HttpError parseThrowable(Call<T> call, Throwable throwable) {
        if (throwable instanceof JsonSyntaxException) {
            return new HttpError("解析异常", throwable);
        }
        return super.parseThrowable(call, throwable);
    }


}
