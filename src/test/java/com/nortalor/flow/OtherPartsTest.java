/*
 * Tests for the daily reminder, the local leaderboard and the install referrer receiver. The
 * reminder test runs the splash's background task on the spot, fires the scheduled alarm by hand,
 * and follows it to the posted notification and its tap target. The leaderboard test submits
 * scores through Storage and reads the rendered rows. The referrer test sends the store's install
 * broadcast with and without its extra.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.utility.Storage;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest {

	/**
	 * Builds a fresh row view for the position and reads the text of one of its TextViews.
	 */
	static String cell(ListAdapter rows, int row, int id) {
		View view = rows.getView(row, null, null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theSplashSetsADailyReminderWhoseNotificationOpensTheGame() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the splash's background task runs at once
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Two splash starts still leave a single alarm, because SetAlarmTask replaces the earlier
		// one.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Play.idle(100);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());

		// Firing the alarm by hand delivers its broadcast to AlarmReceiver, which posts the
		// notification and sends one tracker hit.
		reminder.operation.send();
		Play.idle(100);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(1, ((MyApp) context).getNotificationTracker().hits.size());
	}

	@Test
	public void leaderboardListsThisDevicesTopFive() {
		Context context = RuntimeEnvironment.getApplication();
		// Two scores for Ann: the board still has 5 rows, ordered from highest to lowest, and
		// unused slots show score 0.
		Storage.setName("Ann");
		Storage.submit_score(120, context);
		Storage.submit_score(300, context);
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
		ListAdapter rows = ((ListView) board.findViewById(R.id.list)).getAdapter();
		assertEquals(5, rows.getCount());
		assertEquals("1", cell(rows, 0, R.id.rankview));
		assertEquals("300", cell(rows, 0, R.id.scoreview));
		assertEquals("Ann", cell(rows, 0, R.id.nameview));
		// The country column shows the device's country code in upper case.
		assertEquals(com.nortalor.flow.utility.CommonUtils.getCountryCode(context).toUpperCase(), cell(rows, 0, R.id.countryview));
		assertEquals("120", cell(rows, 1, R.id.scoreview));
		assertEquals("0", cell(rows, 4, R.id.scoreview));
	}

	@Test
	public void theInstallReferrerIsHandedOnAndNoExtrasDoNotCrash() {
		Context context = RuntimeEnvironment.getApplication();
		// The referrer extra reaches CampaignTrackingReceiver; a second broadcast without the
		// extra resets it to null without throwing.
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName())
				.putExtra("referrer", "utm_source=test"));
		Play.idle(100);
		assertEquals("utm_source=test", CampaignTrackingReceiver.lastReferrer);
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName()));
		Play.idle(100);
		assertNull(CampaignTrackingReceiver.lastReferrer);
	}
}
