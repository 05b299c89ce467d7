package com.belvanex.cloud.ui.face.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap store so screens can pass large images by key instead of through an Intent.
 * The least recently used images are dropped once the store exceeds an eighth of the heap.
 */
public final class SimpleImageStore {
    private static final SimpleImageStore INSTANCE = new SimpleImageStore();

    private final LruCache<String, Bitmap> mCache;

    private SimpleImageStore() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static SimpleImageStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mCache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return key == null ? null : mCache.get(key);
    }
}
