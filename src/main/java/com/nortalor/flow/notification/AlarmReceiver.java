/*
 * Builds and posts the reminder notification whenever the alarm broadcast arrives, then sends one
 * "Shown" event through the application's notification tracker. From Android O the builder needs a
 * channel, so the "reminder" channel is created on every receive before it is used. Older versions
 * use the builder without a channel. A tap on the notification opens SplashActivity and clears the
 * notification.
 */
package com.nortalor.flow.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nortalor.flow.R;
import com.nortalor.flow.SplashActivity;
import com.nortalor.flow.app.MyApp;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Shows the daily reminder that SetAlarmTask sets; a tap on it opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Channel id passed both to createNotificationChannel and to the builder, so the two always
	 * name the same channel; the app name serves as its visible title.
	 */
	static final String CHANNEL = "reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification.Builder builder;
		// Channels exist only from API 26; creating one whose id already exists does not add a
		// second, so repeating it on each receive is allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// Request code 0 with a plain intent, so each reminder reuses one PendingIntent that
		// starts the splash.
		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(context.getString(R.string.select_theme))
				.setContentIntent(open).setAutoCancel(true);
		// Fixed id 1, so a new reminder replaces one still showing instead of stacking a second.
		manager.notify(1, builder.build());
		((MyApp) context.getApplicationContext()).getNotificationTracker().send(
				new HitBuilders.EventBuilder().setCategory("Notification").setAction("Shown").build());
	}
}
