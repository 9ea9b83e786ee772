/*
 * Stand-in for Umeng social's share service: a share succeeds (200) when the platform's client
 * app is installed, else it fails with NO_CLIENT.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class UMSocialService {
	public static final int NO_CLIENT = 40002;

	public void directShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		int code = 200;
		try {
			activity.getPackageManager().getPackageInfo(platform.clientPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			code = NO_CLIENT;
		}
		listener.onComplete(platform, code, new SocializeEntity());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("UMSocialService", "activity result " + requestCode + ": " + resultCode);
	}
}
