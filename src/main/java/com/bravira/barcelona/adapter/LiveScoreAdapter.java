/*
 * Renders LiveScore items as rows with day, full date, cup, home, score and away text fields. The
 * constructor keeps a copy of the items for getView to read, while the row count comes from
 * ArrayAdapter's own list, the one passed to super. Row backgrounds alternate by position.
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
import com.bravira.barcelona.model.LiveScore;

import java.util.ArrayList;

public class LiveScoreAdapter extends ArrayAdapter<LiveScore> {
	ArrayList<LiveScore> mLstLiveScore = new ArrayList<LiveScore>();
	Context mContext;

	public LiveScoreAdapter(Context context, int resource, ArrayList<LiveScore> objects) {
		super(context, resource, objects);
		mContext = context;
		// getView reads from this copy; getCount is not overridden, so ArrayAdapter counts the
		// list passed to super.
		mLstLiveScore = new ArrayList<LiveScore>(objects);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row and ignores convertView, so every row is bound from
		// scratch.
		View rowView = mInflater.inflate(R.layout.item_livescore, parent, false);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvday = rowView.findViewById(R.id.tvday);
		viewHolder.tvfulldate = rowView.findViewById(R.id.tvfulldate);
		viewHolder.tvcup = rowView.findViewById(R.id.tvcup);
		viewHolder.tvhome = rowView.findViewById(R.id.tvhome);
		viewHolder.tvscore = rowView.findViewById(R.id.tvscore);
		viewHolder.tvaway = rowView.findViewById(R.id.tvaway);
		viewHolder.lnvitri = rowView.findViewById(R.id.lnvitri);
		rowView.setTag(viewHolder);

        // Even positions, starting with the first row at 0, use vitrichan, and odd positions use
        // vitrile.
        if(position%2==0){
            viewHolder.lnvitri.setBackgroundResource(R.color.vitrichan);
        }else{
            viewHolder.lnvitri.setBackgroundResource(R.color.vitrile);
        }



		final LiveScore lives = mLstLiveScore.get(position);
		viewHolder.tvday.setText(lives.getDay());
		viewHolder.tvfulldate.setText(lives.getFulldate());
		viewHolder.tvcup.setText(lives.getGiaidau());
		viewHolder.tvhome.setText(lives.getDoinha());
		viewHolder.tvscore.setText(lives.getTyso());
		viewHolder.tvaway.setText(lives.getDoikhach());
		return rowView;
	}

	static class ViewHolder {
		TextView tvday, tvfulldate, tvcup, tvhome, tvscore, tvaway;
		LinearLayout lnvitri;
	}
}
