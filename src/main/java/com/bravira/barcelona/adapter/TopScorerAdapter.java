/*
 * Renders TopScorer items as rows by binding four text views in item_topscorer from the TopScorer
 * getters. getView reads a copy of the items made in the constructor, while getCount comes from
 * ArrayAdapter and counts the list passed to super. No row is styled by position or content.
 */
package com.bravira.barcelona.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.barcelona.R;
import com.bravira.barcelona.model.TopScorer;

import java.util.ArrayList;

public class TopScorerAdapter extends ArrayAdapter<TopScorer> {
	ArrayList<TopScorer> mLstTopScorer = new ArrayList<TopScorer>();
	Context mContext;

	public TopScorerAdapter(Context context, int resource, ArrayList<TopScorer> objects) {
		super(context, resource, objects);
		mContext = context;
		// Copied so getView reads its own list, while the caller's list stays the one ArrayAdapter
		// counts.
		mLstTopScorer = new ArrayList<TopScorer>(objects);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row and looks up its views on each call, so nothing carries over between
		// rows.
		View rowView = mInflater.inflate(R.layout.item_topscorer, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvvitri = rowView.findViewById(R.id.tvvitri);
		viewHolder.tvcauthu = rowView.findViewById(R.id.tvcauthu);
		viewHolder.tvdoibong = rowView.findViewById(R.id.tvdoibong);
		viewHolder.tvbanthang = rowView.findViewById(R.id.tvbanthang);
		viewHolder.lnvitri = rowView.findViewById(R.id.lnvitri);
		rowView.setTag(viewHolder);


		final TopScorer topScorer = mLstTopScorer.get(position);
		viewHolder.tvvitri.setText(topScorer.getVitri());
		viewHolder.tvcauthu.setText(topScorer.getCauthu());
		viewHolder.tvdoibong.setText(topScorer.getDoibong());
		viewHolder.tvbanthang.setText(topScorer.getBanthang());

		return rowView;
	}

	static class ViewHolder {
		TextView tvvitri, tvcauthu, tvdoibong, tvbanthang;
		LinearLayout lnvitri;
	}
}
