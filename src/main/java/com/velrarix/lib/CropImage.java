/*
 * Crops the image file named by the "image-path" extra to the largest centred region with the
 * aspectX:aspectY ratio (both default to 1). It overwrites the same file as JPEG at quality 90 and
 * returns that path. A missing path, an undecodable file or a write error ends with
 * RESULT_CANCELED instead.
 */
package com.velrarix.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：把 "image-path" 的图片从中间裁成 aspectX:aspectY 的比例，写回原文件，
 * 返回 RESULT_OK 和 "image-path"；读不出图片时返回 RESULT_CANCELED
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);
		Bitmap bm = path == null ? null : BitmapFactory.decodeFile(path);
		if (bm == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		// Compares the two ratios by cross-multiplying. If the image is relatively wider, height
		// is kept and width is cut; otherwise width is kept and height is cut. For example,
		// 400x300 at 1:1 gives 400 > 300, so width becomes 300.
		if (width * aspectY > height * aspectX) {
			width = height * aspectX / aspectY;
		} else {
			height = width * aspectY / aspectX;
		}
		// The offsets split the trimmed pixels evenly on both sides; for 400x300 cropped to
		// 300x300 the left edge is (400-300)/2 = 50 and the top is 0.
		Bitmap cropped = Bitmap.createBitmap(bm, (bm.getWidth() - width) / 2, (bm.getHeight() - height) / 2, width, height);
		try {
			FileOutputStream out = new FileOutputStream(path);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("image-path", path);
		setResult(RESULT_OK, intent);
		finish();
	}
}
