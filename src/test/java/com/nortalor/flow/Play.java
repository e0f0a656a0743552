package com.nortalor.flow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.Storage;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: drives the app as a player does, by time, taps and swipes. */
class Play {

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A fresh start of a player whose name is stored, so no name screen opens. */
	static ActivityController<FullGameActivity> start() {
		Storage.setName("Ann");
		return firstStart();
	}

	/** A fresh start: app statics as a new process has them, then the game activity. */
	static ActivityController<FullGameActivity> firstStart() {
		forgetScores();
		com.nortalor.flow.app.MyApp.game_count = 0;
		ActivityController<FullGameActivity> c = Robolectric.buildActivity(FullGameActivity.class).setup();
		idle(1000);
		return c;
	}

	/** Drops the scores held in memory, as a new process would, so they come back from the file. */
	static void forgetScores() {
		try {
			Field f = SavedGameScores.class.getDeclaredField("SAVED_GAME_SCORES");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A finger lifted from a theme button; the theme's list shows once the animations end. */
	static void tapTheme(FullGameActivity a, int buttonId) {
		long t = SystemClock.uptimeMillis();
		a.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(2000);
	}

	/** Taps a level of the open list and waits until its game runs. */
	static void tapLevel(FullGameActivity a, int position) {
		GridView list = (GridView) a.findViewById(R.id.game_list);
		list.performItemClick(list.getChildAt(position), position, position);
		idle(5000);
	}

	/** Opens level 1 of the Dictionary theme. */
	static FullGameActivity playFirstLevel(ActivityController<FullGameActivity> c) {
		FullGameActivity a = c.get();
		tapTheme(a, R.id.dictionary_btn);
		tapLevel(a, 0);
		return a;
	}

	/** One finger through the centres of the given cells (row-major indexes). */
	static void swipe(FullGameActivity a, int... cells) {
		MotionEvent up = hold(a, cells);
		up.setAction(MotionEvent.ACTION_UP);
		a.myView.dispatchTouchEvent(up);
		idle(500);
	}

	/** One finger through the centres of the given cells, not yet lifted: its last event is returned. */
	static MotionEvent hold(FullGameActivity a, int... cells) {
		View grid = a.findViewById(R.id.grid);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = null;
		for (int i = 0; i < cells.length; i++) {
			View row = a.findViewById(MyConstants.gridrow_ids[cells[i] / 6]);
			View cell = a.findViewById(MyConstants.textview_ids[cells[i] % 6]);
			float x = grid.getLeft() + cell.getLeft() + cell.getWidth() / 2f;
			float y = grid.getTop() + row.getTop() + row.getHeight() / 2f;
			e = MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
			a.myView.dispatchTouchEvent(e);
		}
		return e;
	}

	static void findWord(FullGameActivity a, String word) {
		swipe(a, path(a.game.grid, word));
	}

	static void findAllWords(FullGameActivity a) {
		for (String w : a.game.words.clone())
			findWord(a, w);
		idle(4000);
	}

	/** The cells along which a word traces through a grid, or null. */
	static int[] path(String[] grid, String word) {
		for (int s = 0; s < grid.length; s++) {
			int[] p = new int[word.length()];
			if (walk(grid, word, s, 0, p))
				return p;
		}
		return null;
	}

	private static boolean walk(String[] grid, String word, int cell, int k, int[] p) {
		if (!grid[cell].equalsIgnoreCase("" + word.charAt(k)))
			return false;
		for (int j = 0; j < k; j++)
			if (p[j] == cell)
				return false;
		p[k] = cell;
		if (k == word.length() - 1)
			return true;
		for (int dr = -1; dr <= 1; dr++)
			for (int dc = -1; dc <= 1; dc++) {
				int r = cell / 6 + dr, c = cell % 6 + dc;
				if ((dr != 0 || dc != 0) && r >= 0 && r < 8 && c >= 0 && c < 6 && walk(grid, word, r * 6 + c, k + 1, p))
					return true;
			}
		return false;
	}
}
