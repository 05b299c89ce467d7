// Stand-in for MNNKit face detection (com.alibaba.android.mnnkit, not served; native inference): creation callback.
package com.alibaba.android.mnnkit.intf;

public interface InstanceCreatedListener<T> {
    void onSucceeded(T instance);

    void onFailed(int errorCode, Error error);
}
