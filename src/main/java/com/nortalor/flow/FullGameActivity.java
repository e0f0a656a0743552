package com.nortalor.flow;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.Cell;
import com.nortalor.flow.game.Column;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.Row;
import com.nortalor.flow.notification.SetPopUp;
import com.nortalor.flow.utility.CommonUtils;
import com.nortalor.flow.utility.InAppPurchase;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.Storage;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;
import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.utility.SoundHandling;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import java.io.IOException;
import java.io.InputStream;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.Button;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import com.billing.util.MyIllegalStateException;
import com.nineoldandroids.animation.ValueAnimator;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;
import com.nortalor.flow.utility.BrandPuzzleStrings;
import com.nortalor.flow.utility.DictionaryPuzzleStrings;
import com.nortalor.flow.utility.FoodPuzzleStrings;
import com.nortalor.flow.utility.ForInterstitialAds;
import com.nortalor.flow.utility.GameListAdapter;
import com.nortalor.flow.utility.HollywoodPuzzleStrings;
import com.nortalor.flow.utility.KidsPuzzleStrings;
import com.nortalor.flow.utility.NaturePuzzleStrings;
import com.nortalor.flow.utility.PeoplePuzzleStrings;
import com.nortalor.flow.utility.SciencePuzzleStrings;
import com.nortalor.flow.utility.SportsPuzzleStrings;
import com.nortalor.flow.utility.WorldPuzzleStrings;
import com.google.android.gms.games.Games;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import com.nineoldandroids.animation.Animator;
import android.app.Dialog;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.ViewGroup.LayoutParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import android.graphics.Canvas;
import android.text.style.ForegroundColorSpan;
import com.nortalor.flow.utility.Puzzle;
import java.util.TimerTask;

/**
 * Gets sign-in and the API client used by the leaderboard code from BaseGameActivity; as the
 * OnClickListener it receives the clicks of the buttons wired in setListeners and dispatches them
 * by view id in onClick.
 */
public class FullGameActivity extends BaseGameActivity implements OnClickListener {

	/**
	 * Records why the exit popup is being shown or hidden, so the end listener of the hide
	 * animation in onGameExitAnimation knows what to do next: CLICK_QUIT returns to the level
	 * list, CLICK_RESUME restarts startTime, and the back-press values are just reset to NONE. The
	 * value is saved in the Bundle as a Serializable.
	 */
	public enum GameExitPopup {
		ON_BACK_PRESS_SHOW,
		ON_BACK_PRESS_HIDE,
		CLICK_QUIT,
		CLICK_RESUME,
		NONE
	}

	/**
	 * Slide-in and slide-out animators of the game exit popup, created in onGameExitAnimation;
	 * onBackPressed clears running animations only once both exist.
	 */
	ObjectAnimator animY1;
	ObjectAnimator animY2;
	/**
	 * Created in addBannerAds only when MyConstants.GOOGLE_BUILD is set; touchUp and
	 * onActivityResult use it only in that build.
	 */
	InAppPurchase appPurchase;
	AdView bannerAdView;
	private int countForIntAds;
	LinearLayout current_word_layout;
	/**
	 * Y positions of the exit popup: exit_y1 centres it on the display and exit_y2 puts it below
	 * the bottom edge. They are computed when the popup is shown and saved in the Bundle so a hide
	 * after rotation starts from the right place.
	 */
	int exit_y1;
	int exit_y2;
	/**
	 * The puzzle being played; its grid holds the 48 letters in row-major order and its words,
	 * words_found and p are read throughout scoring and drawing.
	 */
	Game game;
	View gridView;
	private Paint mPaint;
	LinearLayout main_grid;
	MediaPlayer mp;
	/**
	 * Transparent drawing and touch overlay for the board; a new one replaces the old inside
	 * my_canvas_layout for every level and on restore.
	 */
	MyView myView;
	AdView rectangleAdView;
	Timer timer;
	private Paint wallpaint;
	boolean adBuddiez_available = true;
	/**
	 * True while the level-number banner of messageAnimation is moving; MyView.onTouchEvent
	 * ignores touches during that time.
	 */
	boolean isMessagePopup = false;
	public boolean isShowAchivementsDialog = false;
	GameExitPopup gameExitPopup = GameExitPopup.NONE;
	/**
	 * Background popup task started in onCreate on non-first launches; onStop cancels it and
	 * dismisses its dialog.
	 */
	SetPopUp setPopUp = null;
	Random r = new Random();
	boolean poitions_recorded = false;
	/**
	 * Board geometry in row-major order: 8 rows, 6 columns and 48 cells, so the cell at row r,
	 * column c sits at index r * 6 + c.
	 */
	Row[] rows = new Row[8];
	Column[] cols = new Column[6];
	Cell[] cells = new Cell[48];
	int no_of_cols = 6;
	int no_of_rows = 8;
	/**
	 * Set when a game is rebuilt from the Bundle; MyView.onSizeChanged then repaints the saved
	 * word paths into the fresh bitmap through drawLines.
	 */
	boolean recreate = false;
	/**
	 * True while the home menu is collapsed: menuAnimation sets it when shrinking the menu to
	 * height 0 and clears it when expanding. It is saved and restored so a rotation keeps the menu
	 * as it was.
	 */
	boolean isMenuState = false;
	/**
	 * Mirrors whether the game close popup is on screen; saved in the Bundle and checked by
	 * onBackPressed to decide between showing and hiding it.
	 */
	boolean is_gameclose_popup_displayed = false;
	/**
	 * Cells of the drag in progress, in the order they were accepted; cleared by resetAll after
	 * each release.
	 */
	Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
	/**
	 * Indexes into game.words that still agree with every letter dragged so far; reset to all
	 * indexes when a drag ends.
	 */
	Vector<Integer> possible_word_matches = new Vector<Integer>();
	/**
	 * themeIndex runs 0 to 9 and picks the puzzle set, colours and title; color_index is the entry
	 * of MyConstants.color_ids used for the current drag.
	 */
	int themeIndex = 0;
	int puzzleIndex = 0;
	int color_index = 0;
	/**
	 * Top margin that places timer_layout so its middle sits on the bottom edge of topstrip:
	 * topstrip height minus half the timer height, e.g. 120 - 40 / 2 = 100 px.
	 */
	int timerMargin = 0;
	int exitPopHeight = 0;
	/**
	 * Count of words found in this level; is_game_over ends the level at 8, and
	 * copy_current_word_path uses it as the slot index of the next path.
	 */
	int no_of_words_found = 0;

	/**
	 * For each found word, the cell indexes of its path in drag order joined by commas, such as
	 * "0,7,14"; drawLines splits these to repaint after a restore.
	 */
	String[] cell_id_seq_for_each_word = new String[8]; // 8 is max no of words
	/**
	 * Colour index used for each found word, in the same slots as cell_id_seq_for_each_word.
	 */
	int[] used_color_index = new int[8];
	/**
	 * Wall-clock milliseconds when the countdown last began or resumed; beginTimer and the resume
	 * paths reset it.
	 */
	long startTime = 0L;
	long timeTaken = 0L;
	/**
	 * Whole seconds of play, incremented from the java.util.Timer thread by timerTask and shown as
	 * mm:ss by show_exit.
	 */
	long secondsOfCurrentGame = 0L;
	public int active_screen = 0;
	/**
	 * Running score of this level; calculate_score adds to it and a value above 50 unlocks the
	 * next level.
	 */
	int score = 0;
	/**
	 * Measured size of one letter view, filled by getPositions or retrievePositions; cell centres
	 * are computed as left or top plus half of these.
	 */
	int text_view_width = 0;
	int text_view_height = 0;
	final int timeToShowScore = 0;
	/**
	 * Starts at 5 for each level and is lowered to no less than 1 by decreaseTime; calculate_score
	 * reads the digit shown in the timerx label rather than this field.
	 */
	int multiplier = 5;
	/**
	 * Side length and right margin in pixels of each tile in the current-word row, computed once
	 * in onCreate.
	 */
	int calculated_current_word_width = 0;
	int calculated_current_word_margin = 0;
	/**
	 * Toggled by onGameExitAnimation: true while the exit popup is shown. Each call to
	 * onGameExitAnimation flips it.
	 */
	boolean isGameExitPopup = false;
	/**
	 * Guards level taps and back presses while screen transitions run; set false when an animation
	 * starts and true when it ends, and forced true in onPause.
	 */
	boolean isLevelAnimationDone = true;
	/**
	 * True while the game is paused by back; decreaseTime and the seconds counter skip their
	 * updates while it holds.
	 */
	boolean isPauseResume = false;
	int REQUEST_LEADERBOARD = 10001;
	/**
	 * availableColorIndex is the pool of colour indexes not yet drawn for drags; alreadyUsedIndex
	 * collects the colours of words found in this level so refills skip them.
	 */
	ArrayList<Integer> availableColorIndex = new ArrayList<Integer>();
	ArrayList<Integer> alreadyUsedIndex = new ArrayList<Integer>();

	/**
	 * Opens the developer's listing in the store chosen by the MyConstants build flags, after
	 * toggling the menu.
	 */
	OnClickListener onIconClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A missing store app raises ActivityNotFoundException, which is caught and ignored,
			// so the tap simply does nothing.
			try {
				menuAnimation(true);
				String link;
				if (MyConstants.GOOGLE_BUILD) {
					link = "https://play.google.com/store/apps/developer?id=Example+Developer";
				} else if (MyConstants.SAMSUNG_BUILD) {
					link = "samsungapps://SellerDetail/exampleseller";
				} else {
					link = "http://www.amazon.com/s/ref=sr_mobile-apps?_encoding=UTF8&field-brandtextbin=exampledeveloper&node=2350149011";
				}
				Uri uri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}
	};

	/**
	 * Countdown tick, reposted on handler every 1000 ms. When the weight reaches an entry of
	 * MyConstants.timer_values the multiplier drops by one; once multiplier is 1 and the weight
	 * equals the last entry, stop stays true and the chain ends.
	 */
	Runnable decreaseTime = new Runnable() {
		public void run() {
			if (multiplier >= 0) {
				boolean stop = false;
				// While paused the tick changes nothing but still reposts itself below, so
				// resuming needs no new post.
				if (!isPauseResume) {
					LinearLayout timerx = (LinearLayout) findViewById(R.id.time_layout);
					LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) timerx
							.getLayoutParams());
					// From the 6.5 set by init_timer, the first tick gives 6.4, the next 6.3, and
					// so on.
					float reduceTo = (float) (lp.weight - 0.1);
					lp.weight = reduceTo;
					timerx.setLayoutParams(lp);
					// fixed symbols so that the rounded text always parses back
					DecimalFormat dtime = new DecimalFormat("#.#",
							new DecimalFormatSymbols(Locale.US));
					// Repeated float subtraction leaves values slightly off the intended tenth,
					// which would never equal a table entry exactly; formatting to one decimal and
					// parsing back snaps them before the == comparison.
					double roundedReduceTo;
					try {
						roundedReduceTo = Double.valueOf(dtime.format(reduceTo));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						roundedReduceTo = reduceTo;
					}
					// Stops at the first matching entry; a weight matching no entry leaves
					// multiplier and label unchanged.
					for (int i = 0; i < MyConstants.timer_values.length; i++) {
						if (roundedReduceTo == MyConstants.timer_values[i]) {
							if (multiplier > 1) {
								multiplier--;
								((TextView) findViewById(R.id.timerx))
								.setText("x" + multiplier);
							} else if (roundedReduceTo == MyConstants.timer_values[MyConstants.timer_values.length - 1])
								stop = true;
							break;
						}

					}
				}
				if (!stop)
					handler.postDelayed(decreaseTime, 1000);
			}
		}
	};

	/**
	 * Shared by all theme tiles. Only ACTION_UP on the home screen acts: touchStart pads the tile,
	 * then touchUp opens the theme 50 ms later. Returning true consumes every touch, so the tiles
	 * never deliver click events.
	 */
	OnTouchListener imageAnimate = new OnTouchListener() {
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			boolean homeScreenVisibility = isHomeScreenVisible();
			if (homeScreenVisibility) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					touchStart(v);
					// The 50 ms delay lets the pressed padding from touchStart be drawn before
					// touchUp resets it and starts the theme transition.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							touchUp(v);
						}
					}, 50);
					break;
				}
			}
			return true;

		}
	};

	// On a fresh start without a stored name the name screen opens; its opening closes the menu,
	// as menuAnimation(false) does otherwise.
	private void getPlayerName() {
		if (Storage.getName().length() == 0)
			showNamScreen();
		else
			menuAnimation(false);
	}

	/**
	 * Plus-one button on the home screen; onResume initializes it with MyConstants.GOOGLE_PLUS_URL
	 * and looks it up again if this field is still null.
	 */
	private PlusOneButton gPlusHome;

	/**
	 * Wires the plus-one button to start its intent for a result with request code 0 and to log an
	 * analytics event; any exception from either call is swallowed.
	 */
	void init_google_plus() {

		gPlusHome = (PlusOneButton) findViewById(R.id.gplus_button_home);
		gPlusHome.setOnPlusOneClickListener(new OnPlusOneClickListener() {

			@Override
			public void onPlusOneClick(Intent intent) {
				try {
					startActivityForResult(intent, 0);
					CommonUtils.sendEvent(FullGameActivity.this, "GPlus One",
							"Clicked", null);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Main-thread handler created in onCreate; decreaseTime is posted on it, so stopTimer must
	 * remove callbacks from this same instance.
	 */
	Handler handler;

	Resources resources;

	int screen_height;
	int screen_width;

	/**
	 * Builds the single-activity UI: window flags, screen metrics, content view, listeners, fonts,
	 * purchase and cart state, popup task, analytics, menu state and ads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and fullscreen flag are requested before any content is added, as
		// Window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Hardware volume keys adjust the music stream, which the game sounds play on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		resources = getResources();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Only the menu state and timer margin are read here; everything else is restored in
		// onRestoreInstanceState, which runs after onCreate.
		if (savedInstanceState != null) {
			isMenuState = savedInstanceState
					.getBoolean("BUNDLE_IS_MENU_STATE");
			timerMargin = savedInstanceState.getInt("timer_margin");
		}

		screen_height = metrics.heightPixels;

		screen_width = metrics.widthPixels;

		// getDimension already returns pixels
		calculated_current_word_margin = (int) resources.getDimension(R.dimen.current_word_margin);

		// Ten tiles per screen width minus the margin, e.g. a 720 px screen with an 8 px margin
		// gives 64 px square tiles.
		calculated_current_word_width = (screen_width / 10)
				- calculated_current_word_margin;

		handler = new Handler();
		// Must come before every findViewById call below, which would otherwise return null.
		setContentView(R.layout.full_game);

		init_sound();
		setListeners();

		init_mpaint();

		// getPackageInfo inside setTypeface can throw; the fonts set before that call stay set,
		// the ones after it are skipped.
		try {
			setTypeface();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		main_grid = (LinearLayout) findViewById(R.id.grid);

		init_cell_seq_arr();

		init_cart_status();

		// more games link in the store
		ImageView image = (ImageView) findViewById(R.id.promotion_icon);
		image.setImageResource(R.drawable.moregames);

		image.setOnClickListener(onIconClick);

		// The first-time flag is cleared on the first launch, so the popup task below starts only
		// from the second launch onward.
		boolean is_first_time = Storage.getIsFirstTime();
		if (is_first_time) {
			Storage.setIsFirstTime(false);
		}

		// Session counters and the popup task belong to a fresh launch; after a rotation the
		// counters come back from the Bundle instead.
		if (savedInstanceState == null) {
			MyApp.total_interstitials_displayed = 0;
			MyApp.game_count_in_this_session = 0;
			MyApp.back_count_in_this_session = 0;

			if (!is_first_time) {
				setPopUp = new SetPopUp(this);
				setPopUp.execute("");
			}
		}

		sendScreenNameToGoogleAnalytics();
		// ... set up gps plus
		init_google_plus();

		// active_screen still holds its initial 0 here because restoration happens later; a
		// restored launch replays the saved menu state, a fresh one checks for a player name.
		if (active_screen == 0) {
			if (savedInstanceState != null) {
				Log.i("eclipse", "isMenuState=" + isMenuState);
				menuAnimationRestore(isMenuState);
			} else {
				Log.i("eclipse", "else ");
				getPlayerName();
			}
		}

		// addBannerAds also creates appPurchase in the Google build, so it runs before
		// setVisiblityOfBuyIcon.
		addBannerAds();
		addRectangleAds();
		setVisiblityOfBuyIcon();
	}

	/**
	 * Scrolls the theme strip so the food tile's bottom edge comes into view; the tile position is
	 * read now and the scroll is posted so it runs after the current layout pass.
	 */
	private void scrollToNewThemes() {

		final ScrollView mScrollView = (ScrollView) findViewById(R.id.theme_strip_scrollview);

		final int bottom = (findViewById(R.id.food_btn)).getBottom();

		mScrollView.post(new Runnable() {

			@Override
			public void run() {
				mScrollView.smoothScrollTo(0, bottom);
			}
		});
	}

	/**
	 * Offers to show newer themes; "Yes" scrolls the strip to them, "Later" just lets the dialog
	 * close. Returns the dialog already shown.
	 */
	public AlertDialog showNewThemesPopup() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder
				.setMessage("We have four new amusing themes for you. Want to have a look?");
		alertBuilder
				.setIcon(resources.getDrawable(R.drawable.ic_launcher));
		alertBuilder.setTitle("New Themes!")
				.setPositiveButton("Yes, Why Not!",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								scrollToNewThemes();

							}
						});
		alertBuilder.setNegativeButton("Later",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		return alertBuilder.show();
	}

	/**
	 * Hides the cart badge of each paid theme whose product name appears in the stored purchase
	 * string; the test is a plain substring match.
	 */
	void init_cart_status() {

		if (Storage.getPurchaseTheme().contains("theme_sports")) {
			findViewById(R.id.sports_cart).setVisibility(View.INVISIBLE);
		}
		if (Storage.getPurchaseTheme().contains("theme_food")) {
			findViewById(R.id.food_cart).setVisibility(View.INVISIBLE);
		}
		if (Storage.getPurchaseTheme().contains("theme_nature")) {
			findViewById(R.id.flora_cart).setVisibility(View.INVISIBLE);
		}
		if (Storage.getPurchaseTheme().contains("theme_science")) {
			findViewById(R.id.science_cart).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Applies the shared Dosis font to the static text views and writes the version label; the
	 * version lookup is what can throw NameNotFoundException.
	 */
	void setTypeface() throws PackageManager.NameNotFoundException {

		((TextView) findViewById(R.id.choose_theme)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.choose_theme_anim)).setTypeface(MyApp.tf_dosis_regular);

		((TextView) findViewById(R.id.dictionary_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.kids_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.people_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.world_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.hollywood_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.brands_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.about_UsText)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.helpText)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.science_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.flora_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.food_label)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.sports_label)).setTypeface(MyApp.tf_dosis_regular);

		((TextView) findViewById(R.id.choose_game)).setTypeface(MyApp.tf_dosis_regular);

		((TextView) findViewById(R.id.exit_confirm_text)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.game_message_text)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.congrats_msg)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.timetaken)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.scoremade)).setTypeface(MyApp.tf_dosis_regular);

		((TextView) findViewById(R.id.helptext2)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.helptext3)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.helptext4)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.helptext5)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.dev_message_bsw)).setTypeface(MyApp.tf_dosis_regular);

		((TextView) findViewById(R.id.about_vesion)).setTypeface(MyApp.tf_dosis_regular);

		String versionName = getPackageManager()
				.getPackageInfo(getPackageName(), 0).versionName;
		((TextView) findViewById(R.id.about_vesion)).setText(versionName);

		((TextView) findViewById(R.id.paused_text)).setTypeface(MyApp.tf_dosis_regular);
		((TextView) findViewById(R.id.level_text)).setTypeface(MyApp.tf_dosis_regular);
		
		((TextView) findViewById(R.id.try_again_text)).setTypeface(MyApp.tf_dosis_regular);

	}

	/**
	 * Resets all state of one level, builds a fresh Game for themeIndex and puzzleIndex, rebuilds
	 * the board arrays and views, picks the first drag colour, replaces the MyView overlay and
	 * re-anchors the timer. iscalledforgame is true only for a replay, which gets a transformed
	 * grid.
	 */
	void initialise_gamescreen(boolean iscalledforgame) {

		// Colours of the previous level's words are forgotten so the colour pool can offer them
		// again.
		if (alreadyUsedIndex != null)
			alreadyUsedIndex.clear();

		color_index = 0;
		no_of_words_found = 0;
		cell_id_seq_for_each_word = new String[8];
		used_color_index = new int[8];
		secondsOfCurrentGame = 0;

		startTime = 0;
		timeTaken = 0;
		multiplier = 5;
		score = 0;
		text_view_width = 0;
		text_view_height = 0;

		current_word_layout = (LinearLayout) findViewById(R.id.currentalphas);
		// A new Game is created before the replay transform, so the transform always starts from
		// the untransformed puzzle.
		game = new Game(themeIndex, puzzleIndex);

		// A normal start clears isGridRev, so the next replay begins again with the first
		// transform.
		if (iscalledforgame)
			revGridReplayGame();
		else
			Arrays.fill(isGridRev, false);
		// Candidates, cells and views must follow the possible grid transform, so they are built
		// after it.
		init_possible_word_matches();

		// Paints are created before getRandomColor, which sets their colour, and before
		// getPositions, which sets the stroke width.
		init_mpaint();

		main_grid = (LinearLayout) findViewById(R.id.grid);
		init_row_col();
		init_cells();
		init_game_grid(6.5);
		getRandomColor();

		init_cell_seq_arr();

		MyApp.game_count++;

		list_of_current_hit_cells.clear();

		if (myView != null) {
			((LinearLayout) findViewById(R.id.my_canvas_layout)).removeAllViews();
			myView = null;
		}
		myView = new MyView(this);
		myView.setBackgroundColor(Color.TRANSPARENT);
		((LinearLayout) findViewById(R.id.my_canvas_layout)).removeAllViews();
		((LinearLayout) findViewById(R.id.my_canvas_layout)).addView(myView);
		// Measures from the current layout; MyView.onTouchEvent measures again on the first touch
		// after onSizeChanged.
		myView.getPositions();

		// Example: topstrip 120 px high and timer_layout 40 px high give a margin of 100 px.
		timerMargin = ((FrameLayout) findViewById(R.id.topstrip)).getHeight()
				- ((RelativeLayout) findViewById(R.id.timer_layout))
						.getHeight() / 2;

		RelativeLayout timer_layout = ((RelativeLayout) findViewById(R.id.timer_layout));
		timer_layout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams timer_layout_param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		timer_layout_param.setMargins(0, timerMargin, 0, 0);
		timer_layout.setLayoutParams(timer_layout_param);
	}

	/**
	 * Which replay variants have been used; revGridReplayGame picks the first unset flag.
	 */
	boolean[] isGridRev = new boolean[] { false, false, false, false };

	/**
	 * Changes the grid on each replay so the same puzzle looks different, and shuffles the order
	 * of the word list. Reversing all 48 letters moves cell (r, c) to (7 - r, 5 - c); reversing
	 * the row order moves it to (7 - r, c); both together give (r, 5 - c).
	 */
	private void revGridReplayGame() {

		if (!isGridRev[0]) {
			// Arrays.asList is backed by game.grid, so the reverse happens in place before toArray
			// copies the result back.
			List<String> grid = Arrays.asList(game.grid);
			Collections.reverse(grid);
			isGridRev[0] = true;
			game.grid = grid.toArray(new String[0]);
			List<String> word = Arrays.asList(game.words);
			Collections.shuffle(word);
			game.words = word.toArray(new String[0]);
		} else if (!isGridRev[1]) {
			// Splits into 8 rows of 6, reverses the row order and flattens again.
			String[][] puzzelBreak = change1DTo2D(game.grid);
			String[][] puzzelRev = new String[puzzelBreak.length][puzzelBreak[0].length];
			int i = 0, j = puzzelBreak.length - 1;
			for (; i < puzzelBreak.length; i++, j--)
				puzzelRev[i] = puzzelBreak[j];
			game.grid = change2DTo1D(puzzelRev);
			isGridRev[1] = true;
			List<String> word = Arrays.asList(game.words);
			Collections.shuffle(word);
			game.words = word.toArray(new String[0]);
		} else if (!isGridRev[2]) {
			// Whole-array reverse followed by the row reverse, leaving each row mirrored left to
			// right.
			List<String> list = Arrays.asList(game.grid);
			Collections.reverse(list);
			isGridRev[0] = true;
			game.grid = list.toArray(new String[0]);
			String[][] puzzelBreak = change1DTo2D(game.grid);
			String[][] puzzelRev = new String[puzzelBreak.length][puzzelBreak[0].length];
			int i = 0, j = puzzelBreak.length - 1;
			for (; i < puzzelBreak.length; i++, j--)
				puzzelRev[i] = puzzelBreak[j];
			game.grid = change2DTo1D(puzzelRev);
			isGridRev[2] = true;
			List<String> word = Arrays.asList(game.words);
			Collections.shuffle(word);
			game.words = word.toArray(new String[0]);
		} else if (!isGridRev[3]) {
			// The call after the third transform only clears all flags and plays the grid as
			// built, so the following replay starts the cycle again.
			Arrays.fill(isGridRev, false);
		}
	}

	/**
	 * Flattens rows in row-major order using the width of the first row, so row 1, column 2 of a
	 * 6-wide array lands at index 8.
	 */
	public static String[] change2DTo1D(String[][] puzzelRev) {
		final String[] oneDArray = new String[puzzelRev.length
				* puzzelRev[0].length];
		for (int i = 0; i < puzzelRev.length; i++)
			for (int s = 0; s < puzzelRev[0].length; s++)
				oneDArray[i * (puzzelRev[0].length) + s] = puzzelRev[i][s];
		return oneDArray;
	}

	/**
	 * Reads a flat array into a fixed 8 by 6 array; the input needs at least 48 entries or
	 * indexing fails.
	 */
	public static String[][] change1DTo2D(String[] puzzelRev) {

		final String[][] oneDArray = new String[8][6];
		for (int i = 0; i < oneDArray.length; i++)
			for (int s = 0; s < oneDArray[0].length; s++)
				oneDArray[i][s] = puzzelRev[i * (oneDArray[0].length) + s];

		return oneDArray;
	}
	/**
	 * Rebuilds a level from saved data: the saved words_found flags, the saved row and column
	 * bounds and cell size, and the saved time-bar weight. recreate is set so the overlay repaints
	 * the saved word paths once it gets its size.
	 */
	void initialise_gamescreen_after_restore(int themeIn, int puzzleIn,
			boolean[] words_found_t, double current_mutiplier_weight_t,int[] tops,int[] bottoms,int[] lefts,int[] rights,int tv_w,int tv_h) {
		this.themeIndex=themeIn;
		this.puzzleIndex=puzzleIn;
		   game =new Game(themeIn, puzzleIn);
		   // The saved found flags replace the fresh ones before recreate_screen greys the
		   // matching labels.
		   game.words_found=words_found_t;
		   
		   myView = new MyView(this);
		   myView.setBackgroundColor(Color.TRANSPARENT); 
		   ((LinearLayout)findViewById(R.id.my_canvas_layout)).removeAllViews();
		   ((LinearLayout)findViewById(R.id.my_canvas_layout)).addView(myView);
		   // init_row_col builds the Row and Column objects that retrievePositions then fills with
		   // the saved bounds, so hit tests work before any new measurement.
		   init_row_col();
		   retrievePositions(tops, bottoms, lefts, rights, tv_w, tv_h);
		   init_mpaint();
		   recreate=true;
		   startTime=0l;
		   secondsOfCurrentGame=0;
		   current_word_layout=(LinearLayout)findViewById(R.id.currentalphas);
		   init_possible_word_matches();
		   // recreate_screen reloads the words and grid from Game.getPuzzle and fills the board
		   // with the saved bar weight.
		   myView.recreate_screen(current_mutiplier_weight_t);
		   getRandomColor();
		   // With the close popup showing, onGameExitAnimation runs on the restored
		   // isGameExitPopup flag; afterwards the flag is cleared, the countdown restarted and
		   // gameclose_pop_up hidden below.
		   if(!is_gameclose_popup_displayed){
				stopTimer();
				beginTimer();
			    
			   }
			   else{
				   stopTimer();
				   onGameExitAnimation();
			   }
		Log.i("eclipse", "onrestore call");
		Log.i("eclipse", "onrestore call timerMargin="+timerMargin);
		RelativeLayout timer_layout=(RelativeLayout)findViewById(R.id.timer_layout);
		timer_layout.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams timer_layout_param=new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		timer_layout_param.setMargins(0, timerMargin, 0, 0);
		timer_layout.setLayoutParams(timer_layout_param);
		Log.i("eclipse", "onrestore value="+isGameExitPopup);
		if(isGameExitPopup){
			isGameExitPopup=false;
			
		}
		stopTimer();
		beginTimer();
		((LinearLayout)findViewById(R.id.gameclose_pop_up)).setVisibility(View.INVISIBLE);

	}
	
	/**
	 * Removes pending decreaseTime posts; beginTimer posts a new chain each time, so without this
	 * first two chains would each shrink the bar every second.
	 */
	void stopTimer(){
		handler.removeCallbacks(decreaseTime);	
		Log.i("Timer", "stop timer");
	}
	/**
	 * Resets startTime to now and schedules the first tick one second later.
	 */
	void beginTimer(){
		this.startTime = System.currentTimeMillis(); 
		handler.postDelayed(decreaseTime, 1000);
		  Log.i("Timer", "begin Timer ");
	}
	/**
	 * Sets the multiplier label from the current field and the time bar weight directly; new
	 * levels pass 6.5.
	 */
	void init_timer(double newWeight){
		((TextView)findViewById(R.id.timerx)).setText("x"+multiplier);
		LinearLayout timerx = ((LinearLayout)findViewById(R.id.time_layout));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timerx.getLayoutParams();
		lp.weight=(float) newWeight;
		timerx.setLayoutParams(lp);
		
	}
	/**
	 * Vertical offset added to row tops whenever a line between cell centres is drawn.
	 */
	float get_right_margin_px(){
		// getDimension already returns pixels
		return resources.getDimension(R.dimen.right_margin);
	}
	/**
	 * Sums the point value of each letter found in MyConstants.alpha_points (other letters add 0),
	 * multiplies by the digit after the "x" of the timer label, adds the product to score and
	 * shows the total. Example: points 1, 3 and 1 with label "x4" give 5 * 4 = 20.
	 */
	int calculate_score(String word){
		int len =0;
		for(int i=0;i<word.length();i++){
		 if(MyConstants.alpha_points.containsKey(""+(word.charAt(i)))) 
			 len+=MyConstants.alpha_points.get(""+(word.charAt(i)));
		}
		// Takes only the character at index 1, so "x4" yields 4; multiplier values stay between 1
		// and 5, one digit each.
		String mul=""+((TextView)findViewById(R.id.timerx)).getText().charAt(1);
		int multiplier=Integer.parseInt(mul);
		int score_of_word=len*multiplier;
		score+=score_of_word;
		((TextView)findViewById(R.id.scoreboard)).setText(""+score);
		
	    return score_of_word;
	}
	/**
	 * Fills the game-over panel: time, score, theme colours, empty stars and a message chosen by
	 * whether the puzzle was already completed or scored above 50. It then sets active_screen to
	 * 4, submits the score, toasts a top-five rank and starts the panel and star animations.
	 */
	void show_exit(long time,boolean isRestored){
		// Formats secondsOfCurrentGame as mm:ss, e.g. 125 seconds gives "02:05".
		long min=secondsOfCurrentGame/60;
		long sec=secondsOfCurrentGame%60;
		String timeFormat;
		if(min<10)
			timeFormat="0"+min;
		else
			timeFormat=""+min;
		if(sec<10)
			timeFormat+=":0"+sec;
		else
			timeFormat+=":"+sec;
		((TextView)findViewById(R.id.timetaken)).setText(timeFormat);
		((TextView)findViewById(R.id.scoremade)).setText(""+score);
			((LinearLayout)findViewById(R.id.game_over_popup)).setVisibility(View.INVISIBLE);
			((LinearLayout)findViewById(R.id.game_over_popup)).setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));
			((LinearLayout)findViewById(R.id.game_over_bottom_layout)).setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeText(themeIndex)));
			((ImageView)findViewById(R.id.game_over_star1)).setImageResource(android.R.color.transparent);
			((ImageView)findViewById(R.id.game_over_star2)).setImageResource(android.R.color.transparent);
			((ImageView)findViewById(R.id.game_over_star3)).setImageResource(android.R.color.transparent);
			TextView try_again_text=(TextView)findViewById(R.id.try_again_text);
			// An already completed puzzle always allows "next"; otherwise more than 50 points is
			// needed, and 50 or less disables the next image and shows the retry hint.
			if(getPuzzelPlayed()==1){
			((TextView)findViewById(R.id.congrats_msg)).setText("Already Completed");
			((ImageView)findViewById(R.id.play_img)).setImageResource(R.drawable.next);
			try_again_text.setText("");
			try_again_text.setVisibility(View.INVISIBLE);
			}else if(score>50){
				((TextView)findViewById(R.id.congrats_msg)).setText("Level Completed");
				((ImageView)findViewById(R.id.play_img)).setImageResource(R.drawable.next);
				try_again_text.setText("");
				try_again_text.setVisibility(View.INVISIBLE);
			}else{
				((TextView)findViewById(R.id.congrats_msg)).setText("Try Again...");
				((ImageView)findViewById(R.id.play_img)).setImageResource(R.drawable.next_disable);
				try_again_text.setVisibility(View.VISIBLE);
				try_again_text.setText(R.string.level_completed_try_txt);
			}
			active_screen=4;
		    // submit_score's result plus one is the displayed rank; showToast only shows ranks 1
		    // to 5.
		    int rank=Storage.submit_score(score,this)+1;
		    showToast(rank);
		    onGameOverStarAnimtion(score,isRestored);
	}
	/**
	 * Looks up the current puzzle's mode for themes 0 to 9 and asks SavedGameScores whether it is
	 * marked as played; show_exit compares the result with 1. Any other theme index leaves mode at
	 * 0.
	 */
	private int getPuzzelPlayed() {
		int mode = 0;
		if(themeIndex==0){
			mode = Game.getPuzzle(0,puzzleIndex).mode;
		}else if(themeIndex==1){
			mode = Game.getPuzzle(1,puzzleIndex).mode;
		}else if(themeIndex==2){
			mode = Game.getPuzzle(2,puzzleIndex).mode;
		}else if(themeIndex==3){
			mode= Game.getPuzzle(3,puzzleIndex).mode;
		}else if(themeIndex==4){
			mode= Game.getPuzzle(4,puzzleIndex).mode;
		}else if(themeIndex==5){
			mode= Game.getPuzzle(5,puzzleIndex).mode;
		}else if(themeIndex==8){
			mode= Game.getPuzzle(8,puzzleIndex).mode;
		}else if(themeIndex==9){
			mode= Game.getPuzzle(9,puzzleIndex).mode;
		}else if(themeIndex==7){
			mode= Game.getPuzzle(7,puzzleIndex).mode;
		}else if(themeIndex==6){
			mode= Game.getPuzzle(6,puzzleIndex).mode;
		}
		return SavedGameScores.isFirstToBePlayed(mode,themeIndex);
	}
	/**
	 * Plays the panel's entry animation: the panel becomes visible when it starts, the board is
	 * hidden when it ends, and the stars follow.
	 */
	private void onGameOverStarAnimtion(int score,final boolean isRestored) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_over_animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				((LinearLayout)findViewById(R.id.game_over_popup)).setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				((LinearLayout)findViewById(R.id.game_screen)).setVisibility(View.INVISIBLE);
				gameOverStarAnimation(isRestored);

			}
		});
		((LinearLayout)findViewById(R.id.game_over_popup)).startAnimation(animation);

	}
	/**
	 * Lights stars by score: above 50 gives star1, 200 to 299 adds star3, 300 or more adds star2
	 * as well. Fresh results light each star after a delay with sound; restored ones are lit at
	 * once. Example: 250 lights star1 at 1000 ms and star3 at 1750 ms, and the review prompt
	 * follows at 2250 ms.
	 */
	private void gameOverStarAnimation(final boolean isRestored) {
		int reviewPopShowTime=0;
		// At 50 or less no star lights and no review prompt is scheduled.
		if(score>50){
			final ImageView star1=((ImageView)findViewById(R.id.game_over_star1));
			if(isRestored){
				star1.setImageResource(R.drawable.bright_star);
				
			}else if(score<200){
				// reviewPopShowTime ends as the delay of the last star scheduled, so the review
				// prompt waits until all stars have popped.
				reviewPopShowTime=1000;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Leaving the game-over screen before the delay ends makes the runnable do
						// nothing.
						if(active_screen==4){
							SoundHandling.starAnimSound(FullGameActivity.this);
							star1.setImageResource(android.R.color.transparent);
							ScaleAnimation anim = new ScaleAnimation(1.25f, .8f, 1.25f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							anim.setDuration(500);
							star1.setImageResource(R.drawable.bright_star);
							star1.startAnimation(anim);
							animationEnd(anim,star1);
							
							
						}
						
					}
				},1000);
			}
			if(score>=200&&score<300){
				if(isRestored){
					star1.setImageResource(R.drawable.bright_star);
					
				}else{
					reviewPopShowTime=1000;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(active_screen==4){
								SoundHandling.starAnimSound(FullGameActivity.this);
								star1.setImageResource(android.R.color.transparent);
								ScaleAnimation anim = new ScaleAnimation(1.25f, .8f, 1.25f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
								anim.setDuration(500);
								star1.setImageResource(R.drawable.bright_star);
								star1.startAnimation(anim);
								animationEnd(anim,star1);
								
							}
							
						}
					},1000);
				}
				final ImageView star3=((ImageView)findViewById(R.id.game_over_star3));
				if(isRestored){
					star3.setImageResource(R.drawable.bright_star);
					
				}else{
					reviewPopShowTime=1750;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(active_screen==4){
								SoundHandling.starAnimSound(FullGameActivity.this);
								ScaleAnimation anim = new ScaleAnimation(1.25f, .8f, 1.25f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
								anim.setDuration(500);
								star3.setImageResource(R.drawable.bright_star);
								star3.startAnimation(anim);
								animationEnd(anim,star3);
								
							}
							
						}
					},1750);
				}
			}
			if(score>=300){
				if(isRestored){
					star1.setImageResource(R.drawable.bright_star);
					
				}else{
					reviewPopShowTime=1000;
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(active_screen==4){
								SoundHandling.starAnimSound(FullGameActivity.this);
								star1.setImageResource(android.R.color.transparent);
								ScaleAnimation anim = new ScaleAnimation(1.25f, .8f, 1.25f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
								anim.setDuration(500);
								star1.setImageResource(R.drawable.bright_star);
								star1.startAnimation(anim);
								animationEnd(anim,star1);
								
							}
							
						}
					},1000);
				}
				final ImageView star3=((ImageView)findViewById(R.id.game_over_star3));
				if(isRestored){
					star3.setImageResource(R.drawable.bright_star);
					
				}else{
					reviewPopShowTime=1750;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(active_screen==4){
								SoundHandling.starAnimSound(FullGameActivity.this);
								ScaleAnimation anim = new ScaleAnimation(1.25f, .8f, 1.25f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
								anim.setDuration(500);
								star3.setImageResource(R.drawable.bright_star);
								star3.startAnimation(anim);
								animationEnd(anim,star3);
								
							}
							
						}
					},1750);
				}
				final ImageView star2=(ImageView) findViewById(R.id.game_over_star2);
				if(isRestored){
					star2.setImageResource(R.drawable.bright_star);
				}else{
					reviewPopShowTime=2500;
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(active_screen==4){
								SoundHandling.starAnimSound(FullGameActivity.this);
								ScaleAnimation anim = new ScaleAnimation(1.25f, .8f, 1.25f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
								anim.setDuration(500);
								star2.setImageResource(R.drawable.bright_star);
								star2.startAnimation(anim);
								animationEnd(anim,star2);
								
							}
							
						}
					},2500);
				}
			}
			// On a restored screen the inner check needs isRestored to be false, so no review
			// prompt appears; a fresh result schedules it 500 ms after the last star.
			if(isRestored){
				if(active_screen==4&&!isRestored){
					sendScreenNameToGoogleAnalytics();
					MyApp.showReview=Storage.getShowReview();
					showReviewPopUp();
				}
			}else{
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(active_screen==4&&!isRestored){
							sendScreenNameToGoogleAnalytics();
							MyApp.showReview=Storage.getShowReview();
							showReviewPopUp();
						}
						
					}
				},reviewPopShowTime+500);
				
			}
		}
	}
	
	/**
	 * When the star's pop animation ends, leaves the star at 1.1 scale; setScaleX needs API level
	 * 11, hence the lint suppression.
	 */
	public void animationEnd(Animation anim, final ImageView star){
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				System.out.println(star);
				star.setScaleX(1.1f);
				star.setScaleY(1.1f);
			}
		});
	}
	
	
	/**
	 * Loads the stored sound flag into MyApp.sound and shows the matching icon.
	 */
	public void init_sound(){
		MyApp.sound = Storage.getSound();
		if(MyApp.sound)
			 ((ImageView)findViewById(R.id.sound_btn)).setImageResource(R.drawable.sound_on);
		else
			((ImageView)findViewById(R.id.sound_btn)).setImageResource(R.drawable.sound_off);
	}
	
	/**
	 * Opens this app's store page, with the URI prefix chosen by the build flags; a toast reports
	 * when no app can handle it.
	 */
	public void launchMarket() {
	    try {
	    	String link;
	    	if(MyConstants.GOOGLE_BUILD){
	    		link = "market://details?id=";
	    	}else if(MyConstants.SAMSUNG_BUILD){
	    		link = "samsungapps://ProductDetail/";
	    	}else{
	    		link = "http://www.amazon.com/gp/mas/dl/android?p=";
	    	}
	        Uri uri = Uri.parse(link + "com.nortalor.flow");
	        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	        startActivity(myAppLinkToMarket);
	    } catch (ActivityNotFoundException e) {
	        Toast.makeText(FullGameActivity.this, "Not able to open Market place", Toast.LENGTH_LONG).show();
	    }
	}
	
	
    /**
     * Sends a screen view named from active_screen, so callers change active_screen first.
     */
    private void sendScreenNameToGoogleAnalytics(){
    	
    	String name = CommonUtils.getScreenname(active_screen);
        // Get tracker.
        Tracker t = ((MyApp) getApplication()).getAppTracker();

        // Set screen name.
        t.setScreenName(name);

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }
    
	void showReviewPopUp(){
		// game_count is raised in initialise_gamescreen, so the prompt appears after the 2nd, 4th,
		// 6th level started, and so on.
		if(MyApp.game_count>0 && MyApp.game_count%2==0 && MyApp.showReview){
			AlertDialog.Builder alertBuilder =new AlertDialog.Builder(this);
			alertBuilder.setMessage("Thanks for playing!\nPlease take some time to rate this game. We want to know what you think!");
			alertBuilder.setPositiveButton("I love it!", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MyApp.showReview=false;
					CommonUtils.sendEvent(FullGameActivity.this,"Review","Popup","Clicked Positive");
					Storage.setShowReview();
					launchMarket();
				}
			});
			alertBuilder.setNegativeButton("Not great!", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MyApp.showReview=true;
					CommonUtils.sendEvent(FullGameActivity.this,"Review","Popup","Clicked Negative");
					Storage.setShowReview();
					Storage.setReviewNegativeFeedBackDate();
					try {
						sentFeedbackViaMail();
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					
				}
			});
			Storage.setReviewShowDate();
			alertBuilder.show();
			CommonUtils.sendEvent(FullGameActivity.this,"Review","Popup","Displayed");
		}
	}


	/**
	 * Shows the leaderboard toast only for ranks 1 to 5.
	 */
	void showToast(int r){
		 
       String text = resources.getString(R.string.toast_string);
	   if(r>0&&r<6){
	   // replaceAll swaps every "0" in the resource text for the rank, e.g. rank 3 turns "0" into
	   // "3".
	   text = text.replaceAll("0", ""+r);
	   Toast t = Toast.makeText(this,text,Toast.LENGTH_LONG);
       t.show();
	   }
 }


    
	/**
	 * Finishes a level once all 8 words are found: stops both clocks, shows the game-over panel,
	 * submits the score to Statistics, keeps the best score, updates the leaderboard and saves the
	 * per-puzzle score under the puzzle's mode.
	 */
	void is_game_over(){
		
		if(no_of_words_found==8){
			
			// The colours of this level's words are released for the next level.
			if(alreadyUsedIndex!=null){
				alreadyUsedIndex.clear();
			}
			stopTimer();
			long old=timeTaken/1000;
			// timeTaken is divided by 1000 and the whole seconds since startTime are added, e.g. 0
			// stored and a start 95 s ago give 95.
			long newtime=(System.currentTimeMillis()-startTime)/1000;
			timeTaken=old+newtime;
			MyApp.game_count_in_this_session++;
			cancelTimerTask();
			show_exit(timeTaken,false);
			Statistics.submit_score(FullGameActivity.this,score);
			String storedScore = Storage.getTopScore();
			// Empty stored score: the current score goes straight to the leaderboard.
			if(!storedScore.equals("")&&!storedScore.equals(null)){
				try {
					int oldScore = Integer.parseInt(storedScore);
					if(oldScore<score){
						Storage.setTopScore(""+score);
					}
					// The higher of stored and current is submitted, e.g. stored 300 with score
					// 250 submits 300, while score 320 is first stored and then submitted.
					updateLeaderBoard((oldScore>score?oldScore:score));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else{
				updateLeaderBoard(score);
			}
			int mode = game.p.mode;
			SavedGameScores.updateUserScoreInSavedGameScores(mode, score);
			SavedGameScores.saveScoresInStorage();
			Log.e(MyApp.LOG_TAG, "End "+themeIndex+" : "+puzzleIndex+" : "+timeTaken);
			CommonUtils.sendEvent(this,"Game End",CommonUtils.getThemename(themeIndex, FullGameActivity.this),""+puzzleIndex,timeTaken);
		}
	}

	/**
	 * Downloads and decodes a bitmap with the given options; an IOException leaves the result
	 * null.
	 */
	private Bitmap LoadImage(String URL, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e1) {
		}
		return bitmap;
	}

    /**
     * Sets all 8 path strings to empty, so slots of unfound words hold "" rather than null.
     */
    void init_cell_seq_arr() {
        for (int i = 0; i < 8; i++) {
            cell_id_seq_for_each_word[i] = "";
        }
    }

    /**
     * Wraps the 8 row layouts and the first six letter views; the bounds of those six views serve
     * as the column bounds for every row. All bounds start at zero until getPositions or
     * retrievePositions fills them.
     */
    void init_row_col() {
        int i = 0;
        for (i = 0; i < MyConstants.gridrow_ids.length; i++) {
            LinearLayout row = (LinearLayout) findViewById(MyConstants.gridrow_ids[i]);
            Row r = new Row(row, 0, 0);
            rows[i] = r;
        }

        for (i = 0; i < no_of_cols; i++) {
            TextView col = (TextView) findViewById(MyConstants.textview_ids[i]);
            Column c = new Column(col, 0, 0);
            cols[i] = c;
        }
    }

    /**
     * Builds the 48 cells in row-major order from game.grid, e.g. index 13 becomes row 2, column
     * 1.
     */
    void init_cells() {
        for (int i = 0; i < ((no_of_cols) * (no_of_rows)); i++) {
            int row = i / (no_of_cols);
            int col = i % (no_of_cols);
            String alpha = game.grid[i];
            Cell c = new Cell(row, col, alpha);
            cells[i] = c;
        }
    }

    /**
     * mPaint draws the live drag line, with its width set to a quarter of a cell in getPositions;
     * wallpaint draws the stored lines of found words at the border dimension. Both get their
     * colour from getRandomColor or setColorIndex.
     */
    void init_mpaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        wallpaint = new Paint();
        wallpaint.setStyle(Paint.Style.FILL);
        wallpaint.setAntiAlias(true);
        wallpaint.setDither(true);
        wallpaint.setStrokeJoin(Paint.Join.ROUND);
        wallpaint.setStrokeCap(Paint.Cap.ROUND);
        wallpaint.setStrokeWidth(resources.getDimension(R.dimen.border));
    }

    /**
     * Makes every word index a candidate again, 0 to words.length - 1.
     */
    void init_possible_word_matches() {
        possible_word_matches.clear();
        for (int i = 0; i < game.words.length; i++) {
            possible_word_matches.add(i);
        }
    }

    /**
     * Sets the time bar, writes the word list in upper case with two trailing spaces, colours the
     * top strip and score area for the theme, resets the scoreboard text and writes each cell's
     * letter into its view. cells must already be filled by init_cells.
     */
    void init_game_grid(double current_multiplier_weight) {

        init_timer(current_multiplier_weight);

        int i = 0;
        String text = "";
        String spacer = "  ";
        for (i = 0; i < game.words.length; i++) {

            TextView words = (TextView) findViewById(MyConstants.question_textView_ids[i]);
            words.setTextColor(getResources().getColor(R.color.black));
            text = game.words[i].toUpperCase(Locale.ENGLISH) + spacer;

            words.setTypeface(MyApp.tf_dosis_regular);
            words.setText(text);
        }

        // Theme indexes map to colour pairs: 0 dictionary, 1 people, 2 world, 3 kids, 4 brands, 5
        // hollywood, 6 hungry, 7 science, 8 sports, 9 nature.
        if (game.themeIndex == 5) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.hollywood_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.hollywood_text);
        } else if (game.themeIndex == 9) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.nature_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.nature_text);
        } else if (game.themeIndex == 6) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.hungry_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.hungry_text);
        } else if (game.themeIndex == 4) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.brands_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.brands_text);
        } else if (game.themeIndex == 0) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.dictionary_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.dictionary_text);
        } else if (game.themeIndex == 3) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.kids_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.kids_text);
        } else if (game.themeIndex == 7) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.science_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.science_text);
        } else if (game.themeIndex == 1) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.people_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.people_text);
        } else if (game.themeIndex == 8) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.sports_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.sports_text);
        }
        else if (game.themeIndex == 2) {
            findViewById(R.id.topstrip).setBackgroundResource(R.color.world_img);
            findViewById(R.id.scorearea).setBackgroundResource(R.color.world_text);
        }

        ((TextView) findViewById(R.id.scoreboard)).setTypeface(MyApp.tf_dosis_regular);
        ((TextView) findViewById(R.id.scoreboard)).setText(score + "");
        ((TextView) findViewById(R.id.scoreboard_text)).setTypeface(MyApp.tf_dosis_regular);

        for (i = 0; i < MyConstants.textview_ids.length; i++) {
            TextView tv = (TextView) findViewById(MyConstants.textview_ids[i]);
            tv.setTypeface(MyApp.tf_dosis_semiBold, Typeface.NORMAL);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setBackgroundColor(resources.getColor(R.color.transparent));
            tv.setText(cells[i].alphabet.toUpperCase(Locale.ENGLISH));
        }
    }

    /**
     * Opens a GET connection and returns its stream only for HTTP 200; other codes and exceptions
     * while connecting return null.
     */
    private InputStream OpenHttpConnection(String strURL) throws IOException {
        InputStream inputStream = null;
        URL url = new URL(strURL);
        URLConnection conn = url.openConnection();

        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }
        } catch (Exception ex) {
        }
        return inputStream;

    }

    /**
     * Greys the label of every word flagged in words_found, posted to the main thread; it repaints
     * all found words each time, so repeat calls do no harm.
     */
    void mark_word_found() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < game.words_found.length; i++) {
                    if (game.words_found[i]) {

                        TextView words = (TextView) findViewById(MyConstants.question_textView_ids[i]);
                        words.setTextColor(getResources().getColor(R.color.game_question_trans));

                    }
                }
            }
        });
    }

    /**
     * Draws a random colour index from availableColorIndex, applies it to both paints and removes
     * it from the pool. An empty pool is refilled first with indexes not used by this level's
     * words.
     */
    void getRandomColor() {
        try {
            if (availableColorIndex.size() <= 0) {
                forRandomColor();
            }
            // If the refill leaves the pool empty, nextInt(0) throws; the catch below then clears
            // the used list and refills, keeping the previous paint colour for this drag.
            int i = r.nextInt(availableColorIndex.size());

      
            color_index = availableColorIndex.get(i);

            int color = resources.getColor(MyConstants.color_ids[color_index]);

            mPaint.setColor(color);
            wallpaint.setColor(color);
            // Boxing with Integer.valueOf makes remove match the value; a bare int would remove by
            // position instead.
            availableColorIndex.remove(Integer.valueOf(color_index));
        } catch (Exception ex) {
            alreadyUsedIndex.clear();
            forRandomColor();
        }
    }

    /**
     * Applies a given colour index to both paints; drawLines uses it to redraw each saved word in
     * its own colour.
     */
    void setColorIndex(int i) {
        int color = resources.getColor(MyConstants.color_ids[i]);
        mPaint.setColor(color);
        wallpaint.setColor(color);
        color_index = i;
    }

    /**
     * Returns the candidates whose word is not yet found, is longer than pos, and has alpha at
     * position pos, ignoring case. Example: words CAT, COW and DOG with all three as candidates,
     * "c" at pos 0 keeps CAT and COW, then "o" at pos 1 keeps COW.
     */
    Vector<Integer> getPossibleMatches(Vector<Integer> old, String alpha, int pos) {
        Vector<Integer> result = new Vector<Integer>();
        for (int i = 0; i < old.size(); i++) {
            int index = old.elementAt(i);
            // Found words drop out here, so no drag can grow along a word already found.
            if (game.words_found[index])
                continue;
            String str = game.words[index];
            if (pos < str.length()) {
                String s = "" + str.charAt(pos);
                if (alpha.compareToIgnoreCase(s) == 0) {
                    result.add(index);
                }
            }
        }
        return result;
    }

    void set_tv_bg_to_default(int row, int col) {

        // With 6 columns, row 2, column 1 maps to view 13.
        int id = MyConstants.textview_ids[(row * no_of_cols) + (col)];
        TextView tv = (TextView) findViewById(id);
        // The border drawable of the current colour marks a cell as part of a found word.
        tv.setBackgroundResource(MyConstants.border_drawables_ids[color_index]);

    }

    /**
     * Fills the cell view with a rounded rectangle of the current drag colour; onDraw calls this
     * for every hit cell on each redraw.
     */
    void set_TextView_Bg(int row, int col) {

        int id = MyConstants.textview_ids[(row * no_of_cols) + (col)];
        TextView tv = (TextView) findViewById(id);
        float dimen = resources.getDimension(R.dimen.corners);
        RoundRectShape rect = new RoundRectShape(new float[]{dimen, dimen, dimen, dimen, dimen, dimen, dimen, dimen}, null, null);
        ShapeDrawable bg = new ShapeDrawable(rect);
        bg.getPaint().setColor(resources.getColor(MyConstants.color_ids[color_index]));
        tv.setBackgroundDrawable(bg);

    }

    /**
     * Restores a cell after a failed drag. A color_id equal to R.color.transparent gives a plain
     * background; any other value is read as a colour index, as copy_current_word_path stores, and
     * gets that word's border.
     */
    void reset_TextView_Bg(int row, int col) {

        int id = MyConstants.textview_ids[(row * no_of_cols) + (col)];
        TextView tv = (TextView) findViewById(id);
        int color = cells[(row * no_of_cols) + (col)].color_id;
        if (color == R.color.transparent) {
            tv.setBackgroundColor(resources.getColor(R.color.transparent));
        } else {
            tv.setBackgroundResource(MyConstants.border_drawables_ids[color]);
        }

    }

    /**
     * Shows the word's score as a small badge at the right edge of the last tile, raised by half a
     * tile, and clears the current-word row 400 ms later. Tiles are found by the ids 0 to n - 1
     * that set_text_to_currentword gives them.
     */
    void show_multiplier_on_currentword(String txt, String score) {
        try {
            TextView tv = (TextView) current_word_layout.findViewById(txt.length() - 1);
            TextView tv_score = (TextView) findViewById(R.id.current_word_score);
            tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_very_small));
            
            tv_score.setText(score);
            // Example: last tile at left 300 px, 60 px wide, and a badge 40 px wide give a left
            // margin of 340 px, centring the badge on the tile's right edge.
            int marginL = tv.getWidth() + tv.getLeft() - tv_score.getWidth() / 2;
            int marginT = -(tv.getHeight() / 2);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_score.getLayoutParams();
            lp.setMargins(marginL, marginT, 0, 0);
            tv_score.setLayoutParams(lp);
            tv_score.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    current_word_layout.removeAllViews();
                    findViewById(R.id.current_word_score).setVisibility(View.INVISIBLE);
                }
            }, 400);
        } catch (Exception ex) {
            // Any failure, such as a missing tile, clears the row at once instead of showing the
            // badge.
            current_word_layout.removeAllViews();
        }
    }

    /**
     * Rebuilds the current-word row with one square tile per letter, each showing the letter with
     * its point value as a superscript. Letters already dragged are black; the rest, shown when a
     * single candidate remains, are grey.
     */
    void set_text_to_currentword(String txt) {
        current_word_layout.removeAllViews();
        findViewById(R.id.current_word_score).setVisibility(View.INVISIBLE);
        for (int i = 0; i < txt.length(); i++) {
            String chr = "" + txt.charAt(i);
            TextView tv = new TextView(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(calculated_current_word_width, calculated_current_word_width);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 0, calculated_current_word_margin, 0);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_very_small));
            // Ids equal the letter position so show_multiplier_on_currentword can find the last
            // tile.
            tv.setId(i);

            if (i < list_of_current_hit_cells.size()) {
                tv.setBackgroundResource(R.drawable.bgactive);
                tv.setTextColor(Color.BLACK);

            }
            else {
                tv.setBackgroundResource(R.drawable.bgactive);
                tv.setTextColor(Color.GRAY);
            }

            // A letter missing from the points map shows 0, e.g. "C" worth 3 becomes "C3" with the
            // 3 raised.
            int subscript = 0;
            if (MyConstants.alpha_points.containsKey(chr)) {
                subscript = MyConstants.alpha_points.get(chr);
            } 

            String text = chr + subscript;
            Spannable WordtoSpan = new SpannableString(text);
            WordtoSpan.setSpan(new SuperscriptSpan(), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL, (int) resources
                    .getDimension(R.dimen.top_text_size), null, null), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(WordtoSpan);
            tv.setLines(1);
            current_word_layout.addView(tv);
        }
    }

    /**
     * Gives every theme tile the imageAnimate touch listener and routes the buttons and the menu
     * area to onClick.
     */
    void setListeners() {

        LinearLayout ll = (LinearLayout) findViewById(R.id.dictionary_btn);
        ll.setOnTouchListener(imageAnimate);
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.world_btn);
        ll1.setOnTouchListener(imageAnimate);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.people_btn);
        ll2.setOnTouchListener(imageAnimate);
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.kids_btn);
        ll3.setOnTouchListener(imageAnimate);
        LinearLayout ll4 = (LinearLayout) findViewById(R.id.brands_btn);
        ll4.setOnTouchListener(imageAnimate);
        LinearLayout ll5 = (LinearLayout) findViewById(R.id.hollywood_btn);
        ll5.setOnTouchListener(imageAnimate);
        findViewById(R.id.sports_btn).setOnTouchListener(imageAnimate);
        findViewById(R.id.science_btn).setOnTouchListener(imageAnimate);
      

        findViewById(R.id.flora_btn).setOnTouchListener(imageAnimate);
        findViewById(R.id.food_btn).setOnTouchListener(imageAnimate);

        Button b = (Button) findViewById(R.id.yes_btn);
        b.setOnClickListener(this);
        b.setTypeface(MyApp.tf_dosis_regular);

        Button b1 = (Button) findViewById(R.id.no_btn);
        b1.setOnClickListener(this);
        b1.setTypeface(MyApp.tf_dosis_regular);

        Button b2 = (Button) findViewById(R.id.exit_review_btn);
        b2.setOnClickListener(this);
        b2.setTypeface(MyApp.tf_dosis_regular);

        TextView tv = (TextView) findViewById(R.id.gameclose_yes_btn);
        tv.setOnClickListener(this);
        tv.setTypeface(MyApp.tf_dosis_regular);
        TextView tv1 = (TextView) findViewById(R.id.gameclose_no_btn);
        tv1.setOnClickListener(this);
        tv1.setTypeface(MyApp.tf_dosis_regular);

        LinearLayout ll6 = (LinearLayout) findViewById(R.id.play_again);
        ll6.setOnClickListener(this);
        LinearLayout ll7 = (LinearLayout) findViewById(R.id.replay_again);
        ll7.setOnClickListener(this);

        ((ImageView) findViewById(R.id.help_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.sound_btn)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.scoreloop_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.change_name)).setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.menu_layout)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.share_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.about_btn)).setOnClickListener(this);

        // The leaderboard button is removed when neither store build flag is set.
        if(MyConstants.GOOGLE_BUILD == false && MyConstants.SAMSUNG_BUILD == false){
            ((LinearLayout) findViewById(R.id.scoreloop_btn)).setVisibility(View.GONE);

        }
    }

    /**
     * Pads the touched tile by 5 px on each side as press feedback; touchUp removes the padding.
     */
    private void touchStart(View v) {

        if (v.getId() == R.id.hollywood_btn) {
            ((LinearLayout) findViewById(R.id.hollywood_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.dictionary_btn) {
            ((LinearLayout) findViewById(R.id.dictionary_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.world_btn) {
            ((LinearLayout) findViewById(R.id.world_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.kids_btn) {
            ((LinearLayout) findViewById(R.id.kids_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.people_btn) {
            ((LinearLayout) findViewById(R.id.people_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.flora_btn) {
            ((RelativeLayout) findViewById(R.id.flora_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.sports_btn) {
            ((RelativeLayout) findViewById(R.id.sports_btn)).setPadding(5, 5, 5, 5);

        } else if (v.getId() == R.id.science_btn) {
            ((RelativeLayout) findViewById(R.id.science_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.food_btn) {
            ((RelativeLayout) findViewById(R.id.food_btn)).setPadding(5, 5, 5, 5);
        } else if (v.getId() == R.id.brands_btn) {
            ((LinearLayout) findViewById(R.id.brands_btn)).setPadding(5, 5, 5, 5);
        }

    }


    /**
     * Acts only on the home screen: sets themeIndex for the tapped tile, builds the level list,
     * removes the press padding and runs a strip animation that ends on the level list. Theme
     * indexes: dictionary 0, people 1, world 2, kids 3, brands 4, hollywood 5, food 6, science 7,
     * sports 8, flora 9.
     */
    private void touchUp(View v) {
        if (v.getId() == R.id.people_btn) {
            if (active_screen == 0) {
                themeIndex = 1;
                listViewInit();
                ((LinearLayout) findViewById(R.id.people_btn)).setPadding(0, 0, 0, 0);
                onHomeLeftAnimation(v);
            }

        } else if (v.getId() == R.id.dictionary_btn) {
            if (active_screen == 0) {
                themeIndex = 0;
                listViewInit();
                ((LinearLayout) findViewById(R.id.dictionary_btn)).setPadding(0, 0, 0, 0);
                onHomeLeftAnimation(v);
            }


        } else if (v.getId() == R.id.world_btn) {
            if (active_screen == 0) {
                themeIndex = 2;
                listViewInit();
                ((LinearLayout) findViewById(R.id.world_btn)).setPadding(0, 0, 0, 0);
                onHomeLeftAnimation(v);
            }
        } else if (v.getId() == R.id.kids_btn) {
            if (active_screen == 0) {
                themeIndex = 3;
                listViewInit();

                ((LinearLayout) findViewById(R.id.kids_btn)).setPadding(0, 0, 0, 0);
                onHomeLeftAnimation(v);
            }

        } else if (v.getId() == R.id.hollywood_btn) {
            if (active_screen == 0) {
                themeIndex = 5;
                listViewInit();

                ((LinearLayout) findViewById(R.id.hollywood_btn)).setPadding(0, 0, 0, 0);
                onHomeLeftAnimation(v);
            }
        } else if (v.getId() == R.id.brands_btn) {
            if (active_screen == 0) {
                themeIndex = 4;
                listViewInit();

                ((LinearLayout) findViewById(R.id.brands_btn)).setPadding(0, 0, 0, 0);

                onHomeRightAnimation(v);
            }
        } else if (v.getId() == R.id.sports_btn) {
            if (active_screen == 0) {
                // In the Google build a paid theme opens only when purchased; otherwise its
                // purchase flow starts and the screen stays on home. Other builds open paid themes
                // directly.
                if (MyConstants.GOOGLE_BUILD) {
                    if (InAppPurchase.isSportsItemPurchased(FullGameActivity.this)) {
                        themeIndex = 8;
                        listViewInit();

                        ((RelativeLayout) findViewById(R.id.sports_btn)).setPadding(0, 0, 0, 0);
                        onHomeRightAnimation(v);
                        findViewById(R.id.sports_cart).setVisibility(View.INVISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.sports_btn)).setPadding(0, 0, 0, 0);

                        try {
                            appPurchase.purchaseSportsAction();

                        } catch (MyIllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    themeIndex = 8;
                    listViewInit();

                    ((RelativeLayout) findViewById(R.id.sports_btn)).setPadding(0, 0, 0, 0);
                    onHomeRightAnimation(v);

                    findViewById(R.id.sports_cart).setVisibility(View.INVISIBLE);
                }
            }
        } else if (v.getId() == R.id.flora_btn) {
            if (active_screen == 0) {
                if (MyConstants.GOOGLE_BUILD) {
                    if (InAppPurchase.isNautreItemPurchased(FullGameActivity.this)) {
                        themeIndex = 9;
                        listViewInit();
                        ((RelativeLayout) findViewById(R.id.flora_btn)).setPadding(0, 0, 0, 0);
                        onHomeRightAnimation(v);
                        findViewById(R.id.flora_cart).setVisibility(View.INVISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.flora_btn)).setPadding(0, 0, 0, 0);

                        try {
                            appPurchase.purchaseNatureAction();

                        } catch (MyIllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    themeIndex = 9;
                    listViewInit();
                    ((RelativeLayout) findViewById(R.id.flora_btn)).setPadding(0, 0, 0, 0);
                    onHomeRightAnimation(v);
                    findViewById(R.id.flora_cart).setVisibility(View.INVISIBLE);
                }

            }
        } else if (v.getId() == R.id.science_btn) {
            if (active_screen == 0) {
                if (MyConstants.GOOGLE_BUILD) {
                    if (InAppPurchase.isScienceItemPurchased(FullGameActivity.this)) {
                        themeIndex = 7;
                        listViewInit();
                        ((RelativeLayout) findViewById(R.id.science_btn)).setPadding(0, 0, 0, 0);
                        onHomeRightAnimation(v);
                        findViewById(R.id.science_cart).setVisibility(View.INVISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.science_btn)).setPadding(0, 0, 0, 0);

                        try {
                            appPurchase.purchaseScienceAction();

                        } catch (MyIllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    themeIndex = 7;
                    listViewInit();
                    ((RelativeLayout) findViewById(R.id.science_btn)).setPadding(0, 0, 0, 0);
                    onHomeRightAnimation(v);
                    findViewById(R.id.science_cart).setVisibility(View.INVISIBLE);
                }
            }
        } else if (v.getId() == R.id.food_btn) {
            if (active_screen == 0) {
                if (MyConstants.GOOGLE_BUILD) {

                    if (InAppPurchase.isFoodItemPurchased(FullGameActivity.this)) {
                        themeIndex = 6;
                        listViewInit();

                        onHomeRightAnimation(v);
                        ((RelativeLayout) findViewById(R.id.food_btn)).setPadding(0, 0, 0, 0);
                        findViewById(R.id.food_cart).setVisibility(View.INVISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.food_btn)).setPadding(0, 0, 0, 0);

                        try {
                            appPurchase.purchaseFoodAction();

                        } catch (MyIllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    themeIndex = 6;
                    listViewInit();

                    onHomeRightAnimation(v);
                    ((RelativeLayout) findViewById(R.id.food_btn)).setPadding(0, 0, 0, 0);
                    findViewById(R.id.food_cart).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Adds a strip at the tile's row, split into two halves in the theme colour: the left half
     * fades in while the right half grows from its left edge over 250 ms, and onGridViewAnimation
     * follows. The views stay in animate_layout_add until onResetHomeScreen removes them.
     */
    private void onHomeLeftAnimation(View v) {

        RelativeLayout animate_layout_add = (RelativeLayout) findViewById(R.id.animate_layout_add);

        //adding linear layout
        LinearLayout fullWidth = new LinearLayout(FullGameActivity.this);
        final LinearLayout.LayoutParams fullWidthParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        fullWidth.setLayoutParams(fullWidthParam);
        animate_layout_add.addView(fullWidth);

        LinearLayout leftLayout = new LinearLayout(FullGameActivity.this);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, v.getHeight(), 1.0f);
        leftParams.topMargin = v.getTop();

        leftLayout.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));
        leftLayout.setLayoutParams(leftParams);
        final LinearLayout rightLayout = new LinearLayout(FullGameActivity.this);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, v.getHeight(), 1.0f);
        rightParams.topMargin = v.getTop();
        rightLayout.setLayoutParams(rightParams);
        rightLayout.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));

        fullWidth.addView(leftLayout);
        fullWidth.addView(rightLayout);


        final AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        alpha.setDuration(250);
        // Pivot 0 on X makes the right half widen toward the right edge.
        ScaleAnimation animWidth = new ScaleAnimation(
                0.0f, 1f,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animWidth.setDuration(250);


        animWidth.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                onGridViewAnimation(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        leftLayout.startAnimation(alpha);
        rightLayout.startAnimation(animWidth);

        SoundHandling.homeThemeSelectionSoundClick(FullGameActivity.this);

    }

    /**
     * Mirror of onHomeLeftAnimation: the left half grows from its right edge while the right half
     * fades in.
     */
    private void onHomeRightAnimation(View v) {

        RelativeLayout animate_layout_add = (RelativeLayout) findViewById(R.id.animate_layout_add);

        //adding linear layout
        LinearLayout fullWidth = new LinearLayout(FullGameActivity.this);
        final LinearLayout.LayoutParams fullWidthParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        fullWidth.setLayoutParams(fullWidthParam);
        animate_layout_add.addView(fullWidth);

        LinearLayout leftLayout = new LinearLayout(FullGameActivity.this);
        final LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, v.getHeight(), 1.0f);
        leftParams.topMargin = v.getTop();

        leftLayout.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));
        leftLayout.setLayoutParams(leftParams);
        final LinearLayout rightLayout = new LinearLayout(FullGameActivity.this);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, v.getHeight(), 1.0f);
        rightParams.topMargin = v.getTop();
        rightLayout.setLayoutParams(rightParams);
        rightLayout.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));

        fullWidth.addView(leftLayout);
        fullWidth.addView(rightLayout);


        final AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        alpha.setDuration(250);
        final ScaleAnimation animWidth = new ScaleAnimation(
                0.0f, 1f,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animWidth.setDuration(250);


        animWidth.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                onGridViewAnimation(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        leftLayout.startAnimation(animWidth);
        rightLayout.startAnimation(alpha);
        SoundHandling.homeThemeSelectionSoundClick(FullGameActivity.this);

    }


    /**
     * Maps themeIndex to the range value passed to show_gameListScreen, with the animation flag
     * set; any index outside 0 to 9 builds no list.
     */
    private void listViewInit() {
        if (themeIndex == 0) {


            show_gameListScreen(10000, true);

        } else if (themeIndex == 5) {

            show_gameListScreen(60000, true);

        } else if (themeIndex == 2) {


            show_gameListScreen(30000, true);

        } else if (themeIndex == 3) {

            show_gameListScreen(40000, true);

        } else if (themeIndex == 1) {

            show_gameListScreen(20000, true);


        } else if (themeIndex == 7) {
            show_gameListScreen(80000, true);


        } else if (themeIndex == 6) {

            show_gameListScreen(70000, true);
        } else if (themeIndex == 8) {

            show_gameListScreen(90000, true);
        } else if (themeIndex == 4) {

            show_gameListScreen(50000, true);
        } else if (themeIndex == 9) {

            show_gameListScreen(100000, true);
        }
    }


    /**
     * Opens a band of theme colour outward from the tapped tile's centre to fill the theme area,
     * then hands over to the level list. The top and bottom blocks are weighted by where the
     * tile's centre lies.
     */
    void onGridViewAnimation(final View tempView) {
        View globalView = findViewById(R.id.home_them_layout);
        findViewById(R.id.home_anim_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.home_anim_layout).refreshDrawableState();
        // Integer math gives a whole percentage, e.g. tile top 300 px and height 100 px in a 1000
        // px area give (350 * 100) / 1000 = 35.
        final float perCurrent = ((tempView.getTop() + (tempView.getHeight() / 2)) * 100 / (globalView.getHeight()));
        float per = ((perCurrent / 100.0f));
        int mainHeight = ((LinearLayout) findViewById(R.id.home_them_layout)).getHeight();
        LinearLayout layoutMain = (LinearLayout) findViewById(R.id.fake_anim_main);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mainHeight);
        layoutMain.setLayoutParams(layoutParams);


        LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
        LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, perCurrent);

        layoutTop.setLayoutParams(layoutParamsTop);
        layoutTop.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));

        LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        final LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 100.0f - perCurrent);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));

        // The Y scale pivots at per of the parent, so the band opens from 35 % down in the
        // example.
        ScaleAnimation animWidth = new ScaleAnimation(
                1.0f, 1.0f,
                0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, per);
        animWidth.setDuration(300);


        animWidth.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                // When the band has filled the area, it starts collapsing, the level list replaces
                // home and the theme name becomes its title.
                otherScreenComming(perCurrent);
                findViewById(R.id.home_screen).setVisibility(View.INVISIBLE);
                findViewById(R.id.game_list_screen).setVisibility(View.VISIBLE);
                final TextView choose_game = (TextView) findViewById(R.id.choose_game);
                choose_game.setText("" + MyConstants.THEME_NAMES[themeIndex]);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        layoutMain.startAnimation(animWidth);
    }

    /**
     * Collapses the top colour block upward and the bottom block downward, and copies the theme
     * strip's scroll position onto the other scroll view. home_anim_layout is hidden after 500 ms.
     */
    private void otherScreenComming(final float perCurrent) {

        final ScrollView theme_area_scrollview = (ScrollView) findViewById(R.id.theme_strip_scrollview);
        final int scrollY = theme_area_scrollview.getScrollY();
        final int scrollX = theme_area_scrollview.getScrollX();

        final LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
        final LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);

        findViewById(R.id.home_anim_layout).setVisibility(View.VISIBLE);
        final ScrollView other_theme_scrollview = (ScrollView) findViewById(R.id.other_theme_scrollview);
        other_theme_scrollview.post(new Runnable() {
            @Override
            public void run() {
                other_theme_scrollview.smoothScrollTo(scrollX, scrollY);

            }
        });

        // 250 ms split by the tile's position so both edges move at the same speed, e.g. 35 %
        // gives 87 ms for the top and 163 ms for the bottom.
        int topTime = (int) ((250 * perCurrent) / 100.0f);
        int bottomTime = 250 - topTime;


        ScaleAnimation animWidthTop = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animWidthTop.setDuration(topTime);
        animWidthTop.setFillAfter(true);
        layoutTop.startAnimation(animWidthTop);

        ScaleAnimation animWidthBottom = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animWidthBottom.setDuration(bottomTime);
        animWidthBottom.setFillAfter(true);
        layoutBottom.startAnimation(animWidthBottom);

        animWidthTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.home_anim_layout).setVisibility(View.INVISIBLE);
            }
        }, 500);

    }


    /**
     * The board accepts touches only while the game screen is visible and the close popup is not.
     */
    public boolean isGameScreenVisible() {

        return (findViewById(R.id.game_screen).getVisibility() == View.VISIBLE && findViewById(R.id.gameclose_pop_up).getVisibility() != View.VISIBLE);
    }

    public boolean isHomeScreenVisible() {

        return (findViewById(R.id.home_screen).getVisibility() == View.VISIBLE);
    }


    /**
     * Animates the view's width from its measured width to the target by setting its layout params
     * on every frame.
     */
    void dailyCloseAnimation(final LinearLayout daily_theme, final int width, long time, int startDelay) {

        final ValueAnimator daily_animation = ValueAnimator.ofInt(daily_theme.getMeasuredWidth(), width);
        daily_animation.setStartDelay(startDelay);
        daily_animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = daily_theme.getLayoutParams();
                layoutParams.width = val;
                daily_theme.setLayoutParams(layoutParams);
            }
        });
        daily_animation.setDuration(time);
        daily_animation.start();
    }

    /**
     * Same frame-by-frame resize applied to height; menuAnimation uses it to collapse and expand
     * the home menu over 500 ms.
     */
    void menuLayoutAnimation(final LinearLayout daily_theme, final int height, long time, int startDelay) {

        final ValueAnimator daily_animation = ValueAnimator.ofInt(daily_theme.getMeasuredHeight(), height);
        daily_animation.setStartDelay(startDelay);
        daily_animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = daily_theme.getLayoutParams();
                layoutParams.height = val;
                daily_theme.setLayoutParams(layoutParams);
            }
        });
        daily_animation.setDuration(time);
        daily_animation.start();
    }


    /**
     * Converts dp to px with rounding, e.g. 7 dp at density 1.5 gives (int) (10.5 + 0.5) = 11.
     */
    public int convertToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
	/**
	 * Dispatches button clicks by view id; most buttons act only on the screen they belong to,
	 * checked through active_screen.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.help_btn) {
			if (active_screen == 0){
				screenScaleAnimationOpen(findViewById(R.id.help_popup));
				sendScreenNameToGoogleAnalytics();
			}
		} 
		 else if (v.getId() == R.id.about_btn) {
			if (active_screen == 0){
				screenScaleAnimationOpen(findViewById(R.id.about_us_popup));
				sendScreenNameToGoogleAnalytics();
			}
		} else if (v.getId() == R.id.sound_btn) {
			if (active_screen == 0) {
				if (MyApp.sound) {
					MyApp.sound = false;
					((ImageView) findViewById(R.id.sound_btn)).setImageResource(R.drawable.sound_off);
					Storage.setSound(false);
				} else {
					MyApp.sound = true;
					((ImageView) findViewById(R.id.sound_btn)).setImageResource(R.drawable.sound_on);
					Storage.setSound(true);
				}
			}
		} else if (v.getId() == R.id.scoreloop_btn) {
			if (active_screen == 0) {
				if (isSignedIn()) {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									getApiClient(), getResources().getString(R.string.leaderboard_high_score_board)),
									REQUEST_LEADERBOARD);
				} else {
					beginUserInitiatedSignIn();
				}
			}
		}  else if (v.getId() == R.id.change_name) {
			
			// This id opens the web page of openFbPage, on any screen.
			openFbPage();
		}  else if (v.getId() == R.id.share_btn) {
			if (active_screen == 0){
				menuAnimation(true);
				String link = "";
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Word Search!");
				if(MyConstants.GOOGLE_BUILD)
					link = "play store: https://play.google.com/store/apps/details?id=com.nortalor.flow";
				else if(MyConstants.SAMSUNG_BUILD)
					link = "Samsung Appstore : samsungapps://ProductDetail/com.nortalor.flow";
				else
					link = "Amazon Appstore : http://www.amazon.com/gp/mas/dl/android?p=com.nortalor.flow";
				sendIntent.putExtra(Intent.EXTRA_TEXT, "I really enjoy playing Word Search on my Android phone. I highly recommend you download it from " + link);
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "the chooser"));
			}
		} else if (v.getId() == R.id.no_btn) {
			// Declining exit on the exit popup (screen 2) returns to home.
			if (active_screen == 2) {
				((FrameLayout) findViewById(R.id.home_screen)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.exit_pop_up)).setVisibility(View.INVISIBLE);
				active_screen = 0;
				sendScreenNameToGoogleAnalytics();
			}
		} else if (v.getId() == R.id.yes_btn) {
			onClickExitYes(v);
		} else if (v.getId() == R.id.gameclose_yes_btn) {
			// The close popup is showing, so onGameExitAnimation takes its hide path; the value
			// set here tells the end listener whether to quit or resume.
			gameExitPopup = GameExitPopup.CLICK_QUIT;
			onGameExitAnimation();
		} else if (v.getId() == R.id.gameclose_no_btn) {
			gameExitPopup = GameExitPopup.CLICK_RESUME;
			onGameExitAnimation();
		} else if (v.getId() == R.id.exit_review_btn) {
			if (active_screen == 2) {
				MyApp.showReview = false;
				CommonUtils.sendEvent(this, "Review", "Button", "Clicked");
				launchMarket();
				Storage.setShowReview();
			}
		} else if (v.getId() == R.id.play_again) {
			// Next level from the game-over panel: it starts only if this level scored above 50 or
			// its mode is already marked as played, otherwise a locked notice appears. The
			// level-number banner and the countdown start from the interstitial's close callback.
			if (active_screen == 4) {
				if(alreadyUsedIndex != null)
					alreadyUsedIndex.clear();
				int prevPuzzleMode = Game.getPuzzle(themeIndex, puzzleIndex).mode;
				if (score > 50 || SavedGameScores.getHasPlayed(prevPuzzleMode) == 1) {
					getNextPuzzle();
					Log.e(MyApp.LOG_TAG, "Statred "+themeIndex +" : "+puzzleIndex);
					CommonUtils.sendEvent(this, "Game Start", CommonUtils.getThemename(themeIndex, this), ""+puzzleIndex);
					init_timer(6.5);
					initialise_gamescreen(false);
					((LinearLayout) findViewById(R.id.game_over_popup)).setVisibility(View.INVISIBLE);
					((LinearLayout) findViewById(R.id.game_screen)).setVisibility(View.VISIBLE);
					active_screen = 3;
					sendScreenNameToGoogleAnalytics();
					ForInterstitialAds instance =  ForInterstitialAds.getInstance(this);
					instance.setInterstitialListener(new ForInterstitialAds.InterstitialListener(){

						public void adClosed() {
							messageAnimation();
						}
						
					});
					instance.showAds();
					
				}
				else{
					showPopupNotNextPlay();					
				}
			}

		} else if (v.getId() == R.id.replay_again) {
			// Replays the same puzzle with the next grid transform from revGridReplayGame; the
			// rest matches play_again.
			if (active_screen == 4) {
				if(alreadyUsedIndex != null)
					alreadyUsedIndex.clear();
				Log.e(MyApp.LOG_TAG, "Statred "+themeIndex +" : "+puzzleIndex);
				CommonUtils.sendEvent(this, "Game Start", CommonUtils.getThemename(themeIndex, this), ""+puzzleIndex);
				init_timer(6.5);
				initialise_gamescreen(true);
				((LinearLayout) findViewById(R.id.game_over_popup)).setVisibility(View.INVISIBLE);
				((LinearLayout) findViewById(R.id.game_screen)).setVisibility(View.VISIBLE);
				active_screen = 3;
				sendScreenNameToGoogleAnalytics();
				ForInterstitialAds instance =  ForInterstitialAds.getInstance(this);
				instance.setInterstitialListener(new ForInterstitialAds.InterstitialListener(){

					public void adClosed() {
						messageAnimation();
					}
					
				});
				instance.showAds();
			}
		}else if (v.getId()==R.id.menu_layout){
			if (active_screen==0){
				
				menuAnimation(true);
				
			}
		}

	}

	

	/**
	 * Scales a popup up from its centre after a 250 ms offset and toggles the home menu. The popup
	 * becomes visible when the scale starts; when it ends, home is hidden and active_screen
	 * becomes 7 for about, 1 for help or 6 for name entry.
	 */
	public  void screenScaleAnimationOpen(final View v) {
		menuAnimation(true);
		ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(250);
		anim.setStartOffset(250);
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {

				// show the popup being animated
				if (v.getId() == R.id.about_us_popup) {
					((LinearLayout) findViewById(R.id.about_us_popup))
					.setVisibility(View.VISIBLE);
				} else if(v.getId() == R.id.help_popup){
					((LinearLayout) findViewById(R.id.help_popup))
					.setVisibility(View.VISIBLE);
				}
				else if (v.getId() == R.id.name_screen) {
					findViewById(R.id.name_screen).setVisibility(View.VISIBLE);
				}

			}

			public void onAnimationRepeat(Animation arg0) {

			}

			public void onAnimationEnd(Animation arg0) {
				// hide home screen after animation end
				if (v.getId() == R.id.about_us_popup) {
					((FrameLayout) findViewById(R.id.home_screen))
					.setVisibility(View.INVISIBLE);
					active_screen = 7;
				} else if(v.getId() == R.id.help_popup){
					((FrameLayout) findViewById(R.id.home_screen))
					.setVisibility(View.INVISIBLE);
					active_screen = 1;
				}
				else if (v.getId() == R.id.name_screen) {
					findViewById(R.id.home_screen).setVisibility(View.INVISIBLE);
					active_screen = 6;
				}

			}
		});
		
		v.startAnimation(anim);
	}

	/**
	 * Scales a popup down to its centre over 200 ms: home is shown when it starts, and the popup
	 * is hidden and active_screen reset to 0 when it ends.
	 */
	public void screenScaleAnimationClose(final View v) {
		ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(200);
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation arg0) {

				// show home screen at the beginning of animation
				if (v.getId() == R.id.about_us_popup)
					findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
				else 
					if (v.getId() == R.id.help_popup)
					findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
				
					else if (v.getId() == R.id.name_screen)
						findViewById(R.id.home_screen).setVisibility(View.VISIBLE);

			}

			public void onAnimationRepeat(Animation arg0) {

			}

			public void onAnimationEnd(Animation arg0) {
				// hide animated view after animating
				if (v.getId() == R.id.about_us_popup) {
					findViewById(R.id.about_us_popup).setVisibility(
							View.INVISIBLE);
					active_screen = 0;
				} else if(v.getId() == R.id.help_popup){
					findViewById(R.id.help_popup).setVisibility(
							View.INVISIBLE);
					

					active_screen = 0;
				}
				else if (v.getId() == R.id.name_screen) {
					findViewById(R.id.name_screen).setVisibility(
							View.INVISIBLE);
					active_screen = 0;

				}
			}
		});
		v.startAnimation(anim);
	}

	/**
	 * Plain ratio, e.g. 3 of 4 gives 0.75; float division by zero gives infinity or NaN instead of
	 * throwing.
	 */
	public static float getPercentage(int n, int total) {
		float proportion = ((float) n) / ((float) total);
		return proportion;
	}

	
	/**
	 * Toggles the home menu. Collapsing sets isMenuState, hides fakeLayout and shrinks home_menu
	 * to 0; expanding clears it, shows fakeLayout and grows the menu to one listview_item_height.
	 * isRotate adds the button rotation and click sound.
	 */
	@SuppressLint("NewApi")
	private void menuAnimation(boolean isRotate){
		Log.i("eclipse", "menu is call");
		
		ImageView menu_btn=(ImageView) findViewById(R.id.menu_btn);
		// The dimension is converted to dp here and back to px when expanding, so the target
		// height is the dimension in pixels.
		float menuHeight = convertPixelsToDp(getResources().getDimension(R.dimen.listview_item_height),this);
		if(!isMenuState){
			final View fakeView=findViewById(R.id.fakeLayout);
			fakeView.setVisibility(View.INVISIBLE);
			fakeView.setOnClickListener(null);
			isMenuState=true;
			if(isRotate){
				SoundHandling.homeMenuClick(this);
				menu_btn.startAnimation(AnimationUtils.loadAnimation(FullGameActivity.this, R.anim.menu_rotate_anim_close));}
			menuLayoutAnimation((LinearLayout) FullGameActivity.this.findViewById(R.id.home_menu),0,500,0);
		}
		else{
			final View fakeView=findViewById(R.id.fakeLayout);
			fakeView.setVisibility(View.VISIBLE);
			// While the menu is open, fakeLayout gets a listener that only prints, which makes it
			// clickable so taps on it are consumed.
			fakeView.setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					System.out.println(fakeView);
					System.out.println(fakeView);
					System.out.println("FakeView-[----->"+String.valueOf(fakeView));
				}
				
			});
			isMenuState=false;
			if(isRotate){
				SoundHandling.homeMenuClick(this);
				menu_btn.startAnimation(AnimationUtils.loadAnimation(FullGameActivity.this, R.anim.menu_rotate_anim_open));}
			menuLayoutAnimation((LinearLayout) FullGameActivity.this.findViewById(R.id.home_menu),(int)convertDpToPixel(menuHeight,this),500,0);
		}
		
	}
	
	/**
	 * Applies the saved isMenuState without toggling it: true collapses the menu, false expands
	 * it. onCreate passes isMenuState as isRotate, so the button rotation runs only when restoring
	 * a collapsed menu.
	 */
	private void menuAnimationRestore(boolean isRotate){
		Log.i("eclipse", "menu is call");
		
		ImageView menu_btn=(ImageView) findViewById(R.id.menu_btn);
		float menuHeight = convertPixelsToDp(getResources().getDimension(R.dimen.listview_item_height),this);
		if(isMenuState){
				
			if(isRotate){
				menu_btn.startAnimation(AnimationUtils.loadAnimation(FullGameActivity.this, R.anim.menu_rotate_anim_close));}
			menuLayoutAnimation((LinearLayout) FullGameActivity.this.findViewById(R.id.home_menu),0,500,0);
		}
		else{
				
			if(isRotate){
				menu_btn.startAnimation(AnimationUtils.loadAnimation(FullGameActivity.this, R.anim.menu_rotate_anim_open));}
			menuLayoutAnimation((LinearLayout) FullGameActivity.this.findViewById(R.id.home_menu),(int)convertDpToPixel(menuHeight,this),500,0);
		}
		
	}
	/**
	 * Scales by dpi / 160, e.g. 10 dp at 320 dpi gives 20 px.
	 */
	public static float convertDpToPixel(float dp,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}

	public static float convertPixelsToDp(float px, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	

	/**
	 * Confirming exit finishes the activity only when the exit popup (screen 2) is active.
	 */
	public void onClickExitYes(View v) {
		if (active_screen == 2) {
			finish();
		}
	}

	

	/**
	 * Moves to the next puzzle and wraps after 300, so 299 goes to 0.
	 */
	void getNextPuzzle() {
		int noOfPuzzles = 300;
		if ((puzzleIndex + 1) < noOfPuzzles)
			puzzleIndex++;
		else{
			puzzleIndex = 0;
		}
	}

	

	/**
	 * Keeps the real board hidden behind game_screen_fake_layout during the entry animation;
	 * onVisibleGameScreen fades the board in later.
	 */
	void show_GameScreen() {
		((LinearLayout) findViewById(R.id.game_screen)).setVisibility(View.INVISIBLE);
		((RelativeLayout) findViewById(R.id.game_screen_fake_layout)).setVisibility(View.VISIBLE);
		active_screen = 3;
		sendScreenNameToGoogleAnalytics();
		initialise_gamescreen(false);

	}

	/**
	 * Prefills the stored name, wires the continue button and opens the name screen.
	 */
	void showNamScreen() {
		((TextView) findViewById(R.id.editText1)).setText(Storage.getName());
		findViewById(R.id.call_continue).setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				call_continue();
				
			}
		});
		((Button) findViewById(R.id.call_continue)).setTypeface(MyApp.tf_dosis_regular);
		 ((TextView) findViewById(R.id.editText1)).setTypeface(MyApp.tf_dosis_regular);
		 ((TextView) findViewById(R.id.view1)).setTypeface(MyApp.tf_dosis_regular);
		 
		 ((TextView) findViewById(R.id.change_name_text)).setTypeface(MyApp.tf_dosis_regular);
		
		screenScaleAnimationOpen(findViewById(R.id.name_screen));
		sendScreenNameToGoogleAnalytics();

	}

	/**
	 * Any non-empty text is stored as the player name and the screen closes; an empty field only
	 * shows a toast.
	 */
	public void call_continue() {
		TextView name_text = (TextView) findViewById(R.id.editText1);
		if (name_text.getText().toString().length() > 0) {
			String name = name_text.getText().toString();
			changeNameInHighScoreBoard(name);
			Storage.setName(name);
			screenScaleAnimationClose(findViewById(R.id.name_screen));
			active_screen = 0;
		} else
			Toast.makeText(MyApp.getContext(), getResources().getString(R.string.name_required), Toast.LENGTH_SHORT).show();
	}

	
	public void changeNameInHighScoreBoard(String name){
	}
	
	
	
	 private void errorMessage(int typeOfError){
	 }

	/**
	 * Shows the level list for themeIndex: a GridView of three columns backed by a GameListAdapter
	 * over that theme's puzzle strings. The adapter is kept in MyApp.adapter, and the list scrolls
	 * to the last unlocked level.
	 */
	void show_gameListScreen(int range,boolean isAnimation) {
		
		active_screen = 5;
		sendScreenNameToGoogleAnalytics();
		final GridView mGridView = (GridView) findViewById(R.id.game_list);
		mGridView.setNumColumns(3);
		String game = MyConstants.THEME_NAMES[themeIndex];
		MyApp.adapter = null;
		if (themeIndex == 0)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new DictionaryPuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 1)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new PeoplePuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 3)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new KidsPuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 2)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new WorldPuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 4)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new BrandPuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 5)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new HollywoodPuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 8)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new SportsPuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 9)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new NaturePuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 7)
			MyApp.adapter = new GameListAdapter(
					FullGameActivity.this, new SciencePuzzleStrings().p,
					range, game,themeIndex);
		else if (themeIndex == 6)
			MyApp.adapter = new GameListAdapter(FullGameActivity.this,
					new FoodPuzzleStrings().p, range, game,themeIndex);

	
		runOnUiThread(new Runnable() {
			public void run() {

				mGridView.setClickable(true);
				mGridView.setAdapter(MyApp.adapter);
				gridView = mGridView;
				// scroll to the last unlocked level
				int levelUnlocked = SavedGameScores.getUnlockLevelNumber(themeIndex) - 1;
				// getUnlockLevelNumber counts from 1 while positions count from 0, e.g. 5 selects
				// position 4.
				mGridView.setSelection(levelUnlocked);

			}
		});


		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, final int position,
					long id) {
				// Taps during a running entry animation are ignored; the flag is cleared here and
				// set again when the level banner finishes.
				if(isLevelAnimationDone){
					Log.i("eclipse", "click on Gridview");
					mGridView.setClickable(false);
					isLevelAnimationDone=false;
					// Level 0 is always open; any later level needs the previous puzzle's mode
					// marked as played.
					if (position > 0) {
						int prevPuzzleMode = Game.getPuzzle(themeIndex, position - 1).mode;
						if (SavedGameScores.getHasPlayed(prevPuzzleMode) == 1) {
							puzzleIndex = position;
							Log.e(MyApp.LOG_TAG, "Started " + themeIndex + " : "
									+ puzzleIndex);
							CommonUtils.sendEvent(FullGameActivity.this, "Game Start",
									CommonUtils.getThemename(themeIndex,
											FullGameActivity.this), ""
											+ puzzleIndex);
							onGameEntryAnimationWidth(v, position);
							show_GameScreen();
						} else {
							// A locked tap re-enables taps straight away since no animation runs.
							isLevelAnimationDone =true;
							Toast.makeText(FullGameActivity.this,
									resources.getString(R.string.locked),
									Toast.LENGTH_LONG).show();
							
						}
					} else {
						puzzleIndex = position;
						Log.e(MyApp.LOG_TAG, "Started " + themeIndex + " : "
								+ puzzleIndex);
						CommonUtils.sendEvent(FullGameActivity.this, "Game Start",
								CommonUtils.getThemename(themeIndex,
										FullGameActivity.this), ""
										+ puzzleIndex);
						onGameEntryAnimationWidth(v, position);
						show_GameScreen();
					}
				
				}
				

			}
		});

	}

    /**
     * Width of the game entry animation for game list
     */

    private void onGameEntryAnimationWidth(View v, int position) {
        // Moves a bar of one list-item height to the tapped item's position and widens it from 35
        // % to full width in the theme colour; when done, onGameEntryAnimationHeight takes over.
        final LinearLayout top_game_layout = (LinearLayout) findViewById(R.id.top_game_layout);

        ((LinearLayout) findViewById(R.id.top_game_layout)).clearAnimation();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources()
                .getDimension(R.dimen.listview_item_height)));
        top_game_layout.setLayoutParams(layoutParams);


        // getRelativeTop gives the item's top in the root's coordinates, so the bar lines up with
        // the item.
        top_game_layout.setY(getRelativeTop(v));


        top_game_layout.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));
        // Expand the width from a pivot matching the item's column
        int col_no = position % 3;
        // Columns 0, 1 and 2 pivot at the left edge, the centre and the right edge, e.g. position
        // 4 is column 1 and widens from the middle.
        float pivot = 0.0f;

        if (col_no == 1) {
            pivot = 0.5f;
        } else if (col_no == 2) {
            pivot = 1.0f;
        }

        ScaleAnimation widthAnim = new ScaleAnimation(0.35F, 1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, pivot,
                Animation.RELATIVE_TO_SELF, 0f);
        widthAnim.setDuration(200);
        widthAnim.setFillAfter(true);
        widthAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                onGameEntryAnimationHeight();
            }
        });
        SoundHandling.levelSelectionClick(FullGameActivity.this);


        top_game_layout.startAnimation(widthAnim);
    }

    void heightResizeAnimation(final LinearLayout daily_theme, int height, long time,
                               int startDelay) {
        // Same frame-by-frame height resize as menuLayoutAnimation.
        ValueAnimator daily_animation = ValueAnimator.ofInt(
                daily_theme.getMeasuredHeight(), height
        );
        daily_animation.setStartDelay(startDelay);
        daily_animation
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator valueAnimator) {

                        int val = (Integer) valueAnimator
                                .getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = daily_theme.getLayoutParams();
                        layoutParams.height = val;
                        daily_theme.setLayoutParams(layoutParams);

                    }

                });
        daily_animation.setDuration(time);

        daily_animation.start();
    }

    /**
     * Height of the game entry animation for game list
     */

    private void onGameEntryAnimationHeight() {

        // Slides the entry bar to the top while its height grows to the top strip's height and the
        // list header fades out; onVisibleGameScreen runs once both finish.
        Display display = getWindowManager().getDefaultDisplay();
        int heightScreen = display.getHeight();

        LinearLayout game_list_screen_top = (LinearLayout) findViewById(R.id.game_list_screen_top);

        game_list_screen_top.clearAnimation();

        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(200);

        alphaAnim.setFillAfter(true);


        LinearLayout bottom_game_layout = (LinearLayout) findViewById(R.id.bottom_game_layout);
        bottom_game_layout.setVisibility(View.VISIBLE);
        int time;
        // Taller screens get longer motion, e.g. a 480 px display uses 400 ms.
        if (heightScreen < 300) {
            time = 250;
        } else if (heightScreen < 600) {
            time = 400;
        } else {
            time = 550;
        }


        int height = findViewById(R.id.topstrip).getHeight();

        LinearLayout top_game_layout = (LinearLayout) findViewById(R.id.top_game_layout);

        top_game_layout.clearAnimation();


        ObjectAnimator axisAnim = ObjectAnimator.ofFloat(top_game_layout, "translationY",
                top_game_layout.getY(), 0);
        axisAnim.setStartDelay(100);
        axisAnim.setDuration(time);

        game_list_screen_top.startAnimation(alphaAnim);

        axisAnim.start();

        heightResizeAnimation(top_game_layout, height, time, 100);

        Handler handler = new Handler();
        // Waits the 100 ms start delay plus the duration, so the board appears when the bar has
        // reached the top.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onVisibleGameScreen();
            }
        }, time + 100);
    }

    /**
     * visibility on game entry animation for game list
     */
    private void onVisibleGameScreen() {

        // Fades the board in over 500 ms and the list out over 600 ms; when the list has faded,
        // the fake layout and list are hidden and an interstitial is requested, whose close starts
        // messageAnimation.
        final LinearLayout game_screen_layout = (LinearLayout) findViewById(R.id.game_screen);
        final LinearLayout game_list_screen = (LinearLayout) findViewById(R.id.game_list_screen);

        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(500);
        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(600);

        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                game_screen_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) findViewById(R.id.game_screen_fake_layout)).setVisibility(View.INVISIBLE);
                game_list_screen.setVisibility(View.INVISIBLE);
                ((LinearLayout) findViewById(R.id.game_list_screen_top)).clearAnimation();
                LinearLayout bottom_game_layout = (LinearLayout) findViewById(R.id.bottom_game_layout);
                bottom_game_layout.setVisibility(View.INVISIBLE);

                ForInterstitialAds instance = ForInterstitialAds.getInstance(FullGameActivity.this);
                instance.setInterstitialListener(new ForInterstitialAds.InterstitialListener() {
                    @Override
                    public void adClosed() {
                        messageAnimation();
                    }
                });
                instance.showAds();

            }
        });
        game_list_screen.startAnimation(animation2);
        game_screen_layout.startAnimation(animation1);
    }

    /**
     * message animation
     */
    public void messageAnimation() {


        // Blocks board touches and level taps until the banner has left the screen.
        this.isMessagePopup = true;

        isLevelAnimationDone = false;
        int y_move_up = (int) getResources().getDimension(R.dimen.game_leve_message_h_w);
        LinearLayout gLayout_menu = (LinearLayout) findViewById(R.id.game_message);
        gLayout_menu.setVisibility(View.VISIBLE);
        LinearLayout Shape_message = (LinearLayout) findViewById(R.id.shape_message_layout);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)),
                getResources().getColor(CommonUtils.getColorCodeImage(themeIndex))
        });
        gd.setCornerRadius(convertDpToPixel(10, FullGameActivity.this));
        Shape_message.setBackgroundDrawable(gd);
        TextView game_message_text = (TextView) findViewById(R.id.game_message_text);
        game_message_text.setText("" + (puzzleIndex + 1));
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        // y1 centres the banner and y2 puts it below the bottom edge, e.g. a 800 px display and a
        // 200 px banner give 300 and 900.
        final int y1 = height / 2 - y_move_up / 2;
        final int y2 = height + y_move_up / 2;
        SoundHandling.gameStartSound(FullGameActivity.this);
        // The banner drops in from above its own height over 500 ms; the listener below then holds
        // it 1000 ms and slides it off over 500 ms.
        final ObjectAnimator animY = ObjectAnimator.ofFloat(
                findViewById(R.id.game_message), "Y",
                new float[]{-Shape_message.getHeight(), y1});

        animY.setRepeatCount(0);
        animY.setDuration(500);
        animY.start();
        animY.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        animY.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

                final ObjectAnimator animY = ObjectAnimator.ofFloat(
                        findViewById(R.id.game_message), "Y",
                        new float[]{y1, y2});

                animY.setRepeatCount(0);
                animY.setDuration(500);
                animY.setStartDelay(1000);
                animY.start();
                animY.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        ((LinearLayout) findViewById(R.id.game_message)).setVisibility(View.GONE);
                        isMessagePopup = false;

                        // The countdown starts only if play is still on the game screen and no
                        // exit popup is open; the seconds counter restarts from 0 either way.
                        if (!isGameExitPopup && active_screen == 3) {
                            stopTimer();
                            beginTimer();
                        }
                        cancelTimerTask();
                        secondsOfCurrentGame = 0;
                        timerTask();
                        if (gridView != null) gridView.setClickable(false);
                        isLevelAnimationDone = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * Shows or hides the game exit popup
     */

    public void onGameExitAnimation() {
        // Toggles the exit popup by isGameExitPopup. Showing colours it, makes it visible and
        // drops it to the display centre over 250 ms; hiding slides it below the display and then
        // acts on gameExitPopup.
        Log.i("eclipse", "on exit animationisGameExitPopup==>" + isGameExitPopup);
        if (!isGameExitPopup) {
            isGameExitPopup = true;
            is_gameclose_popup_displayed = true;
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)),
                    getResources().getColor(CommonUtils.getColorCodeImage(themeIndex))
            });
            gd.setCornerRadius(convertDpToPixel(10, FullGameActivity.this));
            ((LinearLayout) findViewById(R.id.game_back_layout)).setBackgroundDrawable(gd);

            ((LinearLayout) findViewById(R.id.gameclose_pop_up)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.game_exit_popup)).setVisibility(View.VISIBLE);
            Display display = getWindowManager().getDefaultDisplay();
            int height = display.getHeight();
            // Centre and below-edge positions come from the popup's current height, like the level
            // banner's.
            exit_y1 = height / 2 - ((LinearLayout) findViewById(R.id.game_exit_popup)).getHeight() / 2;
            exit_y2 = height + ((LinearLayout) findViewById(R.id.game_exit_popup)).getHeight() / 2;
            exitPopHeight = ((LinearLayout) findViewById(R.id.game_back_layout)).getHeight();
            animY1 =
                    ObjectAnimator.ofFloat(findViewById(R.id.game_exit_popup), "Y", new float[]{-exitPopHeight, exit_y1});

            animY1.setRepeatCount(0);
            animY1.setDuration(250);
            animY1.start();
            animY1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    Log.i("Animation", "animY1 start");
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                    Log.i("Animation", "animY1 repeat");
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    Log.i("Animation", "animY1 end");
                    // A popup opened by back returns gameExitPopup to NONE once it has settled.
                    if (gameExitPopup == GameExitPopup.ON_BACK_PRESS_SHOW) gameExitPopup = GameExitPopup.NONE;
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    Log.i("Animation", "animY1 cancel");
                }
            });

        } else {
            isGameExitPopup = false;
            is_gameclose_popup_displayed = false;
            // Only button-driven hides play the pause or resume sound; back-driven ones are
            // silent.
            if (gameExitPopup == GameExitPopup.CLICK_QUIT || gameExitPopup == GameExitPopup.CLICK_RESUME) {
                SoundHandling.pauseOrResumeClick(this);
            }

            animY2 = ObjectAnimator.ofFloat(
                    findViewById(R.id.game_exit_popup), "Y",
                    new float[]{exit_y1, exit_y2});

            animY2.setRepeatCount(0);
            animY2.setDuration(250);
            animY2.start();
            animY2.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    Log.i("Animation", "animY2 Start");
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                    Log.i("Animation", "animY2 Repeat");
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    Log.i("Animation", "animY2 end");
                    // Quitting returns to the level list: clocks stopped, the overlay removed, the
                    // game count stored and the list rebuilt for the theme.
                    if (gameExitPopup == GameExitPopup.CLICK_QUIT) {
                        findViewById(R.id.game_screen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.game_list_screen).setVisibility(View.VISIBLE);
                        // Seconds since the last start or resume, sent with the close event.
                        long timespent = (System.currentTimeMillis() - startTime) / 1000;
                        Log.e(MyApp.LOG_TAG, "Closed " + themeIndex + " : " + puzzleIndex + " : " +
                                timespent);
                        CommonUtils.sendEvent(FullGameActivity.this,
                                "Game Close",
                                CommonUtils.getThemename(themeIndex, FullGameActivity.this),
                                "" + puzzleIndex, timespent);
                        isPauseResume = false;
                        Log.i("Timer", "Stop Timer on animY2 end");
                        stopTimer();
                        cancelTimerTask();
                        ((LinearLayout) findViewById(R.id.my_canvas_layout)).removeView(myView);
                        commitGamesPlayed();

                        show_gameList();

                        is_gameclose_popup_displayed = false;
                        gameExitPopup = GameExitPopup.NONE;
                    } else if (gameExitPopup == GameExitPopup.CLICK_RESUME) {
                        gameExitPopup = GameExitPopup.NONE;
                        // Resume restarts startTime and clears the pause, so decreaseTime shrinks
                        // the bar again from where it stopped.
                        startTime = System.currentTimeMillis();
                        isPauseResume = false;
                    } else if (gameExitPopup == GameExitPopup.ON_BACK_PRESS_HIDE) {
                        gameExitPopup = GameExitPopup.NONE;
                    }
                    ((LinearLayout) findViewById(R.id.gameclose_pop_up)).setVisibility(View.INVISIBLE);
                    ((LinearLayout) findViewById(R.id.game_exit_popup)).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    Log.i("Animation", "animY2 cancel");
                }
            });

        }

    }

    /**
     * Sums the view's top with those of its ancestors until the parent is the root view, e.g. an
     * item at 40 inside a grid at 200 gives 240.
     */
    private int getRelativeTop(View v) {
        if (v.getParent() == v.getRootView())
            return v.getTop();
        else
            return v.getTop() + getRelativeTop((View) v.getParent());
    }

    /**
     * Store the game count
     */
    public void commitGamesPlayed() {

        // Writes MyApp.game_count to a private preferences file; commit writes synchronously.
        SharedPreferences reviewStore = getSharedPreferences("review_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = reviewStore.edit();
        edit.putInt("review_games_played", MyApp.game_count);
        edit.commit();

    }

    /**
     * Saves what the current screen needs: the theme for the level list; the full board, clocks,
     * popup flags and measured bounds for a game; score, time and puzzle for the game-over panel.
     * Session counters and the menu state are saved on every screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);



        commitGamesPlayed();

        if (active_screen == 5) {
            outState.putInt("theme_index", themeIndex);
        }
        if (active_screen == 3) {

            outState.putStringArray("cell_seq_arr", cell_id_seq_for_each_word);
            outState.putInt("no_of_words_found", no_of_words_found);

            outState.putIntArray("used_colors", used_color_index);
            outState.putBooleanArray("is_word_found", game.words_found);


            outState.putInt("score", score);

            // A running game stores the milliseconds since startTime, not the accumulated
            // timeTaken; restore reads it back into timeTaken.
            outState.putLong("time_taken", System.currentTimeMillis() - startTime);

            outState.putInt("multiplier", multiplier);
            // At multiplier 1 the saved weight is 0.0, so a restored game at the lowest multiplier
            // shows an empty bar.
            if (multiplier == 1) {
                outState.putDouble("multiplier_weight", 0.0);
            } else {

                LinearLayout timerx = (LinearLayout) findViewById(R.id.time_layout);
                outState.putDouble("multiplier_weight",
                        ((LinearLayout.LayoutParams) timerx.getLayoutParams()).weight);
            }
            outState.putInt("theme_index", themeIndex);


            outState.putInt("puzzle_index", puzzleIndex);
            outState.putSerializable("game_exit_popup", gameExitPopup);
            outState.putBoolean("IS_GAME_EXIT_POPUP", isGameExitPopup);
            outState.putInt("timer_margin", timerMargin);
            outState.putInt("exit_pop_height", exitPopHeight);
            outState.putInt("exit_y1", exit_y1);
            outState.putInt("exit_y2", exit_y2);
            outState.putLong("secondsOfCurrentGame", secondsOfCurrentGame);


            savePositions(outState);
        }
        if (active_screen == 4) {
            outState.putInt("score", score);
            outState.putLong("time_taken", timeTaken);

            outState.putInt("theme_index", themeIndex);
            outState.putInt("puzzle_index", puzzleIndex);
        }


        outState.putInt("active_screen", active_screen);

        outState.putBoolean("is_gameclose_popup_shown", is_gameclose_popup_displayed);
        outState.putInt("game_count_in_session", MyApp.game_count_in_this_session);
        outState.putInt("back_count_in_session", MyApp.back_count_in_this_session);
        outState.putInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT,
                MyApp.total_interstitials_displayed);
        outState.putBoolean("BUNDLE_IS_MENU_STATE", isMenuState);

    }

    /**
     * Stores the measured row tops and bottoms, column lefts and rights and the cell size, so a
     * restored board can hit-test and draw before measuring again.
     */
    void savePositions(Bundle outState) {
        int[] tops = new int[no_of_rows];
        int[] bottoms = new int[no_of_rows];
        int[] lefts = new int[no_of_cols];
        int[] rights = new int[no_of_cols];
        for (int i = 0; i < rows.length; i++) {
            tops[i] = rows[i].top;
            bottoms[i] = rows[i].bottom;
        }
        for (int i = 0; i < cols.length; i++) {
            lefts[i] = cols[i].left;
            rights[i] = cols[i].right;
        }
        outState.putIntArray("tops", tops);
        outState.putIntArray("bottoms", bottoms);
        outState.putIntArray("lefts", lefts);
        outState.putIntArray("rights", rights);
        outState.putInt("tv_height", text_view_height);
        outState.putInt("tv_width", text_view_width);

    }

    /**
     * Copies saved bounds into the existing Row and Column objects; init_row_col must have built
     * them, and each array needs at least 8 or 6 entries.
     */
    void retrievePositions(int[] tops, int[] bottoms, int[] lefts, int[] rights, int tv_w, int tv_h) {
        for (int i = 0; i < rows.length; i++) {
            rows[i].top = tops[i];
            rows[i].bottom = bottoms[i];
        }
        for (int i = 0; i < cols.length; i++) {
            cols[i].left = lefts[i];
            cols[i].right = rights[i];
        }
        text_view_width = tv_w;
        text_view_height = tv_h;
    }

    /**
     * Runs after onCreate. Reads back what onSaveInstanceState stored; a saved game screen is
     * rebuilt with initialise_gamescreen_after_restore, any other screen is brought back by
     * activateOtherScreen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cell_id_seq_for_each_word = savedInstanceState.getStringArray("cell_seq_arr");
        no_of_words_found = savedInstanceState.getInt("no_of_words_found");
        boolean is_word_found[] = savedInstanceState.getBooleanArray("is_word_found");
        themeIndex = savedInstanceState.getInt("theme_index");
        puzzleIndex = savedInstanceState.getInt("puzzle_index");
        used_color_index = savedInstanceState.getIntArray("used_colors");
        recreate = true;
        timeTaken = savedInstanceState.getLong("time_taken");
        score = savedInstanceState.getInt("score");
        // Defaults to 0, so a Bundle without the key shows home.
        active_screen = savedInstanceState.getInt("active_screen", 0);
        sendScreenNameToGoogleAnalytics();
        is_gameclose_popup_displayed = savedInstanceState
                .getBoolean("is_gameclose_popup_shown", false);
        multiplier = savedInstanceState.getInt("multiplier");
        MyApp.game_count_in_this_session = savedInstanceState
                .getInt("game_count_in_session", 0);
        MyApp.back_count_in_this_session = savedInstanceState
                .getInt("back_count_in_session", 0);
        MyApp.total_interstitials_displayed = savedInstanceState
                .getInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT, 0);

        if (active_screen == 3) {
            ((LinearLayout) findViewById(R.id.exit_pop_up)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.help_popup)).setVisibility(View.INVISIBLE);
            ((FrameLayout) findViewById(R.id.home_screen)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.game_screen)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.game_over_popup)).setVisibility(View.INVISIBLE);
            int tv_tops[] = savedInstanceState.getIntArray("tops");
            int tv_bottoms[] = savedInstanceState.getIntArray("bottoms");
            int tv_lefts[] = savedInstanceState.getIntArray("lefts");
            int tv_rights[] = savedInstanceState.getIntArray("rights");
            int tv_width = savedInstanceState.getInt("tv_width", 0);
            int tv_height = savedInstanceState.getInt("tv_height", 0);
            double current_mutiplier_weight = savedInstanceState.getDouble("multiplier_weight");
            exitPopHeight = savedInstanceState.getInt("exit_pop_height");
            exit_y1 = savedInstanceState.getInt("exit_y1");
            exit_y2 = savedInstanceState.getInt("exit_y2");
            isGameExitPopup = savedInstanceState.getBoolean("IS_GAME_EXIT_POPUP");
            gameExitPopup = (GameExitPopup) savedInstanceState.getSerializable("game_exit_popup");

            initialise_gamescreen_after_restore(themeIndex, puzzleIndex, is_word_found,
                    current_mutiplier_weight, tv_tops, tv_bottoms, tv_lefts, tv_rights, tv_width,
                    tv_height);
            // Read after the rebuild because initialise_gamescreen_after_restore sets
            // secondsOfCurrentGame to 0; reading it earlier would lose the restored seconds.
            secondsOfCurrentGame = savedInstanceState.getLong("secondsOfCurrentGame");
        } else {
            activateOtherScreen();
        }
    }

    /**
     * Hides every top-level screen and then shows only the one matching active_screen: the
     * game-over panel is rebuilt with the restored flag, the level list is rebuilt for themeIndex,
     * and the name screen is reopened. Any other code, such as 7, shows home.
     */
    void activateOtherScreen() {

        LinearLayout exit_screen = (LinearLayout) findViewById(R.id.exit_pop_up);
        LinearLayout help_screen = (LinearLayout) findViewById(R.id.help_popup);
        FrameLayout home_screen = (FrameLayout) findViewById(R.id.home_screen);
        LinearLayout game_screen = (LinearLayout) findViewById(R.id.game_screen);
        LinearLayout game_over_screen = (LinearLayout) findViewById(R.id.game_over_popup);
        LinearLayout game_list_screen = (LinearLayout) findViewById(R.id.game_list_screen);

        exit_screen.setVisibility(View.INVISIBLE);
        help_screen.setVisibility(View.INVISIBLE);
        home_screen.setVisibility(View.INVISIBLE);
        game_screen.setVisibility(View.INVISIBLE);
        game_over_screen.setVisibility(View.INVISIBLE);
        game_list_screen.setVisibility(View.INVISIBLE);

        if (active_screen == 4) {
            show_exit(timeTaken, true);
        } else if (active_screen == 2) {
            exit_screen.setVisibility(View.VISIBLE);
        } else if (active_screen == 1) {
            help_screen.setVisibility(View.VISIBLE);
        } else if (active_screen == 0) {
            home_screen.setVisibility(View.VISIBLE);
        } else if (active_screen == 5) {
            show_gameList();
            findViewById(R.id.home_screen).setVisibility(View.INVISIBLE);
            findViewById(R.id.game_list_screen).setVisibility(View.VISIBLE);
            TextView choose_game = ((TextView) findViewById(R.id.choose_game));
            choose_game.setText(MyConstants.THEME_NAMES[themeIndex] + "");
        } else if (active_screen == 6) {
            showNamScreen();
        } else {
            home_screen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the level list for themeIndex with the same range values as listViewInit but
     * without the animation flag.
     */
    void show_gameList() {
        if (themeIndex == 1)
            show_gameListScreen(20000, false);
        else if (themeIndex == 3)
            show_gameListScreen(40000, false);
        else if (themeIndex == 0)
            show_gameListScreen(10000, false);
        else if (themeIndex == 2)
            show_gameListScreen(30000, false);
        else if (themeIndex == 4)
            show_gameListScreen(50000, false);
        else if (themeIndex == 5)
            show_gameListScreen(60000, false);
        else if (themeIndex == 8)
            show_gameListScreen(90000, false);
        else if (themeIndex == 9)
            show_gameListScreen(100000, false);
        else if (themeIndex == 7)
            show_gameListScreen(80000, false);
        else if (themeIndex == 6)
            show_gameListScreen(70000, false);
    }

    /**
     * Back is ignored while a transition runs. It closes popups to home, collapses an open menu,
     * asks before leaving home, pauses or resumes a game through the exit popup, and returns from
     * the list or game-over panel to home.
     */
    @Override
    public void onBackPressed() {

        if (isLevelAnimationDone) {
            if (active_screen == 2) {
                findViewById(R.id.exit_pop_up).setVisibility(View.INVISIBLE);
                findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
                active_screen = 0;
                sendScreenNameToGoogleAnalytics();
            } else if (active_screen == 6) {
                screenScaleAnimationClose(findViewById(R.id.name_screen));
                sendScreenNameToGoogleAnalytics();
            } else if (active_screen == 1) {
                screenScaleAnimationClose(findViewById(R.id.help_popup));
                sendScreenNameToGoogleAnalytics();
            } else if (active_screen == 7) {
                screenScaleAnimationClose(findViewById(R.id.about_us_popup));
                sendScreenNameToGoogleAnalytics();
            } else if (active_screen == 0) {
                // First back on home collapses an expanded menu; with the menu collapsed it opens
                // the exit popup.
                if (!isMenuState) {
                    menuAnimation(true);
                } else {
                    findViewById(R.id.exit_pop_up).setVisibility(View.VISIBLE);
                    findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
                    active_screen = 2;
                    sendScreenNameToGoogleAnalytics();
                }
            } else if (active_screen == 3) {
                onResetHomeScreen();
                findViewById(R.id.home_anim_layout).setVisibility(View.INVISIBLE);
                // The first press pauses and shows the popup; a second press while it is shown
                // resets startTime, clears the pause and hides it through ON_BACK_PRESS_HIDE.
                if (!isPauseResume) {
                    isPauseResume = true;
                    if (animY1 != null && animY2 != null) {
                        ObjectAnimator.clearAllAnimations();
                    }
                } else {
                    if (animY1 != null && animY2 != null) {
                        ObjectAnimator.clearAllAnimations();
                    }
                    startTime = System.currentTimeMillis();
                    isPauseResume = false;
                }

                Log.i("eclipse", "isPauseResume==>" + isPauseResume + "startTime==>" + startTime + "timeTaken===>" + timeTaken);
                if (is_gameclose_popup_displayed && !isPauseResume) {
                    this.gameExitPopup = GameExitPopup.ON_BACK_PRESS_HIDE;
                    onGameExitAnimation();

                } else {

                    gameExitPopup = GameExitPopup.ON_BACK_PRESS_SHOW;
                    onGameExitAnimation();
                }
            } else if (active_screen == 5) {
                // Counts back presses from the level list for the session; the list slides out
                // while isLevelAnimationDone blocks further input.
                MyApp.back_count_in_this_session++;
                onResetHomeScreen();
                findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
                active_screen = 0;
                sendScreenNameToGoogleAnalytics();
                final LinearLayout game_list_screen = (LinearLayout) findViewById(R.id.game_list_screen);
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_list_animation);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        isLevelAnimationDone = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isLevelAnimationDone = true;
                        game_list_screen.setVisibility(View.INVISIBLE);
                    }
                });
                game_list_screen.startAnimation(animation);
            } else if (active_screen == 4) {
                if (alreadyUsedIndex != null)
                    alreadyUsedIndex.clear();
                onResetHomeScreen();
                findViewById(R.id.game_over_popup).setVisibility(View.INVISIBLE);
                findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
                active_screen = 0;
                sendScreenNameToGoogleAnalytics();
            }
        }
    }

    /**
     * Removes the transition strips and resets the overlay layouts to transparent, evenly weighted
     * and unanimated, so the next theme transition starts from a clean home screen.
     */
    void onResetHomeScreen() {
        RelativeLayout animate_layout_add = (RelativeLayout) findViewById(R.id.animate_layout_add);
        if (animate_layout_add.getChildCount() != 0) {
            animate_layout_add.removeAllViews();
        }
        ((LinearLayout) findViewById(R.id.layout_top)).clearAnimation();
        ((LinearLayout) findViewById(R.id.layout_top)).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        ((LinearLayout) findViewById(R.id.layout_top)).setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) findViewById(R.id.layout_bottom)).clearAnimation();
        ((LinearLayout) findViewById(R.id.layout_bottom)).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        ((LinearLayout) findViewById(R.id.layout_bottom)).setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) findViewById(R.id.home_top_animation_layout)).clearAnimation();
        ((LinearLayout) findViewById(R.id.home_top_animation_layout)).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        ((LinearLayout) findViewById(R.id.home_top_animation_layout)).setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) findViewById(R.id.home_bottom_animation_layout)).clearAnimation();
        ((LinearLayout) findViewById(R.id.home_bottom_animation_layout))
                .setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((LinearLayout) findViewById(R.id.home_bottom_animation_layout)).setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) findViewById(R.id.home_fake_layout_main)).clearAnimation();
        ((LinearLayout) findViewById(R.id.home_fake_layout_main)).setBackgroundColor(Color.TRANSPARENT);
        ((RelativeLayout) findViewById(R.id.animate_layout_add)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.home_them_layout)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.home_fake_layout_main)).setVisibility(View.VISIBLE);
        ((FrameLayout) findViewById(R.id.home_screen)).clearAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scores are reloaded each time the activity starts so values written elsewhere are picked
        // up.
        SavedGameScores.readScoresFromStorage();
        onStartAppIndexing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the popup task and closes its dialog when the activity leaves the screen.
        if (setPopUp != null) {
            setPopUp.cancel(true);
            setPopUp.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {

        if (bannerAdView != null)
            bannerAdView.destroy();
        if (rectangleAdView != null)
            rectangleAdView.destroy();

        // The seconds counter runs on its own Timer thread and is cancelled here, before the
        // purchase receiver is unregistered and the activity is destroyed.
        cancelTimerTask();
        if (appPurchase != null)
            appPurchase.unregisterReciver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bannerAdView != null)
            bannerAdView.pause();
        if (rectangleAdView != null)
            rectangleAdView.pause();
        SavedGameScores.saveScoresInStorage();
        // Saves scores, stops both clocks and re-enables input, so an animation cut off by the
        // pause cannot leave taps and back blocked.
        isLevelAnimationDone = true;
        stopTimer();
        cancelTimerTask();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (bannerAdView != null)
            bannerAdView.resume();
        if (rectangleAdView != null)
            rectangleAdView.resume();
        SavedGameScores.readScoresFromStorage();

        // A game in progress restarts both clocks; beginTimer also resets startTime.
        if (active_screen == 3) {
            stopTimer();
            beginTimer();
            cancelTimerTask();
            timerTask();
        }
        // The plus-one button is reinitialized on every resume and looked up again if the field is
        // still null.
        if (gPlusHome != null) {
            gPlusHome.initialize(MyConstants.GOOGLE_PLUS_URL, 0);
        } else {
            gPlusHome = ((PlusOneButton) findViewById(R.id.gplus_button_home));
            gPlusHome.initialize(MyConstants.GOOGLE_PLUS_URL, 0);
        }
    }

    public void onStartAppIndexing() {
    }

    /**
     * Sign-in callbacks required by BaseGameActivity; the leaderboard code checks isSignedIn
     * itself each time.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Submits to the high-score leaderboard only in a store build whose flag is set and while
     * signed in; otherwise the score is not sent.
     */
    public void updateLeaderBoard(int score) {
        if ((MyConstants.GOOGLE_BUILD || MyConstants.SAMSUNG_BUILD) && isSignedIn()) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getResources().getString(R.string.leaderboard_high_score_board), score);
        }
    }

    @SuppressWarnings("unused")
    private void showPopupNotNextPlay() {
        // Custom dialog telling the player the next level is locked; the close area dismisses it.
        final Dialog d = new Dialog(this, R.style.ThemeDialogCustom);
        d.setContentView(R.layout.game_over_click_pop);
        ((TextView) d.findViewById(R.id.pop_ok_text)).setTypeface(MyApp.tf_dosis_regular, Typeface.BOLD);
        ((TextView) d.findViewById(R.id.pop_ohhh_text)).setTypeface(MyApp.tf_dosis_regular, Typeface.BOLD);
        ((TextView) d.findViewById(R.id.pop_msg_text)).setTypeface(MyApp.tf_dosis_regular);
        d.show();

        LinearLayout close_btn = (LinearLayout) d.findViewById(R.id.close);
        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }

    private void addBannerAds() {
        // The purchase helper is set up here in the Google build, before the banner loads; the
        // interstitial singleton is also created early.
        if (MyConstants.GOOGLE_BUILD) {
            appPurchase = new InAppPurchase();
            try {
                appPurchase.onCreateInApp(this);
            } catch (MyIllegalStateException e) {
                e.printStackTrace();
            }
        }
        ForInterstitialAds.getInstance(this);
        LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);

        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAdView.loadAd(adRequest);
        ad_layout.addView(bannerAdView);
    }

    /**
     * Loads a medium-rectangle ad into the exit popup; its listener only passes events to the
     * superclass.
     */
    private void addRectangleAds() {
        LinearLayout exit_popup = (LinearLayout) findViewById(R.id.exit_pop_up);
        LinearLayout adLayout = (LinearLayout) exit_popup.findViewById(R.id.rectangular_exit_ad_layout);

        rectangleAdView = new AdView(this);
        rectangleAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        rectangleAdView.setAdUnitId(getString(R.string.rectangular_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        rectangleAdView.loadAd(adRequest);
        adLayout.addView(rectangleAdView);
        rectangleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * In the Google build each paid theme's cart badge hides once purchased; other builds hide all
     * badges since those themes open directly.
     */
    public void setVisiblityOfBuyIcon() {
        if (MyConstants.GOOGLE_BUILD) {
            if (InAppPurchase.isSportsItemPurchased(this)) {
                findViewById(R.id.sports_cart).setVisibility(View.INVISIBLE);
            }
            if (InAppPurchase.isNautreItemPurchased(this)) {
                findViewById(R.id.flora_cart).setVisibility(View.INVISIBLE);
            }
            if (InAppPurchase.isScienceItemPurchased(this)) {
                findViewById(R.id.science_cart).setVisibility(View.INVISIBLE);
            }
            if (InAppPurchase.isFoodItemPurchased(this)) {
                findViewById(R.id.food_cart).setVisibility(View.INVISIBLE);
            }

        } else {
            findViewById(R.id.sports_cart).setVisibility(View.INVISIBLE);
            findViewById(R.id.flora_cart).setVisibility(View.INVISIBLE);
            findViewById(R.id.science_cart).setVisibility(View.INVISIBLE);
            findViewById(R.id.food_cart).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {

        // Purchase flow results go to the billing helper before the superclass handles the result.
        if (MyConstants.GOOGLE_BUILD) {
            if (appPurchase.mHelper != null) {
                try {
                    appPurchase.mHelper.handleActivityResult(request, response, data);
                } catch (MyIllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(request, response, data);

    }

    /**
     * Sent feedback mail
     *
     * @throws NameNotFoundException
     */
    public void sentFeedbackViaMail() throws NameNotFoundException {

        // Builds a feedback mail whose subject carries the app version and whose body carries
        // device name and Android version.
        String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        String deviceModel = getDeviceName();
        String androidVersion = Build.VERSION.RELEASE;
        String subject = "Word Search |" + versionName + " | Feedback";
        String body = "Feedback:" + "\n\n\nTo help us help you faster:" + "\nDevice Name: " + deviceModel
                + "\nAndroid Version: " + androidVersion;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            final PackageManager pm = getPackageManager();
            // Each matching mail client overwrites best, so the last match wins; with none, the
            // send intent goes to the system's default handling.
            final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
            ResolveInfo best = null;
            // prefer the Gmail client when it is installed
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Transparent overlay on the board that turns drags into words. Lines of found words are
     * painted once into mBitmap; the path of the current drag and the live segment to the finger
     * are drawn fresh on each onDraw.
     */
    public class MyView extends View {

        private Canvas mCanvas;
        private Bitmap mBitmap;
        /**
         * True when the board must be measured before the next touch: onSizeChanged sets it and
         * getPositions clears it.
         */
        boolean getPosition = true;


        private Paint mBitmapPaint;
        /**
         * x1 and y1 hold the centre of the last accepted cell, x2 and y2 the clamped finger point;
         * -1 in any of them means no live segment.
         */
        private float x1 = -1;
        private float y1 = -1;
        private float x2 = -1;
        private float y2 = -1;

        /**
         * Starts with an empty Canvas; the real bitmap-backed canvas is made in onSizeChanged once
         * the size is known.
         */
        public MyView(Context c) {
            super(c);
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            mCanvas = new Canvas();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

            super.onSizeChanged(w, h, oldw, oldh);

            // A new size gets a new ARGB_4444 bitmap, and the old one is recycled, so lines
            // painted earlier are gone.
            if (w > 0 && h > 0) {
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                mCanvas = new Canvas(mBitmap);
            }
            // On a restored game the saved paths are repainted into the new bitmap.
            if (recreate) {
                drawLines();
            }
            getPosition = true;
        }

        /**
         * Draws the stored lines, then a segment between each pair of consecutive hit cells,
         * highlighting every hit cell, then the live segment to the finger.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            canvas.drawColor(0xAAAAAA);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            // Centres are row top plus half a cell plus the right margin, and column left plus
            // half a cell.
            for (int i = 0; i < list_of_current_hit_cells.size(); i++) {

                Cell cell = list_of_current_hit_cells.elementAt(i);
                float y = rows[cell.row_index].top + text_view_height / 2
                        + get_right_margin_px();
                float x = cols[cell.col_index].left + (text_view_width) / 2;

                // for drawing the line
                if (list_of_current_hit_cells.size() > 1
                        && i < list_of_current_hit_cells.size() - 1) {
                    Cell next_cell = list_of_current_hit_cells.elementAt(i + 1);

                    // getting coordinates
                    float y1 = rows[next_cell.row_index].top
                            + text_view_height / 2 + get_right_margin_px();
                    float x1 = cols[next_cell.col_index].left
                            + (text_view_width) / 2;

                    canvas.drawLine(x, y, x1, y1, mPaint);

                }
                set_TextView_Bg(cell.row_index, cell.col_index);
            }

            // The live segment appears only once a cell is accepted and the finger has moved more
            // than 4 px.
            if (x1 > -1 && y1 > -1 && x2 > -1 && y2 > -1) {
                canvas.drawLine(x1, y1, x2, y2, mPaint);
            }

        }

        /**
         * Repaints every found word from its saved path string, e.g. "0,7,14" gives two segments.
         * Each cell gets its word's colour, border and color_id; each slot below no_of_words_found
         * must hold a non-empty path or parseInt fails.
         */
        void drawLines() {

            for (int i = 0; i < no_of_words_found; i++) {

                String[] indexes = cell_id_seq_for_each_word[i].split(",");

                for (int j = 0; j < indexes.length; j++) {

                    int pos = Integer.parseInt(indexes[j]);
                    Cell cell = cells[pos];
                    setColorIndex(used_color_index[i]);
                    set_tv_bg_to_default(cell.row_index, cell.col_index);
                    cell.color_id = used_color_index[i];

                    if (j < indexes.length - 1) {
                        int nxt_pos = Integer.parseInt(indexes[j + 1]);
                        Cell cell_nxt = cells[nxt_pos];
                        // for drawing the line
                        // getting coordinates

                        float y = rows[cell.row_index].top + text_view_height
                                / 2 + get_right_margin_px();
                        float x = cols[cell.col_index].left
                                + (text_view_width) / 2;

                        float y1 = rows[cell_nxt.row_index].top
                                + text_view_height / 2 + get_right_margin_px();
                        float x1 = cols[cell_nxt.col_index].left
                                + (text_view_width) / 2;

                        mCanvas.drawLine(x, y, x1, y1, wallpaint);

                    }
                }

            }

        }

        /**
         * Reloads words and grid from the stored puzzle for themeIndex and puzzleIndex, rebuilds
         * cells and views with the given bar weight, and greys found words.
         */
        void recreate_screen(double current_multiplier_weight) {
            Puzzle puzzle = Game.getPuzzle(themeIndex, puzzleIndex);
            game.words = puzzle.words;
            game.grid = puzzle.grid;
            init_cells();
            init_game_grid(current_multiplier_weight);
            mark_word_found();

        }

        /**
         * Records row and column bounds in the overlay's coordinates by adding the grid's own
         * offset to each view's position, takes the cell size from the first letter view and sets
         * the drag line to a quarter of a cell wide, e.g. 80 px cells give 20 px lines.
         */
        void getPositions() {

            int top_main_grid = main_grid.getTop();
            int left_main_grid = main_grid.getLeft();

            LinearLayout r;

            for (int i = 0; i < rows.length; i++) {
                r = rows[i].row;
                rows[i].bottom = r.getBottom() + top_main_grid;
                rows[i].top = r.getTop() + top_main_grid;
            }
            TextView t;
            for (int i = 0; i < cols.length; i++) {
                t = cols[i].col;
                cols[i].left = t.getLeft() + left_main_grid;
                cols[i].right = t.getRight() + left_main_grid;
            }
            t = cols[0].col;
            text_view_height = t.getHeight();
            text_view_width = t.getWidth();
            poitions_recorded = true;
            mPaint.setStrokeWidth(text_view_width / 4);
            getPosition = false;

        }

        // find row hit
        int getRowHit(float y) {
            // Returns the row whose bounds contain y with 1 px trimmed at each edge, or -1; e.g.
            // top 100 and bottom 180 accept y from 101 to 179, so touches on the seams hit
            // nothing.
            int i = 0;
            Row r;
            for (i = 0; i < rows.length; i++) {

                r = rows[i];
                // 1--> tolerance value
                if (y >= r.top + 1 && y <= r.bottom - 1) {
                    break;
                }
            }

            if (i >= no_of_rows) {
                return -1;
            }

            return i;
        }

        // find column hit
        int getColHit(float x) {
            // Same search as getRowHit across the column bounds, returning -1 when x falls outside
            // every column.
            int i = 0;
            Column c;
            for (i = 0; i < cols.length; i++) {
                c = cols[i];
                // 1--> tolerance value
                if (x >= c.left + 1 && x <= c.right - 1) {
                    break;
                }
            }
            if (i >= no_of_cols) {
                return -1;
            }
            return i;
        }

        /**
         * Returns the cell under a point, or null when either the row or the column search misses.
         */
        Cell detect_current_cell_hit(float x, float y) {

            Cell cell_hit = null;
            int row_hit = getRowHit(y);
            int col_hit = getColHit(x);

            if (row_hit != -1 && col_hit != -1) {

                // With 6 columns, row 3 col 2 gives cell 20.
                cell_hit = cells[(row_hit * no_of_cols) + col_hit];

            }

            return cell_hit;
        }

        // boolean checking whether to accept or block current cell hit
        boolean is_cell_hit_valid(Cell cell_hit) {
            // Accepts a cell only if its letter continues some remaining candidate. Example: after
            // "C" with CAT and COW left, an "O" narrows to COW, and once all three letters are
            // dragged any further cell is refused. No adjacency test is made here;
            // touch_start_move's clamping keeps the probe next to the last cell.
            boolean result = false;

            // not accepting if the cell is already in the current word path
            // and if it only one word to be found and all chars already
            // generated
            // and if it is not matched with the current word
            if (list_of_current_hit_cells.contains(cell_hit)
                    || (possible_word_matches.size() == 1 && game.words[possible_word_matches
                    .elementAt(0)].length() == list_of_current_hit_cells
                    .size())
                    || getPossibleMatches(possible_word_matches,
                    cell_hit.alphabet, list_of_current_hit_cells.size())
                    .size() <= 0) {
            } else {
                possible_word_matches = getPossibleMatches(
                        possible_word_matches, cell_hit.alphabet,
                        list_of_current_hit_cells.size());
                result = true;
            }

            return result;
        }

        // making the operations after a valid cell hit
        void cell_hit_done(Cell cell_hit) {

            // Each accepted cell becomes the new anchor of the live segment; later cells also
            // clear the finger end so no stale segment is drawn.
            SoundHandling.letterFoundSound(FullGameActivity.this);

            // for the first char in a word path
            if (list_of_current_hit_cells.size() == 0) {

                int y = rows[cell_hit.row_index].top + text_view_height / 2;
                int x = cols[cell_hit.col_index].left + (text_view_width) / 2;

                x1 = x;
                y1 = y;

                list_of_current_hit_cells.add(cell_hit);

            } else {

                int y = rows[cell_hit.row_index].top + text_view_height / 2;
                int x = cols[cell_hit.col_index].left + (text_view_width) / 2;

                x1 = x;
                y1 = y;
                x2 = -1;
                y2 = -1;
                list_of_current_hit_cells.add(cell_hit);

            }

            // showing the current word on the screen
            if (possible_word_matches.size() == 1) {

                // With one candidate left the whole word is shown, dragged letters black and the
                // rest grey; with several, only the dragged letters are shown.
                String word = game.words[possible_word_matches.elementAt(0)];

                if (list_of_current_hit_cells.size() == word.length()) {
                    set_text_to_currentword(word);

                } else {
                    Spannable WordtoSpan = new SpannableString(word);

                    WordtoSpan.setSpan(new ForegroundColorSpan(Color.GRAY),
                            list_of_current_hit_cells.size(), word.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    set_text_to_currentword(word);
                }

            } else {

                String txt = "";
                for (int i = 0; i < list_of_current_hit_cells.size(); i++) {
                    txt += list_of_current_hit_cells.elementAt(i).alphabet;
                }
                set_text_to_currentword(txt);
            }

        }

        private void touch_start_move(float x, float y) {

            // The clamp only applies once a cell has been accepted and the anchor is set.
            if (x1 > -1 && y1 > -1) {
                float dx = Math.abs(x1 - x);
                float dy = Math.abs(y1 - y);
                // 4--> allowed offset from the point
                float max_tolerated_width = text_view_width
                        + get_right_margin_px();
                float max_tolerated_height = text_view_height
                        + get_right_margin_px();

                // The probe point is clamped to one cell size plus the right margin from the last
                // accepted centre, so a fast drag cannot jump past the neighbouring cells;
                // movements of 4px or less leave the rubber-band end unchanged.
                if (dx > 4 || dy > 4) {

                    // Example: anchor x1 = 200, cell width 80 and margin 10 give a limit of 90; a
                    // finger at 400 (dx 200) is pulled back to 290, so the probe lands on the
                    // neighbouring column.
                    if (dx > max_tolerated_width) {
                        if (x > x1) {
                            x = x1 + max_tolerated_width;
                        } else {
                            x = x1 - max_tolerated_width;
                        }
                    }
                    if (dy > max_tolerated_height) {
                        if (y > y1) {
                            y = y1 + max_tolerated_height;
                        } else {
                            y = y1 - max_tolerated_height;
                        }
                    }

                    x2 = x;
                    y2 = y;
                }
            }

            Cell cell_hit = detect_current_cell_hit(x, y);

            if (cell_hit != null) {
                boolean cell_valid = is_cell_hit_valid(cell_hit);
                if (cell_valid) {
                    cell_hit_done(cell_hit);
                }
            }
            // drawline will be done in the onDraw()
        }

        /**
         * Joins the dragged letters and compares them with each word, ignoring case; the first
         * match is flagged found, scored and shown with its badge. Returns 0 when no word matches.
         */
        private int is_valid_word_generated() {

            int score = 0;
            String word = "";
            for (int i = 0; i < list_of_current_hit_cells.size(); i++) {
                word += list_of_current_hit_cells.elementAt(i).alphabet;
            }

            // check with all the words requred in the puzzle
            for (int i = 0; i < game.words.length; i++) {
                if (game.words[i].compareToIgnoreCase(word) == 0) {

                    game.words_found[i] = true;
                    score = calculate_score(word);
                    show_multiplier_on_currentword(word, score + "");
                    break;
                }

            }

            return score;
        }

        /**
         * On release a scored word keeps its colour, is saved and drawn, its label greyed and game
         * over checked; anything else clears the row and restores the dragged cells. The drag
         * state is reset either way.
         */
        private void touch_up() {

            int score = is_valid_word_generated();

            if (score > 0) {

                if (alreadyUsedIndex != null) {
                    alreadyUsedIndex.add(color_index);
                }
                copy_current_word_path();
                mark_word_found();

                // play sound
                SoundHandling.wordFoundSound(FullGameActivity.this);

                // checking if the game is over or not
                is_game_over();
            } else {
                current_word_layout.removeAllViews();
                for (int i = 0; i < list_of_current_hit_cells.size(); i++) {

                    reset_TextView_Bg(
                            list_of_current_hit_cells.elementAt(i).row_index,
                            list_of_current_hit_cells.elementAt(i).col_index);

                }
            }
            resetAll();
        }

        /**
         * Commits the current drag as a found word: gives each cell the colour and border, paints
         * the connecting segments into the bitmap, saves the path string such as "2,8,14" and the
         * colour in the next slot.
         */
        void copy_current_word_path() {
            Cell cell;
            Cell cell_nxt;

            String cell_seq = "";
            for (int i = 0; i < list_of_current_hit_cells.size(); i++) {
                cell = list_of_current_hit_cells.elementAt(i);
                cell.color_id = color_index;
                int pos = (cell.row_index * no_of_cols) + cell.col_index;

                set_tv_bg_to_default(cell.row_index, cell.col_index);

                if (i < list_of_current_hit_cells.size() - 1) {

                    cell_nxt = list_of_current_hit_cells.elementAt(i + 1);
                    // for drawing the line
                    // getting coordinates

                    float y = rows[cell.row_index].top + text_view_height / 2
                            + get_right_margin_px();
                    float x = cols[cell.col_index].left
                            + (text_view_width) / 2;

                    float y1 = rows[cell_nxt.row_index].top
                            + text_view_height / 2 + get_right_margin_px();
                    float x1 = cols[cell_nxt.col_index].left
                            + (text_view_width) / 2;

                    mCanvas.drawLine(x, y, x1, y1, wallpaint);
                    cell_seq += pos + ",";
                } else {
                    cell_seq += pos;
                }
                used_color_index[no_of_words_found] = color_index;
            }
            cell_id_seq_for_each_word[no_of_words_found] = cell_seq;

            // Incremented last because both slot arrays above are indexed by it.
            no_of_words_found++;

        }

        /**
         * Clears the anchor, finger point and path, resets candidates to all words, draws the next
         * colour and clears the per-drag sound flags in SoundHandling.tap.
         */
        private void resetAll() {

            x1 = -1;
            y1 = -1;
            x2 = -1;
            y2 = -1;
            list_of_current_hit_cells.clear();

            possible_word_matches.clear();
            init_possible_word_matches();
            getRandomColor();

            Arrays.fill(SoundHandling.tap, false);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean gameScreenVisibility = isGameScreenVisible();
            // Returning false while the board is hidden, a popup is open or the level banner moves
            // lets the touch pass on untouched.
            if (gameScreenVisibility && !isMessagePopup) {
                float x = event.getX();
                float y = event.getY();
                // Bounds are measured lazily on the first touch after a size change, when the
                // layout is known to be complete.
                if (getPosition)
                    getPositions();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        current_word_layout.removeAllViews();
                        touch_start_move(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touch_start_move(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touch_up();
                        invalidate();
                        break;
                }
                // Returning true on the down event is what makes the view receive the following
                // move and up events.
                return true;
            }
            return false;
        }

    }

    /**
     * Starts a new java.util.Timer that adds one to secondsOfCurrentGame every 1000 ms after a 10
     * ms delay, skipping while paused; callers cancel the previous timer first so only one counts.
     */
    public void timerTask() {

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!isPauseResume) {
                    secondsOfCurrentGame = secondsOfCurrentGame + 1;
                }
            }
        }, 10, 1000);

    }

    /**
     * Cancels and drops the timer, so calling it again, or with no timer, does nothing.
     */
    public void cancelTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Avoids repeating the maker in the name, e.g. maker "acme" with model "acme x1" gives "Acme
     * x1" and model "X1" gives "Acme X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty input returns "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Appends every colour index not used by this level's words; it does not clear the pool first.
     */
    public void forRandomColor() {
        for (int i = 0; i < MyConstants.color_ids.length; i++) {
            if (!alreadyUsedIndex.contains(i)) {
                availableColorIndex.add(i);
            }
        }
    }

    /**
     * Opens a fixed web page in whatever app handles the view intent.
     */
    public void openFbPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.example/sample-page-000/"));
        startActivity(browserIntent);
    }

}
