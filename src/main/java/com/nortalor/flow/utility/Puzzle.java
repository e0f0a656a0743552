package com.nortalor.flow.utility;

/**
 * One level of a theme. mode is the level's id, (themeId + 1) * 10000 + index, under which its
 * score is saved.
 */
public class Puzzle {

	public String[] words;
	public String[] grid;
	public int mode;

	public Puzzle(String words, String grid, int themeId, int mode) {
		this.words = words.split(",");
		this.grid = grid.split(",");
		this.mode = (themeId + 1) * 10000 + mode;
	}
}
