// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): splits a Retrofit reply into onSuccess(body) or onError(HttpError), between onStart and onCompleted.
package com.xcheng.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BodyCallback<T> implements Callback<T> {
    public void onStart(Call<T> call) {
    }

    public void onCompleted(Call<T> call) {
    }

    protected abstract void onError(Call<T> call, HttpError error);

    protected abstract void onSuccess(Call<T> call, T body);

    protected HttpError parseThrowable(Call<T> call, Throwable t) {
        if (t instanceof HttpError) return (HttpError) t;
        if (t instanceof IOException) return new HttpError("network error: " + t.getMessage(), t);
        return new HttpError(String.valueOf(t.getMessage()), t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) onSuccess(call, body);
        else onError(call, parseThrowable(call, new HttpError(response.code() + " " + response.message(), null)));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, parseThrowable(call, t));
    }
}
