/*
 * Binds at most three MedicalTeam entries into rows showing a rounded avatar, name, title,
 * position, two text fields, an intro and an optional star rating. setData stores the given list,
 * or an empty one for null, and refreshes the view. getCount caps how many entries the list shows.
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

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeam;

import java.util.ArrayList;

public class ClinicManageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<MedicalTeam> mMedicalTeams;

	public ClinicManageAdapter(Context context, ArrayList<MedicalTeam> medicalTeams) {
		mInflater = LayoutInflater.from(context);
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

	@Override
	public int getCount() {
		// Caps the row count at three: 5 members give 3 rows, 2 give 2 and none gives 0; members
		// past the third are never bound.
		return mMedicalTeams.size() <= 3 ? mMedicalTeams.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the MedicalTeam, so callers must look the
		// member up themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and kept in the tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_clinic_manage, null);
			viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_codevalue = (TextView) convertView.findViewById(R.id.tv_codevalue);
			viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			viewHolder.tv_interflow = (TextView) convertView.findViewById(R.id.interflow);
			viewHolder.tv_bespeak = (TextView) convertView.findViewById(R.id.bespeak);
			viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			viewHolder.rb_average = (RatingBar) convertView.findViewById(R.id.rb_average);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getCount keeps position below three, so this lookup never reaches past the third member.
		final MedicalTeam medicalTeam = mMedicalTeams.get(position);
		RoundBitmapUtil.getInstance().displayImage(medicalTeam.head, viewHolder.iv_avatar);
		// Each text is set on every bind, blank for null, so a recycled row never shows the
		// previous member's text.
		if (medicalTeam.name != null) {
			viewHolder.tv_name.setText(medicalTeam.name);
		} else {
			viewHolder.tv_name.setText("");
		}
		if (medicalTeam.codevalue != null) {
		     viewHolder.tv_codevalue.setText(medicalTeam.codevalue);
		} else {
			viewHolder.tv_codevalue.setText("");
		}
		if (medicalTeam.position != null) {
			viewHolder.tv_position.setText(medicalTeam.position);
		} else {
			viewHolder.tv_position.setText("");
			
		}
		
		if (medicalTeam.interflow != null) {
			viewHolder.tv_interflow.setText(medicalTeam.interflow);
		} else {
			viewHolder.tv_interflow.setText("");
			
		}

		if (medicalTeam.bespeak != null) {
			viewHolder.tv_bespeak.setText(medicalTeam.bespeak);
		} else {
			viewHolder.tv_bespeak.setText("");
		}
		if (medicalTeam.intro != null) {
			viewHolder.tv_info.setText(medicalTeam.intro);
		} else {
			viewHolder.tv_info.setText("");
			
		}
		// An empty or null average hides the bar but keeps its space; otherwise the string is
		// parsed, so "3.5" shows three and a half stars and a non-numeric value throws
		// NumberFormatException.
		if(medicalTeam.average!=null&&!medicalTeam.average.equals("")){
	        viewHolder.rb_average.setVisibility(View.VISIBLE);
	        viewHolder.rb_average.setRating(Float.parseFloat(medicalTeam.average));
	    }else{
	        viewHolder.rb_average.setVisibility(View.INVISIBLE);
	    }
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_avatar;
		private TextView tv_name;
		private TextView tv_codevalue;
		private TextView tv_position;
		private TextView tv_interflow;
		private TextView tv_bespeak;
		private TextView tv_info;
		private RatingBar  rb_average;
	}

}
