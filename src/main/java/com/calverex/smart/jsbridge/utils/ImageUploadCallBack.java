/*
 * Routes activity results to an ImagePicker by request code. Codes 3 and 4 go to handlePickResult
 * and 5 goes to handleImageResult, each with resultCode, so the picker judges success itself. Code
 * 6 reaches handleVideoResult only with RESULT_OK. On host destroy the picker is released.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.PermissionListener;

public class ImageUploadCallBack implements PermissionListener, ActivityEventListener, LifecycleEventListener {
	private ImagePicker picker;
	private Context context;

	public ImageUploadCallBack(ImagePicker picker, Context context) {
		this.picker = picker;
		this.context = context;
	}

	@Override
	public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


		// Always returns true without acting on the permission results.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (3 == requestCode || 4 == requestCode) {
			picker.handlePickResult(data, resultCode);
		} else if (5 == requestCode) {
			picker.handleImageResult(data, resultCode);
		} else if (6 == requestCode && resultCode == Activity.RESULT_OK) {
			picker.handleVideoResult(data);
		}

	}

	@Override
	public void onHostResume() {

	}

	@Override
	public void onHostPause() {

	}

	@Override
	public void onHostStop() {

	}

	@Override
	public void onHostDestroy() {
		if (picker != null) {
			picker.release();
		}
	}
}
