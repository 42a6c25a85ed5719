/*
 * Sends GET or POST string requests through the app's shared Volley queue. Each response or error
 * goes, with the caller's tag, to the single registered listener, and Volley delivers these
 * callbacks on the main thread.
 */
package com.obberel.kindergarten_parent.tools.http;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obberel.kindergarten_parent.application.App;

import java.util.Map;

/**
 * 网络请求：结果在主线程交给注册的监听，tag 为调用方比较的地址
 */
public class VolleyReqUtil {
    public static final String NETWORK_ERROR = "网络异常，请稍后重试";
    /**
     * There is only one listener, and registering again replaces it. It must be set before any
     * response arrives.
     */
    private VolleyResultListener listener;

    public interface VolleyResultListener {
        void onRequestSuccess(String msg, String tag);

        void onRequestError(String msg, String tag);
    }

    public void registerListener(VolleyResultListener listener) {
        this.listener = listener;
    }

    public void get(String url, Map<String, String> params, String tag) {
        send(Request.Method.GET, url, params, tag);
    }

    public void post(String url, Map<String, String> params, String tag) {
        send(Request.Method.POST, url, params, tag);
    }

    private void send(int method, String url, final Map<String, String> params, final String tag) {
        StringRequest request = new StringRequest(method, url,
                response -> listener.onRequestSuccess(response, tag),
                error -> listener.onRequestError(String.valueOf(error), tag)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        App.getRequestQueue().add(request);
    }
}
