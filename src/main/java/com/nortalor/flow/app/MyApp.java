/*
 * Holds process-wide state in static fields: session counters, settings flags, fonts, a shared
 * adapter and the user's Statistics, which other classes read and write directly. onCreate must
 * run before these are used, since it sets the static context, resets the session counters, loads
 * the two fonts and creates the stats object. The three analytics trackers are built lazily on
 * first request and then reused.
 */
package com.nortalor.flow.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.nortalor.flow.R;
import com.nortalor.flow.Statistics;
import com.nortalor.flow.utility.GameListAdapter;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

public class MyApp extends Application {
	public static boolean sound = true;
	public static boolean sessionm_valid = true;
	
	public static int game_count = 0;
	public static int game_count_in_this_session = 0;
	public static int back_count_in_this_session = 0;
	public static int total_ads_displayed = 0;
	public static boolean showReview = true;
	public static int total_interstitials_displayed = 0;
	
	public static String APP_NAME="wordsearch";
	public static String LOG_TAG = "wordsearch";
	Tracker ga_ads_tracker = null;
	Tracker ga_app_tracker = null;
	private Tracker ga_notification_tracker = null;
	public static Typeface tf_dosis_regular,tf_dosis_semiBold;
	public static GameListAdapter adapter;

	private static Context context;
	public static Statistics userScoreStats;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		// getContext and getNotificationTracker depend on this; before onCreate runs, the context
		// is null.
		context=getApplicationContext();
		
		game_count_in_this_session = 0;
		back_count_in_this_session = 0;
		// If loading throws, the stack trace is printed and any font not yet loaded stays unset.
		try {
			tf_dosis_regular = Typeface.createFromAsset(getAssets(), "fonts/Dosis_Regular.otf");
			tf_dosis_semiBold = Typeface.createFromAsset(getAssets(), "fonts/Dosis_SemiBold.otf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		userScoreStats = new Statistics();
	}
	
	/**
	 * The getter is synchronized so that two threads asking at once still share one tracker; the
	 * other two tracker getters work the same way.
	 */
	public synchronized Tracker getAdsTracker() {
		if( ga_ads_tracker == null ){
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			ga_ads_tracker = analytics.newTracker(R.xml.analytics);
		}
		return ga_ads_tracker;
	}

	@Override
	public void onTerminate(){
		super.onTerminate();
	}
	
	public static Context getContext(){
		return context;
	}
	
	public synchronized Tracker getNotificationTracker(){
		if( ga_notification_tracker == null ){
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(getContext());
			ga_notification_tracker = analytics.newTracker(R.xml.notification_tracker);
		}
		return ga_notification_tracker;
	}

	public synchronized Tracker getAppTracker() {
		if( ga_app_tracker == null ){
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			ga_app_tracker = analytics.newTracker(R.xml.app_tracker);
			// Only the app tracker enables advertising-id collection, once, when it is first
			// created.
			ga_app_tracker.enableAdvertisingIdCollection(true);
		}
		return ga_app_tracker;
	}
}
