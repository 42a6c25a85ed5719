/*
 * Creates an ImageView that centre-crops to fill its bounds, starts a Glide load of the URL into
 * it, and returns it before the image arrives.
 */
package com.obberel.kindergarten_parent.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 生成轮播图用的ImageView
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}
