/*
 * Shows a list of NurseAuth items, each row with its authName text and its bitmap. setData
 * replaces the backing list, putting an empty list in place of null, and notifies observers. The
 * list is held by reference, not copied, and getMedicalTeamMembers returns that same list. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.brameria.hshhylyh.login.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.login.bean.NurseAuth;

import java.util.ArrayList;

public class ZhuanKeAdapter extends BaseAdapter {
	private ArrayList<NurseAuth> mNurseAuthList;
	private LayoutInflater mInflater;
	private Context mContext;
    /**
     * Holds the item bound by the latest getView call. It is only read inside getView.
     */
    private NurseAuth mNurseAuth;
    
	public ZhuanKeAdapter(Context context,ArrayList<NurseAuth> list) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// This makes sure mNurseAuthList is never null, so getCount and getItem work straight
		// after construction.
		setData(list);
	}

	public void setData(ArrayList<NurseAuth> list) {
		if (null == list) {
			mNurseAuthList = new ArrayList<NurseAuth>();
		} else {
			mNurseAuthList = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNurseAuthList.size();
	}

	public ArrayList<NurseAuth> getMedicalTeamMembers() {
		return mNurseAuthList;
	}

	@Override
	public Object getItem(int position) {
		return mNurseAuthList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup paret) {
		ViewHolder holder = null;
		if (null == v) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.activity_idauth_nurse_item, null);
			holder.tv_name = (TextView) v.findViewById(R.id.authName);
            holder.iv_image = (ImageView) v.findViewById(R.id.image);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		mNurseAuth = mNurseAuthList.get(position);
		// Both the text and the image are set even when the field is null, so a recycled row never
		// shows the previous item's data.
		if(mNurseAuth.authName!=null){
			holder.tv_name.setText(mNurseAuth.authName);
		}else{
			holder.tv_name.setText("");
		}
		if(mNurseAuth.mBitmap!=null){
			holder.iv_image.setImageBitmap(mNurseAuth.mBitmap);
		}else{
			holder.iv_image.setImageBitmap(null);
		}
			return v;
	}

	private class ViewHolder {
		private TextView tv_name;
		private ImageView iv_image;
	}
}
