/*
 * Obtains a picture from the gallery or camera, picked by the "type" extra, optionally crops it
 * square, and hands back a file path. onCreate names the storage folder after the package and
 * creates a timestamped JPEG there before init launches the picker or camera. Each successful
 * result is copied into that file, and with "crop" set CropImage runs next. The caller gets that
 * file's path in the "url" extra, with the type value as result code.
 */
package com.velrarix.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.velrarix.lib.utils.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * GetPicActivity.java
 * 获取图片<br>
 * 注意：如果要使用该Activity，则需要在Manifest.xml中进行注册<br>
 * <br>
 * 从相机或者相册获取图片，并按照要求进行裁剪<br>
 */
public class GetPicActivity extends Activity {

	private final static int ALBUM = 0x3001;
	private final static int CAMERA = 0x3002;
	private final static int CROP = 0x3003;

	public static String APPNAME_STRING = "default_name"; // 应用程序名称

	/**
	 * Accepted values of the "type" extra; the chosen one is also the result code passed to
	 * setResult.
	 */
	public final static int GETPIC_ALBUM = 0x30;
	public final static int GETPIC_CAMERA = 0x31;
	private final static int outsize = 480;
	private int type = GETPIC_ALBUM;
	private boolean crop = true;
	/**
	 * Shared target of every step: the picker or camera output, the copy in onActivityResult and
	 * the returned path; null when external storage was not mounted.
	 */
	private File imageTempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", GETPIC_ALBUM);
		crop = getIntent().getBooleanExtra("crop", false);
		// Must run before initTempImageFile, which builds the folder path from this value;
		// deleteDir also reads it, so until an onCreate has run it works on the default_name
		// folder.
		APPNAME_STRING = getApplication().getPackageName();
		initTempImageFile();
		init();
	}

	/*
	 * 初始化
	 */
	private void init() {
		switch (type) {
		case GETPIC_ALBUM:
			// Without storage there is no file to copy the picked image into.
			if (imageTempFile == null) {
				finish();
				break;
			}
			Intent intentAlbum = new Intent(Intent.ACTION_PICK);
			intentAlbum.setFlags(0);
			intentAlbum.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intentAlbum.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imageTempFile));
			startActivityForResult(intentAlbum, ALBUM);
			break;
		case GETPIC_CAMERA:
			Intent intentCamera = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentCamera.setFlags(0);
			try {
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(imageTempFile));
					intentCamera.putExtra("return-data", true);
					startActivityForResult(intentCamera, CAMERA);
				}
			} catch (ActivityNotFoundException e) {
				Log.d("TTTT", "cannot take picture", e);
				finish();
			}
			break;
		default:
			Toaster.showToast("出错了，一定是您的打开方式不对，请重试……");
			finish();
			break;
		}
	}

	/**
	 * 初始化临时文件
	 */
	private void initTempImageFile() {
		// Builds <external storage>/<package name>/<current millis>.jpg, e.g. package a.b at time
		// 1000 gives a.b/1000.jpg under the storage root; the folder and the empty file are
		// created up front, and a creation failure is only printed.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + APPNAME_STRING + File.separator;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			imageTempFile = new File(path + System.currentTimeMillis() + ".jpg");
			try {
				imageTempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toaster.showToast("未检测到SD卡");
		}

	}

	/**
	 * Opens CropImage on the temp file with a 1:1 aspect; when this activity has a parent, the
	 * parent starts it, so the result goes to the parent's onActivityResult.
	 */
	private void startCropImage(boolean crop) {
		Intent intent = new Intent(this, CropImage.class);
		intent.setFlags(0);
		intent.putExtra("image-path", imageTempFile.getAbsolutePath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		if (getParent() != null) {
			getParent().startActivityForResult(intent, CROP);
		} else {
			startActivityForResult(intent, CROP);
		}
	}

	/**
	 * Asks the system crop action for a 480 by 480 JPEG of the given image, written into the temp
	 * file rather than returned as data; a null uri does nothing.
	 */
	public void cropPhoto(Uri uri) {
		if (uri != null) {
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(uri, "image/*");
			crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageTempFile));
			crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			crop.putExtra("crop", true);
			crop.putExtra("aspectX", 1);
			crop.putExtra("aspectY", 1);
			crop.putExtra("outputX", outsize);
			crop.putExtra("outputY", outsize);
			crop.putExtra("scale", true);
			crop.putExtra("scaleUpIfNeeded", true);
			crop.putExtra("return-data", false);
			crop.putExtra("noFaceDetection", true);
			startActivityForResult(crop, CROP);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("TTTT", "GetPicActivity onActivityResult" + resultCode);
		// 用户未取消操作时处理返回结果，否则直接finish
		if (resultCode == Activity.RESULT_OK) {
			// The content at the result's URI is copied over the temp file before dispatching on
			// the request code; any failure here is logged and the dispatch still runs.
			try {
				InputStream inputStream = getContentResolver().openInputStream(
						data.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(
						imageTempFile);// 设置写入文件的路径
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				Log.e("TTTT", "Error while creating temp file", e);
			}
			if (requestCode == ALBUM) {
				Log.i("TTTT", "ALBUM");
				if (crop) {
					startCropImage(crop);
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", imageTempFile.getAbsolutePath());
					setResult(type, intent);
					finish();
				}
			} else if (requestCode == CAMERA) {
				Log.i("TTTT", "CAMERA");
				if (crop) {
					startCropImage(crop);
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", imageTempFile.getAbsolutePath());
					setResult(type, intent);
					finish();
				}
			} else if (requestCode == CROP) {
				Log.i("TTTT", "CROP");
				// CropImage reports success through its image-path extra; without it the activity
				// stays open with no result set.
				String path = data.getStringExtra("image-path");
				if (path == null) {
					Log.i("TTTT", "CropImage.IMAGE_PATH = null");
				} else {
					Intent intent = new Intent();
					intent.putExtra("url", imageTempFile.getAbsolutePath());
					setResult(type, intent);
					finish();
				}
			} else {
				Log.i("TTTT", "CANCEL1");
				finish();
			}
		} else {
			Log.i("TTTT", "CANCEL2");
			finish();
		}
	}

	/**
	 * 从输入流中读取数据写到输出流
	 * 
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		// Copies in 1024-byte chunks until read returns -1; neither stream is closed, so the
		// caller must close both.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	

	/**
	 * 清空临时文件夹下的图片
	 */
	public static void deleteDir() {
		// Deletes only plain files directly inside the folder named by APPNAME_STRING; subfolders
		// are kept, and nothing happens when storage is unmounted or the folder is absent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + APPNAME_STRING + File.separator;
			File dir = new File(path);
			if (dir == null || !dir.exists() || !dir.isDirectory())
				return;
			for (File file : dir.listFiles()) {
				if (file.isFile())
					file.delete();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
