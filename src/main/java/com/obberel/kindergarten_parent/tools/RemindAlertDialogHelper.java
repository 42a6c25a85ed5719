/*
 * Shows a titled alert with a single confirm button. The second form also writes the failing
 * response and its tag to the error log, then shows the alert without a click handler.
 */
package com.obberel.kindergarten_parent.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：一个“确定”按钮
 */
public class RemindAlertDialogHelper {
    public static void showOk(Context context, String msg, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", okListener).show();
    }

    /** 同上，并记下出错的返回内容和请求 */
    public static void showOk(Context context, String msg, String result, String tag) {
        LogUtil.e("RemindAlertDialogHelper", tag + " : " + result);
        // With a null listener, the button still closes the dialog.
        showOk(context, msg, null);
    }
}
