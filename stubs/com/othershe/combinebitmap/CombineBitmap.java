// Stand-in for CombineBitmap (not served): loads each URL with Glide on a worker thread (the placeholder where one fails), combines them with the layout manager and shows the result in the ImageView.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.ILayoutManager;

public class CombineBitmap {
    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ILayoutManager layoutManager;
        private int sizeDp;
        private int gapDp;
        private int placeholder;
        private String[] urls = new String[0];
        private ImageView imageView;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLayoutManager(ILayoutManager manager) {
            layoutManager = manager;
            return this;
        }

        public Builder setSize(int dp) {
            sizeDp = dp;
            return this;
        }

        public Builder setGap(int dp) {
            gapDp = dp;
            return this;
        }

        public Builder setPlaceholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Builder setUrls(String... list) {
            urls = list;
            return this;
        }

        public Builder setImageView(ImageView view) {
            imageView = view;
            return this;
        }

        public void build() {
            if (layoutManager == null || imageView == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            int size = Math.max(1, Math.round(sizeDp * density));
            int gap = Math.round(gapDp * density);
            new Thread(() -> {
                Bitmap[] bitmaps = new Bitmap[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    try {
                        bitmaps[i] = Glide.with(context).asBitmap().load(urls[i]).submit(size, size).get();
                    } catch (Exception e) {
                        bitmaps[i] = placeholder == 0 ? null : BitmapFactory.decodeResource(context.getResources(), placeholder);
                    }
                }
                Bitmap combined = layoutManager.combineBitmap(size, gap, bitmaps);
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(combined));
            }, "CombineBitmap").start();
        }
    }
}
