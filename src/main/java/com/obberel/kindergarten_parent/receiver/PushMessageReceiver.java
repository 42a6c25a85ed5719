/*
 * A broadcast receiver that reads the JSON extras of a JPush custom message and stores them
 * through MsgManager.save as one unread record.
 */
package com.obberel.kindergarten_parent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obberel.kindergarten_parent.SqlLItePal.MsgManager;
import com.obberel.kindergarten_parent.tools.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送的自定义消息，存为一条未读消息（红点提示用）。
 * 附加字段：type 类型，subtype 子类型，msgid 消息ID，userid 用户ID
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_EXTRA holds the message's extra fields as one JSON string.
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject json = new JSONObject(extras);
            // type, msgid and userid are required: getString throws when one is missing, so
            // control goes to the catch and the message is dropped. subtype is optional, and
            // optString gives a default in its place.
            MsgManager.save(context, json.getString("type"), json.optString("subtype"), json.getString("msgid"), json.getString("userid"));
        } catch (JSONException e) {
            LogUtil.e(TAG, "bad message: " + extras);
        }
    }
}
