/*
 * Builds a view intent for a local file path, with its type taken from the file's extension
 * through FileTypeUtil. The caller starts the intent.
 */
package com.obberel.kindergarten_parent.tools;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用系统中能打开该类型的应用打开文件
 */
public class FileOpenUtil {
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), FileTypeUtil.getMIMEType(file));
        return intent;
    }
}
