/*
 * Static helpers that keep app settings and scores in several private SharedPreferences files.
 * Most methods reach storage through MyApp.getContext(), while the score methods take a Context
 * argument. The "review_file" store holds the first-run, map-entry, review and leaderboard-name
 * values, and getShowReview reads the dates written by setReviewShowDate and
 * setReviewNegativeFeedBackDate. submit_score merges a new score into the five returned by getTop5
 * and writes them back in descending order.
 */
package com.nortalor.flow.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nortalor.flow.app.MyApp;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class Storage {

	final static String HIGHEST_SCORE = "top_score";
	final static String NAME = "user_name";
	/**
	 * Kept only in memory, so it returns to its initial value whenever the process starts.
	 */
	private static String country_code = "cc ";

	public static boolean getIsFirstTime(){
		Context    context  = MyApp.getContext();
		boolean    firsttime		= true;

		SharedPreferences myStore = context.getSharedPreferences("review_file", Context.MODE_PRIVATE);

		// Until setIsFirstTime writes this key, the method reports true.
		if(myStore.contains("is_first_time")){
			firsttime = myStore.getBoolean("is_first_time", true);
		}
		return firsttime;
	}

	public static boolean getSound(){
		Context    context  = MyApp.getContext();
		boolean    sound		= true;

		SharedPreferences myStore = context.getSharedPreferences("sound_file", Context.MODE_PRIVATE);

		if(myStore.contains("sound_on_off")){
			sound = myStore.getBoolean("sound_on_off", true);
		}
		return sound;
	}

	public static void setSound(boolean sound){

		SharedPreferences myStore = MyApp.getContext().getSharedPreferences("sound_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myStore.edit();

		editor.putBoolean("sound_on_off", sound);
		// commit writes synchronously, unlike the apply calls used by the review date methods.
		editor.commit();
		
	}
	public static void setIsEntryInMapDone(boolean val){
		
		SharedPreferences myStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myStore.edit();

		editor.putBoolean("entered_in_map", val);
		editor.commit();
	}
	
	public static boolean getIsEntryInMapDone(){
		Context    context  = MyApp.getContext();
		boolean    entryDone		= false;

		SharedPreferences myStore = context.getSharedPreferences("review_file", Context.MODE_PRIVATE);

		if(myStore.contains("entered_in_map")){
			entryDone = myStore.getBoolean("entered_in_map", false);
		}
		return entryDone;
	}

	public static void setIsFirstTime(boolean val){
		SharedPreferences myStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myStore.edit();

		editor.putBoolean("is_first_time", val);
		editor.commit();
	}


	public static void setScoreloopName(String name){

		// Null or empty names are skipped, so any previously stored name stays.
		if(name!=null && name.length()>0){
			SharedPreferences  reviewStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = reviewStore.edit();

			editor.putString("scoreloop_name", name);
			editor.commit();
		}
	}

	public static void setPurchaseTheme(String themes){
		Log.i("InApp","Adding purchased theme : "+themes+" to storage.");
		SharedPreferences  reviewStore = MyApp.getContext().getSharedPreferences("purchase_theme", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = reviewStore.edit();

		editor.putString("purchase_theme", themes);
		editor.commit();
	}

	public static String getPurchaseTheme(){
		Context    context  = MyApp.getContext();
		String    purchase	= "";

		SharedPreferences myStore = context.getSharedPreferences("purchase_theme", Context.MODE_PRIVATE);

		if(myStore.contains("purchase_theme")){
			purchase = myStore.getString("purchase_theme", "");
		}
		Log.i("InApp","Getting purchased theme : "+purchase+" from storage.");
		return purchase;
	}

	public static void setShowReview(){

		SharedPreferences  reviewStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = reviewStore.edit();
		// Copies the current MyApp.showReview flag; getShowReview treats a never-written flag as
		// true.
		editor.putBoolean("review_on_off", MyApp.showReview);
		editor.commit();		
	}

	// Review is suppressed if already shown today or within 3 days of negative feedback
	public static boolean getShowReview(){

		SharedPreferences  myStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
		boolean review = myStore.getBoolean("review_on_off", true);
		if(review)
		{
		Date d = new Date();		
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");

		// The stored text matches only on the same calendar day in this format. The default "0"
		// never matches a formatted date, so a first check passes.
		if(myStore.getString("review_shown_date", "0").equalsIgnoreCase(sdf.format(d))){
			review = false;
		}
		else
		{
			Calendar last = Calendar.getInstance();
			// With no negative feedback recorded, time 0 plus three days lies far in the past, so
			// the check below passes.
			last.setTimeInMillis(myStore.getLong("review_negative_feedback_date", 0));
			last.add(Calendar.DAY_OF_YEAR, 3);
			Calendar current = Calendar.getInstance(); 
			current.setTime(d);
			// Once the three days are over, the stored time is reset to 0 so later checks pass at
			// once. For example, feedback given Monday at 10:00 keeps the review hidden until
			// after Thursday at 10:00.
			if(last.before(current))
				myStore.edit().putLong("review_negative_feedback_date", 0).apply();
			else
			{
				review = false;
			}
		}
		
		}
		
		return review;	
	}

	public static void setReviewShowDate(){
		
		Date d = new Date();		
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
		SharedPreferences  myStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
		myStore.edit().putString("review_shown_date", sdf.format(d)).apply();
	}
	
	public static void setReviewNegativeFeedBackDate(){
		
		Date d = new Date();		
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);

		
		SharedPreferences  myStore = MyApp.getContext().getSharedPreferences("review_file", Context.MODE_PRIVATE);
		myStore.edit().putLong("review_negative_feedback_date", cal.getTimeInMillis()).apply();
	}

	/**
	 * Returns the zero-based position of the new score, or -1 if it fell out of the top five. For
	 * example, with {50,40,30,0,0} and score 35, the six values sort to {0,0,30,35,40,50}, the
	 * list becomes {50,40,35,30,0}, and the result is 2.
	 */
	public static int submit_score(int score,Context context) {

		int[] cScore = getTop5(context);
		int[] newScore = new int[6];
		int i,j;


		for(i=0;i<cScore.length;i++)
			newScore[i]=cScore[i];
		// After the copy loop i equals 5, so the new score fills the sixth slot.
		newScore[i] = score;

		Arrays.sort(newScore);

		// The loop walks from the largest value and stops before index 0, which drops the smallest
		// of the six values.
		for(i=newScore.length-1,j=0;i>0;i--,j++)
			cScore[j]=newScore[i];

		// Equal scores take the rank of the first matching entry.
		int r = getRank(cScore, score);

		SharedPreferences scorestorage = context.getSharedPreferences("score_file", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = scorestorage.edit();

		for(i=0;i<cScore.length;i++)
			editor.putInt("score_"+i, cScore[i]);

		editor.commit();

		return r;
	}

	/**
	 * Linear search for the first matching index; -1 when no entry matches.
	 */
	static int getRank(int[] arr,int no){

		int r=-1;
		for(int i = 0;i<arr.length;i++)
			if(arr[i] == no){
				r = i;
				break;
			}
		return r;
	}	


	static void printTop5(Context context){

		SharedPreferences scorestorage = context.getSharedPreferences("score_file", Context.MODE_PRIVATE);

		// Only scores that were saved are printed; submit_score always writes all five keys
		// together.
		if(scorestorage.contains("score_0")){
			for(int i=0;i<5;i++){				
				System.out.println("Score "+i+" : "+scorestorage.getInt("score_"+i,0));
			}
		}
	}

	public static int[] getTop5(Context context){

		int[] cScore = {0,0,0,0,0};

		SharedPreferences scorestorage = context.getSharedPreferences("score_file", Context.MODE_PRIVATE);

		// When nothing has been submitted yet, the result stays all zeros.
		if(scorestorage.contains("score_0")){
			for(int i=0;i<5;i++){				
				cScore[i] = scorestorage.getInt("score_"+i,0);
			}
		}
		return cScore;
	}	

	public static String getCountryCode() {
		return country_code;
	}

	public static void setCountryCode(String cc) {
		country_code = cc;
	}


	public static String getName(){
		Context    context  = MyApp.getContext();
		String    name		= "";

		// NAME serves as both the preferences file name and the key inside it.
		SharedPreferences myStore = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);

		if(myStore.contains(NAME)){
			name = myStore.getString(NAME, "");
		}
		return name;
	}


	public static void setName(String val){
		SharedPreferences myStore = MyApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myStore.edit();

		editor.putString(NAME, val);
		editor.commit();
	}

	public static String getTopScore(){
		Context    context  = MyApp.getContext();
		String    score		= "";

		// The score is stored as text, and the method returns an empty string until setTopScore
		// has been called.
		SharedPreferences myStore = context.getSharedPreferences("top_score_by_user", Context.MODE_PRIVATE);

		if(myStore.contains(HIGHEST_SCORE)){
			score = myStore.getString(HIGHEST_SCORE, "");
		}
		return score;
	}

	public static void setTopScore(String val){
		
		SharedPreferences myStore = MyApp.getContext().getSharedPreferences("top_score_by_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myStore.edit();

		editor.putString(HIGHEST_SCORE, val);
		editor.commit();
		
	}
	
}
