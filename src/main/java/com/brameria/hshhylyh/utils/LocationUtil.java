/*
 * Obtains a Baidu location fix, turns map points into province, city and district by reverse
 * geocoding, and bundles static helpers for list sizing and location-settings prompts. getLocation
 * must be called before any fix arrives: it creates the LocationClient, then init picks network or
 * GPS mode and registers myListener. That listener saves each fix to the application object and
 * shared preferences, then forwards it to the optional onGetLocationListener. Province, city and
 * district are static, so every instance reads the same last geocoded values, while street is kept
 * per instance. The list-height and settings-dialog helpers are static and use none of this state.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.widget.HhylDialog;

/**
 * 定位工具
 */
public class LocationUtil implements BDLocationListener {

	private Context context;
	/**
	 * Optional receiver of each fix; it stays null with the one-argument constructors, and then
	 * fixes are only stored, never forwarded.
	 */
	private onGetLocationListener getLocationListener;

	/**
	 * Built fresh in init and completed by setLocationOption before the client receives it.
	 */
	private LocationClientOption Locationclientoption;
	private LocationClient locationClient;
	BMapManager bMapManager;
	/**
	 * Static, so any instance's geocode callback or setter changes the value every instance sees;
	 * null until a reverse-geocode result or a setter fills it.
	 */
	public static String provice;
	public static String city;
	public static String district;// 区县
	/**
	 * Per instance, unlike the three fields above; street is filled by onUpLoadLocation's
	 * callback, and streetNumber only through its setter.
	 */
	private String street;// 街道
	private String streetNumber;// 街道号码

	/**
	 * These province, city and district accessors go through the static fields, so an instance
	 * call reads or replaces the shared value.
	 */
	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		LocationUtil.provice = provice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		LocationUtil.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		LocationUtil.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public LocationUtil(Activity context) {
		this.context = context;
	}

	/**
	 * This is the listener init registers. A null location is ignored. Otherwise the fix goes onto
	 * the application object, and its coordinates are saved as decimal strings built by
	 * concatenation: a latitude of 39.9 is stored as "39.9". The optional callback is called last.
	 */
	private BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				SoftApplication.softApplication.location = location;
				SharedPrefHelper.getInstance().setLatitude(""+location.getLatitude());
				SharedPrefHelper.getInstance().setLongitude(""+location.getLongitude());
				// 城市的code
				location.getCityCode();
				Log.i("zhuds", "=======arg0.getLatitude() ========" + location.getLatitude() + "=======arg0.getLongitude() ========" + location.getLongitude());
				if (getLocationListener != null) {
					getLocationListener.onGetLocation(location);
				}
			}

		}

	};

	public LocationUtil(Activity context, onGetLocationListener getLocationListener) {
		this.getLocationListener = getLocationListener;
		this.context = context;
	}

	public LocationUtil(Context context) {
		this.context = context;
	}

	/**
	 * The privacy-consent flag is set before the client is built. If construction throws and no
	 * earlier client exists, the field stays null and the method returns without starting
	 * anything.
	 */
	public void getLocation() {
		LocationClient.setAgreePrivacy(true);
		try {
			locationClient = new LocationClient(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (locationClient == null) {
			return;
		}
		init();
	}

	/**
	 * On Wi-Fi the client starts with GPS off. Otherwise GPS is requested, and the client starts
	 * only if GPS is enabled; if it is not, nothing starts and no fix or callback ever arrives.
	 */
	private void init() {
		Locationclientoption = new LocationClientOption();
		if (NetUtil.isWifi(context)) {
			Locationclientoption.setOpenGps(false);
			setLocationOption();
			locationClient.registerLocationListener(myListener); // 注册监听函数
			locationClient.start();
		} else {
			Locationclientoption.setOpenGps(true);
			if (NetUtil.isGPSEnable(context)) {
				setLocationOption();
				locationClient.registerLocationListener(myListener); // 注册监听函数
				locationClient.start();
			}
		}

	}

	/**
	 * Fills in the option object built in init(), and asks for a high-accuracy
	 * fix in bd09ll coordinates with address and heading.
	 */
	private void setLocationOption() {
		if (Locationclientoption == null) {
			Locationclientoption = new LocationClientOption();
		}
		Locationclientoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		Locationclientoption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		Locationclientoption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		Locationclientoption.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		// In init this runs before the listener is registered and the client is started, so these
		// settings apply from the first fix.
		locationClient.setLocOption(Locationclientoption);
	}

	/**
	 * 是否打开Gps 设置页面
	 */
	private void showGPSDialog() {
		// Confirming opens the general system settings screen, and a toast is shown instead if
		// that activity cannot be started. The cancel button does nothing.
		HhylDialog dialog = new HhylDialog(context, new HhylDialog.HhylDialogclickLitener() {

			@Override
			public void onOkButtonClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_SETTINGS);
				try {
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, "进入设置页面失败，请手动进入设置页面打开GPS", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onChanceButtonClick(View v) {

			}
		});
		dialog.show();
		dialog.setdialogText("此次操作建议使用gps定位，是否打开？", "是", "否");
	}

	/**
	 * Each reverse-geocode method below replaces both objects with new instances, so the ones
	 * created here are used only until the first such call.
	 */
	private GeoCoder geo = GeoCoder.newInstance();
	private ReverseGeoCodeOption option = new ReverseGeoCodeOption();

	/**
	 * Receives each non-null fix from myListener when it is passed to the two-argument
	 * constructor.
	 */
	public interface onGetLocationListener {
		void onGetLocation(BDLocation location);
	}

	/**
	 * Required by BDLocationListener but left empty; fixes are delivered only through myListener,
	 * which is the listener init registers.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {

	}

	/**
	 * 地图上移动定位点上传地址
	 */
	public void onUpLoadLocation(LatLng latlng, final Runnable runnable) {
		// latlng must be non-null, because its coordinates are read for logging first. Each call
		// creates a new GeoCoder and option, replacing the fields.
		Log.i("zhuds", "===========onGetReverseGeoCodeResult=======" + latlng.latitude + "=====" + latlng.longitude);
		geo = GeoCoder.newInstance();
		option = new ReverseGeoCodeOption();
		option.location(latlng);
		geo.reverseGeoCode(option);
		// The result callback writes the static province, city and district plus this instance's
		// street. It runs the runnable only when address detail is present.
		geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				Log.i("zhuds", "===========onGetReverseGeoCodeResult=======");
				com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
				if (component != null) {
					provice = component.province;
					city = component.city;
					district = component.district;
					street = component.street;
					setCity(city);
					// The runnable runs inside the geocoder callback after province, city,
					// district and street are all set, so it can read the new values.
					if (runnable != null) {
						runnable.run();
					}
				}

			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// Forward-geocode results are only printed to standard output.
				System.out.println("省市区00---" + result.getAddress());
			}
		});
		geo.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
	}

	/**
	 * 地图上移动定位点上传地址
	 */
	public String getUpLoadCity(LatLng latlng) {
		// Same lookup as onUpLoadLocation, but the listener keeps only the city, and no runnable
		// signals when it has been updated.
		geo = GeoCoder.newInstance();
		option = new ReverseGeoCodeOption();
		option.location(latlng);
		geo.reverseGeoCode(option);
		geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
				if (component != null) {
					city = component.city;
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

			}
		});
		// Returns the shared city as it stands when this line runs; the listener above updates it
		// only once its result is delivered.
		return city;
	}

	/**
	 * 动态设置listview高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, Drawable divider) {
		// A null list or a null adapter leaves the layout unchanged.
		if (listView == null) {
			return;
		}
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 计算所有子项的高度
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) // listAdapter.getCount()返回数据项的数目
		{
			// Each item view is created fresh, with no recycled view, only so it can be measured.
			View listItem = listAdapter.getView(i, null, listView);
			// Zero specs mean UNSPECIFIED, so each item reports its own preferred height
			// regardless of the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setDivider(divider);
		listView.setDividerHeight(1);
		// Setting the params applies the computed fixed height to the list.
		listView.setLayoutParams(params);
	}

	/**
	 * 判断当前用户手机是否打开定位服务
	 * 
	 * @return true -- 打开了， false--未打开
	 */
	public static boolean checkLocationService(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGpsProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetWorkProviderEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Returns true if either the GPS provider or the network provider is enabled; both must be
		// off to get false.
		return (isGpsProviderEnable || isNetWorkProviderEnable);
	}

	/**
	 * 打开定位服务页面
	 */
	public static void openLocationSetting(Context context) {
		Intent locationIntent = new Intent();
		locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// The new-task flag allows this to start from a context that is not an activity.
		locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(locationIntent);
	}

	/**
	 * 打开定位界面提示框
	 * 
	 * @param context
	 */
	public static void showOpenLocationDialog(final Activity context) {
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
		// Touching outside does not close the dialog. Both buttons dismiss it, and the confirm
		// button first opens the location settings.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.common_two_dialog);
		TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
		textView2.setText("打开定位开关");
		TextView tv_message1 = (TextView) dialog.findViewById(R.id.tv_message1);
		tv_message1.setText("请点击设置打开定位服务");
		TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLocationSetting(context);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
