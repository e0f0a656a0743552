/*
 * Turns a list of string maps into leaderboard rows. For each row, getView inflates
 * score_listview, applies one shared typeface to four text views and fills them from the map at
 * that position, using keys from MyConstants.LEADER_BOARD_KEY. The row count follows the list
 * size.
 */
package com.nortalor.flow.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.flow.R;
import com.nortalor.flow.app.MyApp;

import java.util.ArrayList;
import java.util.HashMap;

public class MyArrayAdaptor extends BaseAdapter {

	private final Context context;
	/**
	 * The constructor replaces this initial list with the caller's list without copying it, so
	 * later changes to that list show up once the view is redrawn.
	 */
	ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

	public MyArrayAdaptor(Context context, ArrayList<HashMap<String, String>> mylis) {
		this.context = context;
		mylist = mylis;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.score_listview, parent, false);
		TextView rankview = (TextView) rowView.findViewById(R.id.rankview);
		TextView nameview = (TextView) rowView.findViewById(R.id.nameview);
		TextView scoreview = (TextView) rowView.findViewById(R.id.scoreview);
		TextView countryview = (TextView) rowView.findViewById(R.id.countryview);
		rankview.setTypeface(MyApp.tf_dosis_regular);
		nameview.setTypeface(MyApp.tf_dosis_regular);
		scoreview.setTypeface(MyApp.tf_dosis_regular);
		countryview.setTypeface(MyApp.tf_dosis_regular);
		rankview.setText(mylist.get(position).get(MyConstants.LEADER_BOARD_KEY[0]));
		nameview.setText(mylist.get(position).get(MyConstants.LEADER_BOARD_KEY[3]));
		scoreview.setText(mylist.get(position).get(MyConstants.LEADER_BOARD_KEY[2]));
		countryview.setText(mylist.get(position).get(MyConstants.LEADER_BOARD_KEY[4]).toUpperCase());

		return rowView;
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
