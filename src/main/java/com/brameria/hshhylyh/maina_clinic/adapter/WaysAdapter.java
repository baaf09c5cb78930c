/*
 * Shows route options as ViewPager pages, one per path in one of three AMap route results, chosen
 * by the type fixed at construction: 0 bus, 1 drive, 2 walk. The matching result must be set
 * before the pager asks for pages, since getCount and instantiateItem read it directly. Tapping a
 * page passes that path and the type to ICallItemActivity.toICallItem.
 */
package com.brameria.hshhylyh.maina_clinic.adapter;

import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.maina_clinic.activity.ICallItemActivity;

public class WaysAdapter extends PagerAdapter {
	private BusRouteResult busways;
	private DriveRouteResult driveways;
	private WalkRouteResult walkways;
	private Activity mContext;
	private int type;

	public BusRouteResult getBusways() {
		return busways;
	}

	public void setBusways(BusRouteResult busways) {
		this.busways = busways;
	}

	public DriveRouteResult getDriveways() {
		return driveways;
	}

	public void setDriveways(DriveRouteResult driveways) {
		this.driveways = driveways;
	}

	public WalkRouteResult getWalkways() {
		return walkways;
	}

	public void setWalkways(WalkRouteResult walkways) {
		this.walkways = walkways;
	}

	public WaysAdapter(Activity context,int type) {
		this.mContext = context;
		this.type=type;
	}

	/**
	 * The count is the number of paths in the current type's result; a type outside 0 to 2 gives 0
	 * pages, and getCountSize returns the same value.
	 */
	@Override
	public int getCount() {
		int size=0;
		switch (type) {
		case 0:
			size= busways.getPaths().size();
			break;
		case 1:
			size= driveways.getPaths().size();
			break;
		case 2:
			size= walkways.getPaths().size();
			break;
		}
		return size;
	}

	public int getCountSize() {
		int size=0;
		switch (type) {
		case 0:
			size= busways.getPaths().size();
			break;
		case 1:
			size= driveways.getPaths().size();
			break;
		case 2:
			size= walkways.getPaths().size();
			break;
		}
		return size;
	}
	/**
	 * Each page object is its own inflated view, so an identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The view is inflated without a parent and joins the container only after its text and
		// click handler are set.
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.layout_ways_item, null);
		TextView tv_zlc = (TextView) v.findViewById(R.id.tv_zlc);
		TextView tv_zfy = (TextView) v.findViewById(R.id.tv_zfy);
		TextView tv_xq = (TextView) v.findViewById(R.id.tv_xq);
		switch (type) {
		case 0:
			// Duration is in seconds, e.g. 1800 shows 总时间：1800秒.
			tv_zlc.setText("总时间："+busways.getPaths().get(position).getDuration()+"秒");
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener captures type and position; the bus path goes in the last
					// argument and the walk and drive slots get null, mirroring the other two
					// cases.
					ICallItemActivity.toICallItem(mContext, type, null, null, busways.getPaths().get(position));
				}
			});
			BusPath busPath = busways.getPaths().get(position);
			String routeInfo = "";

			// Only the first step of the route is summarised
			BusStep busStep = busPath.getSteps().get(0);
			// Only the walk and bus-line parts of the step are read; a step with neither leaves
			// the detail line empty.
			if (busStep.getWalk() != null) {
				RouteBusWalkItem walk = busStep.getWalk();
				routeInfo += "步行" + walk.getDistance() +"米";
			}
			if (busStep.getBusLine() != null) {
				RouteBusLineItem line = busStep.getBusLine();
				// With a 300 m walk and a line passing 5 stops this gives
				// 步行300米乘坐<line>，从<A>上车，经过5站，到<B>下车; a pass count of 0 drops the stop count and
				// leaves a plain comma before 到.
				routeInfo += "乘坐" + line.getBusLineName() + "，从"
						+ line.getDepartureBusStation().getBusStationName()
						+ "上车"
						+ (line.getPassStationNum() != 0 ? "，经过"
								+ line.getPassStationNum() + "站，" : ",") + "到"
						+ line.getArrivalBusStation().getBusStationName()
						+ "下车";
			}
			tv_xq.setText(routeInfo);
			tv_zfy.setText("总价格："+busways.getPaths().get(position).getCost()+"元");
			break;
		case 1:
			// The headline is the strategy text and the detail is the first step's instruction, so
			// each path needs at least one step.
			tv_zlc.setText(driveways.getPaths().get(position).getStrategy());
			String driveInstruction = driveways.getPaths().get(position).getSteps().get(0)
					.getInstruction();
			tv_xq.setText(driveInstruction);
			tv_zfy.setText("收费："+driveways.getPaths().get(position).getTolls()+"元");
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ICallItemActivity.toICallItem(mContext, type, null, driveways.getPaths().get(position), null);
				}
			});
			break;
		case 2:
			// Totals are summed over all steps; steps of 120 and 80 m show 总距离：200.0米, because a
			// float prints one decimal.
			float walkDistance = 0;
			float walkDuration = 0;
			for (int i = 0; i < walkways.getPaths().get(position).getSteps()
					.size(); i++) {
				walkDistance += walkways.getPaths().get(position).getSteps().get(i)
						.getDistance();
				walkDuration += walkways.getPaths().get(position).getSteps().get(i)
						.getDuration();
			}
			tv_zlc.setText("总距离："+walkDistance+"米");
			String walkInstruction = walkways.getPaths().get(position).getSteps().get(0)
					.getInstruction();
			tv_xq.setText(walkInstruction);
			tv_zfy.setText("总时间："+walkDuration+"秒");
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ICallItemActivity.toICallItem(mContext, type, walkways.getPaths().get(position), null, null);
				}
			});
			break;
		}

		// destroyItem removes this same view, which is also the returned page object.
		container.addView(v);
		return v;
	}

}
