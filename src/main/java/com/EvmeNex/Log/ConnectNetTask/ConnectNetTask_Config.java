/*
 * Fetches the channel's IAP status and keeps the raw answer in PushRelaxUtils under IAP_STATUS.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.app.Activity;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.PayBean;

public class ConnectNetTask_Config extends ConnectNetTask {
	/** The channel's IAP status as the server last gave it. */
	public static final String IAP_STATUS = "iap_status";

	public ConnectNetTask_Config(Activity context, String action, PayBean payBean, String payResult) {
		super(context, PushConstant.Config_address_prefix, action, payBean, payResult);
	}

	@Override
	protected void onPostExecute(String result) {
		// A failed request stores nothing, so the last answer stays in place.
		if (result != null) {
			PushRelaxUtils.getInstance(mContext).commit(IAP_STATUS, result);
		}
	}
}
