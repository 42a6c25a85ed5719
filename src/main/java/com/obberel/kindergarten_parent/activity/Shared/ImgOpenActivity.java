/*
 * Wraps one zoomable image fragment, given the image address or path from the "date" extra.
 */
package com.obberel.kindergarten_parent.activity.Shared;

import android.os.Bundle;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.fragments.BaseFragmentActivity;
import com.obberel.kindergarten_parent.view.WeixinPhotoview.ImageDetailFragment;

/**
 * 查看一张图片（可缩放），图片地址或路径由 "date" 传入
 */
public class ImgOpenActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_open);
        // On a rebuild the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flay_content, ImageDetailFragment.newInstance(getIntent().getStringExtra("date"))).commit();
        }
    }
}
