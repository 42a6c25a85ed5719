/* Stand-in for xUtils 2's HttpUtils (not served by any registry): requests and downloads over HttpURLConnection on a thread pool. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    /** connTimeout: milliseconds to connect and between reads. */
    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /** How many requests of all HttpUtils run at once. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        POOL.setCorePoolSize(size);
        return this;
    }

    /** Sends params (multipart when they hold files); the body reaches callBack as a String. */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, params, null, timeout, callBack);
        POOL.execute(handler);
        return handler;
    }

    /**
     * Saves url into target; callBack gets the File. A download always starts afresh under the target name
     * (autoResume and autoRename aside); a failed or cancelled one leaves no file.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>("GET", url, null, new File(target), timeout, callBack);
        POOL.execute(handler);
        return handler;
    }
}
