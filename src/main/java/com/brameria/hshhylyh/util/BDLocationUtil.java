/*
 * Wraps the Baidu location SDK to fetch one usable position and hand it to a caller's callback.
 * The two-argument constructor agrees to the privacy terms, builds a LocationClient on the
 * application and registers the inner listener. It then calls initLocation, which applies
 * high-accuracy options and starts the client. Each result the SDK sends is logged. The first
 * result of GPS, network or offline type is stored in bdLocation and passed to the caller, and
 * then the listener unregisters itself. Error types are only logged, so the caller hears nothing
 * until a usable result arrives.
 */
package com.brameria.hshhylyh.util;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brameria.hshhylyh.application.SoftApplication;

public class BDLocationUtil {

    /**
     * Stays null when the no-argument constructor is used, when the application is null, or when
     * building the client throws.
     */
    public LocationClient mLocationClient;

    /**
     * Registered with the client in the constructor; the same instance is later passed to
     * unregister, so it must not be replaced in between.
     */
    public BDLocationListener myListener;

    /**
     * Caller's callback, invoked from the inner listener once a usable location has been stored.
     */
    public onGetLocationListener locationListener;

    /**
     * Last usable location. Only GPS, network and offline results set it, and it is never cleared,
     * so it stays null through error-only callbacks.
     */
    BDLocation bdLocation;

    /**
     * Leaves every field null and requests no location.
     */
    public BDLocationUtil() {
    }

    /**
     * Registration must happen before initLocation, because initLocation starts the client and
     * results may then arrive at once.
     */
    public BDLocationUtil(SoftApplication softApplication, onGetLocationListener locationListener) {
        // With no application there is no context for the client, so construction ends with every
        // field unset and no location requested.
        if(softApplication == null){
            return;
        }
        // Agreement is given before the LocationClient constructor below, which is wrapped in try
        // because it can throw.
        LocationClient.setAgreePrivacy(true);

        // In a newly built instance the field is always null here, so a fresh listener is always
        // created.
        if (myListener == null){
            myListener = new MyLocationListener();
        }
        this.locationListener = locationListener;
        //声明LocationClient类
        try {
            mLocationClient = new LocationClient(softApplication);
        } catch (Exception e) {
            // On failure the stack trace is printed and mLocationClient stays null, so the check
            // below returns before registering or starting.
            e.printStackTrace();
        }

        if (mLocationClient == null) {
            return;
        }
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //-----------location config ------------
        initLocation();
    }

    /**
     * Applies the options and starts the client. It dereferences mLocationClient, so it may only
     * run once the client exists.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型
        //bd09ll：百度经纬度坐标；
        option.setCoorType("bd09ll");
        //设置使用gps
        option.setOpenGps(true);
        //设置当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //设置在stop的时候是否杀死定位进程
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        //不允许使用模拟GPS
        option.setEnableSimulateGps(false);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        //设置需要地址描述
        option.setIsNeedLocationDescribe(true);

        // Asks for the nearby POI list as well as the address and description requested above.
        option.setIsNeedLocationPoiList(true);

        //将配置好的LocationClientOption对象传递给LocationClient对象使用
        mLocationClient.setLocOption(option);

        //开启
        mLocationClient.start();

    }

    /**
     * Runs for every result the client sends while registered. The log text is built whether or
     * not the result is usable.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("callback", "location3--->"+location);
            // Initial capacity of 256 characters; the buffer grows if the appended text is longer.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            //获取定位类型
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            //获取纬度信息
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            //获取经度信息
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            //获取定位精准度
            sb.append(location.getRadius());

            // Only the GPS, network and offline branches store the location; the server-error,
            // network-error and criteria branches only append a description.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                // GPS定位结果
                bdLocation = location;
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());

                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                // 获取卫星数

                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                // 获取海拔高度信息

                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                // 获取方向信息

                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 获取地址信息

                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

                // 网络定位结果
                bdLocation = location;
                sb.append("\naddr : ");
                // 获取地址信息
                sb.append(location.getAddrStr());

                sb.append("\noperationers : ");
                // 获取运营商信息
                sb.append(location.getOperators());

                sb.append("\ndescribe : ");
                sb.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {

                // 离线定位结果
                bdLocation = location;
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");

            } else if (location.getLocType() == BDLocation.TypeServerError) {

                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {

                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

            }
            // The callback fires, and the listener is removed so no later results reach it.
            // locationListener must be non-null by this point.
            if (bdLocation != null) {
                //回调
                locationListener.onGetLocation(bdLocation);

                //取得结果后取消监听
                mLocationClient.unRegisterLocationListener(myListener);
            }



            // The complete text, including the error-type descriptions, goes to the info log under
            // this tag.
            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }
    //定位回调接口
    public interface onGetLocationListener {
        /**
         * Receives the first location whose type is GPS, network or offline.
         */
        void onGetLocation(BDLocation bdLocation);
    }

}
