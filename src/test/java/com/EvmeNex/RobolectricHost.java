/*
 * freshInstall runs before every test so that each starts as a first launch. Tests then call idle
 * to deliver what the main looper holds. They check results with unity, the messages the
 * UnityPlayer stub logged, and with reports, a count of matching requests the statistics server
 * received.
 */
package com.EvmeNex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.carrier.billing.CarrierBilling;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stats.StatsServer;

/**
 * A fresh install for each test: singletons dropped, permissions granted, reports run when
 * executed, and the statistics stand-in on the port that stats.server names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricHost {
	/**
	 * Static, so one server outlives each test instance; a test that stops it sets it to null so
	 * the next setup starts another.
	 */
	protected static HttpServer server;

	@Before
	public void freshInstall() throws Exception {
		for (String name : new String[] { "com.EvmeNex.Log.PushRelaxUtils.mPushRelaxUtils",
				"com.EvmeNex.Utils.EvmeNexUtils.instance", "com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage.instance",
				"com.EvmeNex.Share.UmengShare.instance", "com.EvmeNex.Pay.EvmeNexPay.instance",
				"com.umeng.message.PushAgent.instance" }) {
			// Each entry is a class and a static field, split at the last dot.
			int dot = name.lastIndexOf('.');
			Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
			field.setAccessible(true);
			field.set(null, null);
		}
		// The answer is static in CarrierBilling, so a PAID or CANCELLED set by one test would
		// reach the next.
		CarrierBilling.setAnswer(CarrierBilling.FAILED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
		// execute now runs the background work on the calling thread; onPostExecute still waits on
		// the main looper for idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		if (server == null) {
			server = StatsServer.start(URI.create(System.getProperty("stats.server")).getPort());
		}
		StatsServer.received.clear();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What Unity has received so far. */
	protected static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** How many reports hold the text in their path and fields. */
	protected static int reports(String text) {
		int count = 0;
		for (String report : StatsServer.received) {
			count += report.contains(text) ? 1 : 0;
		}
		return count;
	}
}
