/*
 * Builds the rows of a puzzle-level list, one row per entry in the puzzle array, each drawn either
 * as a scored level with up to three stars or as a locked level with a padlock. For each row,
 * getView turns the theme name into a puzzle index, reads the puzzle's mode, and asks
 * SavedGameScores for that mode's score and state. It then paints the row in three passes: text
 * sizes, then the scored or locked style, then an unlock pass that can clear the padlock when the
 * previous level has been played. Row views are reused through a ViewHolder kept in the row's tag.
 */
package com.nortalor.flow.utility;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.flow.FullGameActivity;
import com.nortalor.flow.R;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.SavedGameScores;

/**
 * Adapter over the puzzle names; all per-row state lives in the recycled views, so each call to
 * getView must reset every attribute it may have changed on an earlier row.
 */
public class GameListAdapter extends ArrayAdapter<String> {
	private final Context context;
	/**
	 * The same array is handed to ArrayAdapter, so its length sets how many rows the list shows.
	 */
	String puzzles[];
	/**
	 * Passed to SavedGameScores.isFirstToBePlayed for every row; the value 110000 also hides the
	 * score text.
	 */
	int theme_range;
	int under_hundred = 0;
	int out_hundred = 0;
	/**
	 * Theme name, compared case-insensitively against the theme string resources to pick the
	 * puzzle index and the row background.
	 */
	String game;
	/**
	 * Chooses the selector and colour images from CommonUtils and, in the unlock pass, the puzzle
	 * list whose previous entry is checked.
	 */
	int themeIndex;

	/**
	 * Reads the two text-size dimensions once and fetches the inflater, so context must have valid
	 * resources before the adapter is built.
	 */
	public GameListAdapter(Context context, String[] puzzles, int range,
			String game, int themeIndex) {
		super(context, R.layout.game_listing_row, puzzles);
		this.context = context;
		this.puzzles = puzzles;
		theme_range = range;
		this.game = game;
		this.themeIndex = themeIndex;
		// getDimension returns pixels as a float; the cast truncates, so 18.7 px becomes 18.
		under_hundred = (int) (context.getResources().getDimension(
				R.dimen.list_game_un_hund_size));
		out_hundred = (int) (context.getResources().getDimension(
				R.dimen.list_game_ou_hund_size));
		// vi is declared below the constructor but has no initializer, so this assignment stands;
		// getView needs it for every fresh row.
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private LayoutInflater vi;

	/**
	 * Returns a row for position, reusing convertView when the list offers one; the holder in its
	 * tag saves repeated findViewById calls.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		// Only a fresh row is inflated and has its views and typefaces set up; a reused row
		// already carries these, so this block runs once per row view.
		if (convertView == null) {
			row = vi.inflate(R.layout.game_listing_row, null);
			holder = new ViewHolder();
			holder.lockes_level = (RelativeLayout) row
					.findViewById(R.id.lockes_level);
			holder.unlockes_level = (LinearLayout) row
					.findViewById(R.id.unlockes_level);
			holder.gamenoview = (TextView) row.findViewById(R.id.gamenoview);
			holder.userscoreview = (TextView) row.findViewById(R.id.userscoreview);
			holder.userscoreview_lock = (TextView) row
					.findViewById(R.id.userscoreview_lock);
			holder.lockview = (ImageView) row.findViewById(R.id.lockview);
			holder.star1 = (ImageView) row.findViewById(R.id.star1);
			holder.star2 = (ImageView) row.findViewById(R.id.star2);
			holder.star3 = (ImageView) row.findViewById(R.id.star3);
			holder.gamenoview.setTypeface(MyApp.tf_dosis_regular);
			holder.userscoreview.setTypeface(MyApp.tf_dosis_regular);
			holder.userscoreview_lock.setTypeface(MyApp.tf_dosis_regular);
			row.setTag(holder);
		} else
			holder = (ViewHolder) row.getTag();

		// Sizes are set on every bind because a reused row may still hold the other size: position
		// 98 is row 99 and takes the under-hundred sizes, position 99 is row 100 and takes the
		// over-hundred ones.
		if (position < 99) {
			holder.gamenoview.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
					R.dimen.list_game_open_rank_un));
			holder.userscoreview_lock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
					.getDimension(R.dimen.list_game_un_hund_size));

		} else {
			holder.gamenoview.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
					R.dimen.list_game_open_rank_ou));
			holder.userscoreview_lock.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
					.getDimension(R.dimen.list_game_ou_hund_size));
		}
		// Stays 0 when game matches none of the ten themes, and every SavedGameScores call below
		// then reads mode 0.
		int mode = 0;
		// The theme indices are not in branch order: science maps to 7, food to 6, sports to 8 and
		// flora to 9.
		if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_dictionary)) == 0) {
			mode = Game.getPuzzle(0, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_people)) == 0) {
			mode = Game.getPuzzle(1, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_world)) == 0) {
			mode = Game.getPuzzle(2, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_kids)) == 0) {
			mode = Game.getPuzzle(3, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_brands)) == 0) {
			mode = Game.getPuzzle(4, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_hollywood)) == 0) {
			mode = Game.getPuzzle(5, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_sports)) == 0) {
			mode = Game.getPuzzle(8, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_flora)) == 0) {
			mode = Game.getPuzzle(9, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_science)) == 0) {
			mode = Game.getPuzzle(7, position).mode;
		} else if (game.compareToIgnoreCase(context.getResources().getString(
				R.string.theme_food)) == 0) {
			mode = Game.getPuzzle(6, position).mode;
		}

		// theme_range is fixed for the adapter's life, so every row takes the same branch here.
		if (theme_range != 110000) {
			// Only logs when the score for this mode is not recent and the activity's
			// active_screen is 5.
			if (!SavedGameScores.isUpdatedInLastFewMins(mode)) {
				// The cast requires the adapter's context to be a FullGameActivity; any other
				// context throws ClassCastException here.
				if (((FullGameActivity) context).active_screen == 5) {

					Log.i(MyApp.LOG_TAG, "Scoreloop api called for : " + mode);
				}
			}
		} else {
			// Removes the score text from layout entirely rather than leaving blank space.
			holder.userscoreview.setVisibility(View.GONE);
		}

		// Both containers are hidden first so a reused row never keeps the container shown for its
		// previous position; a theme branch below then shows exactly one of them.
		holder.lockes_level.setVisibility(View.INVISIBLE);
		holder.unlockes_level.setVisibility(View.INVISIBLE);

		// A row gets the scored style only when isFirstToBePlayed returns a positive value and the
		// saved score is above zero; anything else falls to the locked style.
		int added = SavedGameScores.isFirstToBePlayed(mode, theme_range);
		if (added > 0

				&& SavedGameScores.getUserScore(mode) > 0) {
			// The leading space and position + 1 give a 1-based label, so position 0 shows " 1".
			holder.gamenoview.setText(" " + (position + 1));
			holder.userscoreview.setText(""
					+ SavedGameScores.getUserScore(mode));

			// The score is read again for the printout and for each star check, so all of them
			// read the same saved value unless it changes in between.
			int val = SavedGameScores.getUserScore(mode);
			System.out.println(val);

			// Each star turns black at its own threshold: a score of 250 passes 50 and 200 but not
			// 300, giving two black stars and one small one.
			if (SavedGameScores.getUserScore(mode) >= 50) {
				holder.star1.setBackgroundResource(R.drawable.black_star);
			} else {
				holder.star1.setBackgroundResource(R.drawable.small_star);
			}
			if (SavedGameScores.getUserScore(mode) >= 200) {
				holder.star2.setBackgroundResource(R.drawable.black_star);
			} else {
				holder.star2.setBackgroundResource(R.drawable.small_star);
			}

			if (SavedGameScores.getUserScore(mode) >= 300) {

				holder.star3.setBackgroundResource(R.drawable.black_star);
			} else {
				holder.star3.setBackgroundResource(R.drawable.small_star);
			}

			// In the scored style the row number goes in gamenoview, while the locked style uses
			// userscoreview_lock instead.
			holder.lockview.setVisibility(View.INVISIBLE);

			// Every theme branch shows the unlocked container with the same selector background;
			// the chain only decides whether game names a known theme, and an unknown name leaves
			// the row with no visible container.
			if (game.compareToIgnoreCase(context.getResources().getString(
					R.string.theme_dictionary)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_people)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_world)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_kids)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_brands)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_hollywood)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_food)) == 0) {

				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level.setBackgroundResource(CommonUtils
						.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_science)) == 0) {

				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level.setBackgroundResource(CommonUtils
						.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_sports)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level.setBackgroundResource(CommonUtils
						.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_flora)) == 0) {
				holder.unlockes_level.setVisibility(View.VISIBLE);
				holder.unlockes_level.setBackgroundResource(CommonUtils
						.getListChildSelector(themeIndex));

			}

		} else {
			// In this style gamenoview and userscoreview are left as they are. Only the number inside
			// lockes_level is visible.
			holder.userscoreview_lock.setText(" " + (position + 1));
			// The padlock is shown for now; the unlock pass below may hide it again.
			holder.lockview.setVisibility(View.VISIBLE);

			// As in the scored branch, each known theme shows the locked container with the colour
			// image for themeIndex, and an unknown theme leaves it hidden.
			if (game.compareToIgnoreCase(context.getResources().getString(
					R.string.theme_dictionary)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_people)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_world)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_kids)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_brands)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_hollywood)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_food)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level.setBackgroundResource(CommonUtils
						.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_science)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);

				holder.lockes_level.setBackgroundResource(CommonUtils
						.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_sports)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);
				holder.lockes_level.setBackgroundResource(CommonUtils
						.getColorCodeImage(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_flora)) == 0) {
				holder.lockes_level.setVisibility(View.VISIBLE);

				holder.lockes_level.setBackgroundResource(CommonUtils
						.getColorCodeImage(themeIndex));
			}

		}

		// A level is unlocked once the previous one has been played; the first is always open
		if (position > 0) {
			// A stored flag of exactly 1 counts as played; the previous puzzle is looked up by
			// themeIndex, not by the index chosen from game above, so themeIndex must name the
			// same puzzle list for this check to match the row.
			if (SavedGameScores.getHasPlayed(Game.getPuzzle(themeIndex,
					position - 1).mode) == 1) {

				// Only the padlock and background change here; the locked container keeps the
				// visibility set earlier, so a locked row stays visible with a selector background
				// in place of the colour image.
				if (game.compareToIgnoreCase(context.getResources().getString(
						R.string.theme_dictionary)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_people)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_world)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_kids)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_brands)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_hollywood)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_food)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_science)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_sports)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				} else if (game.compareToIgnoreCase(context.getResources()
						.getString(R.string.theme_flora)) == 0) {
					holder.lockview.setVisibility(View.INVISIBLE);

					holder.lockes_level
							.setBackgroundResource(CommonUtils
									.getListChildSelector(themeIndex));

				}

			}
		} else {
			// Position 0 gets the same treatment with no lookup, which also avoids asking for
			// puzzle index -1.
			if (game.compareToIgnoreCase(context.getResources().getString(
					R.string.theme_dictionary)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);
				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_people)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_world)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_kids)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_brands)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_hollywood)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_food)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_science)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_sports)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			} else if (game.compareToIgnoreCase(context.getResources()
					.getString(R.string.theme_flora)) == 0) {
				holder.lockview.setVisibility(View.INVISIBLE);

				holder.lockes_level
						.setBackgroundResource(CommonUtils
								.getListChildSelector(themeIndex));

			}
		}

		// Every branch returns the same view, whether inflated here or reused.
		return row;
	}

	/**
	 * Holds the views found when a row is inflated, stored in the row's tag so later binds skip
	 * findViewById.
	 */
	private class ViewHolder {
		TextView gamenoview, userscoreview, userscoreview_lock;
		ImageView lockview, star1, star2, star3;
		RelativeLayout lockes_level;
		LinearLayout unlockes_level;

	}
}
