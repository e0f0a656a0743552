/*
 * Checks how the app uses outside services: paid themes and purchases, Play Games sign-in and
 * leaderboard scores, and analytics hits. These tests share static state in the service classes,
 * so owned items are cleared after each test.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.billing.util.IabHelper;
import com.nortalor.flow.app.MyApp;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;

import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Owned skus live in a static set of the billing helper, so without this a purchase marked in
	 * one test would open themes in the next.
	 */
	@After
	public void nothingOwned() {
		ReflectionHelpers.<Set<String>>getStaticField(IabHelper.class, "owned").clear();
	}

	@Test
	public void aPaidThemeStartsThePurchaseWhichFailsAndStaysShut() {
		FullGameActivity a = Play.start().get();
		int[][] paid = { { R.id.sports_btn, R.id.sports_cart }, { R.id.food_btn, R.id.food_cart },
				{ R.id.flora_btn, R.id.flora_cart }, { R.id.science_btn, R.id.science_cart } };
		// The billing helper reports response 6 for any sku not marked owned, so each paid theme
		// shows the failure toast, stays on screen 0 and keeps its cart icon.
		for (int[] theme : paid) {
			ShadowToast.reset();
			Play.tapTheme(a, theme[0]);
			assertEquals("Purchase Failed!", ShadowToast.getTextOfLatestToast());
			assertEquals(0, a.active_screen);
			assertEquals(View.VISIBLE, a.findViewById(theme[1]).getVisibility());
		}
	}

	@Test
	public void anOwnedThemeOpensAndItsCartHides() {
		// Marked before the app starts, so the cart is already hidden when the home screen first
		// shows.
		IabHelper.markOwned("theme_food");
		FullGameActivity a = Play.start().get();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.food_cart).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.sports_cart).getVisibility());
		Play.tapTheme(a, R.id.food_btn);
		assertEquals(5, a.active_screen);
		assertEquals(6, a.themeIndex);
	}

	@Test
	public void leaderboardButtonSignsInThenOpensTheLeaderboardAndScoresGoThere() {
		FullGameActivity a = Play.start().get();
		// The first leaderboard tap only signs in and starts nothing; the second, now signed in,
		// starts the leaderboard intent.
		HomeTest.click(a, R.id.menu_layout);
		HomeTest.click(a, R.id.scoreloop_btn);
		assertNull(shadowOf(a).getNextStartedActivity());
		HomeTest.click(a, R.id.scoreloop_btn);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", shadowOf(a).getNextStartedActivity().getAction());

		HomeTest.click(a, R.id.menu_layout);
		// Submitted scores pile up in a static list across tests, so only the growth from this
		// point is counted.
		int submitted = Games.Leaderboards.submittedScores.size();
		Play.tapTheme(a, R.id.dictionary_btn);
		Play.tapLevel(a, 0);
		Play.findAllWords(a);
		assertEquals(submitted + 1, Games.Leaderboards.submittedScores.size());
		assertEquals(a.score, (long) Games.Leaderboards.submittedScores.get(submitted));
	}

	@Test
	public void screenViewsAndEventsReachTheTracker() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		Tracker tracker = ((MyApp) a.getApplication()).getAppTracker();
		boolean home = false, game = false, started = false;
		for (Map<String, String> hit : tracker.hits) {
			home |= "WordSearch: Home".equals(hit.get("screen"));
			game |= "WordSearch: Game".equals(hit.get("screen"));
			started |= "Game Start".equals(hit.get("category")) && "Dictionary".equals(hit.get("action"));
		}
		assertTrue(home && game && started);
	}
}
