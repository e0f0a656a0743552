/*
 * Fixed tables that the game reads by position: theme names, leaderboard keys, timer weights,
 * layout, colour and border resource ids, and letter points. Arrays that belong together are meant
 * to be read with one shared index, so their order and length must match. The letter-point map is
 * filled once by the static block when the class loads.
 */
package com.nortalor.flow.utility;

import com.nortalor.flow.R;

import java.util.HashMap;

public class MyConstants {

	/**
	 * Build selection flags; this build turns on the first and leaves the second off.
	 */
	public static final boolean GOOGLE_BUILD = true;
	public static final boolean SAMSUNG_BUILD = false;

	/**
	 * Key for saving the interstitial count in a Bundle; its value equals its name.
	 */
	public static final String BUNDLE_INTERSTITIALS_COUNT = "BUNDLE_INTERSTITIALS_COUNT";
	public static final String GOOGLE_PLUS_URL = "https://market.android.com/details?id=com.nortalor.flow";

	/**
	 * In theme-index order; GameListAdapter compares them with the theme_* strings.
	 */
	public static final String[] THEME_NAMES = { "Dictionary", "People", "World", "Kids", "Brands",
			"Hollywood", "Food", "Science", "Sports", "Flora" };

	/**
	 * Column keys of a leaderboard row: 0 rank, 1 id, 2 score, 3 name, 4 country.
	 */
	public static final String[] LEADER_BOARD_KEY = { "rank", "id", "score", "name", "country" };

	/**
	 * Timer bar weights, from its start of 6.5: the first four step the multiplier down from x5 to
	 * x1, the last stops the bar.
	 */
	public static final double[] timer_values = { 5.5, 4.5, 3.5, 2.5, 0.5 };

	/**
	 * Eight row containers of the letter grid, in top-to-bottom order.
	 */
	public static final int[] gridrow_ids = { R.id.grid1, R.id.grid2, R.id.grid3, R.id.grid4, R.id.grid5, R.id.grid6, R.id.grid7, R.id.grid8 };

	/**
	 * Forty-eight cell views indexed from 0, so cell i is tv_(i+1); GameTest expects tv_1 to show
	 * grid[0].
	 */
	public static final int[] textview_ids = { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12, R.id.tv_13, R.id.tv_14, R.id.tv_15, R.id.tv_16, R.id.tv_17, R.id.tv_18, R.id.tv_19, R.id.tv_20, R.id.tv_21, R.id.tv_22, R.id.tv_23, R.id.tv_24, R.id.tv_25, R.id.tv_26, R.id.tv_27, R.id.tv_28, R.id.tv_29, R.id.tv_30, R.id.tv_31, R.id.tv_32, R.id.tv_33, R.id.tv_34, R.id.tv_35, R.id.tv_36, R.id.tv_37, R.id.tv_38, R.id.tv_39, R.id.tv_40, R.id.tv_41, R.id.tv_42, R.id.tv_43, R.id.tv_44, R.id.tv_45, R.id.tv_46, R.id.tv_47, R.id.tv_48 };

	/**
	 * One question view per word, matching words[i]; GameTest checks that qTextView_0 greys out
	 * once words[0] is found.
	 */
	public static final int[] question_textView_ids = { R.id.qTextView_0, R.id.qTextView_1, R.id.qTextView_2, R.id.qTextView_3, R.id.qTextView_4, R.id.qTextView_5, R.id.qTextView_6, R.id.qTextView_7 };

	/**
	 * Fourteen word colours, paired by index with border_drawables_ids.
	 */
	public static final int[] color_ids = { R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5, R.color.color6, R.color.color7, R.color.color8, R.color.color9, R.color.color10, R.color.color11, R.color.color12, R.color.color13, R.color.color14 };

	/**
	 * One border per colour of color_ids, in the same order.
	 */
	public static final int[] border_drawables_ids = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14 };

	/**
	 * Keys are one-letter upper-case Strings; a lower-case letter, a char or any other key gives
	 * null.
	 */
	public static final HashMap<String, Integer> alpha_points = new HashMap<String, Integer>();
	static {
		String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// points[i] belongs to letters.charAt(i), and both have 26 entries; for example Q at index
		// 16 scores 4, and CAT scores 2 + 1 + 1 = 4.
		int[] points = { 1, 2, 2, 1, 1, 2, 1, 2, 1, 3, 3, 1, 2, 1, 1, 2, 4, 1, 1, 1, 1, 2, 2, 3, 2, 4 };
		for (int i = 0; i < letters.length(); i++)
			alpha_points.put("" + letters.charAt(i), points[i]);
	}
}
