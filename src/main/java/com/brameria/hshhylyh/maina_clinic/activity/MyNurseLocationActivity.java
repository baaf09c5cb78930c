/*
 * Shows one position on an AMap 2D map. The coordinates are read from the intent extras before the
 * views exist and are parsed into a LatLng, or left null. Once the map view has been created, they
 * are placed as a single marker with a text line. The activity's lifecycle callbacks forward
 * onResume, onPause, onSaveInstanceState and onDestroy to the MapView.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

/**
 * 护士/诊所成员的位置: 在高德地图上标出传入的 "latitude" / "longitude" (字符串, 可能为空串).
 * 坐标为空或不是数字时不打点, 只提示 "暂无位置信息".
 */
public class MyNurseLocationActivity extends BaseActivity {

	private MapView mapView;
	private AMap aMap;
	private TextView tv_location;
	private LatLng latLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView must already be set by initView at this point; the map view gets its onCreate
		// before showLocation adds any marker.
		mapView.onCreate(savedInstanceState);
		showLocation();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.misc_activity_nurse_location);
		dealBack(this);
		showTitle(this, "位置");
	}

	@Override
	public void dealLogicBeforeInitView() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			latLng = parse(extras.getString("latitude"), extras.getString("longitude"));
		}
	}

	private LatLng parse(String lat, String lng) {
		// Blank or missing coordinates, such as "  " for latitude, give null rather than a zero
		// position.
		if (lat == null || lng == null || lat.trim().length() == 0 || lng.trim().length() == 0) {
			return null;
		}
		try {
			// Both values are trimmed before parsing, so " 31.2 " is accepted; one unparsable
			// value makes the whole position null.
			return new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void initView() {
		mapView = (MapView) findViewById(R.id.map);
		tv_location = (TextView) findViewById(R.id.tv_location);
		aMap = mapView.getMap();
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	private void showLocation() {
		if (latLng == null) {
			tv_location.setText("暂无位置信息");
			return;
		}
		aMap.addMarker(new MarkerOptions().position(latLng).title("位置"));
		tv_location.setText("纬度 " + latLng.latitude + "  经度 " + latLng.longitude);
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
