// Stand-in for retrofit-helper (com.xcheng:retrofit-helper, not served): adapts service methods returning CompletableCall; callbacks run on the main thread, a BodyCallback also gets onStart/onCompleted.
package com.xcheng.retrofit;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class CompletableCallAdapterFactory extends CallAdapter.Factory {
    public static final CompletableCallAdapterFactory INSTANCE = new CompletableCallAdapterFactory();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CompletableCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != CompletableCall.class) return null;
        if (!(returnType instanceof ParameterizedType)) throw new IllegalArgumentException("CompletableCall needs a type argument");
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, CompletableCall<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public CompletableCall<Object> adapt(Call<Object> call) {
                return new RealCall<>(call);
            }
        };
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    static final class RealCall<T> implements CompletableCall<T> {
        private final Call<T> delegate;

        RealCall(Call<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void enqueue(LifecycleOwner owner, Callback<T> callback) {
            onMain(() -> {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.getLifecycle().removeObserver(this);
                            cancel();
                        }
                    }
                });
                enqueue(callback);
            });
        }

        @Override
        public void enqueue(Callback<T> callback) {
            final BodyCallback<T> body = callback instanceof BodyCallback ? (BodyCallback<T>) callback : null;
            onMain(() -> {
                if (body != null) body.onStart(this);
                delegate.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        deliver(() -> callback.onResponse(RealCall.this, response));
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        deliver(() -> callback.onFailure(RealCall.this, t));
                    }

                    private void deliver(Runnable r) {
                        onMain(() -> {
                            if (body != null && isCanceled()) return;
                            try {
                                r.run();
                            } finally {
                                if (body != null) body.onCompleted(RealCall.this);
                            }
                        });
                    }
                });
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public CompletableCall<T> clone() {
            return new RealCall<>(delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
