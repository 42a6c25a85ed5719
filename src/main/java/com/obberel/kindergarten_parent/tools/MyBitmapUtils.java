/*
 * Keeps one xUtils BitmapUtils loader in a static field. It is created on the first call to
 * instance and returned by every later call.
 */
package com.obberel.kindergarten_parent.tools;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全应用共用一个图片加载器（共用内存缓存）
 */
public class MyBitmapUtils extends BitmapUtils {
    private static MyBitmapUtils instance;

    public static MyBitmapUtils instance(Context context) {
        if (instance == null) {
            instance = new MyBitmapUtils();
        }
        return instance;
    }
}
