package com.nortalor.flow;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.game.Cell;
import com.nortalor.flow.game.Column;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.Row;
import com.nortalor.flow.utility.MyConstants;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class FullGameActivity extends BaseGameActivity implements View.OnClickListener {

    private Paint mPaint;
    private Paint wallpaint;

    Row[] rows = new Row[8];
    Column[] cols = new Column[6];
    Cell[] cells = new Cell[6 * 8];

    int no_of_cols = 6;
    int no_of_rows = 8;

    Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    /**
     * Holds indices into game.words that still fit the letters swiped so far.
     */
    Vector<Integer> possible_word_matches = new Vector<Integer>(); 
    int color_index = 0;

    String[] cell_id_seq_for_each_word = new String[8]; 
    int score = 0;

    int calculated_current_word_width; 
    int calculated_current_word_margin; 

    ArrayList<Integer> getRandomColorIndex;
    ArrayList<Integer> alreadyUsedIndex;

    LinearLayout current_word_layout;
    Resources resources;
    Game game;
    Handler handler;

    void init_cell_seq_arr() {
        for (int i = 0; i < 8; i++) {
            // Empty strings let letter ids be appended without a null check.
            cell_id_seq_for_each_word[i] = "";
        }
    }

    void init_row_col() {
        int i = 0;
        // The row count comes from gridrow_ids, which may hold at most 8 ids for the rows array.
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

    void init_cells() {
        // Cells are stored row-major, so with 6 columns index 13 is row 2, column 1.
        for (int i = 0; i < ((no_of_cols) * (no_of_rows)); i++) {
            int pos = i;
            int row = pos / (no_of_cols);
            int col = pos % (no_of_cols);
            String alpha = game.grid[i];
            Cell c = new Cell(row, col, alpha);
            cells[i] = c;
        }
    }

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
        // resources must be set before this runs. Both paints always receive the same colour from
        // getRandomColor or setColorIndex.
        wallpaint.setStrokeWidth(resources.getDimension(R.dimen.border));
    }

    void init_possible_word_matches() {
        // Every word index starts as a candidate again.
        possible_word_matches.clear();
        for (int i = 0; i < game.words.length; i++) {
            possible_word_matches.add(i);
        }
    }

    void init_game_grid(double current_multiplier_weight) {

        // The timer is started before the word list and grid are drawn.
        init_timer(current_multiplier_weight);

        int i = 0;
        String text = "";
        String spacer = "  ";
        for (i = 0; i < game.words.length; i++) {

            // question_textView_ids needs at least as many entries as game.words.
            TextView words = (TextView) findViewById(MyConstants.question_textView_ids[i]);
            words.setTextColor(getResources().getColor(R.color.black));
            text = game.words[i].toUpperCase(Locale.ENGLISH) + spacer;

            words.setTypeface(MyApp.tf_dosis_regular);
            words.setText(text);
        }

        // A theme index outside 0 to 9 leaves the strip and score area backgrounds unchanged.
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

        // cells must already be filled by init_cells, and textview_ids may not exceed the 48
        // cells.
        for (i = 0; i < MyConstants.textview_ids.length; i++) {
            TextView tv = (TextView) findViewById(MyConstants.textview_ids[i]);
            tv.setTypeface(MyApp.tf_dosis_semiBold, Typeface.NORMAL);
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setBackgroundColor(resources.getColor(R.color.transparent));
            tv.setText(cells[i].alphabet.toUpperCase(Locale.ENGLISH));
        }
    }

    View.OnTouchListener imageAnimate;

    /**
     * Returns null when the response is not 200 or when connecting or reading fails; only errors
     * from building the URL or opening the connection reach the caller. A non-null stream belongs
     * to the caller to close.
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
     * The update is posted to the calling thread's looper and runs after the current work. Each
     * run greys every word found so far, not only the newest.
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

    void getRandomColor() {
        try {
            // Colours are drawn without repeats until the pool is empty, then the pool is
            // refilled.
            if (getRandomColorIndex.size() <= 0) {
                forRandomColor();
            }
            int i = r.nextInt(getRandomColorIndex.size());

      
            color_index = getRandomColorIndex.get(i);

            int color = resources.getColor(MyConstants.color_ids[color_index]);

            mPaint.setColor(color);
            wallpaint.setColor(color);
            // Removes by value: a plain int would be read as a list position instead.
            getRandomColorIndex.remove(Integer.valueOf(color_index));
        } catch (Exception ex) {
            // If anything fails, the pool is rebuilt, but neither paint changes colour on this
            // call.
            alreadyUsedIndex.clear();
            forRandomColor();
        }
    }

    /**
     * Sets a specific palette colour on both paints and records its index for the cell
     * backgrounds.
     */
    void setColorIndex(int i) {
        int color = resources.getColor(MyConstants.color_ids[i]);
        mPaint.setColor(color);
        wallpaint.setColor(color);
        color_index = i;
    }

    Random r = new Random();

    /**
     * Narrows candidate word indices to the words not yet found whose letter at pos matches alpha,
     * ignoring case. Words shorter than pos+1 drop out. For example, candidates {0,1,2} for
     * "CAT","COW","DOG" with "c" at 0 give {0,1}.
     */
    Vector<Integer> getPossibleMatches(Vector<Integer> old, String alpha, int pos) {
        Vector<Integer> result = new Vector<Integer>();
        for (int i = 0; i < old.size(); i++) {
            int index = old.elementAt(i);
            if (game.words_found[index])
                continue;
            String str = game.words[index];
            if (pos < str.length()) {
                String s = "" + str.charAt(pos);
                if (pos < str.length() && alpha.compareToIgnoreCase(s) == 0) {
                    result.add(index);
                }
            }
        }
        return result;
    }

    void set_tv_bg_to_default(int row, int col) {

        // The fixed 6 is the column count; row 2, column 1 maps to view 13.
        int id = MyConstants.textview_ids[(row * 6) + (col)];
        TextView tv = (TextView) findViewById(id);
        tv.setBackgroundResource(MyConstants.border_drawables_ids[color_index]);

    }

    void set_TextView_Bg(int row, int col) {

        int id = MyConstants.textview_ids[(row * 6) + (col)];
        TextView tv = (TextView) findViewById(id);
        float dimen = resources.getDimension(R.dimen.corners);
        float dimen1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen, resources.getDisplayMetrics());
        // The array holds eight radii, an x and y pair for each corner. With no inset the
        // rectangle is drawn filled.
        RoundRectShape rect = new RoundRectShape(new float[]{dimen1, dimen1, dimen1, dimen1, dimen1, dimen1, dimen1, dimen1}, null, null);
        ShapeDrawable bg = new ShapeDrawable(rect);
        bg.getPaint().setColor(resources.getColor(MyConstants.color_ids[color_index]));
        tv.setBackgroundDrawable(bg);

    }

    void reset_TextView_Bg(int row, int col) {

        int id = MyConstants.textview_ids[(row * 6) + (col)];
        TextView tv = (TextView) findViewById(id);
        // color_id is either R.color.transparent or an index into border_drawables_ids; both cases
        // are restored here.
        int color = cells[(row * 6) + (col)].color_id;
        if (color == R.color.transparent) {
            tv.setBackgroundColor(resources.getColor(R.color.transparent));
        } else {
            tv.setBackgroundResource(MyConstants.border_drawables_ids[color]);
        }

    }

    void show_multiplier_on_currentword(String txt, String score) {
        try {
            // Finds the last letter by its id, since set_text_to_currentword gives the letter
            // views ids 0 to length-1. Call it after that method with the same text.
            TextView tv = (TextView) current_word_layout.findViewById(txt.length() - 1);
            TextView tv_score = (TextView) findViewById(R.id.current_word_score);
            tv_score.setTextSize(resources.getDimension(R.dimen.text_size_very_small));
            
            tv_score.setText(score);
            // Centres the score badge on the right edge of the last letter and raises it half a
            // letter. For example, left 100, width 40 and badge width 20 give a left margin of
            // 130.
            int marginL = (int) (tv.getWidth() + tv.getLeft() - tv_score.getWidth() / 2);
            int marginT = -(tv.getHeight() / 2);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_score.getLayoutParams();
            lp.setMargins(marginL, marginT, 0, 0);
            tv_score.setLayoutParams(lp);
            tv_score.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            // After 400 ms the word and badge are both cleared, so each word is shown only
            // briefly.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    current_word_layout.removeAllViews();
                    findViewById(R.id.current_word_score).setVisibility(View.INVISIBLE);
                }
            }, 400);
        } catch (Exception ex) {
            // Any failure, such as no letter view with that id, clears the word at once without
            // showing the badge.
            current_word_layout.removeAllViews();
        }
    }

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
            tv.setTextSize(resources.getDimension(R.dimen.text_size_very_small));
            // These ids (0 to length-1) are what show_multiplier_on_currentword looks up, so they
            // must stay positional.
            tv.setId(i);

            // Letters already backed by hit cells are black; the rest of the text is grey.
            if (i < list_of_current_hit_cells.size()) {
                tv.setBackgroundResource(R.drawable.bgactive);
                tv.setTextColor(Color.BLACK);

            }
            else {
                tv.setBackgroundResource(R.drawable.bgactive);
                tv.setTextColor(Color.GRAY);
            }

            int subscript = 0;
            if (MyConstants.alpha_points.containsKey(chr)) {
                subscript = MyConstants.alpha_points.get(chr);
            } 

            // The point value is placed after the letter and gets the superscript styling from
            // index 1 onward. This assumes chr is exactly one character. For example, "A" worth 1
            // becomes "A1" with a raised "1". Letters missing from alpha_points show 0.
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

    void setListeners() {

        Button button = (Button) findViewById(R.id.yes_btn);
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

        // The leaderboard button is shown only for Google or Samsung builds.
        if(MyConstants.GOOGLE_BUILD == false && MyConstants.SAMSUNG_BUILD == false){
            ((LinearLayout) findViewById(R.id.scoreloop_btn)).setVisibility(View.GONE);

        }
    }

    private void touchStart(View v) {

        // A press is shown by adding 5 px of padding. Each cast must match the view type in the
        // layout.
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

}
