/*
 * Robolectric tests that drive FullGameActivity through the Play helpers. They cover a theme's
 * level list, swiping words on the grid, the timer multiplier, finishing a level, replaying it and
 * moving on, the pause popup, and activity recreation. Each test checks the activity's public
 * fields (active_screen, score, game, cells) together with the views shown. Expected scores are
 * rebuilt from the same alpha_points table times the multiplier. Saved progress is checked by
 * dropping the in-memory scores and reading storage back.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.utility.MyConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Reads the visible text of a TextView in the activity.
	 */
	static String text(FullGameActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sums alpha_points over the characters; every character must be a key of that map, otherwise
	 * the lookup gives null and unboxing throws a NullPointerException.
	 */
	static int points(String word) {
		int sum = 0;
		for (char c : word.toCharArray())
			sum += MyConstants.alpha_points.get("" + c);
		return sum;
	}

	/**
	 * A fresh store leaves every Dictionary level locked except index 0; the list reports 300
	 * entries, and active_screen is 5 while the list screen shows.
	 */
	@Test
	public void levelListShowsThreeHundredLevelsWithOnlyTheFirstOpen() {
		FullGameActivity a = Play.start().get();
		Play.tapTheme(a, R.id.dictionary_btn);
		assertEquals(5, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_list_screen).getVisibility());
		assertEquals("Dictionary", text(a, R.id.choose_game));
		GridView list = (GridView) a.findViewById(R.id.game_list);
		assertEquals(300, list.getAdapter().getCount());
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.lockview).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lockview).getVisibility());

		// Tapping a locked level only shows the locked toast; the screen stays on the list.
		Play.tapLevel(a, 1);
		assertEquals(a.getString(R.string.locked), ShadowToast.getTextOfLatestToast());
		assertEquals(5, a.active_screen);
	}

	@Test
	public void swipeAlongAWordFindsItAndAWrongSwipeIsUndone() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		assertEquals(3, a.active_screen);
		assertEquals(8, a.game.words.length);
		assertEquals(a.game.grid[0].toUpperCase(), text(a, R.id.tv_1));

		// A straight swipe across cells 0 to 7 is expected to spell no word here, so the score and
		// the count stay at 0.
		Play.swipe(a, 0, 7);
		assertEquals(0, a.score);
		assertEquals(0, a.no_of_words_found);

		String word = a.game.words[0];
		// The path is taken before the word is found, so its cells can be checked for colour
		// afterwards.
		int[] path = Play.path(a.game.grid, word);
		Play.findWord(a, word);
		assertEquals(1, a.no_of_words_found);
		assertTrue(a.game.words_found[0]);
		// The multiplier starts at x5, so a word worth 4 letter points (such as CAT) scores 20.
		assertEquals(points(word) * 5, a.score);
		assertEquals("" + a.score, text(a, R.id.scoreboard));
		int grey = a.getResources().getColor(R.color.game_question_trans);
		assertEquals(grey, ((TextView) a.findViewById(R.id.qTextView_0)).getCurrentTextColor());
		// Every cell on the found path ends up with a colour other than transparent.
		for (int cell : path)
			assertNotEquals(R.color.transparent, a.cells[cell].color_id);
	}

	/**
	 * Under xhdpi a dimension's pixel value is twice its dp number, so each check fails if a size
	 * is set from a raw number instead of from its resource.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void onADenseScreenTheListAndTheWordInProgressTakeTheirSizesOnce() {
		FullGameActivity a = Play.start().get();
		Resources r = a.getResources();
		Play.tapTheme(a, R.id.dictionary_btn);
		View row = ((GridView) a.findViewById(R.id.game_list)).getChildAt(0);
		assertEquals(r.getDimension(R.dimen.list_game_open_rank_un), ((TextView) row.findViewById(R.id.gamenoview)).getTextSize(), 0.1f);
		Play.tapLevel(a, 0);

		int[] path = Play.path(a.game.grid, a.game.words[0]);
		// Holding the first two cells of a word's path builds the word in progress; the draw pass
		// on a small bitmap then lays out the current letters.
		Play.hold(a, path[0], path[1]);
		a.myView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		TextView letter = (TextView) ((ViewGroup) a.findViewById(R.id.currentalphas)).getChildAt(0);
		assertEquals(r.getDimension(R.dimen.text_size_very_small), letter.getTextSize(), 0.1f);
		assertEquals((int) r.getDimension(R.dimen.current_word_margin), ((LinearLayout.LayoutParams) letter.getLayoutParams()).rightMargin);
		RoundRectShape corners = (RoundRectShape) ((ShapeDrawable) a.findViewById(MyConstants.textview_ids[path[0]]).getBackground()).getShape();
		// RoundRectShape has no getter for its radii, so the corner size is read from its field by
		// reflection.
		assertEquals(r.getDimension(R.dimen.corners), ((float[]) ReflectionHelpers.getField(corners, "mOuterRadii"))[0], 0.1f);
		Play.findWord(a, a.game.words[0]);
		assertEquals(r.getDimension(R.dimen.text_size_very_small), ((TextView) a.findViewById(R.id.current_word_score)).getTextSize(), 0.1f);
	}

	/**
	 * After 10 s of play the label reads x4, and after 30 s more it reads x1, so a word then
	 * scores exactly its letter points.
	 */
	@Test
	public void multiplierStepsDownAsTheTimerBarShrinks() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		assertEquals("x5", text(a, R.id.timerx));
		Play.idle(10000);
		assertEquals("x4", text(a, R.id.timerx));
		Play.idle(30000);
		assertEquals("x1", text(a, R.id.timerx));
		String word = a.game.words[0];
		Play.findWord(a, word);
		assertEquals(points(word), a.score);
	}

	/**
	 * Finishing every word switches to screen 4 with the game-over popup, a mm:ss time, the
	 * top-five toast and a bright first star.
	 */
	@Test
	public void findingAllWordsEndsTheLevelAndSavesItsProgress() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		Play.findAllWords(a);
		assertEquals(4, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_over_popup).getVisibility());
		assertTrue(text(a, R.id.timetaken).matches("\\d\\d:\\d\\d"));
		assertEquals("" + a.score, text(a, R.id.scoremade));
		assertEquals("Level Completed", text(a, R.id.congrats_msg));
		assertEquals("Your score is number 1 of your top five!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bright_star,
				shadowOf(((android.widget.ImageView) a.findViewById(R.id.game_over_star1)).getDrawable()).getCreatedFromResId());

		// a new process reads the saved scores back, so level 2 stays open
		int level1 = Game.getPuzzle(0, 0).mode;
		// Clearing the in-memory scores first proves the values come back from storage and not
		// from memory.
		Play.forgetScores();
		SavedGameScores.readScoresFromStorage();
		assertEquals(1, SavedGameScores.getHasPlayed(level1));
		assertEquals(a.score, SavedGameScores.getUserScore(level1));
		assertTrue(SavedGameScores.isUnlocked(level1 + 1, 10000));
	}

	@Test
	public void nextOpensTheFollowingLevelAndReplayTurnsTheGrid() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		Play.findAllWords(a);
		// Replay keeps puzzleIndex 0 but reverses the grid order; the 3 s idle lets the restart
		// run.
		a.findViewById(R.id.replay_again).performClick();
		Play.idle(3000);
		assertEquals(3, a.active_screen);
		assertEquals(0, a.puzzleIndex);
		List<String> turned = Arrays.asList(Game.getPuzzle(0, 0).grid);
		Collections.reverse(turned);
		assertEquals(turned, Arrays.asList(a.game.grid));

		Play.findAllWords(a);
		// Next moves to puzzleIndex 1 with that puzzle's grid unchanged.
		a.findViewById(R.id.play_again).performClick();
		Play.idle(3000);
		assertEquals(3, a.active_screen);
		assertEquals(1, a.puzzleIndex);
		assertEquals(Arrays.asList(Game.getPuzzle(0, 1).grid), Arrays.asList(a.game.grid));
	}

	@Test
	public void nextAfterALowScoreShowsTheNotYetPopup() {
		// Kids level 6 scores 49 at x1; level 5 has been played, so level 6 is open
		ActivityController<FullGameActivity> c = Play.start();
		// Kids is theme 3, so level 5 (index 4) has id 40004; storing a score under that id is
		// what lets level 6 open.
		SavedGameScores.updateUserScoreInSavedGameScores(Game.getPuzzle(3, 4).mode, 100);
		FullGameActivity a = c.get();
		Play.tapTheme(a, R.id.kids_btn);
		Play.tapLevel(a, 5);
		assertEquals(3, a.active_screen);
		// A minute of waiting drops the multiplier to x1, which keeps the final score at 50 or
		// below.
		Play.idle(60000);
		Play.findAllWords(a);
		assertTrue(a.score <= 50);
		assertEquals("Try Again...", text(a, R.id.congrats_msg));
		// With a low score, Next stays on the game-over screen (4) and opens a dialog showing its
		// message.
		a.findViewById(R.id.play_again).performClick();
		assertEquals(4, a.active_screen);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.pop_msg_text).getVisibility());
	}

	@Test
	public void backPausesTheGameResumeContinuesAndQuitReturnsToTheList() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		a.onBackPressed();
		Play.idle(500);
		assertTrue(a.isPauseResume);
		assertEquals(View.VISIBLE, a.findViewById(R.id.gameclose_pop_up).getVisibility());
		a.findViewById(R.id.gameclose_no_btn).performClick();
		Play.idle(500);
		assertFalse(a.isPauseResume);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.gameclose_pop_up).getVisibility());
		Play.findWord(a, a.game.words[0]);
		assertEquals(1, a.no_of_words_found);

		a.onBackPressed();
		Play.idle(500);
		// Yes leaves the game for the level list (screen 5) and hides the game screen.
		a.findViewById(R.id.gameclose_yes_btn).performClick();
		Play.idle(500);
		assertEquals(5, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_list_screen).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.game_screen).getVisibility());
	}

	@Test
	public void recreationBringsBackTheGameTheGameOverAndTheListScreens() {
		// no name is stored, and the name screen that opens is closed: recreation must not reopen it
		ActivityController<FullGameActivity> c = Play.firstStart();
		// Back closes the name screen before any level is played.
		c.get().onBackPressed();
		Play.idle(1000);
		FullGameActivity a = Play.playFirstLevel(c);
		Play.findWord(a, a.game.words[0]);
		int score = a.score;
		// Recreating during play keeps the game screen, the found word and the shown score, and
		// play continues from there.
		a = c.recreate().get();
		Play.idle(500);
		assertEquals(3, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_screen).getVisibility());
		assertEquals(1, a.no_of_words_found);
		assertTrue(a.game.words_found[0]);
		assertEquals("" + score, text(a, R.id.scoreboard));
		Play.findWord(a, a.game.words[1]);
		assertEquals(2, a.no_of_words_found);

		Play.findAllWords(a);
		// Recreating after the last word brings back the game-over screen; the 3 s idle lets it
		// reappear.
		a = c.recreate().get();
		Play.idle(3000);
		assertEquals(4, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_over_popup).getVisibility());

		// Back from game over, then World; after recreation the World list is still shown.
		a.onBackPressed();
		Play.tapTheme(a, R.id.world_btn);
		a = c.recreate().get();
		Play.idle(500);
		assertEquals(5, a.active_screen);
		assertEquals("World", text(a, R.id.choose_game));
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_list_screen).getVisibility());
	}
}
