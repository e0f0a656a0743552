/*
 * Receives the install-referrer broadcast, keeps its referrer extra in a static field, logs it,
 * then forwards the same intent to Google Analytics' CampaignTrackingReceiver so campaign
 * attribution still happens.
 */
package com.nortalor.flow.referrercatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class ReferrerCatcher extends BroadcastReceiver {
	private static String referrer = "";

	public ReferrerCatcher() {
	}

	public void onReceive(Context context, Intent intent) {
		try {
			referrer = "";
			Bundle extras = intent.getExtras();
			if (extras != null) {
				referrer = extras.getString("referrer");
			} else {
				referrer = "Broadcast recived but no extras";
			}

			Log.e("Test", "BsW Campaign Tracking. Referrrer is: " + referrer);
			// Any exception from reading the extras or forwarding the intent is swallowed.
			new CampaignTrackingReceiver().onReceive(context, intent);
		} catch (Exception ignored) {
		}
	}

}
