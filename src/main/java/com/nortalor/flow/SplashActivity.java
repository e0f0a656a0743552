/*
 * Shows a full-screen splash, starts SetAlarmTask, and after 1500 ms replaces itself with
 * FullGameActivity.
 */
package com.nortalor.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.nortalor.flow.notification.SetAlarmTask;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends Activity {
    
    private String test;
    protected boolean _active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Fabric.with(this, new Crashlytics());
        
        
        
        Log.e("crash", "1");
        
        // requestWindowFeature must come before setContentView, so the window is configured before
        // the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        Log.e("crash", "2");
        
        
        SetAlarmTask setAlarmTask = new SetAlarmTask();
        setAlarmTask.execute(new String[]{""});
        
        Log.e("crash", "4");
        // close the splash screen and open the game after a short delay
        Handler handler = new Handler();
        // The no-argument Handler binds to the looper of the thread running onCreate, so close
        // later runs on the UI thread.
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                Log.e("crash", "6");
                // A splash left with back before the delay opens nothing.
                if (isFinishing()) return;
                Intent i = new Intent(getApplicationContext(),FullGameActivity.class);
                // If a FullGameActivity is already in the task, CLEAR_TOP clears the activities
                // above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                // Finishing the splash keeps back from returning to it.
                finish();
                Log.e("crash", "7");
            }
        };
        Log.e("crash", "5");
        // The 1500 ms delay is how long the splash stays on screen.
        handler.postDelayed( close, 1500);
    }
}
