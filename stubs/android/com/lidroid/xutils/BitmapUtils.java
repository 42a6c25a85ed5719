/* Stand-in for xUtils 2's BitmapUtils: loads images from URLs or files into ImageViews, with a memory cache. */
package com.lidroid.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final BitmapLoadCallBack<ImageView> SHOW = new BitmapLoadCallBack<ImageView>() {
        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            container.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        }
    };
    /**
     * Memory only, capped at 8 MB of pixel bytes (8 << 20) and lost with this object, so each new
     * BitmapUtils loads every image again; xUtils' BitmapUtils also keeps a disk cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The uri each view waits for: a late load for a view since given another uri is dropped. */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    public void display(ImageView container, String uri) {
        display(container, uri, SHOW);
    }

    /** uri: an http(s) URL, a file:// URI or a file path. */
    public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        wanted.put(container, uri);
        Bitmap cached = uri == null ? null : cache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        callBack.onLoadStarted(container, uri, config);
        pool.execute(() -> {
            final Bitmap bitmap = load(uri);
            main.post(() -> {
                if (!TextUtils.equals(uri, wanted.get(container))) {
                    return;
                }
                wanted.remove(container);
                if (bitmap == null) {
                    callBack.onLoadFailed(container, uri, null);
                } else {
                    cache.put(uri, bitmap);
                    callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
                }
            });
        });
    }

    public void clearCache() {
        cache.evictAll();
    }

    private static Bitmap load(String uri) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        if (!uri.startsWith("http")) {
            return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
        }
        try (InputStream in = new URL(uri).openStream()) {
            // The whole image is decoded at full size, with no sampling down to the view's size as
            // xUtils does by default.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
