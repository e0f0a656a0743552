package com.nortalor.flow.utility;

import android.content.Context;
import android.media.MediaPlayer;

import com.nortalor.flow.R;
import com.nortalor.flow.app.MyApp;

/**
 * Plays the game's short sounds while MyApp.sound is on.
 */
public class SoundHandling {

	static final int[] taps = { R.raw.tap_1, R.raw.tap_2, R.raw.tap_3, R.raw.tap_4, R.raw.tap_5,
			R.raw.tap_6, R.raw.tap_7, R.raw.tap_8, R.raw.tap_9 };

	/**
	 * One flag per letter of the current swipe that has had its tap; cleared when the swipe ends.
	 */
	public static boolean[] tap = new boolean[taps.length];

	static void play(Context context, int sound) {
		if (!MyApp.sound)
			return;
		// create gives null where the sound cannot be played; then nothing plays.
		MediaPlayer mp = MediaPlayer.create(context, sound);
		if (mp != null) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer done) {
					done.release();
				}
			});
			mp.start();
		}
	}

	/**
	 * Each letter of a swipe plays the next tap, tap_1 for the first; past the ninth, tap_9 again.
	 */
	public static void letterFoundSound(Context context) {
		int i = 0;
		while (i < tap.length - 1 && tap[i])
			i++;
		tap[i] = true;
		play(context, taps[i]);
	}

	public static void wordFoundSound(Context context) {
		play(context, R.raw.word_found);
	}

	public static void gameStartSound(Context context) {
		play(context, R.raw.game_start_sound);
	}

	public static void starAnimSound(Context context) {
		play(context, R.raw.star_anim);
	}

	public static void homeMenuClick(Context context) {
		play(context, R.raw.home_menu_sound);
	}

	public static void homeThemeSelectionSoundClick(Context context) {
		play(context, R.raw.home_level_selection);
	}

	public static void levelSelectionClick(Context context) {
		play(context, R.raw.level_selection);
	}

	public static void pauseOrResumeClick(Context context) {
		play(context, R.raw.pause_or_resume);
	}
}
