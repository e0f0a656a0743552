package com.nortalor.flow;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.billing.util.MyIllegalStateException;
import com.nortalor.flow.utility.CommonUtils;
import com.nortalor.flow.utility.InAppPurchase;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.SoundHandling;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.nineoldandroids.animation.ValueAnimator;

public class FullGameActivity extends BaseGameActivity implements View.OnClickListener {
    int themeIndex = 0;
    public int active_screen = 0;
    InAppPurchase appPurchase;


    /**
     * Theme taps act only while active_screen is 0. Each tap sets themeIndex before listViewInit,
     * because listViewInit and the animations read it.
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
            // On GOOGLE_BUILD, an unpurchased theme starts the purchase flow instead of opening.
            // Other builds always open it.
            if (active_screen == 0) {
                if (MyConstants.GOOGLE_BUILD) {
                    if (InAppPurchase.isSportsItemPurchased(FullGameActivity.this)) {
                        themeIndex = 8;
                        listViewInit();

                        ((RelativeLayout) findViewById(R.id.sports_btn)).setPadding(0, 0, 0, 0);
                        onHomeRightAnimation(v);
                        // The cart icon is hidden only once the theme actually opens.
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
     * This draws two half-width strips over the tapped row, using its top and height. The right
     * strip grows from its left edge while the left strip fades in, both over 250 ms.
     */
    private void onHomeLeftAnimation(View v) {

        // Every call adds another full-width row to this container.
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
        ScaleAnimation animWidth = new ScaleAnimation(
                0.0f, 1f,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animWidth.setDuration(250);


        // Only the scale animation has a listener, so the grid animation starts when the width
        // growth ends, not the fade.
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
     * This mirrors onHomeLeftAnimation: the pivot X of 1.0 makes the left strip grow from its
     * right edge, while the right strip fades in.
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
     * Each theme asks for (themeIndex + 1) * 10000, for example 7 maps to 80000. An index outside
     * 0 to 9 shows no list.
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


    void onGridViewAnimation(final View tempView) {
        View globalView = findViewById(R.id.home_them_layout);
        findViewById(R.id.home_anim_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.home_anim_layout).refreshDrawableState();
        // Integer arithmetic, so perCurrent is a whole percentage: a row with top 300 and height
        // 120 in a 1200 px area gives (300 + 60) * 100 / 1200 = 30. This runs only after layout,
        // because a zero globalView height makes the division throw ArithmeticException.
        final float perCurrent = ((tempView.getTop() + (tempView.getHeight() / 2)) * 100 / (globalView.getHeight()));
        float per = ((perCurrent / 100.0f));
        int mainHeight = ((LinearLayout) findViewById(R.id.home_them_layout)).getHeight();
        LinearLayout layoutMain = (LinearLayout) findViewById(R.id.fake_anim_main);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mainHeight);
        layoutMain.setLayoutParams(layoutParams);


        LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
        // The top and bottom strips are weighted perCurrent and 100 - perCurrent, so their
        // boundary sits at the tapped row's centre.
        LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, perCurrent);

        layoutTop.setLayoutParams(layoutParamsTop);
        layoutTop.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));

        LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        final LinearLayout.LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 100.0f - perCurrent);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        layoutBottom.setBackgroundColor(getResources().getColor(CommonUtils.getColorCodeImage(themeIndex)));

        // The pivot Y is the tapped row's centre as a fraction of the parent, so both colour
        // strips grow outward from that row.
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


                // The other screen starts closing before the list becomes visible. Home is hidden
                // only after the grow animation has fully covered it.
                otherScreenComming(perCurrent);
                findViewById(R.id.home_screen).setVisibility(View.INVISIBLE);
                findViewById(R.id.game_list_screen).setVisibility(View.VISIBLE);
                final TextView choose_game = (TextView) findViewById(R.id.choose_game);
                // THEME_NAMES needs an entry for every themeIndex in use, 0 to 9.
                choose_game.setText("" + MyConstants.THEME_NAMES[themeIndex]);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        layoutMain.startAnimation(animWidth);
    }

    private void otherScreenComming(final float perCurrent) {

        final ScrollView theme_area_scrollview = (ScrollView) findViewById(R.id.theme_strip_scrollview);
        final int scrollY = theme_area_scrollview.getScrollY();
        final int scrollX = theme_area_scrollview.getScrollX();

        final LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout_top);
        final LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);

        findViewById(R.id.home_anim_layout).setVisibility(View.VISIBLE);
        final ScrollView other_theme_scrollview = (ScrollView) findViewById(R.id.other_theme_scrollview);
        // The scroll is posted so it runs after the layout pass. It gives the other theme list the
        // same offset the theme strip had.
        other_theme_scrollview.post(new Runnable() {
            @Override
            public void run() {
                other_theme_scrollview.smoothScrollTo(scrollX, scrollY);

            }
        });

        // The 250 ms close is split in proportion to the split point, so both strips collapse at
        // the same speed. At perCurrent 30, the top takes 75 ms and the bottom 175 ms, and the two
        // always sum to 250.
        int topTime = (int) ((250 * perCurrent) / 100.0f);
        int bottomTime = 250 - topTime;


        ScaleAnimation animWidthTop = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animWidthTop.setDuration(topTime);
        // Fill-after keeps each strip collapsed after its animation ends, until home_anim_layout
        // is hidden.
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

        // 500 ms is longer than the 250 ms close, so the overlay is hidden only after both strips
        // have finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.home_anim_layout).setVisibility(View.INVISIBLE);
            }
        }, 500);

    }


    /**
     * This is true only while the game screen is shown and the close pop-up is not.
     */
    public boolean isGameScreenVisible() {

        return (findViewById(R.id.game_screen).getVisibility() == View.VISIBLE && findViewById(R.id.gameclose_pop_up).getVisibility() != View.VISIBLE);
    }

    public boolean isHomeScreenVisible() {

        return (findViewById(R.id.home_screen).getVisibility() == View.VISIBLE);
    }


    /**
     * Width animates from the current measured width to the target, which is 0 if the view is not
     * yet measured. startDelay and time are in milliseconds.
     */
    void dailyCloseAnimation(final LinearLayout daily_theme, final int width, long time, int startDelay) {

        final ValueAnimator daily_animation = ValueAnimator.ofInt(daily_theme.getMeasuredWidth(), width);
        daily_animation.setStartDelay(startDelay);
        daily_animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                // The view must already have a parent, so getLayoutParams returns non-null layout
                // params.
                ViewGroup.LayoutParams layoutParams = daily_theme.getLayoutParams();
                layoutParams.width = val;
                daily_theme.setLayoutParams(layoutParams);
            }
        });
        daily_animation.setDuration(time);
        daily_animation.start();
    }

    /**
     * This is the height counterpart of dailyCloseAnimation, with the same
     * start-from-measured-size rule.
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


    public int convertToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // The + 0.5 rounds non-negative results to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5, which is 5 px. Negative input truncates toward zero instead.
        return (int) (dp * scale + 0.5f);
    }
}
