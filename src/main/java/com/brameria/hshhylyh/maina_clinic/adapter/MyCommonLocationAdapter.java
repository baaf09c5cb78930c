/*
 * Lists saved locations and lets the user either pick one as the main location with a checkbox or,
 * in delete mode, remove one with a button. setData rebuilds a position-to-selected map from each
 * bean's ismain flag. It records the flagged row as defaultPosition and stores that row's
 * citybymap in SharedPrefHelper as the common city. getView binds rows from this map, and checkbox
 * clicks rewrite it so that exactly one row is selected before the new choice is reported through
 * ChangeCommonLocationListener. The listener for each mode is called without a null check, so both
 * must be set before rows can be clicked.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.bean.RegularLocationBean;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCommonLocationAdapter extends BaseAdapter {
	private static class ViewHolder {
		TextView tv_location;
		CheckBox checkBox;
		Button delete_btn;
	}
	
	public interface ChangeCommonLocationListener {
		void OnChangeCommonLocationListener(RegularLocationBean commonLocationBean, String commonLocation);
	}
	
	public interface DeleteCommonLocationListener {
		void OnDeleteCommonLocationListener(RegularLocationBean commonLocationBean, int position, String commonLocation);
	}
	
	private Context mContext;
	private ChangeCommonLocationListener changeCommonLocationListener;
	private DeleteCommonLocationListener deleteCommonLocationListener;
	private LayoutInflater mInflater;
	private ArrayList<RegularLocationBean> mLocationList;
	
	/**
	 * False shows a checkbox on every row and true shows a delete button instead; setData is the
	 * only place that changes it.
	 */
	private boolean mShowDeleteBtn = false;
	
	/**
	 * Selection state keyed by list position. It is rebuilt on every setData, so its keys match
	 * only the current list.
	 */
	private Map<Integer, Boolean> isSelectedMap;
	/**
	 * Position of the last row flagged "Y" seen by setData, starting at -1. Checking this row does
	 * not fire the change listener.
	 */
	private int defaultPosition = -1;
	
	public MyCommonLocationAdapter(Context context, ArrayList<RegularLocationBean> commonLocationList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Passes the current flag, so a new adapter starts in checkbox mode.
		setData(commonLocationList, mShowDeleteBtn);
	}
	
	public void setChangeCommonLocationListener(ChangeCommonLocationListener changeCommonLocationListener) {
		this.changeCommonLocationListener = changeCommonLocationListener;
	}

	public void setDeleteCommonLocationListener(DeleteCommonLocationListener deleteCommonLocationListener) {
		this.deleteCommonLocationListener = deleteCommonLocationListener;
	}
	
	/**
	 * A null list becomes an empty one; any other list is kept by reference and is not copied.
	 */
	public void setData(ArrayList<RegularLocationBean> LocationList, boolean showDeleteBtn) {
		if (LocationList == null) {
			mLocationList = new ArrayList<RegularLocationBean>();
		} else {
			mLocationList = LocationList;
		}
		
		if (showDeleteBtn != mShowDeleteBtn) {
			mShowDeleteBtn = showDeleteBtn;
		}
		
		// Rows flagged "N" start unchecked and rows flagged "Y" start checked. If several rows are
		// flagged "Y", the last one sets defaultPosition and the stored common city.
		isSelectedMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mLocationList.size(); i++) {
			if (mLocationList.get(i).ismain.equals("N")) {
				isSelectedMap.put(i, false);
			} else if (mLocationList.get(i).ismain.equals("Y")) {
				Log.i("CommonLocation", "========选中常用地址========"+mLocationList.get(i).citybymap);
				SharedPrefHelper.getInstance().setCommonCity(mLocationList.get(i).citybymap);
				isSelectedMap.put(i, true);
				defaultPosition = i;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLocationList.size();
	}

	@Override
	public Object getItem(int position) {
		return mLocationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_common_location, null);
			
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			holder.delete_btn = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Non-empty parts are joined with no separator. For example, province "X", a null city,
		// district "Y" and detail "Z" give "XYZ".
		StringBuffer strButf = new StringBuffer();
		final RegularLocationBean regularLocationBean = mLocationList.get(position);
		if (regularLocationBean != null) {
			if (!StringUtil.isNullOrEmpty(regularLocationBean.provincename)) {
				strButf.append(regularLocationBean.provincename);
			}

			if (!StringUtil.isNullOrEmpty(regularLocationBean.cityname)) {
				strButf.append(regularLocationBean.cityname);
			}

			if (!StringUtil.isNullOrEmpty(regularLocationBean.districtname)) {
				strButf.append(regularLocationBean.districtname);
			}

			if (!StringUtil.isNullOrEmpty(regularLocationBean.detailedaddress)) {
				strButf.append(regularLocationBean.detailedaddress);
			}
		
			final String address = strButf.toString();
			holder.tv_location.setText(address);
			
			if (!mShowDeleteBtn) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.delete_btn.setVisibility(View.GONE);
				// The old listener is removed first because a recycled row still carries the
				// previous position's listener. Without this, setChecked would fire that listener
				// and rewrite the map for the wrong row.
				holder.checkBox.setOnCheckedChangeListener(null);
				holder.checkBox.setChecked(isSelectedMap.get(position));
			} else {
				holder.checkBox.setVisibility(View.GONE);
				holder.delete_btn.setVisibility(View.VISIBLE);
			}
			
			// The selected row's box cannot be clicked, so the user cannot uncheck it. A new
			// choice is made only by checking another row.
			if (isSelectedMap.get(position)) {
				holder.checkBox.setClickable(false);
			} else {
				holder.checkBox.setClickable(true);
			}
			
			// Passes the bean, its position and the address shown on the row to the delete
			// listener. The adapter itself does not remove the row or refresh the list.
			holder.delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCommonLocationListener.OnDeleteCommonLocationListener(regularLocationBean, position, address);
				}
			});

			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Unchecking is ignored. Checking clears every entry, marks this position and
					// rebinds all rows. For example, with rows 0 and 1 and row 0 selected,
					// checking row 1 leaves {0=false, 1=true}. The listener fires only when the
					// checked row is not defaultPosition.
					if (isChecked) {
						for (Integer selectedPosition : isSelectedMap.keySet()) {
							isSelectedMap.put(selectedPosition, false);
						}
						isSelectedMap.put(position, true);
						notifyDataSetChanged();
						if (position != defaultPosition) {
							changeCommonLocationListener.OnChangeCommonLocationListener(regularLocationBean, address);
						}
					}
				}
			});
		}

		return convertView;
	}
}
