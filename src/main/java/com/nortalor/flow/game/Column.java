/*
 * Pairs a column's TextView with its left and right bounds.
 */
package com.nortalor.flow.game;

import android.widget.TextView;

public class Column {

	public TextView col;
	public int left;
	public int right;
	
	public Column(TextView v,int x,int y){
		col = v;
		left = x;
		right = y;
	}
}
