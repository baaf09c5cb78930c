/*
 * Shows a window sized as a centred dialog, holding a map that follows the device's position, and
 * lets a staff member report arrival for the booking passed in as "bookedId". On start, the
 * required permissions are checked. Once they are granted, the map and the location client start.
 * Each fix from MyLocationListener moves the map and stores latitude and longitude, which
 * comfirmArrival later posts to the server along with the logged-in staff identity. A success
 * reply is broadcast on the EventBus tag "confirm_arrival", and the confirmArrival subscriber in
 * this same activity then closes the window. The lifecycle overrides forward to the MapView and
 * stop location updates on destroy.
 */
package com.brameria.hshhylyh.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ArrivedLocationActivity extends BaseActivity {
    @BindView(R.id.map)
    MapView baiduMapView;
    @BindView(R.id.tv_location_wrong)
    TextView tvLocationWrong;
    @BindView(R.id.tv_has_no_arrival)
    TextView tvHasNoArrival;
    @BindView(R.id.tv_confirm_arrival)
    TextView tvConfirmArrival;
    /**
     * Map controller taken from baiduMapView in initBaiduMap; it stays null until permissions are
     * granted, which is why the location listener checks it first.
     */
    BaiduMap baiduMapMap;
    public static final int REQ_PERMISSION_CODE = 0x1001;
    /**
     * Overwritten by every location fix. It stays 0.0 until the first fix arrives, and
     * comfirmArrival sends whatever value is current at click time.
     */
    private double latitude;
    private double longitude;
    /**
     * Replaced in dealLogicBeforeInitView by the intent extra, which is null when the caller did
     * not supply "bookedId".
     */
    private String bookedId = "";
    private ArrayList<String> headUrls = new ArrayList<>();
    private LocationClient locationClient;
    /**
     * Explanation dialog that stays open while the system permission prompt is pending;
     * onRequestPermissionsResult dismisses it.
     */
    Dialog permissionDialog = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_arrived_location);

        Window win = this.getWindow();
        // Integer arithmetic: on a 1080x1920 screen at density 3, the width is 1080 - 90 = 990 px
        // and the height is 1920 * 3 / 4 = 1440 px. The multiplication happens before the
        // division, so no precision is lost to truncation.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        //宽度为屏幕宽度减去30dp
        params.width = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 30);
        //高度占屏幕高度75%
        params.height = DisplayUtil.getScreenHeight(this) * 3 / 4;
        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);

        // Registration lets the @Subscriber confirmArrival receive the "confirm_arrival" post;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void setconfig(BaiduMap baiduMap) {
        //配置定位图层的显示方式
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                null);
        baiduMap.setMyLocationConfiguration(myLocationConfiguration);
    }

    @Override
    public void dealLogicBeforeInitView() {
        bookedId = getIntent().getStringExtra("bookedId");
        Log.e("ArrivedLocationActivity", "------bookedId-----" + bookedId);
    }

    @Override
    public void initView() {
        // When permissions are missing, map setup is deferred to onRequestPermissionsResult
        // instead of running here.
        if (checkPermission(this)) {
            initBaiduMap();
        }
    }

    private boolean checkPermission(ArrivedLocationActivity activity) {
        // Below API 23, permissions are granted at install time, so this method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Only the missing permissions are requested; the request code lets
            // onRequestPermissionsResult recognise the reply.
            if (permissionsList.size() != 0) {
                permissionDialog = DialogUtil.showPermissionDialog(this, getString(R.string.permission_location));
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CODE) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            //所有请求的权限都被允许才初始化地图
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                initBaiduMap();
            } else {
                ToastUtil.showToast(this, "用户没有允许地图权限，使用会受到限制！");
                finish();
            }
        }
    }

    private void initBaiduMap(){
        // The privacy agreement flag is set before initLocationOption constructs the
        // LocationClient.
        LocationClient.setAgreePrivacy(true);
        baiduMapMap = baiduMapView.getMap();
        //隐藏缩放控件
        baiduMapView.showZoomControls(false);
        //开启地图的定位图层
        baiduMapMap.setMyLocationEnabled(true);
        setconfig(baiduMapMap);
        //开始定位
        initLocationOption();
    }

    private void initLocationOption() {
        // If the constructor throws, locationClient stays null and the method returns, so the map
        // shows with no position updates.
        try {
            locationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationClient == null) {
            return;
        }
        Log.d("ArrivedLocationActivity", "===initLocationOption4");
        LocationClientOption locationOption = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //高精度定位
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //百度经纬度
        locationOption.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        locationOption.setScanSpan(0);
        //可选，设置是否需要地址信息
        locationOption.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        locationOption.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        locationOption.setNeedDeviceDirect(false);
        //可选，设置是否当gps有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(true);
        //可选，设置是否在stop的时候杀死定位进程，true为不杀死
        locationOption.setIgnoreKillProcess(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        locationOption.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        locationOption.setIsNeedLocationPoiList(true);
        //可选，设置是否忽略缓存异常
        locationOption.SetIgnoreCacheException(false);
        //可选，设置是否开启Gps定位
        locationOption.setOpenGps(true);
        //可选，设置定位时是否需要海拔信息
        locationOption.setIsNeedAltitude(false);
        //设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者
        locationOption.setOpenAutoNotifyMode();
        //设置打开自动回调位置模式，并指定回调间隔、距离和灵敏度
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient.setLocOption(locationOption);
        // Fixes arrive in MyLocationListener.onReceiveLocation until onDestroy stops the client.
        locationClient.start();
    }

    @OnClick({R.id.tv_location_wrong, R.id.tv_has_no_arrival, R.id.tv_confirm_arrival})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_wrong:
                // Hands the same booking id on, so the wrong-location screen reports against the
                // same booking.
                Intent wrongLocationlIntent = new Intent(ArrivedLocationActivity.this, LocationWrongActivity.class);
                wrongLocationlIntent.putExtra("bookedId", bookedId);
                startActivity(wrongLocationlIntent);
                break;
            case R.id.tv_has_no_arrival:
                // Closes without contacting the server.
                finish();
                break;
            case R.id.tv_confirm_arrival:
                // The button is disabled right after the request is sent, so repeated taps cannot
                // send duplicates; both network callbacks enable it again.
                comfirmArrival();
                tvConfirmArrival.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void comfirmArrival() {
        ProgressUtil.showProgressDialog(this);
        // The endpoint is built on the service base URL held in application-wide settings.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/homecare/staff/arriveLocation";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
        jsonObject.put("staffType",SoftApplication.softApplication.getUserInfo().stafftype);
        jsonObject.put("bookedId", bookedId);
        // Coordinates are sent as strings by concatenation; for example, 31.2304 becomes
        // "31.2304".
        jsonObject.put("latitude", latitude+"");
        jsonObject.put("longitude", longitude+"");
        NetExecutor.getInstance().jsonRequestPost(url, null, jsonObject.toString(), 0,
                "", null, new NetResponseListener() {
                    @Override
                    public void onNetResponse(BaseNetResponse response) {
                        Log.i("zhuds", "========comfirmArrival=========" + response);
                        ProgressUtil.dismissProgressDialog();
                        tvConfirmArrival.setEnabled(true);
                        // A null response or null extra only clears the progress dialog and
                        // re-enables the button, with no message shown.
                        if (response != null && response.getExtra() != null) {
                            String result = (String) response.getExtra();
                            JSONObject jsonObject1 = null;
                            try {
                                // A reply that cannot be parsed leaves jsonObject1 null, so
                                // nothing further happens.
                                jsonObject1 = JSON.parseObject(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(null != jsonObject1){
                                // getIntValue yields 0 when "code" is absent, so a reply without
                                // that key is treated as success.
                                int code = jsonObject1.getIntValue("code");
                                if (code == 0) {
                                    // Delivered to confirmArrival below, and to any other
                                    // subscriber registered for this tag.
                                    EventBus.getDefault().post(true, "confirm_arrival");
                                } else {
                                    Toast.makeText(ArrivedLocationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }

                    @Override
                    public void onNetError(BaseNetResponse response) {
                        ProgressUtil.dismissProgressDialog();
                        Toast.makeText(ArrivedLocationActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        tvConfirmArrival.setEnabled(true);
                    }
                });
    }

    @Override
    public void dealLogicAfterInitView() {

    }
    @Override
    public void onClickEvent(View v) {
    }
    @Override
    protected void onResume() {
        // The MapView needs the activity's resume and pause forwarded to keep its rendering in
        // step.
        baiduMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        baiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The catch covers cases where location or the map was never set up, such as a denied
        // permission, leaving these fields null; the EventBus unregister below still runs.
        try {
            //停止定位服务
            locationClient.stop();
            baiduMapMap.setMyLocationEnabled(false);
            //退出时销毁地图
            baiduMapView.onDestroy();
            baiduMapView = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscriber(tag = "confirm_arrival")
    public void confirmArrival(boolean success) {
        if (success) {
            finish();
        }
    }
    /**
     * Clears the map overlays and adds an avatar marker at the stored position. With a head URL,
     * the marker waits for the asynchronous view; otherwise the default avatar drawable is used at
     * once.
     */
    private void initLocationMarkInfos() {
        String headUrl = sharedp.getHeadUrl();
        baiduMapMap.clear();
        // A one-element array, so the anonymous listener can assign to a local captured from the
        // enclosing method.
        BitmapDescriptor[] bitmapDescriptor = {null};
        if(!TextUtils.isEmpty(headUrl)){
            returnPictureView(headUrl, new ResultListener() {
                @Override
                public void onReturnResult(View view) {
                    bitmapDescriptor[0] = BitmapDescriptorFactory.fromView(view);
                    putDataToMarkerOptions(bitmapDescriptor[0]);
                }
            });
        }else {
            bitmapDescriptor[0] = BitmapDescriptorFactory.fromResource(R.drawable.default_avatar);
            putDataToMarkerOptions(bitmapDescriptor[0]);
        }
    }
    private void returnPictureView(String imagUrl, ResultListener resultListener) {
        // Inflated with no parent, so the view is only used to build a marker bitmap, not placed
        // in the layout.
        View markerView = LayoutInflater.from(this).inflate(R.layout.avator_view, null);
        ImageView view1 = markerView.findViewById(R.id.head);
        RoundBitmapUtil.getInstance().displayImageByNoHead(imagUrl, view1,this);
        //等待头像加载后再返回标记视图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resultListener.onReturnResult(markerView);
            }
        }, 1500);
    }
    /**
     * Called for each fix. It records the coordinates used by comfirmArrival and the marker,
     * updates the location layer, and re-centres the map.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes that arrive before initBaiduMap has set the map are dropped entirely,
            // coordinates included.
            if (baiduMapMap == null) return;
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            bdLocation.getRadius();
            bdLocation.getCoorType();
            bdLocation.getLocType();
            // 定位数据
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())//设置定位数据的精度信息，单位：米
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            // 设置定位数据
            baiduMapMap.setMyLocationData(data);
            //更新地图状态
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            //设置缩放比例,更新地图状态
            builder.zoom(19.0f);
            baiduMapMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }
    /**
     * Callback through which returnPictureView delivers the finished marker view.
     */
    private interface ResultListener {
        void onReturnResult(View bm);
    }
    private void putDataToMarkerOptions(BitmapDescriptor pic) {
        LatLng point = new LatLng( latitude,
                 longitude);
        // zIndex 15 draws the marker above lower overlays; setToTop below also raises it above
        // equal-index overlays.
        MarkerOptions option = new MarkerOptions().position(point).icon(pic).zIndex(15).draggable(false)
                .animateType(MarkerOptions.MarkerAnimateType.grow);
        Marker marker = (Marker) (baiduMapMap.addOverlay(option));
        // 将信息与marker关联
        Bundle bundle = new Bundle();
        // Info stored under "nearFriend" so a marker click handler can read it back from the
        // marker's extra info.
        bundle.putSerializable("nearFriend", "我在这");
        marker.setExtraInfo(bundle);
        marker.setToTop();
    }
}
