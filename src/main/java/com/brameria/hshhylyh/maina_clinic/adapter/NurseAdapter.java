/*
 * Shows a list of Nurse entries in rows inflated from item_attention_nurse, each with an avatar, a
 * name, several text fields and an optional rating bar. setData replaces the backing list and
 * refreshes the list. getView reuses rows through a ViewHolder kept in the view tag and rebinds
 * every field on each call. Items are identified by their position, since getItemId returns it
 * unchanged.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.utils.BitmapUtil;

import java.util.ArrayList;

public class NurseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Never null after construction, because setData swaps a null argument for an empty list. The
	 * caller's list is kept by reference, so later changes to it show up after the next
	 * notifyDataSetChanged.
	 */
	private ArrayList<Nurse> mAttentionNurses;
	private Context mContext;

	public NurseAdapter(Context context, ArrayList<Nurse> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		setData(data);
	}

	/**
	 * Also called from the constructor, so the adapter starts with a usable list even when it is
	 * built with null.
	 */
	public void setData(ArrayList<Nurse> data) {
		if (data == null) {
			mAttentionNurses = new ArrayList<Nurse>();
		} else {
			mAttentionNurses = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAttentionNurses.size();
	}

	@Override
	public Object getItem(int position) {
		return mAttentionNurses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_attention_nurse, null);
			viewHolder.mAvatarIv = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			viewHolder.iv_icon_attention=(ImageView) convertView
					.findViewById(R.id.iv_icon_attention);
			viewHolder.mNameTv = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.codevalue = (TextView) convertView
					.findViewById(R.id.codevalue);
			viewHolder.intro = (TextView) convertView
					.findViewById(R.id.intro);
			viewHolder.interflow = (TextView) convertView
					.findViewById(R.id.interflow);
			viewHolder.bespeak = (TextView) convertView
					.findViewById(R.id.bespeak);
			viewHolder.average = (RatingBar) convertView.findViewById(R.id.average);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rewritten on every bind because a recycled row may have belonged to another position.
		// This keeps the icon's tag equal to the position of the nurse the row currently shows.
		viewHolder.iv_icon_attention.setTag(position);
		
		Nurse attentionNurse = mAttentionNurses.get(position);
		// The avatar loader gets default_avatar for both of its drawable arguments and loads
		// iconpath into the avatar view.
		BitmapUtil.getInstance(mContext, R.drawable.default_avatar, R.drawable.default_avatar).display(
				viewHolder.mAvatarIv, attentionNurse.iconpath);

		// Each text field is set to an empty string when its value is null, so a recycled row
		// never keeps the previous nurse's text.
		if (attentionNurse.name != null) {
			viewHolder.mNameTv.setText(attentionNurse.name);
		} else {
			viewHolder.mNameTv.setText("");
		}
	
		if (attentionNurse.codevalue != null) {
			viewHolder.codevalue.setText((attentionNurse.codevalue));
		} else {
			viewHolder.codevalue.setText("");
		}
		if (attentionNurse.intro != null) {
			viewHolder.intro.setText((attentionNurse.intro));
		} else {
			viewHolder.intro.setText("");
		}
		if (attentionNurse.interflow != null) {
			viewHolder.interflow.setText((attentionNurse.interflow));
		} else {
			viewHolder.interflow.setText("");
		}
		if (attentionNurse.bespeak != null) {
			viewHolder.bespeak.setText((attentionNurse.bespeak));
		} else {
			viewHolder.bespeak.setText("");
		}
		// average must be a numeric string, e.g. "4" gives a rating of four; anything else makes
		// Float.parseFloat throw. INVISIBLE hides the bar but keeps its space in the layout.
		if (attentionNurse.average != null) {
			viewHolder.average.setVisibility(View.VISIBLE);
			viewHolder.average.setRating(Float.parseFloat(attentionNurse.average));
		} else {
			viewHolder.average.setVisibility(View.INVISIBLE);
		}
	
		return convertView;
	}

	private class ViewHolder {
		private ImageView mAvatarIv,iv_icon_attention;
		private TextView mNameTv, codevalue,intro,interflow,
		bespeak;
		private RatingBar average;
	}
}
