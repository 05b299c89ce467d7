/*
 * Downloads an image at original size through Glide and reports the cached file to a callback. run
 * blocks on get() until the download ends. Every run makes exactly one callback call: success when
 * a file comes back, failure otherwise.
 */
package com.belvanex.cloud.ui.message;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.belvanex.cloud.ui.message.listener.ImageDownLoadCallBack;

import java.io.File;

public class DownLoadImageService implements Runnable {

    private final String url;
    private final ImageDownLoadCallBack callBack;
    private final Context context;

    public DownLoadImageService(Context context,String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;
        try {
            // The get() call blocks the calling thread until Glide returns the downloaded file or
            // fails.
            file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            callBack.onDownLoadFailed();
            throw e;
        }
        // If an Exception was caught, file is still null here, so that case ends in
        // onDownLoadFailed.
        if (file != null) {
            callBack.onDownLoadSuccess(file);
        } else {
            callBack.onDownLoadFailed();
        }
    }
}
