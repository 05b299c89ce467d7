/*
 * Ties an AsyncBuilder task to a lifecycle owner and cancels the task, with interruption, when the
 * owner is destroyed, unless the task has already finished.
 */
package com.belvanex.cloud.ui.ubtech.network;

import android.os.AsyncTask;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AsyncLifecycleObserver implements LifecycleObserver {

    private AsyncBuilder asyncBuilder;

    public AsyncLifecycleObserver(AsyncBuilder asyncBuilder) {
        this.asyncBuilder = asyncBuilder;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onLifeCycleCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifeCycleDestroy() {
        // Pending or running tasks are cancelled; finished ones are left alone.
        if (asyncBuilder != null && asyncBuilder.getStatus() != AsyncTask.Status.FINISHED) {
            asyncBuilder.cancel(true);
        }
    }
}
