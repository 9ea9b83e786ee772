/*
 * Each public call goes to CarrierBilling with the one activity the instance was built for. Pay
 * reads the pay point from pgconfig.xml, reports start_pay and charges. On the SDK's answer it
 * reports the outcome before telling the listener, and ACTIONS gives both the report action and
 * the error text. report builds a fresh task through ConnectNetTaskManager each time, since an
 * AsyncTask executes only once.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Log.ConnectNetTask.ConnectNetTaskManager;
import com.carrier.billing.CarrierBilling;

/**
 * Carrier billing behind Agent, with a report to the statistics server at each stage.
 */
public class EvmeNexPay {
	/** The report action of each ConnectNetTaskManager stage. */
	private static final String[] ACTIONS = { null, PushConstant.FIR_INSTALL_ACTION, "start_pay",
			"pay_success", "pay_fail", "pay_cancel", "config" };
	private static EvmeNexPay instance;
	private Activity mActivity;
	/**
	 * Zero until SetPayChannelID is called; each PayBean takes the value current when Pay runs.
	 */
	private int mPayChannelID;

	/**
	 * The install report goes until the server has accepted one; the config report every start.
	 */
	private EvmeNexPay(Activity activity) {
		mActivity = activity;
		if (!PushRelaxUtils.getInstance(activity).getBooleanValueFromSp(PushConstant.FIR_INSTALL_CLIENT, false)) {
			report(1, null, null);
		}
		report(6, null, null);
	}

	public static EvmeNexPay getInstance(Activity activity) {
		if (instance == null) {
			instance = new EvmeNexPay(activity);
		}
		return instance;
	}

	public void SetPayChannelID(int channelID) {
		mPayChannelID = channelID;
	}

	public void Pay(String payID, final IPayListener listener) {
		final PayBean payBean = new PayBean(payID,
				PushRelaxUtils.getInstance(mActivity).getPGPayInfoFromAsset("pgconfig.xml"), mPayChannelID);
		// A payID with no pay point in pgconfig.xml answers at once, with no report and no charge.
		if (payBean.payCode == null) {
			listener.payError(payBean, "no pay point for payID " + payID);
			return;
		}
		report(2, payBean, null);
		CarrierBilling.pay(mActivity, payBean.payCode, new CarrierBilling.Callback() {
			public void onResult(int result) {
				// A result that is neither PAID nor CANCELLED counts as a failure: FAILED gives
				// stage 4, reports pay_fail and hands "pay_fail" to payError.
				int stage = result == CarrierBilling.PAID ? 3 : result == CarrierBilling.CANCELLED ? 5 : 4;
				report(stage, payBean, String.valueOf(result));
				if (stage == 3) {
					listener.paySuccess(payBean);
				} else {
					listener.payError(payBean, ACTIONS[stage]);
				}
			}
		});
	}

	public void More() {
		CarrierBilling.moreGames(mActivity);
	}

	public void Exit() {
		// The activity finishes only when the SDK runs this callback, not on this call.
		CarrierBilling.exit(mActivity, new Runnable() {
			public void run() {
				mActivity.finish();
			}
		});
	}

	public int isMusicEnabled() {
		return CarrierBilling.isMusicEnabled(mActivity) ? 1 : 0;
	}

	public void onPause() {
		CarrierBilling.onPause(mActivity);
	}

	public void onResume() {
		CarrierBilling.onResume(mActivity);
	}

	/** The next activity gets an instance of its own. */
	public void onDestroy() {
		instance = null;
	}

	/**
	 * Only stages 1 to 6 are passed here, each indexing ACTIONS for its action.
	 */
	private void report(int stage, PayBean payBean, String payResult) {
		ConnectNetTaskManager.getInstance()
				.GetConnectNetTask(stage, mActivity, ACTIONS[stage], payBean, payResult).execute();
	}
}
