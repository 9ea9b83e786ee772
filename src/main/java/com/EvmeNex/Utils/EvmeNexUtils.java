package com.EvmeNex.Utils;

import android.content.Context;
import android.util.Log;

import com.EvmeNex.BearKids.qbao.egame.BuildConfig;
import com.EvmeNex.Log.PushRelaxUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EvmeNexUtils {

	/**
	 * Carriers by the operator code (MCC and MNC) that starts the IMSI.
	 */
	public enum MobileType {
		UNKNOWN(0), CHINA_MOBILE(1, "46000", "46002", "46004", "46007", "46008"),
		CHINA_UNICOM(2, "46001", "46006", "46009"), CHINA_TELECOM(3, "46003", "46005", "46011");

		private final int value;
		private final String[] operators;

		MobileType(int value, String... operators) {
			this.value = value;
			this.operators = operators;
		}

		public int value() {
			return value;
		}
	}

	/** Channel packaging writes META-INF/evmenexchannel_<channel>_<device> into the APK. */
	private static final String CHANNEL_ENTRY = "META-INF/evmenexchannel_";
	private static EvmeNexUtils instance;
	private Context mContext;

	private EvmeNexUtils(Context c) {
		mContext = c;
	}

	public static EvmeNexUtils getInstance(Context c) {
		if (instance == null) {
			instance = new EvmeNexUtils(c);
		}
		return instance;
	}

	public static void Debug_e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Returns {channel, device} from the APK's channel entry, or null when the APK has none.
	 */
	public String[] gainChannelDeviceZip() {
		try {
			ZipFile zip = new ZipFile(mContext.getApplicationInfo().sourceDir);
			try {
				for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
					String name = entries.nextElement().getName();
					if (name.startsWith(CHANNEL_ENTRY)) {
						return name.substring(CHANNEL_ENTRY.length()).split("_");
					}
				}
			} finally {
				zip.close();
			}
		} catch (Exception e) {
			Debug_e("EvmeNexUtils", "no channel in APK: " + e);
		}
		return null;
	}

	/**
	 * No SIM, or an operator code not listed, gives UNKNOWN.
	 */
	public MobileType GetMobileType() {
		String imsi = PushRelaxUtils.getInstance(mContext).getImsiNum();
		for (MobileType type : MobileType.values()) {
			for (String operator : type.operators) {
				if (imsi != null && imsi.startsWith(operator)) {
					return type;
				}
			}
		}
		return MobileType.UNKNOWN;
	}
}
