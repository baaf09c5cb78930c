/*
 * Shows a destination passed in as extras and, on a tap, hands a driving route to an installed map
 * app. The coordinates stay as the strings received; hasLatLng re-parses them each time, and every
 * route builder falls back to the destination name alone when they do not parse. The Baidu app
 * gets the coordinates unchanged with coord_type bd09ll, while AMap and the generic geo: intent
 * get them converted by bd09ToGcj02. start checks that some activity can take the intent before
 * launching it, so a failure becomes a toast instead of a crash.
 */
package com.brameria.hshhylyh.map;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;

/**
 * 路线规划：显示 H5 传来的目的地（extras "latitude"、"longitude"、"destination"，百度 bd09ll 坐标），
 * 用手机上的地图应用规划到该处的路线（百度地图优先，其次高德，再次任一支持 geo: 的应用）。
 */
public class RoutePlanBaiDuActivity extends BaseActivity {

	private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
	private static final String AMAP_PACKAGE = "com.autonavi.minimap";

	private String latitude;
	private String longitude;
	private String destination;

	private TextView tv_destination;
	private TextView tv_location;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.community_route_plan);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");
		destination = intent.getStringExtra("destination");
	}

	@Override
	public void initView() {
		showTitle(this, "路线规划");
		dealBack(this);
		tv_destination = (TextView) findViewById(R.id.tv_route_destination);
		tv_location = (TextView) findViewById(R.id.tv_route_location);
		findViewById(R.id.tv_route_baidu).setOnClickListener(this);
		findViewById(R.id.tv_route_amap).setOnClickListener(this);
		findViewById(R.id.tv_route_other).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// TextUtils.isEmpty also covers a missing extra, which arrives as null.
		tv_destination.setText(TextUtils.isEmpty(destination) ? "" : destination);
		if (hasLatLng()) {
			tv_location.setText("坐标：" + latitude + ", " + longitude);
		} else {
			tv_location.setText("");
		}
	}

	private boolean hasLatLng() {
		try {
			// Both strings must parse as doubles: null throws NullPointerException and non-numeric
			// text throws NumberFormatException, and both are caught and return false.
			Double.parseDouble(latitude);
			Double.parseDouble(longitude);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isInstalled(String pkg) {
		try {
			// The package is looked up with no flags; only NameNotFoundException counts as not
			// installed.
			getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void start(Intent intent, String failMsg) {
		// resolveActivity returns null when no installed activity matches, and in that case
		// startActivity would throw ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			showToast(failMsg);
		}
	}

	/** 百度地图驾车路线 */
	private void routeByBaidu() {
		// The install check gives a specific toast before start runs its generic resolve check.
		if (!isInstalled(BAIDU_PACKAGE)) {
			showToast("未安装百度地图");
			return;
		}
		// With coordinates the destination takes the form latlng:lat,lng|name:encoded-name;
		// without them only the encoded name is sent. Only the name is encoded, and the numbers
		// pass through as received.
		String dest = hasLatLng() ? "latlng:" + latitude + "," + longitude + "|name:" + Uri.encode(destination)
				: Uri.encode(destination);
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("baidumap://map/direction?destination=" + dest + "&coord_type=bd09ll&mode=driving&src="
						+ getPackageName()));
		// setPackage limits resolution to the Baidu app, so no other handler of the scheme is
		// picked.
		intent.setPackage(BAIDU_PACKAGE);
		start(intent, "无法打开百度地图");
	}

	/** 高德地图驾车路线（高德用 gcj02 坐标，由 bd09ll 换算） */
	private void routeByAMap() {
		if (!isInstalled(AMAP_PACKAGE)) {
			showToast("未安装高德地图");
			return;
		}
		StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(getPackageName());
		if (hasLatLng()) {
			// Converted from bd09ll to gcj02 as the method comment describes; gcj[0] is latitude
			// and gcj[1] is longitude.
			double[] gcj = bd09ToGcj02(Double.parseDouble(latitude), Double.parseDouble(longitude));
			uri.append("&dlat=").append(gcj[0]).append("&dlon=").append(gcj[1]);
		}
		// The name is always appended, so without coordinates the route is planned by name alone.
		uri.append("&dname=").append(Uri.encode(destination)).append("&dev=0&t=0");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
		intent.setPackage(AMAP_PACKAGE);
		start(intent, "无法打开高德地图");
	}

	/** 其他地图应用 */
	private void routeByOther() {
		String uri;
		if (hasLatLng()) {
			double[] gcj = bd09ToGcj02(Double.parseDouble(latitude), Double.parseDouble(longitude));
			// The coordinates appear both as the map centre and in the query with the name as
			// label; for example, a converted 31.2, 121.4 and the name A give
			// geo:31.2,121.4?q=31.2,121.4(A).
			uri = "geo:" + gcj[0] + "," + gcj[1] + "?q=" + gcj[0] + "," + gcj[1] + "(" + Uri.encode(destination) + ")";
		} else {
			// Without coordinates, 0,0 with a q query asks the map app to search for the name.
			uri = "geo:0,0?q=" + Uri.encode(destination);
		}
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), "没有可用的地图应用");
	}

	/** 百度 bd09 坐标转国测局 gcj02 坐标，返回 {lat, lng} */
	static double[] bd09ToGcj02(double bdLat, double bdLng) {
		// Steps: shift the point by fixed offsets, convert it to polar form as radius z and angle
		// theta with small sine and cosine corrections scaled by xPi, then convert back to
		// Cartesian form. It is static and package-private, so it needs no activity.
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = bdLng - 0.0065;
		double y = bdLat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		// Index 0 is latitude and index 1 is longitude, the order both callers read.
		return new double[] { z * Math.sin(theta), z * Math.cos(theta) };
	}

	@Override
	public void onClickEvent(View v) {
		int id = v.getId();
		if (id == R.id.ll_left) {
			finish();
		} else if (id == R.id.tv_route_baidu) {
			routeByBaidu();
		} else if (id == R.id.tv_route_amap) {
			routeByAMap();
		} else if (id == R.id.tv_route_other) {
			routeByOther();
		}
	}
}
