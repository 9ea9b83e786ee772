/*
 * Runs one report off the UI thread. doInBackground gathers the common fields, adds the pay fields
 * and the sign, posts them through PushRelaxUtils and returns the answer, which AsyncTask hands to
 * onPostExecute on the UI thread. The base class ignores that answer; subclasses fix the address
 * and override onPostExecute to keep what an answer means.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.PayBean;
import com.EvmeNex.Utils.EvmeNexUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One report to the statistics server: the common fields, the PayBean's and the pay result,
 * signed with md5 of their values and PushConstant.K. The result is the server's answer, null
 * when it can't be had.
 */
public class ConnectNetTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = "ConnectNetTask";
	protected Activity mContext;
	private String mUrl;
	private String mAction;
	private PayBean mPayBean;
	private String mPayResult;

	public ConnectNetTask(Activity context, String url, String action, PayBean payBean, String payResult) {
		mContext = context;
		mUrl = url;
		mAction = action;
		mPayBean = payBean;
		mPayResult = payResult;
	}

	@Override
	protected String doInBackground(Void... v) {
		PushRelaxUtils utils = PushRelaxUtils.getInstance(mContext);
		List<NameValuePair> params = ConnectNetMessage.getInstance(mContext).getCommonParams(mAction);
		if (mPayBean != null) {
			ConnectNetMessage.addParams(params, "payid", mPayBean.payID, "paycode", mPayBean.payCode,
					"price", mPayBean.price, "name", mPayBean.name,
					"paychannel", String.valueOf(mPayBean.payChannelID), "payresult", mPayResult);
		}
		// The sign is appended after the values are joined, so it does not cover itself: values a
		// and b give md5 of "ab" followed by PushConstant.K, and a null value joins as the text
		// null.
		StringBuilder values = new StringBuilder();
		for (NameValuePair param : params) {
			values.append(param.getValue());
		}
		ConnectNetMessage.addParams(params, "sign", utils.md5(values + PushConstant.K));
		try {
			String result = utils.sendMessageToServerByPostFun(mUrl, params);
			EvmeNexUtils.Debug_e(TAG, mAction + ": " + result);
			return result;
		} catch (IOException e) {
			EvmeNexUtils.Debug_e(TAG, mAction + " not sent: " + e);
			return null;
		}
	}
}
