package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;

import com.EvmeNex.RobolectricHost;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AgentTest extends RobolectricHost {
	@Test
	public void startSetsUpPayPushAndReports() {
		Agent agent = Robolectric.setupActivity(Agent.class);
		idle();
		System.out.println(StatsServer_received());
		assertEquals(1, reports("login.php", "action=login_bighead").size());
		assertEquals(1, reports("get_channel_iap_status.php").size());
		assertEquals(1, ShadowLog.getLogsForTag("UMeng").size());
		System.out.println(ShadowLog.getLogsForTag("UMeng").get(0).msg + " " + UmengRegistrar.getRegistrationId(agent));
	}

	static Object StatsServer_received() {
		return stats.StatsServer.received;
	}
}
