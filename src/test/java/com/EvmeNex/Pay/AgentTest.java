/*
 * Runs Agent, the activity whose methods Unity calls, against the billing and Umeng stubs and the
 * test statistics server. Checks what Unity received, read from the logged messages, and which
 * reports reached the server.
 */
package com.EvmeNex.Pay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.EvmeNex.RobolectricHost;
import com.EvmeNex.BearKids.qbao.egame.wxapi.WXEntryActivity;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.carrier.billing.CarrierBilling;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stats.StatsServer;

public class AgentTest extends RobolectricHost {
	private static Agent start() {
		Agent agent = Robolectric.setupActivity(Agent.class);
		idle();
		return agent;
	}

	@Test
	public void startReportsTheInstallOnceAndLogsThePushId() {
		ActivityController<Agent> first = Robolectric.buildActivity(Agent.class).setup();
		idle();
		String id = UmengRegistrar.getRegistrationId(first.get());
		assertFalse(id.isEmpty());
		assertEquals("------------onCreate device:" + id, ShadowLog.getLogsForTag("UMeng").get(0).msg);
		// On the first launch no install flag is set yet, so the install report goes.
		assertEquals(1, reports("login.php action=login_bighead"));
		first.pause().stop().destroy();
		start();
		// That report was answered, so the second start sends no install report, while config goes
		// on each start.
		assertEquals(1, reports("login.php"));
		assertEquals(2, reports("get_channel_iap_status.php action=config"));
	}

	@Test
	public void initSendsTheChannelInfo() {
		start().Init("Shop", "OnPay");
		// The channel info goes to zzzNewLogic, not to the Shop object that Init names; Shop.OnPay
		// gets the pay answers.
		assertEquals(asList("zzzNewLogic.CallBackJava(20151103;YOUR_KEY;" + PushConstant.URL + ";PRD)"), unity());
	}

	@Test
	public void billingAnswersThePayTargetAndReports() {
		Agent agent = start();
		agent.Init("Shop", "OnPay");
		agent.Billing("1");
		// Called again before the first answer: the counts below show no second start_pay and only
		// one answer for the pair.
		agent.Billing("1");
		idle();
		assertEquals(1, reports("action=start_pay"));
		assertEquals(1, reports("action=pay_fail"));
		CarrierBilling.setAnswer(CarrierBilling.PAID);
		agent.SetPayChannelID(7);
		agent.Billing("2");
		idle();
		assertEquals(1, reports("action=pay_success&idg=20151103&channel=10001"));
		// The pay fields follow the common ones in addParams order; paychannel is the 7 set above
		// and payresult the PAID code 0.
		assertEquals(1, reports("payid=2&paycode=5152002&price=6.00&name=400 coins&paychannel=7&payresult=0"));
		CarrierBilling.setAnswer(CarrierBilling.CANCELLED);
		agent.Billing("1");
		idle();
		assertEquals(1, reports("action=pay_cancel"));
		// 9 has no pay point, so it fails with no start_pay report and the count stays at 3.
		agent.Billing("9");
		idle();
		assertEquals(3, reports("action=start_pay"));
		// Index 0 holds the Init message.
		assertEquals(asList("Shop.OnPay(BillingFailed)", "Shop.OnPay(BillingSuccess)", "Shop.OnPay(BillingFailed)",
				"Shop.OnPay(BillingFailed)"), unity().subList(1, 5));
	}

	@Test
	public void moreMusicAndExitGoToTheBillingSdk() {
		Agent agent = start();
		agent.More();
		assertEquals(Intent.ACTION_VIEW, shadowOf(agent).getNextStartedActivity().getAction());
		// The stub's music setting is on unless it has been turned off.
		assertEquals(1, agent.isMusicEnabled());
		agent.Exit();
		assertFalse(agent.isFinishing());
		// Exit only shows the dialog; its OK button runs the finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(agent.isFinishing());
	}

	@Test
	public void deviceFactsAndChannel() throws Exception {
		Agent agent = start();
		assertEquals("1.2", agent.GetVersionName());
		assertEquals(3, agent.GetVersionCode());
		int[] types = new int[4];
		String[] imsis = { null, "460001234567890", "460011234567890", "460111234567890" };
		for (int i = 0; i < 4; i++) {
			shadowOf(agent.getSystemService(TelephonyManager.class)).setSubscriberId(imsis[i]);
			// IMSI prefixes 46000, 46001 and 46011 give 1, 2 and 3; no IMSI gives 0.
			types[i] = agent.GetMobileType();
		}
		assertEquals("[0, 1, 2, 3]", java.util.Arrays.toString(types));
		assertEquals("10001", agent.GetChannelID());
		File apk = File.createTempFile("app", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("META-INF/evmenexchannel_20002_7"));
		zip.close();
		// Pointing sourceDir at the new zip changes the next answer, so the channel is not kept
		// from the first call.
		agent.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals("20002", agent.GetChannelID());
		// The TD channel joins the channel 20002 and the device 7.
		assertEquals("200027", PushRelaxUtils.getInstance(agent).GetTDAppChannel());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PushRelaxUtils.getInstance(agent).md5("abc"));
	}

	@Test
	public void sharesSucceedOnlyWithTheClientInstalled() throws Exception {
		Agent agent = start();
		agent.InitSocalShare("Social", "OnShare");
		String[][] shares = { { "ShareWeixin", "com.tencent.mm" }, { "ShareWeixinCIRCLE", "com.tencent.mm" },
				{ "ShareQQZone", "com.qzone" }, { "ShareSina", "com.sina.weibo" }, { "ShareTencentWB", "com.tencent.WBlog" } };
		for (String[] share : shares) {
			// Each platform is shared first without its client app and then with it, giving FAILED
			// then SUCCESS.
			Agent.class.getMethod(share[0]).invoke(agent);
			PackageInfo client = new PackageInfo();
			client.packageName = share[1];
			shadowOf(agent.getPackageManager()).installPackage(client);
			Agent.class.getMethod(share[0]).invoke(agent);
			// The removal matters because WEIXIN and WEIXIN_CIRCLE use the same package; left
			// installed, the circle's first share would succeed.
			shadowOf(agent.getPackageManager()).removePackage(share[1]);
		}
		assertEquals(10, unity().size());
		for (int i = 0; i < 10; i++) {
			assertEquals(i % 2 == 0 ? "Social.OnShare(FAILED)" : "Social.OnShare(SUCCESS)", unity().get(i));
		}
		agent.onActivityResult(1, Activity.RESULT_OK, null);
		// Agent passes the activity result on to the share service once.
		assertEquals(1, ShadowLog.getLogsForTag("UMSocialService").size());
		Robolectric.setupActivity(WXEntryActivity.class);
		assertTrue(agent.getPackageManager().getActivityInfo(new ComponentName(agent, WXEntryActivity.class), 0).exported);
	}

	@Test
	public void aliasIsSetOnceRegistered() {
		start().AddAlias("player1", "game");
		idle();
		assertEquals("alias was set successfully.", ShadowLog.getLogsForTag("Agent").get(2).msg);
	}
}
