/*
 * Shows a full-screen leaderboard list built only from scores stored on this device. onCreate sets
 * up the window, reports the screen view to analytics and calls showLeaderBoard, which turns
 * Storage's top five into rows and passes them to show_LeaderBoards_Screen. That method turns each
 * row into a map keyed by MyConstants.LEADER_BOARD_KEY and hands the list to MyArrayAdaptor. The
 * progress dialog is the state the two share: it is shown before the rows are built and dismissed
 * when they are displayed.
 */
package com.nortalor.flow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.utility.CommonUtils;
import com.nortalor.flow.utility.MyArrayAdaptor;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.Storage;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class LeaderboardActivity extends Activity {
    
    private ProgressDialog pd;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.leaderboard);
        
        
        TextView head = (TextView)findViewById(R.id.leaderboard_head);
        head.setTypeface(MyApp.tf_dosis_regular);
        
        // Send view to ga
        String sname = "WordSearch: Leaderboard";
        Tracker t = ((MyApp)getApplication()).getAppTracker();
        t.setScreenName(sname);
        t.send(new HitBuilders.AppViewBuilder().build());
        
        showLeaderBoard(false);
        
    }
    
    @Override
    public void onBackPressed() {
        // Send view to ga
        String sname = "WordSearch: Home";
        Tracker t = ((MyApp)getApplication()).getAppTracker();
        t.setScreenName(sname);
        t.send(new HitBuilders.AppViewBuilder().build());

        // The Home screen view is reported before super.onBackPressed finishes this activity.
        super.onBackPressed();
    }
    
    void showLeaderBoard(boolean isRestored){
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        // The dialog is kept in pd so show_LeaderBoards_Screen can dismiss it; because the rows
        // are built synchronously, it is dismissed within this same call.
        pd= new ProgressDialog(this);
        pd.setTitle("Fetching Scores...");
        pd.setMessage("Please wait.");
        pd.setCancelable(true);
        pd.show();

        // This device's top five, each row at the LEADER_BOARD_KEY positions: rank, id, score,
        // name and country.
        int[] top5 = Storage.getTop5(this);
        Vector<Object> rows = new Vector<Object>();
        for (int i = 0; i < top5.length; i++) {
            Vector<Object> row = new Vector<Object>();
            // For top5 = {120, 90} the rows become [1, 0, 120, name, country] and [2, 1, 90, name,
            // country], every row carrying the same name and country.
            row.add(i + 1);
            row.add(i);
            row.add(top5[i]);
            row.add(Storage.getName());
            row.add(CommonUtils.getCountryCode(this));
            rows.add(row);
        }
        show_LeaderBoards_Screen(rows);
        
        
    }
    
    private void errorMessage(int typeOfError) {
    }
    
    /**
     * Fills the leaderboard list from the rows contained in data.
     */
    void show_LeaderBoards_Screen(Object data) {
        // pd is null only if this runs before showLeaderBoard has created a dialog.
        if(pd!=null) {
            pd.dismiss();
        }
        System.out.print("data  --- " + data + " ");
        // data must be a Vector of Vectors; this cast sits outside the try, so a value of another
        // type throws here rather than being caught.
        Vector<Object> leaderboardData = (Vector<Object>) data;
        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
        try {
            for (int i = 0; i < leaderboardData.size(); i++) {
                Vector<Object> rowVector = (Vector<Object>) leaderboardData.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                for (int j = 0; j < rowVector.size(); j++) {
                    // Column j of a row becomes the text value under LEADER_BOARD_KEY[j]; a row
                    // longer than the key array throws, the catch ends the loop, and rows already
                    // added stay in the list.
                    map.put(MyConstants.LEADER_BOARD_KEY[j], rowVector
                            .elementAt(j).toString());
                }
                mylist.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("my list data", "" + mylist);
        ListView listView;
        listView = (ListView) findViewById(R.id.list);
        // Each call sets a new adapter, replacing any earlier one.
        listView.setAdapter(new MyArrayAdaptor(this, mylist));
    }
}
