/*
 * Loads a word-search puzzle by theme and puzzle index. The constructor records both indices and
 * takes the words and grid from the Puzzle that getPuzzle parses, replacing the default arrays.
 * words_found starts as eight false flags. getPuzzle and getPuzzelLength pick the same strings
 * class for each theme index from 0 to 9.
 */
package com.nortalor.flow.game;

import com.nortalor.flow.utility.BrandPuzzleStrings;
import com.nortalor.flow.utility.DictionaryPuzzleStrings;
import com.nortalor.flow.utility.FoodPuzzleStrings;
import com.nortalor.flow.utility.HollywoodPuzzleStrings;
import com.nortalor.flow.utility.KidsPuzzleStrings;
import com.nortalor.flow.utility.NaturePuzzleStrings;
import com.nortalor.flow.utility.PeoplePuzzleStrings;
import com.nortalor.flow.utility.Puzzle;
import com.nortalor.flow.utility.SciencePuzzleStrings;
import com.nortalor.flow.utility.SportsPuzzleStrings;
import com.nortalor.flow.utility.WorldPuzzleStrings;

public class Game {

	// need to encapsulate
	public int themeIndex=0;
	public int puzzleIndex =0;
	public String grid[] = new String[48];
	public String words[] = new String[8];
	public boolean words_found[] = {false,false,false,false,false,false,false,false};
	public Puzzle p;

	public Game(int ti, int pi){
		themeIndex = ti;
		puzzleIndex = pi;

		p = getPuzzle(ti, pi);
		words = p.words;
		grid = p.grid;

	}
	
	public static Puzzle getPuzzle(int ti,int pi){
		String puzzleString="";
		
		// Theme indices map to 0 Dictionary, 1 People, 2 World, 3 Kids, 4 Brand, 5 Hollywood, 6
		// Food, 7 Science, 8 Sports and 9 Nature; a pi outside p's range throws.
		if(ti==0){
			puzzleString = new DictionaryPuzzleStrings().p[pi];
		}else if(ti==3){
			puzzleString = new KidsPuzzleStrings().p[pi];
		}else if(ti==1){
			puzzleString = new PeoplePuzzleStrings().p[pi];
		}else if(ti==5){
			puzzleString = new HollywoodPuzzleStrings().p[pi];
		}else if(ti==2){
			puzzleString = new WorldPuzzleStrings().p[pi];
		}else if(ti==4){
			puzzleString = new BrandPuzzleStrings().p[pi];
		}else if(ti==8){
			puzzleString = new SportsPuzzleStrings().p[pi];
		}	else if(ti==9){
			puzzleString = new NaturePuzzleStrings().p[pi];
		}	else if(ti==7){
			puzzleString = new SciencePuzzleStrings().p[pi];
		}	else if(ti==6){
			puzzleString = new FoodPuzzleStrings().p[pi];
		}

		// A string like "w#g#2#0" splits into words "w", grid "g", themeId 2 and mode 0. An
		// unmatched ti leaves the string empty, so reading part 1 throws, and non-numeric parts 2
		// or 3 make parseInt throw.
		String[] puzzleParts = puzzleString.split("#");
		String words = puzzleParts[0];
		String grid = puzzleParts[1];
		int themeId = Integer.parseInt(puzzleParts[2]);
		int mode = Integer.parseInt(puzzleParts[3]);

		Puzzle puzzle = new Puzzle(words,grid,themeId,mode);

		return puzzle;
	}
	
	public static int getPuzzelLength(int ti){
		int puzzelLength=0;
		
		// Returns how many puzzles the theme has, or 0 for any index outside 0 to 9.
		if(ti==0){
			puzzelLength = new DictionaryPuzzleStrings().p.length;
		}else if(ti==3){
			puzzelLength = new KidsPuzzleStrings().p.length;
		}else if(ti==1){
			puzzelLength = new PeoplePuzzleStrings().p.length;
		}else if(ti==5){
			puzzelLength = new HollywoodPuzzleStrings().p.length;
		}else if(ti==2){
			puzzelLength = new WorldPuzzleStrings().p.length;
		}else if(ti==4){
			puzzelLength = new BrandPuzzleStrings().p.length;
		}else if(ti==8){
			puzzelLength = new SportsPuzzleStrings().p.length;
		}	else if(ti==9){
			puzzelLength = new NaturePuzzleStrings().p.length;
		}	else if(ti==7){
			puzzelLength = new SciencePuzzleStrings().p.length;
		}	else if(ti==6){
			puzzelLength = new FoodPuzzleStrings().p.length;
		}
		
		return puzzelLength;
	}
	
}
