/*
 * Loads every level of all ten themes and checks that each puzzle has eight words and a 48-cell
 * grid (8 rows of 6, as Play.path walks it), that each word traces through neighbouring cells, and
 * that its mode number encodes its theme and level.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nortalor.flow.game.Game;
import com.nortalor.flow.utility.Puzzle;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PuzzleDataTest {

	@Test
	public void everyLevelOfEveryThemeLoadsAndItsWordsTraceThroughItsGrid() {
		Set<Integer> ids = new HashSet<Integer>();
		for (int theme = 0; theme < 10; theme++) {
			assertEquals(300, Game.getPuzzelLength(theme));
			for (int level = 0; level < 300; level++) {
				Puzzle p = Game.getPuzzle(theme, level);
				assertEquals(8, p.words.length);
				assertEquals(48, p.grid.length);
				for (String word : p.words)
					assertNotNull(theme + "/" + level + " " + word, Play.path(p.grid, word));
				// the list screens take id - (theme + 1) * 10000 as the level
				assertEquals(level, p.mode - (theme + 1) * 10000);
				ids.add(p.mode);
			}
		}
		// Because mode is (theme + 1) * 10000 + level, theme 2 level 7 is 30007, and the 3000
		// modes must all differ.
		assertEquals(3000, ids.size());
	}
}
