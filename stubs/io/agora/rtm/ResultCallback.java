// Stand-in for Agora RTM SDK 1.x (io.agora.rtm:rtm-sdk, not served): async result callback.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
