/*
 * Loads an image from a URL into an ImageView through Glide, cropped to a circle.
 */
package com.obberel.kindergarten_parent.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten_parent.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Glide 图片加载
 */
public class GlideUtil {

    /**
     * 圆形头像，加载中和失败时显示 tubiao
     */
    public static void showHeadImg(Context context, String url, ImageView imageView) {
        // bitmapTransform applies only the circle crop, in place of Glide's default fit. The same
        // drawable stands in while loading and when the load fails.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.tubiao)
                .error(R.drawable.tubiao)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
    }
}
