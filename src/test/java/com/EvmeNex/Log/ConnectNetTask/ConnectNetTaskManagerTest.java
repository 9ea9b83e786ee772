/*
 * Checks that ConnectNetTaskManager sends each stage to its address and refuses other stages. Also
 * checks that the install and config tasks keep an answer only when one comes.
 */
package com.EvmeNex.Log.ConnectNetTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.EvmeNex.RobolectricHost;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConnectNetTaskManagerTest extends RobolectricHost {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final ConnectNetTaskManager manager = ConnectNetTaskManager.getInstance();

	@Test
	public void eachStageReportsToItsAddress() {
		// Stages outside 1 to 6 give no task.
		assertNull(manager.GetConnectNetTask(0, activity, "none", null, null));
		assertNull(manager.GetConnectNetTask(7, activity, "none", null, null));
		String[] paths = { "login.php", "pay_baidubear.php", "pay_baidubear.php", "pay_baidubear.php",
				"pay_baidubear.php", "get_channel_iap_status.php" };
		for (int stage = 1; stage <= 6; stage++) {
			manager.GetConnectNetTask(stage, activity, "stage" + stage, null, null).execute();
			// The background work ran inline in execute; idle delivers the onPostExecute that the
			// main looper holds.
			idle();
			// The trailing & shows that the action leads the fields and that another field follows
			// it.
			assertEquals(1, reports(paths[stage - 1] + " action=stage" + stage + "&"));
		}
		PushRelaxUtils utils = PushRelaxUtils.getInstance(activity);
		assertTrue(utils.getBooleanValueFromSp(PushConstant.FIR_INSTALL_CLIENT, false));
		// "1" is what the test server answers; the config task stores it whole.
		assertEquals("1", utils.getStringValueFromSp(ConnectNetTask_Config.IAP_STATUS, null));
	}

	@Test
	public void unreachableServerLeavesTheInstallUnmarked() {
		server.stop(0);
		// Clearing the reference makes the next test's setup start a new server.
		server = null;
		manager.GetConnectNetTask(1, activity, PushConstant.FIR_INSTALL_ACTION, null, null).execute();
		idle();
		assertFalse(PushRelaxUtils.getInstance(activity).getBooleanValueFromSp(PushConstant.FIR_INSTALL_CLIENT, false));
	}
}
