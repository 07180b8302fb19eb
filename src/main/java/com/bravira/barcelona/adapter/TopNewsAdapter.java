/*
 * Renders BreakingNew items for the top news list, using the same item_breaking row layout as the
 * breaking-news adapter. getView reads a copy of the items made in the constructor, while the row
 * count comes from the list passed to ArrayAdapter. Rows whose text equals an entry of
 * TopNewsFragment.arrTime are shown as centred white-on-blue headers.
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
import com.bravira.barcelona.fragment.TopNewsFragment;
import com.bravira.barcelona.model.BreakingNew;

import java.util.ArrayList;

public class TopNewsAdapter extends ArrayAdapter<BreakingNew> {
	ArrayList<BreakingNew> mLstBreaking = new ArrayList<BreakingNew>();
	Context mContext;

	public TopNewsAdapter(Context context, int resource, ArrayList<BreakingNew> objects) {
		super(context, resource, objects);
		mContext = context;
		mLstBreaking = new ArrayList<BreakingNew>(objects);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so only rows that match a header entry get the
		// header style.
		View rowView = mInflater.inflate(R.layout.item_breaking, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvcontent = rowView.findViewById(R.id.tvcontent);

		rowView.setTag(viewHolder);




        final BreakingNew breakingNew = mLstBreaking.get(position);
		viewHolder.tvcontent.setText(breakingNew.getContent());
        // Rows matching a time header are styled as section headers
        for(int i=0; i<TopNewsFragment.arrTime.size(); i++) {
            if (viewHolder.tvcontent.getText().toString().equals(TopNewsFragment.arrTime.get(i))) {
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
