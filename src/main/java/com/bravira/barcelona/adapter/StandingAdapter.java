/*
 * Renders Standing items as table rows by filling five text views from the Standing getters.
 * getView reads a copy made in the constructor, while the row count comes from the list passed to
 * ArrayAdapter. The row background is chosen by list position, not by the stored text, and one
 * fixed team name is drawn in bg_blue.
 */
package com.bravira.barcelona.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravira.barcelona.R;
import com.bravira.barcelona.model.Standing;

import java.util.ArrayList;

public class StandingAdapter extends ArrayAdapter<Standing> {
	ArrayList<Standing> mLstStanding = new ArrayList<Standing>();
	Context mContext;

	public StandingAdapter(Context context, int resource, ArrayList<Standing> objects) {
		super(context, resource, objects);
		mContext = context;
		// getView reads this copy; getCount still counts the list passed to super.
		mLstStanding = new ArrayList<Standing>(objects);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, so positions 5 to 16 keep the layout's default
		// background.
		View rowView = mInflater.inflate(R.layout.item_standing, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvvitri = rowView.findViewById(R.id.tvvitri);
		viewHolder.tvtendoi = rowView.findViewById(R.id.tvtendoi);
		viewHolder.tvsotran = rowView.findViewById(R.id.tvsotran);
		viewHolder.tvdiem = rowView.findViewById(R.id.tvdiem);
		viewHolder.tvgd = rowView.findViewById(R.id.tvgd);
		viewHolder.lnvitri = rowView.findViewById(R.id.lnvitri);
		rowView.setTag(viewHolder);

		// Colour the table zones: top 3, 4th, 5th and relegation places
		if (position == 0 || position == 1 || position == 2) {
			viewHolder.lnvitri.setBackgroundResource(R.color.top3);
		} else if (position == 3) {
			viewHolder.lnvitri.setBackgroundResource(R.color.top4);
		} else if (position == 4) {
			viewHolder.lnvitri.setBackgroundResource(R.color.top6);
		} else if (position == 17 || position == 18 || position == 19) {
			viewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
		}

		final Standing standing = mLstStanding.get(position);
		viewHolder.tvvitri.setText(standing.getVitri());
		viewHolder.tvtendoi.setText(standing.getTendoi());
		viewHolder.tvsotran.setText(standing.getSotran());
		viewHolder.tvdiem.setText(standing.getDiem());
		viewHolder.tvgd.setText(standing.getGd());

        // Exact, case-sensitive match on the team text; any other spelling keeps the default text
        // colour.
        if(viewHolder.tvtendoi.getText().toString().equals("Barcelona")){
            viewHolder.tvtendoi.setTextColor(ContextCompat.getColor(mContext, R.color.bg_blue));
        }

		return rowView;
	}

	static class ViewHolder {
		TextView tvvitri, tvtendoi, tvsotran, tvdiem, tvgd;
		LinearLayout lnvitri;
	}
}
