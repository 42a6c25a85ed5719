/*
 * Shows one modal tip dialog at a time and keeps it in a static field. Each show closes the
 * current tip first, and closeTip dismisses the tip and forgets it. The timed show posts a
 * main-thread task that later closes the tip and runs a callback.
 */
package com.obberel.kindergarten_parent.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;

/**
 * 操作提示框。type：0 完成，2 出错，3 处理中
 */
public class MsgTipManager {
    /**
     * The only open tip, or null. Because the field is static, any caller can close the tip
     * without holding a reference to it.
     */
    private static AlertDialog alertDialog;

    public interface OnEndLitener {
        void mOnEndLitener();
    }

    /** 一直显示，直到 closeTip */
    public static void show(Context context, int type, String msg) {
        closeTip();
        View view = LayoutInflater.from(context).inflate(R.layout.msg_tip, null);
        // Type 3 shows the spinner and hides the mark. Any other type shows the mark: a green
        // check only for type 0, and a red cross otherwise.
        view.findViewById(R.id.tooltip_progress).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        TextView mark = (TextView) view.findViewById(R.id.tooltip_mark);
        mark.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        mark.setText(type == 0 ? "✓" : "✗");
        mark.setTextColor(type == 0 ? 0xFF6BC016 : 0xFFE53935);
        ((TextView) view.findViewById(R.id.tooltip_txt)).setText(msg);
        // Not cancelable, so the back key and outside touches cannot close it; only closeTip does.
        alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).show();
    }

    /** 显示 duration 毫秒后关闭，再回调 onEndLitener（可为 null） */
    public static void show(Context context, int type, String msg, int duration, final OnEndLitener onEndLitener) {
        show(context, type, msg);
        // Captures this tip so the timer can tell whether a later show has replaced it.
        final AlertDialog dialog = alertDialog;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes only the tip this call opened. A newer tip shown in the meantime stays
                // open.
                if (dialog == alertDialog) {
                    closeTip();
                }
                // The callback still runs when a newer tip has replaced this one or the tip was
                // closed early.
                if (onEndLitener != null) {
                    onEndLitener.mOnEndLitener();
                }
            }
        }, duration);
    }

    public static void closeTip() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public static AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
