/*
 * Checks game rules kept in the app's static storage: the top-five score table and where a new
 * score ranks, level unlocking by the previous level's best score, and the order of grid
 * transforms across replays of a level.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.utility.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void theTopFiveKeepTheBestScoresInOrderAndRankTheNewOne() {
		Context context = RuntimeEnvironment.getApplication();
		// These five fill the table, so 35 lands between 40 and 30 at index 2 and pushes 10 out.
		for (int score : new int[] { 10, 50, 30, 20, 40 })
			Storage.submit_score(score, context);
		assertEquals(2, Storage.submit_score(35, context));
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, Storage.getTop5(context));
		// A score below the lowest one kept (20) ranks -1, and a new best ranks 0.
		assertEquals(-1, Storage.submit_score(5, context));
		assertEquals(0, Storage.submit_score(90, context));
	}

	@Test
	public void aLevelOpensOnlyAfterTheOneBeforeScoredAboveFifty() {
		// Clears the scores held in memory so that earlier tests leave none; mode 10000 is the
		// first theme's first level.
		Play.forgetScores();
		assertEquals(2, SavedGameScores.isFirstToBePlayed(10000, 10000));
		assertTrue(SavedGameScores.isUnlocked(10000, 10000));
		SavedGameScores.updateUserScoreInSavedGameScores(10000, 50);
		// A score of exactly 50 is not enough, because the previous level must score strictly
		// above fifty.
		assertFalse(SavedGameScores.isUnlocked(10001, 10000));
		assertEquals(0, SavedGameScores.isFirstToBePlayed(10001, 10000));
		SavedGameScores.updateUserScoreInSavedGameScores(10000, 51);
		assertTrue(SavedGameScores.isUnlocked(10001, 10000));
		// Once it has scored above 50, level 0 answers 1, and the now open level 1 answers 2, as
		// level 0 did before any score.
		assertEquals(1, SavedGameScores.isFirstToBePlayed(10000, 10000));
		assertEquals(2, SavedGameScores.isFirstToBePlayed(10001, 10000));
		assertEquals(2, SavedGameScores.getUnlockLevelNumber(0));
		// a later, lower score keeps the best one
		SavedGameScores.updateUserScoreInSavedGameScores(10000, 20);
		assertEquals(51, SavedGameScores.getUserScore(10000));
	}

	@Test
	public void replaysTurnTheGridHalfRoundThenFlipThenMirrorThenPlayItAsGiven() {
		// Each initialise_gamescreen(true) is a replay; the expected grids come from the first
		// grid read as 8 rows of 6: reversed whole (half turn), rows in reverse order (flip),
		// cells reversed within each row (mirror), then as given.
		FullGameActivity a = Play.playFirstLevel(Play.start());
		List<String> given = Arrays.asList(a.game.grid.clone());
		List<String> turned = new ArrayList<String>(given);
		Collections.reverse(turned);
		List<String> flipped = new ArrayList<String>();
		List<String> mirrored = new ArrayList<String>();
		for (int row = 7; row >= 0; row--)
			flipped.addAll(given.subList(row * 6, row * 6 + 6));
		for (int row = 0; row < 8; row++) {
			List<String> cells = new ArrayList<String>(given.subList(row * 6, row * 6 + 6));
			Collections.reverse(cells);
			mirrored.addAll(cells);
		}
		for (List<String> expected : Arrays.asList(turned, flipped, mirrored, given)) {
			a.initialise_gamescreen(true);
			assertEquals(expected, Arrays.asList(a.game.grid));
		}
	}
}
