/*
 * Displays images delivered by the xUtils bitmap loader. Before setting an image on the ImageView
 * it can pass it through ImageUtil's resize helper, keyed to the shorter side, and then its
 * grayscale helper; on failure it shows a fixed drawable. Both flags are fixed at construction.
 */
package com.obberel.kindergarten_parent.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.obberel.kindergarten_parent.R;

/**
 * UserBitmapLoadCallBack 图片加载 回调
 * <p/>
 * <p/>
 * 用户图片灰度化处理
 */
public class UserBitmapLoadCallBack extends BitmapLoadCallBack<ImageView> {
    /**
     * When true, the image is shown through ImageUtil.getGrayscale.
     */
    private boolean isGrayscale = false;
    /**
     * When true, a non-square image is passed to ImageUtil.resizeImageBitmap before display.
     */
    private boolean isResize = false;

    public UserBitmapLoadCallBack() {
        super();
    }

    public UserBitmapLoadCallBack(boolean isGrayscale) {
        super();
        this.isGrayscale = isGrayscale;
    }

    public UserBitmapLoadCallBack(boolean isGrayscale,boolean isResize) {
        super();
        this.isGrayscale = isGrayscale;
        this.isResize=isResize;
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        // A null bitmap sets nothing, so the view keeps whatever it showed before.
        if(bitmap!=null) {
            if(isResize){
                // The shorter side is passed, so a 200-wide, 300-high image sends 200; a square
                // image is left untouched.
                if (bitmap.getHeight()>bitmap.getWidth()){
                    bitmap=ImageUtil.resizeImageBitmap(bitmap,bitmap.getWidth());
                }else if(bitmap.getHeight()<bitmap.getWidth()){
                    bitmap=ImageUtil.resizeImageBitmap(bitmap,bitmap.getHeight());
                }
            }
            container.setImageBitmap(isGrayscale ? ImageUtil.getGrayscale(bitmap)
                    : bitmap);
        }
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        // On any load failure the view shows the tubiao drawable in place of the image.
        container.setImageResource(R.drawable.tubiao);
    }
}
