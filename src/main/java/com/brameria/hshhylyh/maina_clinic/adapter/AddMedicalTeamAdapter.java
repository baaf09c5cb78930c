/*
 * Binds MedicalTeamMember rows showing an avatar, name, title, position, two text fields, an intro
 * and an optional star rating, plus a checkbox that keeps a single selection. The selection lives
 * in each member's isSelected flag on the list the adapter holds. A checkbox click reports the
 * position to the registered onCheckListener, then clears every flag, sets the clicked one and
 * rebinds. Callers read the result through getMedicalTeamMembers, which returns that same list.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeamMember;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;

public class AddMedicalTeamAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<MedicalTeamMember> mMedicalTeamMembers;
	/**
	 * Set through setOnCheckListener; while it is null, checkbox clicks leave every isSelected
	 * flag as it was.
	 */
	private onCheckListener listener;
	

	public AddMedicalTeamAdapter(Context context, ArrayList<MedicalTeamMember> medicalTeamMembers) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		setData(medicalTeamMembers);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so changes the caller makes show up after
	 * the next refresh; null becomes an empty list.
	 */
	public void setData(ArrayList<MedicalTeamMember> medicalTeamMembers) {
		if (medicalTeamMembers == null) {
			mMedicalTeamMembers = new ArrayList<MedicalTeamMember>();
		} else {
			mMedicalTeamMembers = medicalTeamMembers;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMedicalTeamMembers.size();
	}
	public ArrayList<MedicalTeamMember> getMedicalTeamMembers() {
        return mMedicalTeamMembers;
    }
	

	@Override
	public Object getItem(int position) {
		return mMedicalTeamMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row looks up its views; a recycled row gets them back from its
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_add_medical_team, null);
			viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_zhicheng = (TextView) convertView.findViewById(R.id.tv_zhicheng);			
			viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			viewHolder.tv_interflow = (TextView) convertView.findViewById(R.id.tv_interflow);
			viewHolder.tv_bespeak = (TextView) convertView.findViewById(R.id.tv_bespeak);
			viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			viewHolder.rb_average = (RatingBar) convertView.findViewById(R.id.rb_average);
			viewHolder.cb_add = (CheckBox) convertView.findViewById(R.id.cb_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each text is set on every bind, blank for null, because a recycled row would otherwise
		// keep the previous member's text.
		MedicalTeamMember medicalTeamMember = mMedicalTeamMembers.get(position);
		BitmapUtil.getInstance(context, R.drawable.default_avatar, R.drawable.default_avatar).display(viewHolder.iv_avatar,medicalTeamMember.head);
		
		if (medicalTeamMember.name != null) {
			viewHolder.tv_name.setText(medicalTeamMember.name);
		} else {
			viewHolder.tv_name.setText("");
		}
		viewHolder.tv_zhicheng.setText(StringUtil.transferNullToBlank(medicalTeamMember.codevalue));
		
		if (medicalTeamMember.position != null) {
			viewHolder.tv_position.setText(medicalTeamMember.position);
		} else {
			viewHolder.tv_position.setText("");
			
		}
		if (medicalTeamMember.bespeak != null) {
			viewHolder.tv_interflow.setText(medicalTeamMember.bespeak);
		}else {
			viewHolder.tv_interflow.setText("");
		}
		if (medicalTeamMember.interflow != null) {
			viewHolder.tv_bespeak.setText(medicalTeamMember.interflow);
		} else {
			viewHolder.tv_bespeak.setText("");
			
		}
		if (medicalTeamMember.intro != null) {
			viewHolder.tv_info.setText(medicalTeamMember.intro);
		} else {
			viewHolder.tv_info.setText("");
		}
		// A null or empty average hides the bar with INVISIBLE, which keeps its space so rows stay
		// aligned.
		if(medicalTeamMember.average!=null&&!medicalTeamMember.average.equals("")){
	        viewHolder.rb_average.setVisibility(View.VISIBLE);
	        // average may be an integer or a decimal string, such as "4.5".
	        viewHolder.rb_average.setRating(Float.parseFloat(medicalTeamMember.average));
	    }else{
	        viewHolder.rb_average.setVisibility(View.INVISIBLE);
	    }
		// The checkbox is always reset from isSelected, so a state toggled by a click is
		// overwritten on the next bind.
		if (mMedicalTeamMembers.get(position).isSelected) {
			viewHolder.cb_add.setChecked(true);
		} else {
			viewHolder.cb_add.setChecked(false);
		}
		 viewHolder.cb_add.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                if(listener!=null){
	                    // The listener always gets true and runs before the flags change, so
	                    // during the call the previous selection is still in the list.
	                    listener.onChekListener(position, true);
	                    // Clearing every flag before setting the clicked one keeps a single
	                    // selection: clicking row 2 after row 0 leaves only row 2 selected.
	                    for(MedicalTeamMember member:mMedicalTeamMembers)
	                        member.isSelected=false;
	                    mMedicalTeamMembers.get(position).isSelected=true;
	                    notifyDataSetChanged();
	                }
	            }
	        });

		return convertView;
	}

	/**
	 * Notified with the clicked position; this adapter always passes true for isChecked.
	 */
	public interface onCheckListener{
	    void onChekListener(int position,boolean isChecked);
	}
	public void setOnCheckListener(onCheckListener listener) {
	    this.listener = listener;
	}
	private class ViewHolder {
		private ImageView iv_avatar;
		private TextView tv_name;
		private TextView tv_zhicheng;
		private TextView tv_position;
		private TextView tv_interflow;
		private TextView tv_bespeak;
		private TextView tv_info;	
		private RatingBar rb_average;
		private CheckBox cb_add;
	}

}
