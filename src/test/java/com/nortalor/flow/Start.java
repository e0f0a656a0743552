package com.nortalor.flow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does: MyApp, the launcher SplashActivity, and after its 1.5 s the
 * activity it starts. Prints which screen shows, enters a name on the first start's name screen and
 * prints the home screen's theme labels. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("SplashActivity shows");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		FullGameActivity game = Robolectric.buildActivity(FullGameActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		System.out.println(next.getComponent().getShortClassName() + " shows screen " + game.active_screen
				+ (game.findViewById(R.id.name_screen).getVisibility() == View.VISIBLE ? " (name entry)" : ""));
		((TextView) game.findViewById(R.id.editText1)).setText("Player");
		game.findViewById(R.id.call_continue).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		System.out.println("Name \"Player\" entered: screen " + game.active_screen
				+ (game.findViewById(R.id.home_screen).getVisibility() == View.VISIBLE ? " (home)" : ""));
		int[] labels = { R.id.dictionary_label, R.id.people_label, R.id.world_label, R.id.kids_label,
				R.id.brands_label, R.id.hollywood_label, R.id.sports_label, R.id.food_label,
				R.id.science_label, R.id.flora_label };
		StringBuilder themes = new StringBuilder("Themes:");
		for (int id : labels)
			themes.append(' ').append(((TextView) game.findViewById(id)).getText());
		System.out.println(themes);
	}
}
