/*
 * Posts a report to the pay address; the action passed in names the stage, and the answer is only
 * logged.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.app.Activity;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Pay.PayBean;

public class ConnectNetTask_PayCancel extends ConnectNetTask {
	public ConnectNetTask_PayCancel(Activity context, String action, PayBean payBean, String payResult) {
		super(context, PushConstant.Pay_address_prefix, action, payBean, payResult);
	}
}
