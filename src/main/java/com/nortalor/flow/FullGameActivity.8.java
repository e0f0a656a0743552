package com.nortalor.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nortalor.flow.game.Cell;
import com.nortalor.flow.game.Column;
import com.nortalor.flow.game.Game;
import com.nortalor.flow.game.Row;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.Puzzle;
import com.nortalor.flow.utility.SoundHandling;
import com.google.example.games.basegameutils.BaseGameActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class FullGameActivity extends BaseGameActivity implements
        View.OnClickListener {

    public enum GameExitPopup {
        ON_BACK_PRESS_SHOW, ON_BACK_PRESS_HIDE, CLICK_QUIT, CLICK_RESUME, NONE
    }

    private Paint mPaint;
    private Paint wallpaint;
    Timer timer;


    Game game;

    boolean poitions_recorded = false;


    int no_of_rows = 8;
    boolean recreate = false;

    public class MyView extends View {

        private Canvas mCanvas;
        private Bitmap mBitmap;
        boolean getPosition = true;


        private Paint mBitmapPaint;
        private float x1 = -1;
        private float y1 = -1;
        private float x2 = -1;
        private float y2 = -1;

        public MyView(Context c) {
            super(c);
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            mCanvas = new Canvas();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

            super.onSizeChanged(w, h, oldw, oldh);

            // A bitmap cannot be created with a zero dimension, so a zero-size pass keeps the old
            // bitmap; the old one is recycled first to free its memory.
            if (w > 0 && h > 0) {
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                mCanvas = new Canvas(mBitmap);
            }
            if (recreate) {
                drawLines();
            }
            // A size change moves the rows and columns, so the next touch must re-measure them.
            getPosition = true;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            canvas.drawColor(0xAAAAAA);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            for (int i = 0; i < list_of_current_hit_cells.size(); i++) {

                Cell cell = list_of_current_hit_cells.elementAt(i);
                // Found words are drawn into the bitmap with wallpaint; the word in progress is
                // drawn directly with mPaint on every frame.
                float y = rows[cell.row_index].top + text_view_height / 2
                        + convert_dp_2_px();
                float x = cols[cell.col_index].left + (text_view_width) / 2;

                // for drawing the line
                if (list_of_current_hit_cells.size() > 1
                        && i < list_of_current_hit_cells.size() - 1) {
                    Cell next_cell = list_of_current_hit_cells.elementAt(i + 1);

                    // getting coordinates
                    float y1 = rows[next_cell.row_index].top
                            + text_view_height / 2 + convert_dp_2_px();
                    float x1 = cols[next_cell.col_index].left
                            + (text_view_width) / 2;

                    canvas.drawLine(x, y, x1, y1, mPaint);

                }
                set_TextView_Bg(cell.row_index, cell.col_index);
            }

            // The rubber-band segment from the last cell to the finger is drawn only once both
            // ends are set.
            if (x1 > -1 && y1 > -1 && x2 > -1 && y2 > -1) {
                canvas.drawLine(x1, y1, x2, y2, mPaint);
            }

        }

        /**
         * Replays every found word from its stored "id,id,..." sequence into the offscreen bitmap,
         * which a new bitmap from onSizeChanged starts without.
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
                                / 2 + convert_dp_2_px();
                        float x = cols[cell.col_index].left
                                + (text_view_width) / 2;

                        float y1 = rows[cell_nxt.row_index].top
                                + text_view_height / 2 + convert_dp_2_px();
                        float x1 = cols[cell_nxt.col_index].left
                                + (text_view_width) / 2;

                        mCanvas.drawLine(x, y, x1, y1, wallpaint);

                    }
                }

            }

        }

        /**
         * The words and grid must be in place before init_cells and init_game_grid run, and
         * mark_word_found runs last over the rebuilt cells.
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
         * Child bounds are relative to their parents, so main_grid's top and left are added to
         * bring them into one coordinate space; all cells are sized from cols[0], so cells must be
         * equal in size.
         */
        void getPositions() {

            int top_main_grid = main_grid.getTop();
            int left_main_grid = main_grid.getLeft();

            LinearLayout r;

            for (int i = 0; i < rows.length; i++) {
                r = rows[i].row;
                int x1 = r.getTop() + top_main_grid;
                int x2 = r.getBottom() + top_main_grid;
                rows[i].bottom = x2;
                rows[i].top = x1;
            }
            TextView t;
            for (int i = 0; i < cols.length; i++) {
                t = cols[i].col;
                int y1 = t.getLeft() + left_main_grid;
                int y2 = t.getRight() + left_main_grid;
                cols[i].left = y1;
                cols[i].right = y2;
            }
            t = cols[0].col;
            text_view_height = t.getHeight();
            text_view_width = t.getWidth();
            poitions_recorded = true;
            // Stroke is a quarter of the cell width, by integer division: 82px wide gives 20px.
            mPaint.setStrokeWidth(text_view_width / 4);
            getPosition = false;

        }

        // find row hit
        int getRowHit(float y) {
            int i = 0;
            Row r;
            for (i = 0; i < rows.length; i++) {

                r = rows[i];
                // 1--> tolerance value
                if (y >= r.top + 1 && y <= r.bottom - 1) {
                    break;
                }
            }

            // The loop only ends without a break when i reaches rows.length, which equals
            // no_of_rows, so that case means no row was hit.
            if (i >= no_of_rows) {
                return -1;
            }

            return i;
        }

        // find column hit
        int getColHit(float x) {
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

        Cell detect_current_cell_hit(float x, float y) {

            Cell cell_hit = null;
            int row_hit = getRowHit(y);
            int col_hit = getColHit(x);

            if (row_hit != -1 && col_hit != -1) {

                // 6 is the column count; row 3 col 2 gives cell 20. This must agree with
                // no_of_cols and the 48-cell array.
                cell_hit = cells[(row_hit * 6) + col_hit];

            }

            return cell_hit;
        }

        // boolean checking whether to accept or block current cell hit
        boolean is_cell_hit_valid(Cell cell_hit) {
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
        void cell_hit_done(Cell Cell_hit) {

            SoundHandling.latterFoundSound(FullGameActivity.this);

            // for the first char in a word path
            if (list_of_current_hit_cells.size() == 0) {

                int y = rows[Cell_hit.row_index].top + text_view_height / 2;
                int x = cols[Cell_hit.col_index].left + (text_view_width) / 2;

                x1 = x;
                y1 = y;

                list_of_current_hit_cells.add(Cell_hit);

            } else {

                int y = rows[Cell_hit.row_index].top + text_view_height / 2;
                int x = cols[Cell_hit.col_index].left + (text_view_width) / 2;

                // The anchor moves to the new cell centre and the rubber-band end is cleared, so
                // no stray segment is drawn until the next move.
                x2 = x;
                y2 = y;
                x1 = x2;
                y1 = y2;
                x2 = -1;
                y2 = -1;
                list_of_current_hit_cells.add(Cell_hit);

            }

            // showing the current word on the screen
            if (possible_word_matches.size() == 1) {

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

            // x1 is -1 on ACTION_DOWN, so the first cell can be hit anywhere on the grid with no
            // clamping.
            if (x1 > -1 && y1 > -1) {
                float dx = Math.abs(x1 - x);
                float dy = Math.abs(y1 - y);
                // 4--> allowed offset from the point
                float max_tolerated_width = text_view_width
                        + convert_dp_2_px();
                float max_tolerated_height = text_view_height
                        + convert_dp_2_px();

                // The probe point is clamped to one cell size plus the dp offset from the last
                // accepted centre, so a fast drag cannot jump past the neighbouring cells;
                // movements of 4px or less leave the rubber-band end unchanged.
                if (dx > 4 || dy > 4) {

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

        private void touch_up() {

            int score = is_valid_word_generated();

            // A score of 0 means no word matched, so calculate_score must return a positive value
            // for every real word or a found word is discarded.
            if (score > 0) {

                // The colour of a found word is recorded so forRandomColor leaves it out.
                if (alreadyUsedIndex != null) {
                    alreadyUsedIndex.add(color_index);
                }
                // This must run before resetAll, because resetAll calls getRandomColor and
                // replaces color_index, which this path is stored and drawn with.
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

        void copy_current_word_path() {
            Cell cell;
            Cell cell_nxt;

            String cell_seq = "";
            for (int i = 0; i < list_of_current_hit_cells.size(); i++) {
                cell = list_of_current_hit_cells.elementAt(i);
                cell.color_id = color_index;
                // Flat cell id is row * no_of_cols + col; with 6 columns, row 2 col 3 gives 15.
                int pos = (cell.row_index * no_of_cols) + cell.col_index;

                set_tv_bg_to_default(cell.row_index, cell.col_index);

                if (i < list_of_current_hit_cells.size() - 1) {

                    cell_nxt = list_of_current_hit_cells.elementAt(i + 1);
                    // for drawing the line
                    // getting coordinates

                    float y = rows[cell.row_index].top + text_view_height / 2
                            + convert_dp_2_px();
                    float x = cols[cell.col_index].left
                            + (text_view_width) / 2;

                    float y1 = rows[cell_nxt.row_index].top
                            + text_view_height / 2 + convert_dp_2_px();
                    float x1 = cols[cell_nxt.col_index].left
                            + (text_view_width) / 2;

                    mCanvas.drawLine(x, y, x1, y1, wallpaint);
                    cell_seq += pos + ",";
                } else {
                    cell_seq += pos;
                }
                used_color_index[no_of_words_found] = color_index;
            }
            // The sequence has no trailing comma; cells (0,0), (0,1), (1,1) give "0,1,7". The
            // arrays hold 8 entries, so no_of_words_found must stay below 8 here.
            cell_id_seq_for_each_word[no_of_words_found] = cell_seq;

            no_of_words_found++;

        }

        private void resetAll() {

            x1 = -1;
            y1 = -1;
            x2 = -1;
            y2 = -1;
            list_of_current_hit_cells.clear();

            // The candidate list is rebuilt and a new colour is picked for the next path, and the
            // per-letter sound flags are cleared.
            possible_word_matches.clear();
            init_possible_word_matches();
            getRandomColor();

            Arrays.fill(SoundHandling.tap, false);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean gameScreenVisibility = isGameScreenVisible();
            if (gameScreenVisibility && !isMessagePopup) {
                float x = event.getX();
                float y = event.getY();
                // Positions are measured lazily on the first touch, because view bounds are only
                // known after layout.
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
                // Consuming ACTION_DOWN is what makes this view receive the later MOVE and UP
                // events of the same gesture.
                return true;
            }
            // Touches while the game screen is hidden or a message popup is shown are not
            // consumed.
            return false;
        }

    }

    /**
     * Counts whole seconds on the Timer thread, starting 10ms after the call and skipping ticks
     * while paused; the timer field is overwritten, so an earlier Timer must be cancelled first or
     * it keeps counting.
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
     * A cancelled Timer cannot be rescheduled, so the field is cleared; calling this again does
     * nothing.
     */
    public void cancelTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    Random r = new Random();
    int no_of_cols = 6;
    Row rows[] = new Row[8];
    Column cols[] = new Column[6];
    Cell cells[] = new Cell[48];
    Vector<Cell> list_of_current_hit_cells = new Vector<Cell>();
    Vector<Integer> possible_word_matches = new Vector<Integer>();
    boolean isMessagePopup = false;
    LinearLayout main_grid;
    LinearLayout current_word_layout;

    int themeIndex = 0;
    int puzzleIndex = 0;

    int color_index = 0;
    int no_of_words_found = 0;

    /**
     * These two arrays are indexed by found-word number and share the limit of 8.
     */
    String[] cell_id_seq_for_each_word = new String[8]; // 8 is max no of words
    int[] used_color_index = new int[8];
    long secondsOfCurrentGame = 0;
    int score = 0;

    int text_view_width = 0;
    int text_view_height = 0;

    boolean isPauseResume;

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model name already starts with it; maker "acme" with
        // model "acme X1" gives "Acme X1". The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // Null and empty both give an empty string.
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

    ArrayList<Integer> getRandomColorIndex;
    ArrayList<Integer> alreadyUsedIndex;

    /**
     * Both lists must already exist; indices are appended without clearing, so calling this twice
     * adds duplicates.
     */
    public void forRandomColor() {
        for (int i = 0; i < MyConstants.color_ids.length; i++) {
            if (!alreadyUsedIndex.contains(i)) {
                getRandomColorIndex.add(i);
            }
        }
    }

    public void openFbPage() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.example/sample-page-000/"));
        // Throws ActivityNotFoundException if no installed app handles ACTION_VIEW for this URI.
        startActivity(browserIntent);
    }

}
