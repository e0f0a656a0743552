/*
 * Holds one grid letter in upper case with its row and column; its colour starts transparent.
 */
package com.nortalor.flow.game;

import com.nortalor.flow.R;

public class Cell {

	public int row_index;
	public int col_index;
	public String alphabet;
	public int color_id;
	
	public Cell(int i,int j,String str){
		row_index = i;
		col_index = j;
		alphabet = str.toUpperCase();
		color_id = R.color.transparent;
	}
}
