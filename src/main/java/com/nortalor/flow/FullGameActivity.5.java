package com.nortalor.flow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.utility.BrandPuzzleStrings;
import com.nortalor.flow.utility.CommonUtils;
import com.nortalor.flow.utility.DictionaryPuzzleStrings;
import com.nortalor.flow.utility.FoodPuzzleStrings;
import com.nortalor.flow.utility.ForInterstitialAds;
import com.nortalor.flow.utility.GameListAdapter;
import com.nortalor.flow.utility.HollywoodPuzzleStrings;
import com.nortalor.flow.utility.KidsPuzzleStrings;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.NaturePuzzleStrings;
import com.nortalor.flow.utility.PeoplePuzzleStrings;
import com.nortalor.flow.utility.SciencePuzzleStrings;
import com.nortalor.flow.utility.SoundHandling;
import com.nortalor.flow.utility.SportsPuzzleStrings;
import com.nortalor.flow.utility.Storage;
import com.nortalor.flow.utility.WorldPuzzleStrings;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import java.util.ArrayList;

public class FullGameActivity extends BaseGameActivity implements View.OnClickListener {
	
	View gridView;
	Resources resources;
	public enum GameExitPopup{
		ON_BACK_PRESS_SHOW, ON_BACK_PRESS_HIDE, CLICK_QUIT, CLICK_RESUME, NONE
	}
	GameExitPopup gameExitPopup = GameExitPopup.NONE;
	boolean isMenuState=false;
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
				// Flips the flag, swaps the icon and persists the choice so it survives a restart.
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
				// Opens the leaderboard when signed in; otherwise the tap starts sign-in instead.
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
			
			openFbPage();
		}  else if (v.getId() == R.id.share_btn) {
			if (active_screen == 0){
				// Toggles the home menu before the share chooser opens.
				menuAnimation(true);
				String link = "";
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out Word Search!");
				// The store link follows the build flag, Google first, then Samsung, otherwise
				// Amazon.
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
			if (active_screen == 2) {
				((FrameLayout) findViewById(R.id.home_screen)).setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.exit_pop_up)).setVisibility(View.INVISIBLE);
				active_screen = 0;
				sendScreenNameToGoogleAnalytics();
			}
		} else if (v.getId() == R.id.yes_btn) {
			onClickExitYes(v);
		} else if (v.getId() == R.id.gameclose_yes_btn) {
			// The choice is stored before onGameExitAnimation runs.
			gameExitPopup = GameExitPopup.CLICK_QUIT;
			onGameExitAnimation();
		} else if (v.getId() == R.id.gameclose_no_btn) {
			gameExitPopup = GameExitPopup.CLICK_RESUME;
			onGameExitAnimation();
		} else if (v.getId() == R.id.exit_review_btn) {
			if (active_screen == 2) {
				// Cleared in memory and in Storage.
				MyApp.showReview = false;
				CommonUtils.sendEvent(this, "Review", "Button", "Clicked");
				launchMarket();
				Storage.setShowReview();
			}
		} else if (v.getId() == R.id.play_again) {
			if (active_screen == 4) {
				if(alreadyUsedIndex != null)
					alreadyUsedIndex.clear();
				// Mode of the puzzle just finished, read before getNextPuzzle moves the index.
				int prevPuzzleMode = Game.getPuzzle(themeIndex, puzzleIndex).mode;
				// Moving on needs a score above 50 or the current puzzle already marked as played;
				// otherwise a popup is shown instead.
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
					// The listener is set before showAds so messageAnimation runs after the ad is
					// closed.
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
			if (active_screen == 4) {
				if(alreadyUsedIndex != null)
					alreadyUsedIndex.clear();
				Log.e(MyApp.LOG_TAG, "Statred "+themeIndex +" : "+puzzleIndex);
				CommonUtils.sendEvent(this, "Game Start", CommonUtils.getThemename(themeIndex, this), ""+puzzleIndex);
				init_timer(6.5);
				// Same puzzleIndex as before; only the next-puzzle path calls getNextPuzzle.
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
	 * Scales a popup in from its centre after a 250 ms delay and toggles the home menu first. Only
	 * the about, help and name popups change visibility; active_screen moves off 0 only when the
	 * animation ends.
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
					// active_screen codes set in this class: 0 home, 1 help, 2 exit popup, 3 game,
					// 4 game over, 5 level list, 6 name entry, 7 about.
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
	 * Reverse of screenScaleAnimationOpen: the home screen is shown as the shrink starts, and the
	 * popup is hidden and active_screen reset to 0 when it ends.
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
	 * Float division, so 3 of 4 gives 0.75; a total of 0 yields Infinity or NaN instead of
	 * throwing.
	 */
	public static float getPercentage(int n, int total) {
		float proportion = ((float) n) / ((float) total);
		return proportion;
	}

	int REQUEST_LEADERBOARD;
	
	
	int themeIndex = 0, puzzleIndex = 0;
	public int active_screen = 0;

	int score = 0;

	
	boolean isLevelAnimationDone;
	ArrayList<Integer> alreadyUsedIndex;

	
	@SuppressLint("NewApi")
	private void menuAnimation(boolean isRotate){
		Log.i("eclipse", "menu is call");
		
		ImageView menu_btn=(ImageView) findViewById(R.id.menu_btn);
		// Pixels to dp and back again, so the height passed below is the dimension in pixels,
		// truncated by the int cast.
		float menuHeight = convertPixelsToDp(getResources().getDimension(R.dimen.listview_item_height),this);
		if(!isMenuState){
			// The overlay is hidden in this state, so taps reach the views beneath it.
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
			// A visible overlay with a click listener takes the taps, so views beneath it get none
			// while it is shown.
			fakeView.setVisibility(View.VISIBLE);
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
	 * Replays the menu animation for the current isMenuState without flipping it and without the
	 * click sound.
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
	public static float convertDpToPixel(float dp,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // densityDpi / 160 is the scale factor: at 480 dpi, 10 dp becomes 30 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}

	public static float convertPixelsToDp(float px, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = px / (metrics.densityDpi / 160f);
	    return dp;
	}
	

	public void onClickExitYes(View v) {
		// Quits only while the exit popup is showing.
		if (active_screen == 2) {
			finish();
		}
	}

	

	/**
	 * The wrap is fixed at 300 for every theme: index 299 moves to 0.
	 */
	void getNextPuzzle() {
		int noOfPuzzles = 300;
		if ((puzzleIndex + 1) < noOfPuzzles)
			puzzleIndex++;
		else{
			puzzleIndex = 0;
		}
	}

	

	void show_GameScreen() {
		((LinearLayout) findViewById(R.id.game_screen)).setVisibility(View.INVISIBLE);
		((RelativeLayout) findViewById(R.id.game_screen_fake_layout)).setVisibility(View.VISIBLE);
		// Set here, before initialise_gamescreen runs.
		active_screen = 3;
		sendScreenNameToGoogleAnalytics();
		initialise_gamescreen(false);

	}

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

	public void call_continue() {
		TextView name_text = (TextView) findViewById(R.id.editText1);
		// An empty field only shows a toast and keeps the name screen open; any non-empty text,
		// spaces included, is accepted.
		if (name_text.getText().toString().length() > 0) {
			String name = name_text.getText().toString();
			changeNameInHighScoreBoard(name);
			Storage.setName(name);
			screenScaleAnimationClose(findViewById(R.id.name_screen));
			// Set at once here and again when the close animation ends.
			active_screen = 0;
		} else
			Toast.makeText(MyApp.getContext(), getResources().getString(R.string.name_required), Toast.LENGTH_SHORT).show();
	}

	
	public void changeNameInHighScoreBoard(String name){
	}
	
	
	
	 private void errorMessage(int typeOfError){
	 }

	void show_gameListScreen(int range,boolean isAnimation) {
		
		active_screen = 5;
		sendScreenNameToGoogleAnalytics();
		final GridView mGridView = (GridView) findViewById(R.id.game_list);
		mGridView.setNumColumns(3);
		// themeIndex must be a valid index into THEME_NAMES. Theme indexes 0 to 9 each map to a
		// puzzle set; any other value leaves MyApp.adapter null.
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

	
		// The adapter and scroll position are applied on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {

				mGridView.setClickable(true);
				mGridView.setAdapter(MyApp.adapter);
				gridView = mGridView;
				// scroll to the last unlocked level
				int levelUnlocked = SavedGameScores.getUnlockLevelNumber(themeIndex) - 1;
				mGridView.setSelection(levelUnlocked);

			}
		});


		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, final int position,
					long id) {
				// Cleared on the first accepted tap so further taps are ignored until it is set
				// again; a locked level sets it back at once.
				if(isLevelAnimationDone){
					Log.i("eclipse", "click on Gridview");
					mGridView.setClickable(false);
					isLevelAnimationDone=false;
					// Level 0 is always open; level n opens only if the mode of level n-1 is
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

}
