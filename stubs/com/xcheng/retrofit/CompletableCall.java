// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): a Retrofit call that can also be tied to a lifecycle owner.
package com.xcheng.retrofit;

import androidx.lifecycle.LifecycleOwner;

import retrofit2.Call;
import retrofit2.Callback;

public interface CompletableCall<T> extends Call<T> {
    void enqueue(LifecycleOwner owner, Callback<T> callback);

    @Override
    CompletableCall<T> clone();
}
