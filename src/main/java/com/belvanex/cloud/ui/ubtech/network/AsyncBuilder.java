/*
 * Works as both builder and task: createTask wraps the work, loading optionally sets a progress
 * listener, and resultInMain sets the result listener and starts execution at once. The work runs
 * on AsyncTask's thread pool. onPreExecute, onPostExecute and onCancelled run on the main thread
 * and call the loading and result listeners. Errors caught in the background are held in
 * mException and delivered in onPostExecute.
 */
package com.belvanex.cloud.ui.ubtech.network;

import android.os.AsyncTask;

import androidx.lifecycle.LifecycleOwner;

import com.android.business.exception.BusinessException;

/**
 * Runs a business call off the main thread and hands its result or error to a listener on the
 * main thread. The task is cancelled when the given lifecycle owner is destroyed.
 */
public class AsyncBuilder<T> extends AsyncTask<Void, Void, T> {

    public interface BusinessTask<T> {
        T doInBackground() throws Exception;
    }

    public interface BusinessNullRetTask {
        void doInBackground() throws Exception;
    }

    public interface ResultListener<T> {
        void onSuccess(T result);

        void onError(BusinessException e);
    }

    public interface ResultNullListener {
        void onSuccess();

        void onError(BusinessException e);
    }

    public interface LoadingListener {
        void beginLoading();

        void finishLoading();
    }

    private final BusinessTask<T> mTask;
    private LoadingListener mLoadingListener;
    private ResultListener<T> mResultListener;
    private BusinessException mException;

    private AsyncBuilder(BusinessTask<T> task) {
        mTask = task;
    }

    public static <T> AsyncBuilder<T> createTask(BusinessTask<T> task) {
        return new AsyncBuilder<>(task);
    }

    /**
     * Adapts a task that returns nothing so it can follow the same path; on success the listener
     * then receives null.
     */
    public static AsyncBuilder<Void> createTask(final BusinessNullRetTask task) {
        return new AsyncBuilder<>(new BusinessTask<Void>() {
            @Override
            public Void doInBackground() throws Exception {
                task.doInBackground();
                return null;
            }
        });
    }

    /**
     * Must be called before resultInMain, because starting the task fires onPreExecute, and with
     * it beginLoading, right away.
     */
    public AsyncBuilder<T> loading(LoadingListener listener) {
        mLoadingListener = listener;
        return this;
    }

    public AsyncBuilder<T> resultInMain(LifecycleOwner owner, ResultListener<T> listener) {
        mResultListener = listener;
        if (owner != null) {
            // Registers an AsyncLifecycleObserver holding this task with the owner's lifecycle; a
            // null owner skips this step.
            owner.getLifecycle().addObserver(new AsyncLifecycleObserver(this));
        }
        // The shared pool lets tasks run in parallel rather than one after another. Each builder
        // can start only once, since AsyncTask rejects a second execute.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    public AsyncBuilder<T> resultInMain(LifecycleOwner owner, final ResultNullListener listener) {
        return resultInMain(owner, new ResultListener<T>() {
            @Override
            public void onSuccess(T result) {
                listener.onSuccess();
            }

            @Override
            public void onError(BusinessException e) {
                listener.onError(e);
            }
        });
    }

    @Override
    protected void onPreExecute() {
        if (mLoadingListener != null) {
            mLoadingListener.beginLoading();
        }
    }

    @Override
    protected T doInBackground(Void... voids) {
        try {
            return mTask.doInBackground();
        } catch (BusinessException e) {
            mException = e;
        } catch (Exception e) {
            // Any other exception becomes a BusinessException with code -1. A null message becomes
            // the text null.
            mException = new BusinessException(-1, String.valueOf(e.getMessage()));
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        if (mLoadingListener != null) {
            mLoadingListener.finishLoading();
        }
        if (mResultListener == null) {
            return;
        }
        // A stored exception takes precedence over the result, which is null in that case.
        if (mException != null) {
            mResultListener.onError(mException);
        } else {
            mResultListener.onSuccess(result);
        }
    }

    @Override
    protected void onCancelled(T result) {
        // Cancellation only ends the loading state; neither result callback runs.
        if (mLoadingListener != null) {
            mLoadingListener.finishLoading();
        }
    }
}
