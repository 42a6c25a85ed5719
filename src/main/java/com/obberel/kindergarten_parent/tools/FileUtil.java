/*
 * Helpers for per-user folders under external storage, for file names and sizes, and for turning a
 * picked Uri into a file path. The folder getters create their folder on each call, so callers can
 * write straight into the result. getPath tries three routes in order: a file Uri's own path, then
 * the media DATA column, then a copy of the content in the cache folder.
 */
package com.obberel.kindergarten_parent.tools;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具：下载目录、文件名、大小，选取的文件的路径
 */
public class FileUtil {
    public static final String separator = File.separator;
    /**
     * This path is relative to the external storage root. For example, user u1 gets
     * .../files/u1/file and .../files/u1/photo.
     */
    private static final String ROOT = "Android/data/com.obberel.kindergarten_parent/files/";

    /** 该用户下载的班级文件目录 */
    public static File getFileRootPath(String username) {
        return dir(username + "/file");
    }

    /** 该用户保存的图片目录 */
    public static File getFilePhotoRootPath(String username) {
        return dir(username + "/photo");
    }

    private static File dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + name);
        // Creates the folder and any missing parents; it does nothing when the folder already
        // exists.
        dir.mkdirs();
        return dir;
    }

    /** 地址最后一段（去掉参数）为文件名 */
    public static String getNameFromUrl(String url) {
        // Drops the query string first, so .../docs/a.pdf?t=1 gives a.pdf. A URL that ends in /
        // gives an empty name.
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static long getFileSizes(File file) throws IOException {
        // A missing file throws here instead of reporting the 0 that File.length would give.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /** 如 1536 → 1.50KB */
    public static String FormetFileSize(long size) {
        // Sizes below 1024 show as whole bytes with no decimals. 1048576 gives 1.00MB, and MB is
        // the largest unit, so larger files show as thousands of MB.
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / 1048576.0) + "MB";
    }

    /** 选取的文件的路径；提供方不给路径时复制到缓存目录 */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for the DATA column. A provider that refuses throws, and one that
        // lacks the column gives null; both fall through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.e("FileUtil", "" + e);
        }
        // The copy is named after the Uri's last path segment, so two picks with the same segment
        // overwrite one cache file.
        File copy = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            // Any failure to open or copy gives null, so callers must check for null.
            return null;
        }
    }

    /** 让图库收录该图片 */
    public static void saveImageToGallery(Context context, String path) {
        // Asks the media scanner to index the file so gallery apps list it. The file itself is not
        // moved or copied.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
