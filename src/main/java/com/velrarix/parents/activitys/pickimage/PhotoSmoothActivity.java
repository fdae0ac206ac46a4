/*
 * Displays one image full screen, loading the address from the INTENT_IMAGE_URL_TAG extra through
 * the shared Universal Image Loader instance, and finishes when the image is tapped.
 */
package com.velrarix.parents.activitys.pickimage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrarix.parents.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏查看一张大图：地址在 extra "INTENT_IMAGE_URL_TAG" 中，点一下关闭
 */
public class PhotoSmoothActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_smooth);
        ImageView image = (ImageView) findViewById(R.id.photo_smooth_image);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("INTENT_IMAGE_URL_TAG"), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
