/*
 * Looks up MIME types from file name extensions through Android's MimeTypeMap.
 */
package com.obberel.kindergarten_parent.tools;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 按扩展名判断文件类型
 */
public class FileTypeUtil {

    /** 如 image/png；扩展名不认识时为任意类型 */
    public static String getMIMEType(File file) {
        String name = file.getName();
        // Takes the text after the last dot, lower-cased, so "a.PNG" looks up png. A name with no
        // dot looks up the whole name.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }

    public static boolean isAudioFileType(String path) {
        // True only when the lookup gives an audio/ type.
        return getMIMEType(new File(path)).startsWith("audio/");
    }
}
