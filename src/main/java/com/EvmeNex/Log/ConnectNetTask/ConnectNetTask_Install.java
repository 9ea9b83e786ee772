package com.EvmeNex.Log.ConnectNetTask;

import android.app.Activity;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.PayBean;

public class ConnectNetTask_Install extends ConnectNetTask {
	public ConnectNetTask_Install(Activity context, String action, PayBean payBean, String payResult) {
		super(context, PushConstant.Login_address_prefix, action, payBean, payResult);
	}

	/** Once the server has accepted the report, the install is not reported again. */
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			PushRelaxUtils.getInstance(mContext).commit(PushConstant.FIR_INSTALL_CLIENT, true);
		}
	}
}
