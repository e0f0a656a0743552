package com.nortalor.flow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.utility.CommonUtils;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.SoundHandling;
import com.nortalor.flow.utility.Storage;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FullGameActivity extends BaseGameActivity implements View.OnClickListener{
	
	LinearLayout current_word_layout;
	Game game;
	Handler handler;
	MyView myView;
	Resources resources;
	boolean recreate = false;
	boolean is_gameclose_popup_displayed = false;
	int timerMargin = 0;
	int no_of_words_found = 0;
	long timeTaken = 0l;
	long secondsOfCurrentGame = 0l;
	int multiplier;
	ArrayList<Integer> alreadyUsedIndex;
	int score = 0;
	boolean isGameExitPopup ;
	
	public int active_screen = 0;
	int themeIndex=0;
	int puzzleIndex=0;
	long startTime = 0l;
	/**
	 * This rebuilds the game screen from saved state. The new Game gets the saved found-word
	 * flags, and the canvas layout is emptied so that only the new view remains.
	 */
	void initialise_gamescreen_after_restore(int themeIn, int puzzleIn,
			boolean[] words_found_t, double current_mutiplier_weight_t,int[] tops,int[] bottoms,int[] lefts,int[] rights,int tv_w,int tv_h) {
		this.themeIndex=themeIn;
		this.puzzleIndex=puzzleIn;
		   game =new Game(themeIn, puzzleIn);
		   game.words_found=words_found_t;
		   
		   myView = new MyView(this);
		   myView.setBackgroundColor(Color.TRANSPARENT); 
		   ((LinearLayout)findViewById(R.id.my_canvas_layout)).removeAllViews();
		   ((LinearLayout)findViewById(R.id.my_canvas_layout)).addView(myView);
		   init_row_col();
		   // Saved letter positions are applied after init_row_col and before init_mpaint.
		   retrievePositions(tops, bottoms, lefts, rights, tv_w, tv_h);
		   init_mpaint();
		   recreate=true;
		   // The clock restarts from zero for the restored session.
		   startTime=0l;
		   secondsOfCurrentGame=0;
		   current_word_layout=(LinearLayout)findViewById(R.id.currentalphas);
		   init_possible_word_matches();
		   myView.recreate_screen(current_mutiplier_weight_t);
		   getRandomColor();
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
	 * Removes any pending tick. Callers stop before begin, so only one tick is ever queued.
	 */
	void stopTimer(){
		handler.removeCallbacks(decreaseTime);	
		Log.i("Timer", "stop timer");
	}
	/**
	 * Resets startTime, from which is_game_over measures the elapsed seconds. The first tick runs
	 * after 1 s.
	 */
	void beginTimer(){
		this.startTime = System.currentTimeMillis(); 
		handler.postDelayed(decreaseTime, 1000);
		  Log.i("Timer", "begin Timer ");
	}
	/**
	 * The "x" + multiplier text is what calculate_score parses. The weight sets the timer bar's
	 * share of its row.
	 */
	void init_timer(double newWeight){
		((TextView)findViewById(R.id.timerx)).setText("x"+multiplier);
		LinearLayout timerx = ((LinearLayout)findViewById(R.id.time_layout));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timerx.getLayoutParams();
		lp.weight=(float) newWeight;
		timerx.setLayoutParams(lp);
		
	}
	float convert_dp_2_px(){
		float dp = resources.getDimension(R.dimen.right_margin);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
		return px;
	}
	int calculate_score(String word){
		int len =0;
		for(int i=0;i<word.length();i++){
		 // Letters missing from alpha_points add nothing. For example, letters worth 2, 1 and 3
		 // give len 6, and at x3 the word scores 18, which is added to the running score.
		 if(MyConstants.alpha_points.containsKey(""+(word.charAt(i)))) 
			 len+=MyConstants.alpha_points.get(""+(word.charAt(i)));
		}
		// The multiplier is read back from the "x" + multiplier label that init_timer writes, so
		// only the single character after the "x" is parsed. For example, "x3" gives 3. The
		// multiplier must stay in 0..9 for this to read it whole.
		String mul=""+((TextView)findViewById(R.id.timerx)).getText().charAt(1);
		int multiplier=Integer.parseInt(mul);
		int score_of_word=len*multiplier;
		score+=score_of_word;
		((TextView)findViewById(R.id.scoreboard)).setText(""+score);
		
	    return score_of_word;
	}
	void show_exit(long time,boolean isRestored){
		// The display uses secondsOfCurrentGame, not the time argument. For example, 125 s becomes
		// "02:05". Minutes past 99 print with three digits.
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
			// An already completed puzzle always shows "Already Completed", whatever the score.
			// Otherwise a score above 50 counts as completed and enables the next button.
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
		    // The stored result is offset by one to form the rank. showToast only reacts to ranks
		    // 1..5.
		    int rank=Storage.submit_score(score,this)+1;
		    showToast(rank);
		    onGameOverStarAnimtion(score,isRestored);
	}
	private int getPuzzelPlayed() {
		int mode = 0;
		// Only themes 0..9 are looked up. Any other theme leaves mode at 0.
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
		// The caller treats a result of 1 as the puzzle being already completed.
		return SavedGameScores.isFirstToBePlayed(mode,themeIndex);
	}
	private void onGameOverStarAnimtion(int score,final boolean isRestored) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.game_over_animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			// The popup becomes visible as the animation starts. The game screen is hidden only
			// once the animation has ended.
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
	private void gameOverStarAnimation(final boolean isRestored) {
		int reviewPopShowTime=0;
		// Star tiers are: above 50 lights star1, 200..299 adds star3, and 300 or more adds star3
		// and star2. A score of 50 or less shows no stars and never schedules the review popup.
		if(score>50){
			final ImageView star1=((ImageView)findViewById(R.id.game_over_star1));
			if(isRestored){
				star1.setImageResource(R.drawable.bright_star);
				
			}else{
				reviewPopShowTime=1000;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Each delayed star checks active_screen so that it does nothing if the
						// player has already left the game-over screen.
						if(active_screen==4){
							SoundHandling.starAnimSound(FullGameActivity.this);
							star1.setImageResource(android.R.color.transparent);
							// The star shrinks from 1.25x to 0.8x around its centre over 500 ms.
							// animationEnd then leaves it at 1.1x.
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
			// The restored branch only lights the stars. Its inner check needs !isRestored, so no
			// review popup or screen hit is sent from a restored game-over screen.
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
	
	public void animationEnd(Animation anim, final ImageView star1){
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// setScaleX and setScaleY need API 11, hence the lint suppression.
			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				System.out.println(star1);
				star1.setScaleX(1.1f);
				star1.setScaleY(1.1f);
			}
		});
	}
	
	
	public void init_sound(){
		MyApp.sound = Storage.getSound();
		if(MyApp.sound)
			 ((ImageView)findViewById(R.id.sound_btn)).setImageResource(R.drawable.sound_on);
		else
			((ImageView)findViewById(R.id.sound_btn)).setImageResource(R.drawable.sound_off);
	}
	
	public void launchMarket() {
	    try {
	    	String link;
	    	// The Google build takes precedence over Samsung, and any other build falls back to a
	    	// web link.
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
	
	
    private void sendScreenNameToGoogleAnalytics(){
    	
    	// The screen name comes from active_screen, which is 4 when this is called from the
    	// game-over screen.
    	String name = CommonUtils.getScreenname(active_screen);
        // Get tracker.
        Tracker t = ((MyApp) getApplication()).getAppTracker();

        // Set screen name.
        t.setScreenName(name);

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }
    
	void showReviewPopUp(){
		// The popup shows only on even, non-zero game counts while showReview is set.
		if(MyApp.game_count>0 && MyApp.game_count%2==0 && MyApp.showReview){
			AlertDialog.Builder alertBuilder =new AlertDialog.Builder(this);
			alertBuilder.setMessage("Thanks for playing!\nPlease take some time to rate this game. We want to know what you think!");
			alertBuilder.setPositiveButton("I love it!", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A positive answer clears showReview. A negative answer leaves it true and
					// records the date of the negative feedback.
					MyApp.showReview=false;
					CommonUtils.sendEvent(FullGameActivity.this,"Review","Popup","Clicked Positive");
					Storage.setShowReview();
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
			// The show date is recorded before the dialog appears, whichever button is pressed
			// later.
			Storage.setReviewShowDate();
			alertBuilder.show();
			CommonUtils.sendEvent(FullGameActivity.this,"Review","Popup","Displayed");
		}
	}


	void showToast(int r){
		 
       String text = resources.getString(R.string.toast_string);
	   // Ranks outside 1..5 show no toast at all.
	   if(r>0&&r<6){
	   // Every "0" in the template is replaced by the rank, so the string must contain no other
	   // zeros.
	   text = text.replaceAll("0", ""+r);
	   Toast t = Toast.makeText(this,text,Toast.LENGTH_LONG);
       t.show();
	   }
 }


    
	void is_game_over(){
		
		// The game ends only when exactly 8 words have been found.
		if(no_of_words_found==8){
			
			if(alreadyUsedIndex!=null){
				alreadyUsedIndex.clear();
			}
			// The timer is stopped before the elapsed time is taken, so no further tick runs after
			// the game ends.
			stopTimer();
			long old=timeTaken/1000;
			long newtime=(System.currentTimeMillis()-startTime)/1000;
			timeTaken=old+newtime;
			MyApp.game_count_in_this_session++;
			cancelTimerTask();
			show_exit(timeTaken,false);
			Statistics.submit_score(FullGameActivity.this,score);
			String storedScore = Storage.getTopScore();
			// An empty stored top score sends the current score to the leaderboard. A stored value
			// that cannot be parsed sends nothing and keeps the stored value.
			if(!storedScore.equals("")&&!storedScore.equals(null)){
				try {
					int oldScore = Integer.parseInt(storedScore);
					if(oldScore<score){
						Storage.setTopScore(""+score);
					}
					// The leaderboard always gets the higher of the stored and the current score.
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
	 * Returns null if opening or reading the stream fails.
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
	Runnable decreaseTime;
	
}
