/*
 * Builds swipe-style rows for a list of MedicalTeam entries, each row having a left area that
 * fills the row and a right area whose width is fixed by the constructor's rightWidth. setData and
 * setDelete both store state and call notifyDataSetChanged, so the list redraws. getView binds
 * each entry's avatar, text fields and rating, and routes clicks on the right area to the listener
 * given to setOnRightItemClickListener. The listener is looked up at click time, so it can be set
 * before or after rows are built; until it is set, right-area clicks do nothing.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;
import com.brameria.hshhylyh.maina_clinic.inteface.onRightItemClickListener;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

public class MedicalTeamAdapter extends BaseAdapter {
	private ArrayList<MedicalTeam> mMedicalTeams;
	private LayoutInflater mInflater;
	private Context context;
	
	/**
	 * Set through setDelete, which also triggers a redraw.
	 */
	private boolean isDelete=false;
	/**
	 * Width in pixels given to every row's right area; a value of 0 gives that area no width.
	 */
	private int mRightWidth = 0;

	// 右侧按键点击事件监听器
	private onRightItemClickListener mListener = null;
	
	public MedicalTeamAdapter(Context context, ArrayList<MedicalTeam> medicalTeams,int rightWidth) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mRightWidth = rightWidth;
		setData(medicalTeams);
	}

	public void setData(ArrayList<MedicalTeam> medicalTeams) {
		if (medicalTeams == null) {
			mMedicalTeams = new ArrayList<MedicalTeam>();
		} else {
			mMedicalTeams = medicalTeams;
		}
		notifyDataSetChanged();
	}
	
	public void setDelete(boolean isdelete) {
		this.isDelete=isdelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMedicalTeams.size();
	}

	@Override
	public Object getItem(int position) {
		return mMedicalTeams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();// 初始化
			convertView = mInflater.inflate(R.layout.item_medical_team, null);
			viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_zhicheng = (TextView) convertView.findViewById(R.id.tv_zhicheng);
			viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			viewHolder.tv_interflow = (TextView) convertView.findViewById(R.id.tv_interflow);
			viewHolder.tv_bespeak = (TextView) convertView.findViewById(R.id.tv_bespeak);
			viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			viewHolder.rb_average = (RatingBar) convertView.findViewById(R.id.rb_average);
			viewHolder.mBtnLayout = (LinearLayout)convertView.findViewById(R.id.ll_btn);
			viewHolder.item_left = (RelativeLayout)convertView.findViewById(R.id.item_left);
			viewHolder.item_right = (RelativeLayout)convertView.findViewById(R.id.item_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// These are LinearLayout params, so item_left and item_right are expected to sit directly
		// inside a LinearLayout in item_medical_team.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		viewHolder.item_left.setLayoutParams(lp1);
		
		//设置右侧区域的宽高
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,LinearLayout.LayoutParams.FILL_PARENT);
		viewHolder.item_right.setLayoutParams(lp2);
		
		// A new listener is attached on every bind so the captured position matches the item this
		// recycled row now shows, not the one it showed before.
		viewHolder.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checked when the click happens, so a listener registered after the rows were
				// drawn still receives clicks.
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		
		
		final MedicalTeam medicalTeam = mMedicalTeams.get(position);
		// Called on every bind so a recycled ImageView is pointed at this entry's head instead of
		// the previous entry's picture.
		BitmapUtil.getInstance(context, R.drawable.default_avatar, R.drawable.default_avatar)
		.display(viewHolder.iv_avatar, medicalTeam.head);
		// Each text field is written on every bind, with "" for null, because a recycled row would
		// otherwise keep the previous entry's text.
		if (medicalTeam.name != null) {
			viewHolder.tv_name.setText(medicalTeam.name);
		} else {
			viewHolder.tv_name.setText("");
		}
		viewHolder.tv_zhicheng.setText(StringUtil.transferNullToBlank( medicalTeam.codevalue));
		if (medicalTeam.position != null) {
			viewHolder.tv_position.setText(medicalTeam.position);
		} else {
			viewHolder.tv_position.setText("");
		}
		if (medicalTeam.bespeak != null) {
			viewHolder.tv_interflow.setText(medicalTeam.bespeak);
		} else {
			viewHolder.tv_interflow.setText("");
		}
		if (medicalTeam.interflow != null) {
			viewHolder.tv_bespeak.setText(medicalTeam.interflow);
		} else {
			viewHolder.tv_bespeak.setText("");
		}
		if (medicalTeam.intro != null) {
			viewHolder.tv_info.setText(medicalTeam.intro);
		} else {
			viewHolder.tv_info.setText("");
		}
		// A null or empty average hides the stars but keeps their space (INVISIBLE rather than
		// GONE); otherwise the string is parsed as a float, so "4.5" sets a rating of 4.5 and text
		// that is not a number throws NumberFormatException.
		if (medicalTeam.average == null || medicalTeam.average.equals("")) {
			viewHolder.rb_average.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.rb_average.setVisibility(View.VISIBLE);
			viewHolder.rb_average.setRating(Float.parseFloat(medicalTeam.average));
		}
		return convertView;
	}
	
	
	/**
	 * Replaces any earlier callback; passing null stops right-area clicks from being reported.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener){
		mListener = listener;
	}

	/**
	 * Views looked up once per inflated row and reached again through the row's tag.
	 */
	private class ViewHolder {
		private ImageView iv_avatar;
		private TextView tv_name;
		private TextView tv_zhicheng;
		private TextView tv_position;
		private TextView tv_interflow;
		private TextView tv_bespeak;
		private TextView tv_info;
		private RatingBar rb_average;
		private LinearLayout mBtnLayout;
		
		private RelativeLayout item_left;
		
		private RelativeLayout item_right;
	}
}
