/*
 * Plans a route from a start point the user picks to the address passed in by the caller, and
 * draws it on an AMap 2D map. On start it runs a POI search for that address and lets the user
 * pick one hit as endPoint; the start point comes back through onActivityResult. The search button
 * sends a bus, driving or walking query, chosen by the tab buttons. Each route callback stores the
 * whole result, draws path 0, fills the pager of alternatives and records the drawn path in a
 * static field that ICallItemActivity reads. Paging the pager redraws the map with the selected
 * alternative.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.WaysAdapter;
import com.brameria.hshhylyh.widget.RouteSearchPoiDialog;

import java.util.List;

/** 
 * 一键导航
 */
public class I_Call extends BaseActivity implements AMapLocationListener,
		AMap.OnInfoWindowClickListener, SensorEventListener,
		RouteSearch.OnRouteSearchListener,PoiSearch.OnPoiSearchListener,ViewPager.OnPageChangeListener {
	private ProgressDialog progDialog = null;// 进度条
	/**
	 * Only the three tab handlers set this. searchRouteResult reads it when the search button is
	 * pressed, so switching tabs after a search redraws nothing until the next search.
	 */
	private int type = 0;// 0公交1驾车2步行
	/**
	 * This can differ from type: type is the tab now selected, while resultType is the kind of
	 * result the pager currently shows. onPageSelected uses it to pick the matching result object.
	 */
	private int resultType = 0;// 当前方案适配器对应的类型
	/**
	 * Created once in setDiTu; onLocationChanged moves it and onSensorChanged replaces its icon.
	 */
	private Marker mGPSMarker;
	private AMap aMap;					// 地图
	private MapView mapview;			// 地图
	private LocationManagerProxy mLocationManagerProxy; // 地图定位
	private RouteSearch routeSearch;	// 路线搜索对象
	private DriveRouteResult driveRouteResult; 	// 路线规划信息（驾车）
	private BusRouteResult busRouteResult;		// 路线规划信息（公交）
	private WalkRouteResult walkRouteResult;	// 路线规划信息（步行）
	/**
	 * startPoint is set only in onActivityResult and endPoint only by tapping a hit in the POI
	 * dialog. Both must be non-null before the search button sends a query.
	 */
	private LatLonPoint startPoint = null;		// 起点
	private LatLonPoint endPoint = null;		// 终点
	/**
	 * Used as the city of the destination POI search; onLocationChanged resets it to the same
	 * fixed value.
	 */
	public String city = "北京";		// 所在城市
	private String address = "";		// 我的地址
	private PoiSearch.Query endSearchQuery;		// 终点的搜索请求

	private ViewPager vpager;			// 方案
	private WaysAdapter adapter;		// 方案适配器
	private Button buttoncar, buttonbus, buttonwalk;// 驾车，公交，步行
	private RelativeLayout to_layout, from_layout,by_way;	// 布局
	private Button serach;				// 搜索按钮
	private TextView to, from;			// 起点、终点布局
	private String endAddress;			// 活动传进来的终点地址
	private double Lat, Lang;			// 经纬度
	private RouteSearch routs;			// 路线解析对象
	private int locatedFlag = 0;		// 标记
	private ImageView show_way;			// 显示方案布局

	/**
	 * The last path drawn for each mode, set by the route callbacks and by onPageSelected and read
	 * by ICallItemActivity. Because these are static, a value outlives this activity and stays
	 * from an earlier search until a new one of the same mode replaces it.
	 */
	public static BusPath selectBusPath;
	public static WalkPath selectWalkPath;
	public static DrivePath selectDrivePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapview is only assigned in initView, so it must already be non-null by the time
		// super.onCreate returns. The map view also needs this bundle to restore its own state.
		mapview.onCreate(savedInstanceState);// 此方法必须重写
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.daohang_yijian);
		showTitle(this, "一键导航");    //  设置标题
		dealBack(this);                //   设置返回按钮
	}

	@Override
	public void dealLogicBeforeInitView() {
		// This becomes the keyword of every destination POI search and part of the pick dialog's
		// title.
		endAddress = getIntent().getStringExtra("address"); // 这里获取活动传来的值
	}

	@Override
	public void initView() {

		mapview = (MapView) findViewById(R.id.map);
		// The map is fetched and set up only while aMap is still null, so setDiTu's location
		// request, marker and listener run once per instance.
		if (aMap == null) {
			aMap = mapview.getMap();
			setDiTu();
		}
		routeSearch = new RouteSearch(this);
		buttonbus = (Button) findViewById(R.id.imagebtn_roadsearch_tab_transit);
		buttoncar = (Button) findViewById(R.id.imagebtn_roadsearch_tab_driving);
		buttonwalk = (Button) findViewById(R.id.imagebtn_roadsearch_tab_walk);
		to_layout = (RelativeLayout) findViewById(R.id.to_layout);
		from_layout = (RelativeLayout) findViewById(R.id.from_layout);
		by_way = (RelativeLayout) findViewById(R.id.by_way);
		show_way = (ImageView) findViewById(R.id.show_way);
		serach = (Button) findViewById(R.id.serach);
		to = (TextView) findViewById(R.id.to);
		from = (TextView) findViewById(R.id.from);
		vpager = (ViewPager) findViewById(R.id.pager_homepager);
		from_layout.setOnClickListener(this);
		to_layout.setOnClickListener(this);			// 点击事件
		buttonbus.setOnClickListener(this);			// 点击事件
		buttoncar.setOnClickListener(this);			// 点击事件
		buttonwalk.setOnClickListener(this);		// 点击事件
		serach.setOnClickListener(this);			// 点击事件
		show_way.setOnClickListener(this);			// 点击事件
		routeSearch.setRouteSearchListener(this);	// 为RouteSearch对象设置监听
		/**
		 * 
		 * 各种监听初始化
		 * 
		 */
		vpager.setVisibility(View.GONE);	// 让list消失
        vpager.setOnPageChangeListener(this);
	}

	// 设置地图
	private void setDiTu() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 网络定位，间隔60秒，距离间隔10米
		mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 10, this);
		// Anchoring at the icon's centre keeps the marker over the location when onSensorChanged
		// swaps in a rotated copy of the same bitmap.
		mGPSMarker = aMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.location_marker))).anchor(0.5f, 0.5f));
		// false表示纯网络定位
		mLocationManagerProxy.setGpsEnable(false);
		aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
		aMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，设置为false表示隐藏定位蓝点并不进行定位，默认是false。
		aMap.setOnInfoWindowClickListener(this); // 设置点击infoWindow事件监听器
	}
	
	// 搜索终点
	private void setFengCunEnds()
	{
		// onPoiSearched dismisses this dialog whatever the outcome.
		showProgressDialog();
		endSearchQuery = new PoiSearch.Query(endAddress, "", city);
		// Only the first page of up to 10 hits is fetched; later pages are never requested here.
		endSearchQuery.setPageSize(10); 
		endSearchQuery.setPageNum(1);  
		PoiSearch pois1 = new PoiSearch(this, endSearchQuery);
		pois1.setOnPoiSearchListener(this);
		// The search is asynchronous. endPoint is not set here but later, when the user taps a hit
		// in the dialog built from onPoiSearched.
		pois1.searchPOIAsyn();
	}
	
	/**
	 * 兴趣点搜索回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		dissmissProgressDialog();
		// rcode 0 is the success path; 27 and 32 get their own toasts, and any other code gets the
		// generic one. A successful search with an empty hit list still ends in the
		// invalid-address toast.
		if (rcode == 0) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null && result.getPois().size() > 0) {// 搜索poi的结果
				showQiDianList(result,rcode);
			} else {
				Toast.makeText(this, "对不起,该地址为无效地址，请联系客户确认", Toast.LENGTH_SHORT).show();
			}

		} else if (rcode == 27) {
			Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
		} else if (rcode == 32) {
			Toast.makeText(this, "key error", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "other error", Toast.LENGTH_SHORT).show();
		}
	}
	
    public void showQiDianList(PoiResult result, int rCode) {
		List<PoiItem> poiItems = result.getPois();// 取得poiitem数据
		// The dialog lists every hit. Each tap replaces the destination, and tapping to_layout
		// runs the search again for another pick.
		final RouteSearchPoiDialog dialog = new RouteSearchPoiDialog(this, poiItems);
		dialog.setTitle(endAddress +"附近的位置，请选择:");
		dialog.show();
		dialog.setOnListClickListener(new RouteSearchPoiDialog.OnListItemClick() {
			@Override
			public void onListItemClick(RouteSearchPoiDialog dialog,PoiItem poiItem) {
				// This overwrites any earlier pick and leaves startPoint untouched.
				endPoint = poiItem.getLatLonPoint() ;
				to.setText(poiItem.getTitle());
			}
		});
	}
	
   // 搜索规划路线
	public void searchRouteResult(LatLonPoint endPoint, LatLonPoint startPoint) {
		showProgressDialog();
		// The parameters arrive end first, but FromAndTo takes start then end, so the order is
		// swapped back here.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
		if (type == 0) {
			// Bus queries pass their city as a literal in the call, not the city field.
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 
					0,"北京", 0);
			routeSearch.calculateBusRouteAsyn(query);
		} else if (type == 1) {
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
					5,null, null, "");
			routeSearch.calculateDriveRouteAsyn(query);
		} else if (type == 2) {
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
			routeSearch.calculateWalkRouteAsyn(query);
		}
	}
    
	@Override
	public void dealLogicAfterInitView() {
		// Starts the destination search as soon as the views exist, so the pick dialog appears
		// when the screen opens.
		setFengCunEnds();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) 
		{
		case R.id.to_layout:	// 地址
			// Runs the same address search again so the user can pick a different destination.
			setFengCunEnds();
			break;
		case R.id.from_layout:	// 我的
			// The picked start point comes back through onActivityResult.
			IcallSelectMyPoi.turnToIcallSelectMyPoi(this);
			break;
		case R.id.imagebtn_roadsearch_tab_transit:		// 公交
			setTypeBus();
			break;
		case R.id.imagebtn_roadsearch_tab_driving:		// 驾车
			setTypeCar();
			break;
		case R.id.imagebtn_roadsearch_tab_walk:			// 步行
			setTypeWalk();
			break;
		case R.id.serach:
			// Both points must be chosen first. The request then goes out asynchronously, and the
			// on…RouteSearched callback for the current type draws the result.
			if (endPoint!=null&&startPoint!=null) 
			{
				// 搜索
				searchRouteResult(endPoint, startPoint);
				// Collapses the mode and address panel and shows the toggle that brings it back in
				// the show_way case.
				by_way.setVisibility(View.GONE);
				show_way.setVisibility(View.VISIBLE);
			}else
			{
				showToast("请选择起点或重点");
				return;
			}
			break;
		case R.id.show_way:			// 点击显示方案
			by_way.setVisibility(View.VISIBLE);
			show_way.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	// 公交
	private void setTypeBus() {
		// This changes only the mode and the button backgrounds; the map follows only after the
		// next search press.
		type = 0;
		buttoncar.setBackgroundResource(R.drawable.mode_driving_off);
		buttonbus.setBackgroundResource(R.drawable.mode_transit_on);
		buttonwalk.setBackgroundResource(R.drawable.mode_walk_off);
	}
	// 驾车
	private void setTypeCar() {
		type = 1;
		buttoncar.setBackgroundResource(R.drawable.mode_driving_on);
		buttonbus.setBackgroundResource(R.drawable.mode_transit_off);
		buttonwalk.setBackgroundResource(R.drawable.mode_walk_off);
	}
	// 步行
	private void setTypeWalk() {
		type = 2;
		buttoncar.setBackgroundResource(R.drawable.mode_driving_off);
		buttonbus.setBackgroundResource(R.drawable.mode_transit_off);
		buttonwalk.setBackgroundResource(R.drawable.mode_walk_on);
	}

	/**
	 * 步行结果回调
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// All three route callbacks follow the same steps: dismiss the dialog, keep the whole
		// result so onPageSelected can index into it, draw path 0, and install a new pager adapter
		// of the same mode.
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				// Path 0 is drawn first; onPageSelected draws any other index from the stored
				// result.
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				selectWalkPath = walkPath;
				// Clears the map's markers and overlays before the new route is drawn.
				aMap.clear();
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
						this, aMap, walkPath,
						walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				vpager.setVisibility(View.VISIBLE);		// 显示方案
				// resultType is set together with the new adapter, so later page changes read
				// walkRouteResult.
				adapter = new WaysAdapter(this, 2);
				resultType = 2;
				adapter.setWalkways(walkRouteResult);
				vpager.setAdapter(adapter);
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, "对不起，没查询到结果", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key error", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "other error", Toast.LENGTH_SHORT).show();
		}
		System.out.println("========onWalkRouteSearched()=========");
	}

	/**
	 * 公交
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busRouteResult = result;
				BusPath busPath = busRouteResult.getPaths().get(0);
				selectBusPath = busPath;
				aMap.clear();
				BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this,
						aMap, busPath, busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				vpager.setVisibility(View.VISIBLE);		// 显示方案
				// Adapter mode 0 and resultType 0 both mean bus, matching type 0 in
				// searchRouteResult.
				adapter = new WaysAdapter(this, 0);
				resultType = 0;
				adapter.setBusways(result);
				vpager.setAdapter(adapter);
				busRouteOverlay.removeFromMap();
				busRouteOverlay.addToMap();
				busRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, "对不起，没查询到结果", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key error", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "other error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 驾车
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				// Follows the same steps as the bus and walk callbacks, using mode 1 for driving.
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				selectDrivePath = drivePath;
				aMap.clear();
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				vpager.setVisibility(View.VISIBLE);		// 显示方案
				adapter = new WaysAdapter(this, 1);
				resultType = 1;
				adapter.setDriveways(driveRouteResult);
				vpager.setAdapter(adapter);
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, "对不起，没查询到结果", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "net error", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key error", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "other error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		new BitmapDescriptorFactory();
		// The bitmap is decoded fresh from resources on each event and then rotated by
		// event.values[0] degrees. The icon therefore shows the latest angle, not a sum of earlier
		// rotations.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.location_marker);
		bitmap = adjustPhotoRotation(bitmap, event.values[0]);
		mGPSMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
		aMap.invalidate();
	}

	private Bitmap adjustPhotoRotation(Bitmap bm, final float orientationDegree) {
		Matrix m = new Matrix();
		// Rotation is about the bitmap centre; for example, a 40×40 icon rotates about (20, 20).
		// For angles that are not multiples of 90, createBitmap returns a larger bitmap that holds
		// the rotated corners.
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), m, true);
		} catch (OutOfMemoryError e) {
		}
		// Returns null if the rotated copy could not be allocated.
		return bitmap;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		// Replaces routs with a fresh RouteSearch that reports to this activity's callbacks; no
		// query is sent from here.
		routs = new RouteSearch(this);
		routs.setRouteSearchListener(this);
	}

	/**
	 * 显示进度框
	 */
	@Override
	public void showProgressDialog() {
		// One dialog is reused across searches, and its settings are reapplied on every show.
		// Because it is cancelable, the user can close it before the callback arrives.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	/**
	 * 隐藏进度框
	 */
	public void dissmissProgressDialog() {
		// Does nothing if no dialog has been created yet.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates are stopped before the map view is destroyed. The proxy is non-null
		// only once setDiTu has run.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mapview.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			// The marker follows any non-null fix, even one whose error code is not 0. City and
			// address are updated only when the error code is 0.
			mGPSMarker.setPosition(new LatLng(aMapLocation.getLatitude(),
					aMapLocation.getLongitude()));
		}
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) 
		{
			city = "北京";
			// address is stored here, but the route's start point still comes only from
			// onActivityResult.
			address = (aMapLocation.getAddress());
			// locatedFlag goes from 0 to 1 on the first good fix and never changes after that.
			if (locatedFlag == 0) {
				locatedFlag = 1;
			}
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * The page index indexes into the result for the type the current adapter was filled with.
	 * resultType records that type when the adapter is made.
	 */
	@Override
	public void onPageSelected(int position) {
		// listview 滑动 某页
        switch (resultType) {
		case 0:		// 公交
			// position comes from the pager and is used directly as the path index, so it must be
			// below getPaths().size(). The result object is the one stored by the latest callback
			// of that mode.
			BusPath busPath = busRouteResult.getPaths().get(position);
			selectBusPath = busPath;
			aMap.clear();
			BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this, aMap, busPath, busRouteResult.getStartPos(), busRouteResult.getTargetPos());
			busRouteOverlay.removeFromMap();
			busRouteOverlay.addToMap();
			busRouteOverlay.zoomToSpan();
			break;
		case 1:		// 驾车
			DrivePath drivePath = driveRouteResult.getPaths().get(position);
			selectDrivePath = drivePath;
			aMap.clear();
			DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
			drivingRouteOverlay.removeFromMap();
			drivingRouteOverlay.addToMap();
			drivingRouteOverlay.zoomToSpan();
			break;
		case 2:		// 步行
			WalkPath walkPath = walkRouteResult.getPaths().get(position);
			selectWalkPath = walkPath;
			aMap.clear();
			WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
			walkRouteOverlay.removeFromMap();
			walkRouteOverlay.addToMap();
			walkRouteOverlay.zoomToSpan();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// A cancelled or failed return leaves startPoint and the label unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10001:	// 搜索 我的 跳转返回
				// Missing coordinates default to 0. These locals shadow the fields Lat, Lang and
				// address, so those fields stay unchanged.
				double Lat = data.getDoubleExtra("Lat", 0);
				double Lang = data.getDoubleExtra("Lang", 0);
				String address = data.getStringExtra("address");
				// The new start point takes effect only on the next search press.
				startPoint = new LatLonPoint(Lat, Lang);	// 起始
				from.setText(address);
				break;

			default:
				break;
			}
		}
	}
}
