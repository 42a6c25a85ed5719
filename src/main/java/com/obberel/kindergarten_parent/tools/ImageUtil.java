/*
 * Bitmap helpers, each of which returns a new bitmap: a centred square crop and a grayscale copy.
 */
package com.obberel.kindergarten_parent.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 图片处理：居中裁成正方形、灰度化
 */
public class ImageUtil {

    /** 从图片中间裁出边长为 size 的正方形 */
    public static Bitmap resizeImageBitmap(Bitmap bitmap, int size) {
        // Each offset is half the spare width or height: a 200x100 bitmap with size 80 is cut from
        // (60,10). size must not exceed either side, or createBitmap throws on the negative
        // offset.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    public static Bitmap getGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // With saturation 0, the filter turns each pixel into its gray level as it is drawn onto
        // the new ARGB_8888 bitmap.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }
}
