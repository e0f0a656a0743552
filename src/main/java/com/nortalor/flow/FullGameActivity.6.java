package com.nortalor.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.Column;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.Row;
import com.nortalor.flow.utility.CommonUtils;
import com.nortalor.flow.utility.ForInterstitialAds;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.SoundHandling;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Hosts both the game list and the game screen. It drives the list-to-game transition, the level
 * banner and the exit popup, and saves per-screen state across recreation.
 */
public class FullGameActivity extends BaseGameActivity implements View.OnClickListener {

    boolean isMessagePopup = false;

    /**
     * Records what opened or closed the exit popup, so the animation end handlers know whether to
     * quit, resume or only hide. Each handled value is reset to NONE.
     */
    public static enum GameExitPopup {
        ON_BACK_PRESS_SHOW, ON_BACK_PRESS_HIDE, CLICK_QUIT, CLICK_RESUME,
        NONE
    }

    GameExitPopup gameExitPopup = GameExitPopup.NONE;

    ObjectAnimator animY1;
    ObjectAnimator animY2;


    /**
     * The sizes 8 and 6 must match the fixed arrays in savePositions, which loop over rows.length
     * and cols.length.
     */
    Row[] rows = new Row[8];
    Column[] cols = new Column[6];

    View gridView;
    Game game;
    boolean isMenuState = false;


    boolean is_gameclose_popup_displayed = false;
    int themeIndex = 0;
    int puzzleIndex = 0;
    int timerMargin = 0;
    int exitPopHeight = 0;
    int exit_y1;
    int exit_y2;


    int no_of_words_found = 0;

    String[] cell_id_seq_for_each_word = new String[8];
    int[] used_color_index = new int[8];
    long startTime = 0;
    long timeTaken = 0;
    long secondsOfCurrentGame = 0;
    /**
     * Decides which state onSaveInstanceState stores. 3 stores the full puzzle state, 4 stores
     * score and time, and 5 stores only the theme index.
     */
    public int active_screen = 0;

    int score = 0;

    int text_view_width = 0;
    int text_view_height = 0;
    int multiplier;

    MyView myView;


    boolean isGameExitPopup;

    boolean isLevelAnimationDone;
    boolean isPauseResume;

    /**
     * Width of the game entry animation for game list
     */

    private void onGameEntryAnimationWidth(View v, int position) {
        final LinearLayout top_game_layout = (LinearLayout) findViewById(R.id.top_game_layout);

        ((LinearLayout) findViewById(R.id.top_game_layout)).clearAnimation();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources()
                .getDimension(R.dimen.listview_item_height)));
        top_game_layout.setLayoutParams(layoutParams);


        // Places the strip over the tapped item using its position summed up to the root view,
        // because v.getY() alone is relative to the item's direct parent.
        top_game_layout.setY(getRelativeTop(v));


        top_game_layout.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));
        // Expand the width from a pivot matching the item's column
        int col_no = position % 3;
        float pivot = 0.0f;

        if (col_no == 1) {
            pivot = 0.5f;
        } else if (col_no == 2) {
            pivot = 1.0f;
        }

        // Only X is scaled, from 35% to full width. fillAfter keeps the final state until
        // onGameEntryAnimationHeight clears it.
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

    /**
     * Animates the layout height from its measured height to the given height by rewriting
     * LayoutParams on each frame. The start delay and duration are in milliseconds.
     */
    void heightResizeAnimation(final LinearLayout daily_theme, int height, long time,
                               int startDelay) {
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
        // The slide duration grows with screen height; for example, a height of 480 px gives 400
        // ms.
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


        // Slides the strip from its tapped-item position to the top while heightResizeAnimation
        // grows it to the height of topstrip.
        ObjectAnimator axisAnim = ObjectAnimator.ofFloat(top_game_layout, "translationY",
                top_game_layout.getY(), 0);
        axisAnim.setStartDelay(100);
        axisAnim.setDuration(time);

        game_list_screen_top.startAnimation(alphaAnim);

        axisAnim.start();

        heightResizeAnimation(top_game_layout, height, time, 100);

        Handler handler = new Handler();
        // The delay of time + 100 matches the 100 ms start delay plus the duration of the slide
        // and resize animators, so the game screen is revealed only after both have finished.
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

        final LinearLayout game_screen_layout = (LinearLayout) findViewById(R.id.game_screen);
        final LinearLayout game_list_screen = (LinearLayout) findViewById(R.id.game_list_screen);

        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(500);
        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(600);

        // The fade-out of the list drives the hand-off. Its start shows the game screen, and its
        // end hides the list screens and shows an interstitial. The level banner only runs from
        // the ad's adClosed callback.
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


        // Stays true while the level banner is on screen and is cleared when its exit animation
        // ends.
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
        // The banner's centre position and exit point: with a screen height of 1280 and a banner
        // size of 200, y1 = 540 and y2 = 1380, which is fully below the screen.
        final int y1 = height / 2 - y_move_up / 2;
        final int y2 = height + y_move_up / 2;
        SoundHandling.gameStartSound(FullGameActivity.this);
        // Starts the banner just above the top edge, at minus its own height, and drops it to the
        // centre.
        final ObjectAnimator animY = ObjectAnimator.ofFloat(
                (LinearLayout) findViewById(R.id.game_message), "Y",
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
                        (LinearLayout) findViewById(R.id.game_message), "Y",
                        new float[]{y1, y2});

                animY.setRepeatCount(0);
                animY.setDuration(500);
                // Holds the banner at the centre for one second before it slides off.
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

                        // The game timer is restarted only when no exit popup is open and the game
                        // screen is still active. The per-second task is reset in every case, and
                        // secondsOfCurrentGame starts again from 0.
                        if (!isGameExitPopup && active_screen == 3) {
                            stopTimer();
                            beginTimer();
                        }
                        cancelTimerTask();
                        secondsOfCurrentGame = 0;
                        timerTask();
                        if (gridView != null) gridView.setClickable(false);
                        // Set only once the banner has left the screen; it was cleared to false
                        // when the banner started.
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
        Log.i("eclipse", "on exit animationisGameExitPopup==>" + isGameExitPopup);
        // This method is a toggle: the first call slides the popup in and the next call slides it
        // out. isGameExitPopup holds which of the two comes next.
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
            // exit_y1 and exit_y2 are computed when the popup is shown and reused when it is
            // hidden. They are also saved in the bundle, so a hide after a restore starts from the
            // same position.
            exit_y1 = height / 2 - (int) ((LinearLayout) findViewById(R.id.game_exit_popup)).getHeight() / 2;
            exit_y2 = height + (int) ((LinearLayout) findViewById(R.id.game_exit_popup)).getHeight() / 2;
            exitPopHeight = ((LinearLayout) findViewById(R.id.game_back_layout)).getHeight();
            animY1 =
                    ObjectAnimator.ofFloat((LinearLayout) findViewById(R.id.game_exit_popup), "Y", new float[]{-exitPopHeight, exit_y1});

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
                    // A back-press show is finished once the slide-in ends, so the trigger is
                    // cleared. Any later value then comes from the hide path.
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
            // The click sound plays only when a popup button starts the hide, not when the back
            // key does.
            if (gameExitPopup == GameExitPopup.CLICK_QUIT || gameExitPopup == GameExitPopup.CLICK_RESUME) {
                SoundHandling.pauseOrResumeClick(this);
            }

            animY2 = ObjectAnimator.ofFloat(
                    (LinearLayout) findViewById(R.id.game_exit_popup), "Y",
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
                    // Quit path: reports the seconds since startTime, stops both timers, detaches
                    // the drawing view, persists the game count and returns to the list.
                    if (gameExitPopup == GameExitPopup.CLICK_QUIT) {
                        findViewById(R.id.game_screen).setVisibility(View.INVISIBLE);
                        findViewById(R.id.game_list_screen).setVisibility(View.VISIBLE);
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
                        // Elapsed-time measurement restarts from the moment of resuming.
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
     * Sums getTop() up the parent chain until the parent is the root view. For example, an item at
     * top 120 inside a list at top 200 returns 320.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Store the game count
     */
    public void commitGamesPlayed() {

        // Persists MyApp.game_count under "review_file"; commit() writes synchronously.
        SharedPreferences soundStore = getSharedPreferences("review_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = soundStore.edit();
        edit.putInt("review_games_played", MyApp.game_count);
        edit.commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);



        // The game count is persisted on every state save, whatever screen is active.
        commitGamesPlayed();

        if (active_screen == 5) {
            outState.putInt("theme_index", themeIndex);
        }
        if (active_screen == 3) {

            outState.putStringArray("cell_seq_arr", cell_id_seq_for_each_word);
            outState.putInt("no_of_words_found", no_of_words_found);

            outState.putIntArray("used_colors", used_color_index);
            // Requires game to be non-null whenever active_screen is 3.
            outState.putBooleanArray("is_word_found", game.words_found);


            outState.putInt("score", score);

            // Stores elapsed milliseconds instead of startTime, so the value stays meaningful once
            // the clock has moved on.
            outState.putLong("time_taken", System.currentTimeMillis() - startTime);

            outState.putInt("multiplier", multiplier);
            // A multiplier of 1 saves weight 0.0; any other value saves the current layout weight
            // of the timer bar.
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
     * Every entry in rows and cols must be non-null here, or the loop throws.
     */
    void savePositions(Bundle outState) {
        int[] tops = new int[8];
        int[] bottoms = new int[8];
        int[] lefts = new int[6];
        int[] rights = new int[6];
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
     * The given arrays must be at least 8 and 6 long, matching what savePositions wrote.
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
}
