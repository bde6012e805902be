/*
 * Builds Intents for getting a photo: one asks a camera app to save a new picture to a given file,
 * and the other lets the user pick an existing image from external storage.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 类用来处理照片相关内容
 */
public class PhotoUtils {

	/** 拍照获取头像 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra("orientation", 0);
		// With this extra, the camera writes the full image to the file instead of returning a
		// thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/** 选一张本地照片获取头像 */
	public static Intent getChoosePicturEIntent() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		return intent;
	}

}
