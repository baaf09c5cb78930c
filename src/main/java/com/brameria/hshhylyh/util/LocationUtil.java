/*
 * Requests an AMap location fix for an Activity and reports it through onGetLocationListener.
 * getLocation builds the location proxy and registers this object as the listener when Wi-Fi is up
 * or GPS is on; otherwise it offers a dialog that opens system settings. Each fix received goes to
 * the caller, and error-free fixes also have their coordinates saved through SharedPrefHelper.
 */
package com.brameria.hshhylyh.util;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.widget.HhylDialog;

/** 高德定位
 */
public class LocationUtil implements AMapLocationListener {
	
	private Activity context;
	private LocationManagerProxy mLocationManagerProxy;
	/**
	 * Called for failed fixes and null results too, and dereferenced without a check, so it must
	 * not be null.
	 */
	private onGetLocationListener getLocationListener;
	
	public LocationUtil(Activity context,onGetLocationListener getLocationListener){
		this.getLocationListener = getLocationListener;
		this.context = context;
	}
	
	public interface onGetLocationListener{
		void onGetLocation(AMapLocation location);
	}
	
	public void getLocation(){
		init();
	}
	
	private void init(){
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		if(NetUtil.isWifi(context)){
			mLocationManagerProxy.requestLocationData(
					"lbs", -1, 30, this);
		}else{
			// Off Wi-Fi, GPS is enabled on the proxy before checking whether the device's GPS is
			// on.
			mLocationManagerProxy.setGpsEnable(true);
			if(NetUtil.isGPSEnable(context)){
				mLocationManagerProxy.requestLocationData(
						"lbs", -1, 30, this);
			}else{
				showGPSDialog();
			}
		}
	}
	
	private void showGPSDialog(){
		HhylDialog hhylDialog = new HhylDialog(context, new HhylDialog.HhylDialogclickLitener() {
			
			@Override
			public void onOkButtonClick(View view) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_SETTINGS) ;
				try {
					// Only opens settings and never calls the listener, so getLocation must be
					// called again once GPS is on.
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, "进入设置页面失败，请手动进入设置页面打开GPS", Toast.LENGTH_LONG).show();
				}
				
			}

			@Override
			public void onChanceButtonClick(View view) {
				// Declining reports null so the caller is not left waiting.
				getLocationListener.onGetLocation(null);
			}
		});
		hhylDialog.show();
		hhylDialog.setdialogText("此次操作建议使用gps定位，是否打开？", "是", "否");
	}
	
	
	/**
	 * These plain Android callbacks are required by the interface and left empty; fixes arrive
	 * through the AMapLocation overload.
	 */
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
	public void onLocationChanged(AMapLocation aMapLocation) {
		// The caller is notified before the error check, so it receives failed and null fixes as
		// well.
		getLocationListener.onGetLocation(aMapLocation);
		if(aMapLocation!=null){
			if(aMapLocation.getAMapException().getErrorCode() == 0){
				SharedPrefHelper.getInstance().setLatitude(aMapLocation.getLatitude()+"");
				SharedPrefHelper.getInstance().setLongitude(aMapLocation.getLongitude()+"");
			}
		}
	}

}
