/*
 * Keeps per-puzzle score records in one shared in-memory map keyed by puzzle uid, and persists
 * that map to an app-private file. The update methods create or change a GameScore entry, while
 * the getters and unlock checks read it back, returning 0 or false for uids with no entry. Most
 * methods first call getSavedGameScores so the shared instance exists. readScoresFromStorage
 * replaces the whole map from the file, and saveScoresInStorage writes it back. The unlock logic
 * treats a uid as a theme range base plus a puzzle index, so a puzzle opens once the one before it
 * has hasPlayed set to 1.
 */
package com.nortalor.flow.game;

import android.content.Context;
import android.util.Log;

import com.nortalor.flow.app.MyApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class SavedGameScores{

	/**
	 * Name of the file in app-private storage that holds the serialized score map.
	 */
	private static String fileName = "wordsearch_scores";
	/**
	 * Shared instance behind all the static methods, created lazily by getSavedGameScores.
	 */
	private static SavedGameScores SAVED_GAME_SCORES = null;
	/**
	 * Score record per puzzle uid; readScoresFromStorage swaps in a new map rather than filling
	 * this one.
	 */
	private HashMap<Integer, GameScore> savedGameScoresMap;
	
	public SavedGameScores(){
		savedGameScoresMap = new HashMap<Integer, GameScore>();
	}
	
	/**
	 * Returns nothing; it only creates the shared instance on first use, so later null checks on
	 * it pass.
	 */
	public static void getSavedGameScores(){
		if(SAVED_GAME_SCORES == null){
			SAVED_GAME_SCORES = new SavedGameScores();
		}
	}
	
	/**
	 * Returns the index of the first puzzle in the theme for which isFirstToBePlayed gives 0,
	 * meaning neither played nor next, or 0 if there is none. Themes 0 to 9 map to range (theme +
	 * 1) * 10000; any other theme leaves mode and range at 0.
	 */
	public static int getUnlockLevelNumber(int currentTheme) {
		int currentPuzzelId=0;
		int mode ;
		int theme_range ;
		
		for(int i =0;i < Game.getPuzzelLength(currentTheme);i++){
			int puzzelId = 0;
			mode = 0;
			theme_range = 0;
			if(currentTheme == 0){
				mode = Game.getPuzzle(0, i).mode;
				theme_range = 10000;
			}else if(currentTheme == 1){
				mode = Game.getPuzzle(1, i).mode;
				theme_range = 20000;
			}else if(currentTheme == 2){
				mode = Game.getPuzzle(2, i).mode;
				theme_range = 30000;
			}else if(currentTheme == 3){
				mode = Game.getPuzzle(3, i).mode;
				theme_range = 40000;
			}else if(currentTheme == 4){
				mode = Game.getPuzzle(4, i).mode;
				theme_range = 50000;
			}else if(currentTheme == 5){
				mode = Game.getPuzzle(5, i).mode;
				theme_range = 60000;
			}else if(currentTheme == 8){
				mode = Game.getPuzzle(8, i).mode;
				theme_range = 90000;
			}else if(currentTheme == 9){
				mode = Game.getPuzzle(9, i).mode;
				theme_range = 100000;
			}else if(currentTheme == 7){
				mode = Game.getPuzzle(7, i).mode;
				theme_range = 80000;
			}else if(currentTheme == 6){
				mode = Game.getPuzzle(6, i).mode;
				theme_range = 70000;
			}
			// Example with range 30000 and mode 30001: if neither 30000 nor 30001 has hasPlayed 1,
			// the result is 0 and index i is returned.
			puzzelId = isFirstToBePlayed(mode, theme_range);
			
			if(puzzelId == 0){
				currentPuzzelId = i;
				break;
			}
		}
		
		return currentPuzzelId;
	}

	public static void updateUserScoreInSavedGameScores(int uid,int user_score){
		// Uids of zero or below are ignored.
		if(uid <= 0) return;
		getSavedGameScores();
		if(SAVED_GAME_SCORES!=null){
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				Log.i("eclipse", "with in if");
				GameScore gs = SAVED_GAME_SCORES.savedGameScoresMap.get(uid);
				// The stored user score only rises, and the high score is raised with it when
				// exceeded.
				if(gs.user_score < user_score){
					gs.user_score = user_score;
					if(gs.high_score < gs.user_score)
						gs.high_score = gs.user_score;	
				}	
				// Scores above 50 mark the puzzle as played; a lower score never clears an earlier
				// mark. So 51 sets hasPlayed, and 50 does not.
				if(user_score > 50){
					gs.hasPlayed = 1;
				}
			}else{
				Log.i("eclipse", "with in else");
				GameScore gs = new GameScore();
				gs.high_score = user_score;
				gs.user_score = user_score;
				if(user_score > 50){
					gs.hasPlayed = 1;
				}else{
					gs.hasPlayed = 0;
				}
				SAVED_GAME_SCORES.savedGameScoresMap.put(uid, gs);
			}
		}	
	}
	
	public static void updateHasPlayedInSavedGameScores(int uid,int hasPlayed){
		getSavedGameScores();
		if(SAVED_GAME_SCORES!=null){
			
			GameScore gs =  SAVED_GAME_SCORES.savedGameScoresMap.get(uid) ;
			gs.hasPlayed = hasPlayed;
		}	
	}
	
	/**
	 * The timestamp is refreshed on every call, even when the high score does not rise. The list
	 * adapter is notified only when the stored high score changes or a new entry is added.
	 */
	public static void updateHighScoreInSavedGameScores(int uid, int high_score){
		
		if(uid <= 0 )
			return;
		getSavedGameScores();
		if(SAVED_GAME_SCORES!=null){
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				GameScore gs = SAVED_GAME_SCORES.savedGameScoresMap.get(uid);
				if(gs.high_score < high_score){
					
					gs.high_score = high_score;
					gs.hiscore_updated = System.currentTimeMillis();
					MyApp.adapter.notifyDataSetChanged();
				}else{
					gs.hiscore_updated = System.currentTimeMillis();
				}
			}else{
				GameScore gs = new GameScore();
				gs.high_score = high_score;
				gs.hiscore_updated = System.currentTimeMillis();				
				SAVED_GAME_SCORES.savedGameScoresMap.put(uid, gs);
				MyApp.adapter.notifyDataSetChanged();
			}
		}
	}

	public static int getHighScore(int uid){
		getSavedGameScores();
		int high_score = 0;
		if(SAVED_GAME_SCORES!=null){
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				GameScore gs = SAVED_GAME_SCORES.savedGameScoresMap.get(uid);
				high_score = gs.high_score;
			}
		}
		return high_score;
	}
	
	public static int getUserScore(int uid){
		getSavedGameScores();
		int user_score = 0;
		if(SAVED_GAME_SCORES!=null){
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				GameScore gs = SAVED_GAME_SCORES.savedGameScoresMap.get(uid);
				user_score = gs.user_score;
			}
		}
		return user_score;
	}
	
	public static int getHasPlayed(int uid){
		getSavedGameScores();
		int hasPlayed = 0;
		if(SAVED_GAME_SCORES!=null){
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				GameScore gs = SAVED_GAME_SCORES.savedGameScoresMap.get(uid);
				hasPlayed = gs.hasPlayed;
			}
		}
		return hasPlayed;
	}

	public static boolean isUpdatedInLastFewMins(int uid) {
		boolean result = false;
		getSavedGameScores();
		if(SAVED_GAME_SCORES!=null){
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				GameScore gs = SAVED_GAME_SCORES.savedGameScoresMap.get(uid);
				// The window is 60*60*1000 = 3,600,000 ms, one hour since the last high-score
				// update.
				if(System.currentTimeMillis() - gs.hiscore_updated < (60*60*1000)){
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * The puzzle index is uid minus range. Index 0 is always unlocked, and other puzzles need the
	 * previous uid to have hasPlayed 1. With range 10000, uid 10003 checks 10002.
	 */
	public static boolean isUnlocked(int uid,int range) {
		boolean result = false;
		int puzzleIn = 0;
		getSavedGameScores();
		if(SAVED_GAME_SCORES!=null){
			puzzleIn = uid - range;
			if(puzzleIn == 0){
				result = true;
			}else{
				int prevPuzzleMode = range + (puzzleIn - 1);
				if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(prevPuzzleMode)){
					if(SavedGameScores.getHasPlayed(prevPuzzleMode) == 1 ){
						result = true;
					}
				}
			}
		}
		return result;
	}

	// Returns 1 if the puzzle was played, 2 if it is the next one to play, otherwise 0.
	public static int isFirstToBePlayed(int uid,int range) {
		int result = 0;
		int puzzleIn = 0;
		getSavedGameScores();
		puzzleIn = uid - range;
		// For the first puzzle of a range, this points one below the range base.
		int prevMode = range + (puzzleIn - 1);
		if(SAVED_GAME_SCORES!=null){
			
			// The checks run in order: its own play gives 1, otherwise a played predecessor gives
			// 2, otherwise index 0 gives 2. With range 20000, uid 20002 gives 2 when only 20001 is
			// played.
			if(SAVED_GAME_SCORES.savedGameScoresMap.containsKey(uid)){
				if(SavedGameScores.getHasPlayed(uid) == 1 ){
					result = 1;
				}
			}
			if(result == 0 && SAVED_GAME_SCORES.savedGameScoresMap.containsKey(prevMode)){
				if(SavedGameScores.getHasPlayed(prevMode) == 1 ){
					result = 2;	
				}
			}
			if(result == 0 && puzzleIn ==0){
				result = 2;
			}
		}
		return result;
	}

	public static void saveScoresInStorage() {
		// An empty map writes nothing, so any file already stored is left as it was.
		if(SAVED_GAME_SCORES.savedGameScoresMap == null || SAVED_GAME_SCORES.savedGameScoresMap.size() <=0){
			return;
		}
        Context context = MyApp.getContext();
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		try
		   {
			   // MODE_PRIVATE replaces the file's earlier contents. Each GameScore goes in as
			   // bytes from GameScore.getBytes.
			   fileOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		      objectOut = new ObjectOutputStream(fileOut);
		      objectOut.writeObject(SerializableHashMap.getSerializableHashMap(SAVED_GAME_SCORES.savedGameScoresMap));
		   }catch(Exception ex){
			   ex.printStackTrace();
		   }
			finally {
				// Each stream is closed in its own try, so a null stream left by an early failure
				// does not stop the other close. The object stream is closed before the file it
				// wraps.
				try {
					objectOut.close();
				} catch (Exception e) {
				}
				try {
					fileOut.close();
				} catch (Exception e) {
				}
			}
	}

	public static void readScoresFromStorage() {
		FileInputStream fileIn = null;
		ObjectInputStream in = null;

		Context context = MyApp.getContext();
		try{
			getSavedGameScores();
			try{
				// A missing file only logs a warning and keeps the current map.
				fileIn = context.openFileInput(fileName);
			}catch(FileNotFoundException e){
				Log.w(MyApp.LOG_TAG,"File Not found. No worry!");
			}
			
			if(fileIn != null){
				in = new ObjectInputStream(fileIn);
				// The serialVersionUID of the stored object must match SerializableHashMap's for
				// this cast and read to succeed.
				SerializableHashMap hashmap = (SerializableHashMap) in.readObject();
				SAVED_GAME_SCORES.savedGameScoresMap = SerializableHashMap.getDeSerializedHashMap(hashmap);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try { in.close();} catch (Exception e) {	}
			try { fileIn.close();} catch (Exception e) {	}
		}
		
	}
	
	 /**
	  * Holds each score as GameScore bytes, so the whole map can pass through Java object
	  * serialization.
	  */
	 private static class SerializableHashMap extends HashMap<Integer, byte[]> implements Serializable {

		private static final long serialVersionUID = 3L;
		
		protected static SerializableHashMap getSerializableHashMap(HashMap<Integer,GameScore> map){
			
			SerializableHashMap serializableHashMap = new SerializableHashMap();
			// The loop runs inside one try, so if converting an entry fails, the map returned
			// holds only the entries done before it.
			try{
				 Iterator<Integer> keysIterator = map.keySet().iterator();
			        while (keysIterator.hasNext()) {
			        	int key = keysIterator.next();
			        	GameScore data = map.get(key);
			        	serializableHashMap.put(key,GameScore.getBytes(data));
			        }
			}catch(Exception e){
				e.printStackTrace();
			}
			return serializableHashMap;
		}
		
		protected static HashMap<Integer,GameScore> getDeSerializedHashMap(SerializableHashMap map){
			
			HashMap<Integer,GameScore> deSerializedHashMap = new HashMap<Integer,GameScore>();
			// As when saving, a failure partway returns only the entries read so far.
			try{
				 Iterator<Integer> keysIterator = map.keySet().iterator();
			        while (keysIterator.hasNext()) {
			        	int key = keysIterator.next();
			        	byte[] data = map.get(key);
			        	deSerializedHashMap.put(key, GameScore.createFromBytes(data));
			        }
			}catch(Exception e){
				e.printStackTrace();
			}
			return deSerializedHashMap;
		}
		 

	 } 
}
