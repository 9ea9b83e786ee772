package com.EvmeNex.Share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Holds the Umeng share service that Agent's shares go through.
 */
public class UmengShare {
	private static UmengShare instance;
	public UMSocialService mController = new UMSocialService();

	private UmengShare() {
	}

	public static UmengShare GetInstance(Activity activity) {
		if (instance == null) {
			instance = new UmengShare();
		}
		return instance;
	}

	/** Share clients answer through the activity result, so it goes on to the service. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mController.onActivityResult(requestCode, resultCode, data);
	}
}
