/* Stand-in for Umeng push's registrar: the id that PushAgent.enable made, empty before. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).registrationId;
	}
}
