/*
 * Follows a returning player's launch: the splash activity waits 1.5 s, starts the game activity
 * and finishes, and the game activity then opens on the home screen with all ten theme buttons.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.nortalor.flow.utility.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashHandsOverToTheHomeScreenAfterOneAndAHalfSeconds() {
		// a returning player: with a name stored, no name screen opens
		Storage.setName("Ann");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 1400 ms nothing has started yet; the next 100 ms reach the 1.5 s mark.
		Play.idle(1400);
		assertNull(shadowOf(splash).getNextStartedActivity());
		Play.idle(100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FullGameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Built from the splash's own intent, so any extras that intent carries reach the game
		// activity.
		FullGameActivity game = Robolectric.buildActivity(FullGameActivity.class, next).setup().get();
		assertEquals(0, game.active_screen);
		assertEquals(View.VISIBLE, game.findViewById(R.id.home_screen).getVisibility());
		assertEquals(10, ((ViewGroup) game.findViewById(R.id.home_them_layout)).getChildCount());
		// The first theme button must lie at least partly on screen.
		assertTrue(game.findViewById(R.id.dictionary_btn).getGlobalVisibleRect(new Rect()));
	}
}
