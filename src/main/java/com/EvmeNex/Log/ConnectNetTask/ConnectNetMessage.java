/*
 * Builds the fields that open every statistics report: the action, then device, channel and app
 * facts. ConnectNetTask takes the list from getCommonParams, appends its own pairs with addParams
 * and signs all values in list order, so the order here is part of the sign.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.content.Context;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fields that every report to the statistics server carries.
 */
public class ConnectNetMessage {
	/**
	 * The context of the first getInstance call is kept; the context of any later call is ignored.
	 */
	private static ConnectNetMessage instance;
	private PushRelaxUtils mUtils;

	private ConnectNetMessage(Context c) {
		mUtils = PushRelaxUtils.getInstance(c);
	}

	public static ConnectNetMessage getInstance(Context c) {
		if (instance == null) {
			instance = new ConnectNetMessage(c);
		}
		return instance;
	}

	public String getChannel() {
		return mUtils.getChannel();
	}

	/**
	 * Each call gives a new list of 14 pairs, so a report may append to it freely.
	 */
	public List<NameValuePair> getCommonParams(String action) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		addParams(params, "action", action, "idg", PushConstant.IDG, "channel", getChannel(),
				"tdchannel", mUtils.GetTDAppChannel(), "imei", mUtils.getImeiNum(), "imsi", mUtils.getImsiNum(),
				"mac", mUtils.getLocalMacAddress(), "model", mUtils.getPhoneModel(), "language", mUtils.getLanguage(),
				"density", mUtils.getDensity(), "net", mUtils.getPhoneUseNetWorkType(),
				"mobile", mUtils.getPhoneUseMobileType(), "version", mUtils.getPhoneAppVersion(),
				"versioncode", String.valueOf(mUtils.getPhoneAppVersionCode()));
		return params;
	}

	/** Adds name, value, name, value... as pairs. */
	static void addParams(List<NameValuePair> params, String... fields) {
		// Steps by two, so an odd count of strings throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
	}
}
