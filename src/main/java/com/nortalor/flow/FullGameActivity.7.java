package com.nortalor.flow;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.billing.util.MyIllegalStateException;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.SavedGameScores;
import com.nortalor.flow.notification.SetPopUp;
import com.nortalor.flow.utility.ForInterstitialAds;
import com.nortalor.flow.utility.InAppPurchase;
import com.nortalor.flow.utility.MyConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import java.util.ArrayList;
import java.util.List;

public class FullGameActivity extends BaseGameActivity implements View.OnClickListener {
    AdView bannerAdView;
    AdView rectangleAdView;
    InAppPurchase appPurchase;
    GameExitPopup gameExitPopup = GameExitPopup.NONE;
    private PlusOneButton gPlusHome;
    SetPopUp setPopUp = null;
    boolean isLevelAnimationDone;
    boolean isPauseResume;
    boolean recreate = false;
    boolean isMenuState = false;
    boolean is_gameclose_popup_displayed = false;
    int themeIndex = 0;
    int puzzleIndex = 0;
    ObjectAnimator animY1;
    ObjectAnimator animY2;
    int exit_y1, exit_y2;
    int exitPopHeight = 0;
    int no_of_words_found = 0;

    /**
     * Both per-word arrays start with 8 entries. A restore replaces them wholesale with whatever
     * arrays were saved.
     */
    String[] cell_id_seq_for_each_word = new String[8];

    int[] used_color_index = new int[8];
    long startTime = 0;
    long timeTaken = 0;
    long secondsOfCurrentGame = 0;
    public int active_screen = 0;

    int score = 0;
    int multiplier;
    boolean isGameExitPopup;
    ArrayList<Integer> alreadyUsedIndex;

    public enum GameExitPopup {ON_BACK_PRESS_SHOW, ON_BACK_PRESS_HIDE, CLICK_QUIT, CLICK_RESUME, NONE}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cell_id_seq_for_each_word = savedInstanceState.getStringArray("cell_seq_arr");
        no_of_words_found = savedInstanceState.getInt("no_of_words_found");
        boolean is_word_found[] = savedInstanceState.getBooleanArray("is_word_found");
        themeIndex = savedInstanceState.getInt("theme_index");
        puzzleIndex = savedInstanceState.getInt("puzzle_index");
        used_color_index = savedInstanceState.getIntArray("used_colors");
        // Marks that the activity state came from a saved bundle and was not started fresh.
        recreate = true;
        timeTaken = savedInstanceState.getLong("time_taken");
        score = savedInstanceState.getInt("score");
        // Reported right after restore, so analytics records the restored screen and not the
        // default home screen.
        active_screen = savedInstanceState.getInt("active_screen", 0);
        sendScreenNameToGoogleAnalytics();
        is_gameclose_popup_displayed = savedInstanceState
                .getBoolean("is_gameclose_popup_shown", false);
        multiplier = savedInstanceState.getInt("multiplier");
        // The session counters live in static MyApp fields and are written back from the bundle,
        // so they survive a process restart. A missing key resets them to 0.
        MyApp.game_count_in_this_session = savedInstanceState
                .getInt("game_count_in_session", 0);
        MyApp.back_count_in_this_session = savedInstanceState
                .getInt("back_count_in_session", 0);
        MyApp.total_interstitials_displayed = savedInstanceState
                .getInt(MyConstants.BUNDLE_INTERSTITIALS_COUNT, 0);

        // Screen codes used across this class: 0 home, 1 help, 2 exit popup, 3 game, 4 game over,
        // 5 game list, 6 name screen, 7 about. Only the game screen needs the saved cell geometry;
        // the other screens are rebuilt from active_screen alone.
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
            // The enum is stored as a Serializable, so a bundle without this key gives null here.
            gameExitPopup = (GameExitPopup) savedInstanceState.getSerializable("game_exit_popup");

            initialise_gamescreen_after_restore(themeIndex, puzzleIndex, is_word_found,
                    current_mutiplier_weight, tv_tops, tv_bottoms, tv_lefts, tv_rights, tv_width,
                    tv_height);
            // Read after the game screen is rebuilt, so the rebuild does not overwrite the
            // restored elapsed seconds.
            secondsOfCurrentGame = savedInstanceState.getLong("secondsOfCurrentGame");
        } else {
            activateOtherScreen();
        }
    }

    /**
     * Hides every screen first so exactly one is visible afterwards. Any unknown code falls back
     * to the home screen.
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
            // THEME_NAMES is indexed by themeIndex, so the index must be within the theme table.
            choose_game.setText(MyConstants.THEME_NAMES[themeIndex] + "");
        } else if (active_screen == 6) {
            showNamScreen();
        } else {
            home_screen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list id is (themeIndex + 1) * 10000; for example, theme 2 gives 30000. An index outside
     * 0 to 9 shows no list.
     */
    void show_gameList() {
        if ((themeIndex == 1))
            show_gameListScreen(20000, false);
        else if ((themeIndex == 3))
            show_gameListScreen(40000, false);
        else if ((themeIndex == 0))
            show_gameListScreen(10000, false);
        else if ((themeIndex == 2))
            show_gameListScreen(30000, false);
        else if ((themeIndex == 4))
            show_gameListScreen(50000, false);
        else if ((themeIndex == 5))
            show_gameListScreen(60000, false);
        else if ((themeIndex == 8))
            show_gameListScreen(90000, false);
        else if ((themeIndex == 9))
            show_gameListScreen(100000, false);
        else if ((themeIndex == 7))
            show_gameListScreen(80000, false);
        else if ((themeIndex == 6))
            show_gameListScreen(70000, false);
    }

    @Override
    public void onBackPressed() {

        // Back presses are dropped while a screen animation runs. The game-list slide-out clears
        // this flag on start and sets it on end, and onPause sets it, so an interrupted animation
        // cannot leave back disabled.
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
                // On the home screen the first back opens the menu. Once the menu is open, the
                // next back shows the exit popup.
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
                // Back on the game screen toggles pause. Resuming resets startTime to now, so time
                // spent paused is left out of the interval measured from startTime.
                if (!isPauseResume) {
                    isPauseResume = true;
                    if (animY1 != null && animY2 != null) {
                        ObjectAnimator.clearAllAnimations();
                        ObjectAnimator.clearAllAnimations();
                    }
                } else {
                    if (animY1 != null && animY2 != null) {
                        ObjectAnimator.clearAllAnimations();
                        ObjectAnimator.clearAllAnimations();
                    }
                    startTime = System.currentTimeMillis();
                    isPauseResume = false;
                }

                Log.i("eclipse", "isPauseResume==>" + isPauseResume + "startTime==>" + startTime + "timeTaken===>" + timeTaken);
                // ON_BACK_PRESS_HIDE is chosen only when the close popup is showing and this press
                // resumed play. Every other case, including the first pause, asks for the popup to
                // be shown.
                if (is_gameclose_popup_displayed && !isPauseResume) {
                    this.gameExitPopup = GameExitPopup.ON_BACK_PRESS_HIDE;
                    onGameExitAnimation();

                } else {

                    gameExitPopup = GameExitPopup.ON_BACK_PRESS_SHOW;
                    onGameExitAnimation();
                }
            } else if (active_screen == 5) {
                // Counted only when leaving the game list. The count is saved and restored with
                // the instance state.
                MyApp.back_count_in_this_session++;
                onResetHomeScreen();
                findViewById(R.id.home_screen).setVisibility(View.VISIBLE);
                active_screen = 0;
                sendScreenNameToGoogleAnalytics();
                // The list is hidden only when its slide-out animation ends, so it stays visible
                // until the animation completes.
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
                // The list may not exist yet if no game was played. Clearing it lets the next game
                // choose from every index again.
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
     * Puts the home layouts back to their resting state after the game-entry animations. Top and
     * bottom get height 0 and weight 1 so they split the space evenly, and the background and
     * visibility changes made by the animations are undone.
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
        // Scores are read again on start and on resume and are saved on pause, so stored scores
        // follow the activity lifecycle.
        SavedGameScores.readScoresFromStorage();
        onStartAppIndexing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled and dismissed on stop so its dialog is not left attached to an activity that
        // is no longer visible.
        if ((setPopUp != null)) {
            setPopUp.cancel(true);
            setPopUp.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {

        // Ads, timers and the purchase receiver are released before super.onDestroy while the
        // activity is still valid.
        if (bannerAdView != null)
            bannerAdView.destroy();
        if (rectangleAdView != null)
            rectangleAdView.destroy();

        cancelTimerTask();
        if (appPurchase != null)
            appPurchase.unregisterReciver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ad views are paused and resumed together with the activity.
        super.onPause();

        if (bannerAdView != null)
            bannerAdView.pause();
        if (rectangleAdView != null)
            rectangleAdView.pause();
        SavedGameScores.saveScoresInStorage();
        // Setting this on pause keeps back presses working if the activity is left in the middle
        // of a screen animation.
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

        // Only the game screen has a running timer. Each timer is stopped or cancelled before it
        // is started again, so repeated resumes never leave two timers or two timer tasks running.
        if (active_screen == 3) {
            stopTimer();
            beginTimer();
            cancelTimerTask();
            timerTask();
        }
        // The button is looked up once, on the first resume, and re-initialised on every resume so
        // its state is refreshed.
        if (gPlusHome != null) {
            gPlusHome.initialize(MyConstants.GOOGLT_PLUS_URL, 0);
        } else {
            gPlusHome = ((PlusOneButton) findViewById(R.id.gplus_button_home));
            gPlusHome.initialize(MyConstants.GOOGLT_PLUS_URL, 0);
        }
    }

    public void onStartAppIndexing() {
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    public void updateLeaderBoard(int score) {
        // Scores are submitted only on the builds that include Play Games and only while a player
        // is signed in.
        if ((MyConstants.GOOGLE_BUILD || MyConstants.SAMSUNG_BUILD) && isSignedIn()) {
            Games.Leaderboards.submitScore(getApiClient(),
                    getResources().getString(R.string.leaderboard_high_score_board), score);
        }
    }

    @SuppressWarnings("unused")
    private void showPopupNotNextPlay() {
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
        // Billing is set up only on the Google build. A setup failure is logged and the banner
        // still loads.
        if (MyConstants.GOOGLE_BUILD) {
            appPurchase = new InAppPurchase();
            try {
                appPurchase.onCreateInApp(this);
            } catch (MyIllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Interstitial setup runs before the banner is created.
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
     * The medium rectangle sits inside the exit popup and loads as soon as it is created. It does
     * not wait for the popup to open.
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

    public void setVisiblityOfBuyIcon() {
        // Cart icons are hidden for themes that are already bought. Builds without Google billing
        // hide every cart because nothing can be bought there.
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

        // Purchase results go to the billing helper first. super then receives every result, so
        // BaseGameActivity still sees its own sign-in results.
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

        // Throws NameNotFoundException if the package lookup fails.
        String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        String deviceModel = getDeviceName();
        String androidVersion = Build.VERSION.RELEASE;
        // With versionName 1.2 the subject reads "Word Search |1.2 | Feedback".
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
            final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
            // The last matching Gmail activity wins. With no match the intent stays generic and
            // Android picks the handler.
            ResolveInfo best = null;
            // prefer the Gmail client when it is installed
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            // Throws ActivityNotFoundException when nothing can handle the send, which becomes the
            // toast below.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
