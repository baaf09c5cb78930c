/*
 * Lists the steps of one route from the AMap route search classes, with a mode fixed at
 * construction: 0 for bus, 1 for driving, 2 for walking. The matching path must be set through its
 * setter before the list asks for a count. getCount, getItem and getView dereference only the path
 * for the current mode. Each row is a single text view. Driving and walking steps show the step's
 * own instruction text, while bus steps are built from the step's walk leg and bus line parts.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.brameria.hshhylyh.R;

public class IcallAdapter extends BaseAdapter {

	private DrivePath drivePath;
	private BusPath busPath;
	private WalkPath walkPath;
	private Context mContext;

	/**
	 * This is set once in the constructor. Any value other than 0, 1 or 2 makes getCount return 0,
	 * so no rows are shown.
	 */
	private int type; // 0.公交 1.驾车 2.步行

	public BusPath getBusPath() {
		return busPath;
	}

	public void setBusPath(BusPath busPath) {
		this.busPath = busPath;
	}

	public DrivePath getDrivePath() {
		return drivePath;
	}

	public void setDrivePath(DrivePath drivePath) {
		this.drivePath = drivePath;
	}

	public WalkPath getWalkPath() {
		return walkPath;
	}

	public void setWalkPath(WalkPath walkPath) {
		this.walkPath = walkPath;
	}

	public IcallAdapter(Context context, int type) {
		mContext = context;
		this.type = type;
	}

	public int getCount() {
		// Only the path for the current mode is read, so the other two may stay null; the matching
		// one must not.
		switch (type) {
		case 0:
			return busPath.getSteps().size();
		case 1:
			return drivePath.getSteps().size();
		case 2:
			return walkPath.getSteps().size();
		}
		return 0;
	}

	public Object getItem(int position) {
		switch (type) {
		case 0:
			return busPath.getSteps().get(position);
		case 1:
			return drivePath.getSteps().get(position);
		case 2:
			return walkPath.getSteps().get(position);
		}
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is cached here, so findViewById runs on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_icall_item, null);
		}

		TextView tv_xq = (TextView) convertView.findViewById(R.id.tv_xq);
		switch (type) {
		case 0:
			// A step may have a walk part, a bus part, both or neither; with neither, the row
			// shows empty text.
			String routeInfo = "";
			BusStep busStep = busPath.getSteps().get(position);
			if (busStep.getWalk() != null) {
				RouteBusWalkItem walkItem = busStep.getWalk();
				routeInfo += "步行" + walkItem.getDistance() + "米";
			}
			if (busStep.getBusLine() != null) {
				RouteBusLineItem busLineItem = busStep.getBusLine();
				// For example, a ride passing 3 stations gets a clause with that count and a
				// trailing comma before the arrival station. With 0 stations that clause shrinks
				// to a single comma.
				routeInfo += "乘坐" + busLineItem.getBusLineName() + "，从"
						+ busLineItem.getDepartureBusStation().getBusStationName()
						+ "上车"
						+ (busLineItem.getPassStationNum() != 0 ? "，经过"
								+ busLineItem.getPassStationNum() + "站，" : ",")
						+ "到" + busLineItem.getArrivalBusStation().getBusStationName()
						+ "下车";
			}
			tv_xq.setText(routeInfo);
			break;
		case 1:
			DriveStep driveStep = drivePath.getSteps().get(position);
			String driveInstruction = driveStep.getInstruction();
			tv_xq.setText(driveInstruction);
			break;
		case 2:
			WalkStep walkStep = walkPath.getSteps().get(position);
			String walkInstruction = walkStep.getInstruction();
			tv_xq.setText(walkInstruction);
			break;
		}
		return convertView;
	}

}
