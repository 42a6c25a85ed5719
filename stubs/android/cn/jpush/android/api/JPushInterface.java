// Stand-in for the push service's client API (cn.jpush.android.api): makes and keeps a registration id, keeps the alias and answers its callback on the main thread, and delivers a custom message as the broadcast a push service sends.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("regid")) {
            prefs.edit().putString("regid", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        if (debugMode) {
            Log.d("JPushInterface", "registration id " + prefs.getString("regid", ""));
        }
    }

    /** The id init made, "" before it. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("regid", "");
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).commit();
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
    }

    /** Delivers a custom message to the app as the push service does: a broadcast to its own package. */
    public static void sendCustomMessage(Context context, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).addCategory(context.getPackageName()).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_EXTRA, extras));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
