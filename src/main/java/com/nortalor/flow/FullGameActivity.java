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

public class FullGameActivity extends BaseGameActivity implements OnClickListener {

	public enum GameExitPopup {
		ON_BACK_PRESS_SHOW,
		ON_BACK_PRESS_HIDE,
		CLICK_QUIT,
		CLICK_RESUME,
		NONE
	}

	ObjectAnimator animY1;
	ObjectAnimator animY2;
	InAppPurchase appPurchase;
	AdView bannerAdView;
	private int countForIntAds;
	LinearLayout current_word_layout;
	int exit_y1;
	int exit_y2;
	Game game;
	View gridView;
	private Paint mPaint;
	LinearLayout main_grid;
	MediaPlayer mp;
	MyView myView;
	AdView rectangleAdView;
	Timer timer;
	private Paint wallpaint;
	boolean adBuddiez_available = true;
	boolean isMessagePopup = false;
	public boolean isShowAchivementsDialog = false;
	GameExitPopup gameExitPopup = GameExitPopup.NONE;
	SetPopUp setPopUp = null;
	Random r = new Random();
	boolean poitions_recorded = false;
	/**
	 * The board is 8 rows by 6 columns, 48 cells; change1DTo2D assumes the same shape.
	 */
	Row[] rows = new Row[8];
	Column[] cols = new Column[6];
	Cell[] cells = new Cell[48];
	int no_of_cols = 6;
	int no_of_rows = 8;
	boolean recreate = false;
	boolean isMenuState = false;
	boolean is_gameclose_popup_displayed = false;
	Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
	Vector<Integer> possible_word_matches = new Vector<Integer>();
	int themeIndex = 0;
	int puzzleIndex = 0;
	int color_index = 0;
	int timerMargin = 0;
	int exitPopHeight = 0;
	int no_of_words_found = 0;
	String[] cell_id_seq_for_each_word = new String[8];
	int[] used_color_index = new int[8];
	long startTime = 0L;
	long timeTaken = 0L;
	long secondsOfCurrentGame = 0L;
	public int active_screen = 0;
	int score = 0;
	int text_view_width = 0;
	int text_view_height = 0;
	final int timeToShowScore = 0;
	int multiplier = 5;
	int calculated_current_word_width = 0;
	int calculated_current_word_margin = 0;
	boolean isGameExitPopup = false;
	boolean isLevelAnimationDone = true;
	boolean isPauseResume = false;
	int REQUEST_LEADERBOARD = 10001;
	ArrayList<Integer> getRandomColorIndex = new ArrayList<Integer>();
	ArrayList<Integer> alreadyUsedIndex = new ArrayList<Integer>();

	/**
	 * The store link is chosen by build flags; a device with nothing to open the URI just does
	 * nothing.
	 */
	OnClickListener onIconClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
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

	Runnable decreaseTime = new Runnable() {
		public void run() {
			if (multiplier >= 0) {
				boolean stop = false;
				if (!isPauseResume) {
					LinearLayout timerx = (LinearLayout) findViewById(R.id.time_layout);
					LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) timerx
							.getLayoutParams());
					// Each tick shrinks the timer bar's weight by 0.1, so repeated float
					// subtraction drifts (1.0 becomes about 0.9, then about 0.79999995).
					float reduceTo = (float) (lp.weight - 0.1);
					lp.weight = reduceTo;
					timerx.setLayoutParams(lp);
					// fixed symbols so that the rounded text always parses back
					DecimalFormat dtime = new DecimalFormat("#.#",
							new DecimalFormatSymbols(Locale.US));
					double roundedReduceTo;
					try {
						// Rounding to one decimal, e.g. 0.79999995 to "0.8" and back to 0.8, lets
						// the exact == test against timer_values match.
						roundedReduceTo = Double.valueOf(dtime.format(reduceTo));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						roundedReduceTo = reduceTo;
					}
					// Only the first matching threshold counts; the multiplier steps down from 5
					// and never drops below 1.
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
				// The task re-posts itself every second even while paused; it only stops once the
				// multiplier is 1 and the bar reaches the last threshold.
				if (!stop)
					handler.postDelayed(decreaseTime, 1000);
			}
		}
	};

	/**
	 * Returning true consumes every touch, so this view's click listeners never fire; the
	 * animation runs on release only, with touchUp 50 ms after touchStart.
	 */
	OnTouchListener imageAnimate = new OnTouchListener() {
		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			boolean homeScreenVisibility = isHomeScreenVisible();
			if (homeScreenVisibility) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					touchStart(v);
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

	private void getPlayerName() {
	}

	private PlusOneButton gPlusHome;

	void init_google_plus() {

		gPlusHome = (PlusOneButton) findViewById(R.id.gplus_button_home);
		gPlusHome.setOnPlusOneClickListener(new OnPlusOneClickListener() {

			@Override
			public void onPlusOneClick(Intent intent) {
				// The analytics event is sent only if the +1 activity starts; any failure is
				// ignored.
				try {
					startActivityForResult(intent, 0);
					CommonUtils.sendEvent(FullGameActivity.this, "GPlus One",
							"Clicked", null);
				} catch (Exception e) {

				}
			}
		});
	}

	Handler handler;

	Resources resources;

	int screen_height;
	int screen_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		resources = getResources();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (savedInstanceState != null) {
			isMenuState = savedInstanceState
					.getBoolean("BUNDLE_IS_MENU_STATE");
			timerMargin = savedInstanceState.getInt("timer_margin");
		}

		screen_height = metrics.heightPixels;

		screen_width = metrics.widthPixels;

		// getDimension already returns pixels; the value is scaled once more as dp
		float dp = resources.getDimension(R.dimen.current_word_margin);
		calculated_current_word_margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());

		// Each letter slot gets a tenth of the screen width minus its margin, e.g. 720 px wide
		// gives 72 px minus the margin.
		calculated_current_word_width = (screen_width / 10)
				- calculated_current_word_margin;

		handler = new Handler();
		setContentView(R.layout.full_game);

		init_sound();
		setListeners();

		init_mpaint();

		// getPackageInfo can throw after most labels are styled; the version text and the last few
		// typefaces are then left unset.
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

		boolean is_first_time = Storage.getIsFirstTime();
		if (is_first_time) {
			Storage.setIsFirstTime(false);
		}

		// Session counters and the pop-up run only on a fresh launch, not when the activity is
		// recreated from saved state.
		if (savedInstanceState == null) {
			MyApp.total_interstitials_displayed = 0;
			MyApp.game_count_in_this_session = 0;
			MyApp.back_count_in_this_session = 0;

			// The pop-up is skipped on the very first launch; the first-time flag has already been
			// cleared above.
			if (!is_first_time) {
				setPopUp = new SetPopUp(this);
				setPopUp.execute("");
			}
		}

		sendScreenNameToGoogleAnalytics();
		// ... set up gps plus
		init_google_plus();
		getPlayerName();

		if (active_screen == 0) {
			if (savedInstanceState != null) {
				Log.i("eclipse", "isMenuState=" + isMenuState);
				menuAnimationRestore(isMenuState);
			} else {
				Log.i("eclipse", "else ");
				menuAnimation(false);
			}
		}

		addBannerAds();
		addRectangleAds();
		setVisiblityOfBuyIcon();
	}

	private void scrollToNewThemes() {

		final ScrollView mScrollView = (ScrollView) findViewById(R.id.theme_strip_scrollview);

		// Read now, so the theme strip must already be laid out; the scroll itself is posted to
		// run after pending layout.
		final int bottom = (findViewById(R.id.food_btn)).getBottom();

		mScrollView.post(new Runnable() {

			@Override
			public void run() {
				mScrollView.smoothScrollTo(0, bottom);
			}
		});
	}

	void showNewThemesPopup() {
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

		alertBuilder.show();
	}

	/**
	 * Each purchased theme hides its cart icon; the check is a substring match on the stored
	 * purchase string.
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

	void initialise_gamescreen(boolean iscalledforgame) {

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
		game = new Game(themeIndex, puzzleIndex);

		// Only a replay transforms the grid; a fresh start clears the stage flags so the next
		// replay begins at the first stage.
		if (iscalledforgame)
			revGridReplayGame();
		else
			Arrays.fill(isGridRev, false);
		init_possible_word_matches();

		init_mpaint();

		main_grid = (LinearLayout) findViewById(R.id.grid);
		init_row_col();
		init_cells();
		init_game_grid(6.5);
		getRandomColor();

		init_cell_seq_arr();

		MyApp.game_count++;

		list_of_current_hit_cells.clear();

		// The canvas view is rebuilt for each game so no paths from the previous game remain
		// drawn.
		if (myView != null) {
			((LinearLayout) findViewById(R.id.my_canvas_layout)).removeAllViews();
			myView = null;
		}
		myView = new MyView(this);
		myView.setBackgroundColor(Color.TRANSPARENT);
		((LinearLayout) findViewById(R.id.my_canvas_layout)).removeAllViews();
		((LinearLayout) findViewById(R.id.my_canvas_layout)).addView(myView);
		myView.getPositions();

		// Places the timer across the top strip's lower edge, e.g. strip 120 px and timer 60 px
		// give a 90 px top margin. Both heights read 0 if layout has not run yet.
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
	 * Replay stage flags: successive replays rotate the grid 180 degrees, flip it vertically, then
	 * mirror each row, and the fourth replay plays the grid unchanged and starts the cycle again.
	 */
	boolean[] isGridRev = new boolean[] { false, false, false, false };

	/**
	 * Must run after a new Game is built, since each stage transforms that fresh puzzle, not the
	 * previous replay's grid. Every transforming stage also shuffles the word order.
	 */
	private void revGridReplayGame() {

		if (!isGridRev[0]) {
			// Arrays.asList is backed by the array, so reversing it reorders game.grid itself;
			// reversing a row-major 8x6 grid turns it 180 degrees.
			List<String> grid = Arrays.asList(game.grid);
			Collections.reverse(grid);
			isGridRev[0] = true;
			game.grid = (String[]) grid.toArray();
			List<String> word = Arrays.asList(game.words);
			Collections.shuffle(word);
			game.words = (String[]) word.toArray();
		} else if (!isGridRev[1]) {
			String[][] puzzelBreak = change1DTo2D(game.grid);
			String[][] puzzelRev = new String[puzzelBreak.length][puzzelBreak[0].length];
			int i = 0, j = puzzelBreak.length - 1;
			for (; i < puzzelBreak.length; i++, j--)
				puzzelRev[i] = puzzelBreak[j];
			game.grid = change2DTo1D(puzzelRev);
			isGridRev[1] = true;
			List<String> word = Arrays.asList(game.words);
			Collections.shuffle(word);
			game.words = (String[]) word.toArray();
		} else if (!isGridRev[2]) {
			// Reversing all cells and then the row order leaves rows in place but reverses each
			// row.
			List<String> list = Arrays.asList(game.grid);
			Collections.reverse(list);
			isGridRev[0] = true;
			game.grid = (String[]) list.toArray();
			String[][] puzzelBreak = change1DTo2D(game.grid);
			String[][] puzzelRev = new String[puzzelBreak.length][puzzelBreak[0].length];
			int i = 0, j = puzzelBreak.length - 1;
			for (; i < puzzelBreak.length; i++, j--)
				puzzelRev[i] = puzzelBreak[j];
			game.grid = change2DTo1D(puzzelRev);
			isGridRev[2] = true;
			List<String> word = Arrays.asList(game.words);
			Collections.shuffle(word);
			game.words = (String[]) word.toArray();
		} else if (!isGridRev[3]) {
			Arrays.fill(isGridRev, false);
		}
	}

	/**
	 * Row-major flatten using row 0's length, so rows must be equal length and the array
	 * non-empty.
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
	 * Input must hold at least 48 entries in row-major order; index i*6+s, so entry 13 lands in
	 * row 2, column 1.
	 */
	public static String[][] change1DTo2D(String[] puzzelRev) {

		final String[][] oneDArray = new String[8][6];
		for (int i = 0; i < oneDArray.length; i++)
			for (int s = 0; s < oneDArray[0].length; s++)
				oneDArray[i][s] = puzzelRev[i * (oneDArray[0].length) + s];

		return oneDArray;
	}

}
