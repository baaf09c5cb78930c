/*
 * Lists Nurse entries, one row per nurse, with avatar, title, appointment and message counts,
 * intro, rating and a follow icon. setData takes the list, turning null into an empty list, and
 * triggers a redraw; getView fills each recycled row from the nurse at that position. What the
 * second name line shows depends on the account's stafftype, read from SoftApplication on every
 * bind: for "1005" it shows the nurse's expertise, and for any other type it is hidden. The follow
 * icon is tagged with its row position so a handler that reads the tag can find the nurse.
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
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.maina_clinic.bean.Nurse;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

/**
 * 我的-我的护士适配器
 * 
 */
public class MineNurseAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Nurse> mNurseList;
	private LayoutInflater mInflater;

	/**
	 * The list goes through setData, so a null list becomes empty and is never stored.
	 */
	public MineNurseAdapter(Context context, ArrayList<Nurse> newnurseList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		setData(newnurseList);
	}

	public void setData(ArrayList<Nurse> nurseList) {
		if (nurseList == null) {
			mNurseList = new ArrayList<Nurse>();
		} else {
			mNurseList = nurseList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNurseList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Nurse, so getItem(2) yields Integer 2.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_minenurse, null);
			viewHolder.mAvatarIv = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.average = (RatingBar) convertView.findViewById(R.id.average);
			viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.hushi_name = (TextView) convertView.findViewById(R.id.hushi_name);
			viewHolder.tv_zhicheng = (TextView) convertView.findViewById(R.id.tv_zhicheng);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.intro);
			viewHolder.interflow = (TextView) convertView.findViewById(R.id.interflow);
			viewHolder.bespeak = (TextView) convertView.findViewById(R.id.bespeak);
			viewHolder.interflowid = (ImageView) convertView.findViewById(R.id.interflowid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Nurse nurse = mNurseList.get(position);
		viewHolder.tv_zhicheng.setText(nurse.codevalue);
		// Missing counts show "0" rather than a blank label.
		if (nurse.bespeak != null) {
			viewHolder.bespeak.setText(nurse.bespeak);
		} else {
			viewHolder.bespeak.setText("0");
		}
		if (nurse.interflow == null) {
			viewHolder.interflow.setText("0");
		} else {
			viewHolder.interflow.setText(nurse.interflow);
		}

		if (nurse.name == null) {
			viewHolder.mNameTv.setText("");
		} else {
			viewHolder.mNameTv.setText(nurse.name);
		}
		// getAccountInfo() and its stafftype must be non-null here, or this call throws.
		if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005")) {
			viewHolder.hushi_name.setText(StringUtil.transferNullToBlank(nurse.expertise));
		} else {
			// For other staff types the director text is still set, but the view is GONE and takes
			// no space.
			viewHolder.hushi_name.setText("护士主管：" + StringUtil.transferNullToBlank(nurse.director));
			viewHolder.hushi_name.setVisibility(View.GONE);
		}
		if (nurse.intro != null) {
			viewHolder.intro.setText(nurse.intro);
		} else {
			viewHolder.intro.setText("");
		}
		// A non-null average must parse as a number and sets the rating, e.g. "3" fills
		// three stars and "4.5" fills four and a half.
		if (nurse.average != null) {
			viewHolder.average.setVisibility(View.VISIBLE);
			viewHolder.average.setRating(Float.parseFloat(nurse.average));
		} else {
			// INVISIBLE keeps the stars' space, so rows with and without a rating line up.
			viewHolder.average.setVisibility(View.INVISIBLE);
		}
		// Both branches set an icon, so a recycled row never keeps the previous nurse's follow
		// state.
		if (StringUtil.isNull(nurse.interflowid)) {
			viewHolder.interflowid.setImageResource(R.drawable.guanzhu);
		} else {
			viewHolder.interflowid.setImageResource(R.drawable.bg_already_guanzhu);
		}
		BitmapUtil.getInstance(mContext, R.drawable.default_avatar, R.drawable.default_avatar).display(
				viewHolder.mAvatarIv, nurse.head);
		// The position is stored on every bind, so a recycled icon reports the row it now shows.
		viewHolder.interflowid.setTag(position);

		return convertView;
	}

	private class ViewHolder {
		private ImageView mAvatarIv;
		private TextView mNameTv;
		private TextView hushi_name;
		private TextView tv_zhicheng;
		private TextView interflow;
		private TextView bespeak;
		private TextView intro;
		private RatingBar average;
		private ImageView interflowid;

	}
}
