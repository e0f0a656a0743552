package com.nortalor.flow;

import android.content.Context;

import java.io.Serializable;

public class Statistics implements Serializable {

	static final String tag = "stats";
	
	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Counters start at zero for a fresh player.
	 */
	public int total_games_played =  0;
	public int total_words_found =  0;
	public int total_score_made  =  0;
	// the last best word made
	public String best_word_made="";
	// the last highest score made
	public int highest_score_made = 0;
	//  best word score
	public int best_words_score = 0;
	
	public static void submit_score(Context c,int score){
		
	
	}
	
	
	
}
