/*
 * Schedules a repeating daily alarm whose broadcast goes to AlarmReceiver; it runs as an
 * AsyncTask, ignores its parameters and returns nothing.
 */
package com.nortalor.flow.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.nortalor.flow.app.MyApp;

/**
 * Sets the daily reminder; a new alarm replaces the one set before, and AlarmReceiver shows it.
 */
public class SetAlarmTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		Context context = MyApp.getContext();
		// Same request code, same intent and FLAG_UPDATE_CURRENT give the same PendingIntent on
		// each run, so setRepeating replaces the earlier alarm rather than adding another.
		PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// First fires one day from now; RTC alarms do not wake a sleeping device.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, reminder);
		return null;
	}
}
