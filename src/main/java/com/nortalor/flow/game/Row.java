/*
 * Pairs a row's LinearLayout with its top and bottom bounds as passed in.
 */
package com.nortalor.flow.game;

import android.widget.LinearLayout;

public class Row {

	public LinearLayout row;
	public int top;
	public int bottom;
	
	public Row(LinearLayout r,int x,int y){
		row = r;
		top = x;
		bottom = y;
	}
}
