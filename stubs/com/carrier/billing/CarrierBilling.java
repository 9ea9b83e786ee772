/*
 * Stand-in for the carrier billing SDK. A charge answers FAILED (unpaid) once the UI thread is
 * free again, as the SDK answers after its own dialog; only a test's own call to setAnswer makes
 * it answer PAID or CANCELLED.
 */
package com.carrier.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

public class CarrierBilling {
	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int CANCELLED = 2;
	private static int answer = FAILED;

	public interface Callback {
		void onResult(int result);
	}

	public static void setAnswer(int result) {
		answer = result;
	}

	public static void pay(Activity activity, String payCode, final Callback callback) {
		final int result = answer;
		Log.i("CarrierBilling", "charge " + payCode + ": " + result);
		new Handler(activity.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result);
			}
		});
	}

	public static void moreGames(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=games")));
	}

	/** Asks the player; onExit runs once the exit is confirmed. */
	public static void exit(Activity activity, final Runnable onExit) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onExit.run();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** The sound setting, on unless the player has set it off. */
	public static boolean isMusicEnabled(Context context) {
		return context.getSharedPreferences("carrier_billing", Context.MODE_PRIVATE).getBoolean("music", true);
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
