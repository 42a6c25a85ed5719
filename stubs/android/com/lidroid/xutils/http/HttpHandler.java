/* Stand-in for xUtils 2's HttpHandler: one request of HttpUtils, run on its pool, told to its callback on the main thread. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
    private final String method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** target: the file the body is saved to, or null to hand it on as a String. */
    public HttpHandler(String method, String url, RequestParams params, File target, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    /** Stops the request; the callback then gets onCancelled. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        main.post(callBack::onStart);
        try {
            checkCancelled();
            HttpURLConnection c = connection = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod(method);
            if (params != null) {
                writeBody(c);
            }
            if (c.getResponseCode() >= 300) {
                throw new IOException("HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
            }
            if (target != null) {
                target.getParentFile().mkdirs();
            }
            long total = c.getContentLength(), current = 0;
            final Object result;
            try (InputStream in = c.getInputStream();
                 OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    checkCancelled();
                    out.write(buffer, 0, n);
                    // A progress post is made for every buffer read, up to 8192 bytes each,
                    // without the time-based throttling xUtils applies to onLoading; total is -1
                    // when the server gives no length.
                    progress(total, current += n, false);
                }
                result = target != null ? target : ((ByteArrayOutputStream) out).toString("UTF-8");
            }
            checkCancelled();
            main.post(() -> callBack.onSuccess(new ResponseInfo<T>((T) result)));
        } catch (final Exception e) {
            if (target != null) {
                target.delete();
            }
            if (cancelled) {
                main.post(callBack::onCancelled);
            } else {
                main.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), String.valueOf(e.getMessage())));
            }
        }
    }

    /** A multipart body of the params, sent with upload progress. */
    private void writeBody(HttpURLConnection c) throws IOException {
        // Every body is sent as multipart, even when it holds only text fields, where xUtils sends
        // text-only params as a url-encoded form.
        String boundary = "----xutils" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object[] field : params.fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"").getBytes("UTF-8"));
            if (field[1] instanceof File) {
                body.write(("; filename=\"" + ((File) field[1]).getName() + "\"\r\nContent-Type: " + field[2] + "\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream((File) field[1])) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            } else {
                body.write(("\r\n\r\n" + field[1]).getBytes("UTF-8"));
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        byte[] data = body.toByteArray();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setFixedLengthStreamingMode(data.length);
        try (OutputStream out = c.getOutputStream()) {
            for (int off = 0; off < data.length; off += 8192) {
                checkCancelled();
                int n = Math.min(8192, data.length - off);
                out.write(data, off, n);
                progress(data.length, off + n, true);
            }
        }
    }

    private void progress(final long total, final long current, final boolean uploading) {
        main.post(() -> callBack.onLoading(total, current, uploading));
    }

    private void checkCancelled() throws InterruptedIOException {
        if (cancelled) {
            throw new InterruptedIOException("cancelled");
        }
    }
}
