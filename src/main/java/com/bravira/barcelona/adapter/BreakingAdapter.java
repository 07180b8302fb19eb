/*
 * Renders BreakingNew items as single-text rows, keeping its own copy of the items, which getCount
 * and getView read and updateList replaces. Rows whose text equals an entry of the static
 * BreakingNewsFragment.arrTime list are styled as centred white-on-blue headers. That list must be
 * filled before rows are drawn, or no headers appear.
 */
package com.bravira.barcelona.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravira.barcelona.R;
import com.bravira.barcelona.fragment.BreakingNewsFragment;
import com.bravira.barcelona.model.BreakingNew;

import java.util.ArrayList;

public class BreakingAdapter extends ArrayAdapter<BreakingNew> {
	ArrayList<BreakingNew> mLstBreaking = new ArrayList<BreakingNew>();
	Context mContext;

	public BreakingAdapter(Context context, int resource, ArrayList<BreakingNew> objects) {
		super(context, resource, objects);
		mContext = context;
		// getView and getCount read rows from this copy, not from the list given to super.
		mLstBreaking = new ArrayList<BreakingNew>(objects);
	}

	@Override
	public int getCount() {
		return mLstBreaking.size();
	}

	/**
	 * Clears the copy, copies in newlist and notifies the view so it redraws; the list given to
	 * the constructor and to super is left unchanged.
	 */
	public void updateList(ArrayList<BreakingNew> newlist) {
		mLstBreaking.clear();
		mLstBreaking.addAll(newlist);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so header styling never carries over onto a normal
		// row.
		View rowView = mInflater.inflate(R.layout.item_breaking, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvcontent = rowView.findViewById(R.id.tvcontent);
		rowView.setTag(viewHolder);
		final BreakingNew breakingNew = mLstBreaking.get(position);
		viewHolder.tvcontent.setText(breakingNew.getContent());
        // Rows matching a time header are styled as section headers
        for(int i=0; i<BreakingNewsFragment.arrTime.size(); i++) {
            if (viewHolder.tvcontent.getText().toString().equals(BreakingNewsFragment.arrTime.get(i))) {
                  viewHolder.tvcontent.setBackgroundResource(R.color.bg_blue);
                  viewHolder.tvcontent.setTextColor(mContext.getResources().getColor(R.color.white));
                  viewHolder.tvcontent.setGravity(Gravity.CENTER);
            }
        }

		return rowView;
	}

	static class ViewHolder {
		TextView tvcontent;
	}
}
