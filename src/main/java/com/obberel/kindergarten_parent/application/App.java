/*
 * Application subclass holding process-wide values and one shared Volley request queue, which is
 * created in onCreate and read through getRequestQueue.
 */
package com.obberel.kindergarten_parent.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;

public class App extends Application {
    public static String regid = "";//推送注册id
    /**
     * Page size used for paged list requests.
     */
    public static int questCount = 10;//每页条数
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stops any queue left in the static field before replacing it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        MsgManager.db(this); // 消息库随进程打开，先被恢复的页面也能标记已读
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
