/*
 * Lets a staff member report that the automatic location is wrong: the Baidu location client draws
 * a fix on the map and fills in the address text, an optional camera photo is compressed and
 * uploaded, and a required remark is posted with the fix and the photo URL as an arrival record.
 * Shared fields carry data between these flows. The location listener writes latitude and
 * longitude, the upload callback writes photoUrl, and comfirmArrival reads all three when confirm
 * is tapped. The photo path runs checkPermission, the camera intent, onActivityResult,
 * compressPhoto and upLoadPic in that order. When the server reply parses, the activity finishes,
 * and a success code is broadcast on an EventBus tag.
 */
package com.brameria.hshhylyh.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LocationWrongActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_xing_hao)
    TextView tvXingHao;
    @BindView(R.id.map)
    MapView baiduMapView;
    /**
     * Map controller taken from baiduMapView in initView; the location listener checks it for null
     * before drawing anything.
     */
    private BaiduMap baiduMapMap;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.btn_confirm_arrival)
    Button btnConfirmArrival;

    /**
     * Booking identifier read from the launching intent's bookedId extra and sent unchanged with
     * the arrival request; it is null if the extra is absent.
     */
    private String bookedId;
    /**
     * Coordinates in bd09ll from the most recent fix; they stay 0.0 until the listener first
     * fires, so an early confirm sends "0.0" for both.
     */
    private double latitude;
    private double longitude;
    /**
     * Server-side URL of the uploaded photo, set only when an upload returns code 0; it stays null
     * while no photo has been uploaded.
     */
    private String photoUrl;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_location_wrong);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // Privacy consent has to be given to the location SDK before initLocationOption constructs
        // the LocationClient.
        LocationClient.setAgreePrivacy(true);
        tvTitle.setText("定位有误");
        baiduMapMap = baiduMapView.getMap();
        baiduMapView.showZoomControls(false);
        baiduMapMap.setMyLocationEnabled(true);//显示地图上的位置标记
        setconfig(baiduMapMap);
        initLocationOption();
    }

    @Override
    public void dealLogicAfterInitView() {
        bookedId = getIntent().getStringExtra("bookedId");
        Log.e("LocationWrongActivity", "------bookedId-----" + bookedId);
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Handles the back area, the photo area and the confirm button through one Butter Knife click
     * binding.
     */
    @OnClick({R.id.ll_left, R.id.iv_photo, R.id.btn_confirm_arrival})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.iv_photo:
                try {
                    // When any permission is missing, checkPermission starts the system request
                    // and returns false, so the camera opens only on a later tap once all are
                    // granted; mCurrentPhotoFile keeps the file the camera writes to, read back in
                    // onActivityResult.
                    if (checkPermission()) {
                        mCurrentPhotoFile = TurnToActivityUtils.turnToCamera(LocationWrongActivity.this, mFileName, CHOOSE_PIC_CAMERA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_confirm_arrival:
                String remark = etRemark.getText().toString().trim();
                // A blank or whitespace-only remark is refused before any request is made; the
                // photo is not required at this point.
                if (!StringUtil.isNotNull(remark)) {
                    ToastUtil.showToast(LocationWrongActivity.this, "请填写备注");
                    return;
                }
                comfirmArrival(remark);
                // The button is disabled to block repeat submits, and both network callbacks
                // enable it again.
                btnConfirmArrival.setEnabled(false);
                break;
        }
    }

    /**
     * Sends staff identity, booking, coordinates, photo URL and remark as a JSON POST. The
     * coordinates are sent as strings, so a latitude of 31.2 becomes "31.2".
     */
    private void comfirmArrival(String remark) {
        ProgressUtil.showProgressDialog(LocationWrongActivity.this);
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/homecare/staff/arriveLocation";
        JSONObject requestParams = new JSONObject();
        requestParams.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
        requestParams.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        requestParams.put("bookedId", bookedId);
        requestParams.put("latitude", latitude + "");
        requestParams.put("longitude", longitude + "");
        requestParams.put("locationImg", photoUrl);
        requestParams.put("remarks", remark);
        NetExecutor.getInstance().jsonRequestPost(url, null, requestParams.toString(), 0, "", null, new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse baseNetResponse) {
                Log.i("devlog", "========comfirmArrival=========" + baseNetResponse);
                ProgressUtil.dismissProgressDialog();
                btnConfirmArrival.setEnabled(true);
                // With no response or no body, the progress dialog closes and the screen stays
                // open so the user can retry.
                if (baseNetResponse != null && baseNetResponse.getExtra() != null) {
                    JSONObject jsonObject = null;
                    try {
                        // A body that is not JSON leaves jsonObject null; the activity still
                        // finishes, with neither an event nor a toast.
                        jsonObject = JSON.parseObject((String) baseNetResponse.getExtra());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        int code = jsonObject.getIntValue("code");
                        // Code 0 means success: true is posted under the confirm_arrival tag for
                        // subscribers, then the screen closes. Any other code shows a server error
                        // toast before closing. For example, a body of {"code":0} posts the event
                        // and finishes.
                        if (code == 0) {
                            EventBus.getDefault().post(true, "confirm_arrival");
                        } else {
                            Toast.makeText(LocationWrongActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                    finish();
                }
            }

            @Override
            public void onNetError(BaseNetResponse baseNetResponse) {
                ProgressUtil.dismissProgressDialog();
                Toast.makeText(LocationWrongActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                btnConfirmArrival.setEnabled(true);
            }
        });
    }

    /**
     * NORMAL mode draws the position marker without moving the map, so the listener recenters the
     * map itself; null selects the SDK's default marker icon.
     */
    private void setconfig(BaiduMap baiduMapMap) {
        MyLocationConfiguration mCurrentConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        //设置显示自己位置图标
        baiduMapMap.setMyLocationConfiguration(mCurrentConfiguration);
    }

    private void initLocationOption() {
        // The constructor can throw; if it does, locationClient stays null and no location is
        // requested.
        try {
            locationClient = new LocationClient(this.getApplicationContext()); //声明locationclient类实例并配置定位参数
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == locationClient) {
            return;
        }
        //配置定位SDK参数
        LocationClientOption mOption = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式：高精度
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回定位结果坐标系  bd09ll：百度经纬度坐标
        mOption.setCoorType("bd09ll");
        //0即仅定位一次
        mOption.setScanSpan(0);
        //需要地址信息
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setNeedDeviceDirect(false);
        mOption.setLocationNotify(true);
        mOption.setIgnoreKillProcess(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.SetIgnoreCacheException(false);
        mOption.setOpenGps(true);
        mOption.setIsNeedAltitude(false);
        mOption.setOpenAutoNotifyMode();
        mOption.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient.setLocOption(mOption);//需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.start();//开始定位SDK
    }

    /**
     * Created in initLocationOption and stopped in onDestroy; it is null if construction failed.
     */
    private LocationClient locationClient;

    /**
     * Receives fixes from locationClient, keeps the coordinates for comfirmArrival, and draws the
     * fix on the map.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (baiduMapMap == null) {
                return;
            }
            // These fields are what comfirmArrival later sends; they are written before the text
            // and map updates below, so a failure there does not lose them.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            double radius = location.getRadius();
            String coorType = location.getCoorType();
            int errorCode = location.getLocType();

            // The catch keeps a failure while logging or showing the description from skipping the
            // marker and camera update below.
            try {
                Log.e("BDLocation", location.getLocationDescribe());
                tvMyLocation.setText(location.getLocationDescribe());
            } catch (Exception e) {
                e.printStackTrace();
            }

            //配置定位图层显示方式
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            //设置定位数据
            baiduMapMap.setMyLocationData(myLocationData);

            //地图中心移动到定位点
            MapStatus.Builder builder = new MapStatus.Builder();
            // Recenters at a close zoom of 19 on each fix, because NORMAL mode does not follow the
            // marker.
            builder.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(19.0f);
            baiduMapMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Explanation dialog shown while the system permission prompt is up;
     * onRequestPermissionsResult dismisses it.
     */
    Dialog permissionDialog = null;

    /**
     * Returns true when every needed permission is held, or below Android 6.0 where permissions
     * are granted at install. Otherwise only the missing ones are requested. For example, with
     * camera granted and both storage permissions missing, the request lists just the two storage
     * permissions.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                permissionDialog = DialogUtil.showPermissionDialog(this, getString(R.string.permission_location));
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE:
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                // The result counts as granted when the first two results are granted, or when
                // exactly one result is granted. With three permissions requested the third is not
                // checked, so [granted, granted, denied] shows no toast, while [denied] does.
                if ((grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) || (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    ToastUtil.showToast(this, "用户没有允许相机权限，使用会受到限制！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult to recognise this screen's permission
     * request.
     */
    public static final int REQ_PERMISSION_CODE = 4097;
    /**
     * Target file returned by turnToCamera; onActivityResult compresses it after a successful
     * capture.
     */
    private File mCurrentPhotoFile;
    private String mFileName;
    /**
     * Request code for the camera intent, checked in onActivityResult.
     */
    private static final int CHOOSE_PIC_CAMERA = 4014;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("devlog", "========onActivityResult=========");
        // A cancelled or failed camera return leaves the previous photo and photoUrl untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CHOOSE_PIC_CAMERA) {
            if (mCurrentPhotoFile != null) {
                Log.i("devlog", "========onActivityResult=========" + mCurrentPhotoFile.getPath());
                compressPhoto(mCurrentPhotoFile.getPath());
            } else {
                showToast("获取图片失败");
            }
        }
    }

    /**
     * Luban compresses asynchronously and passes the result file to upLoadPic. A compression error
     * is ignored, so no upload happens and photoUrl keeps its old value.
     */
    public void compressPhoto(String pathStr) {
        Luban.with(this)
                .load(pathStr)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String filePath = file.getAbsolutePath();
                        Log.i("devlog", "=======onSuccess======" + filePath);
                        upLoadPic(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();    //启动压缩
    }

    /**
     * Posts the file as a multipart form field named file, with the local path as the filename,
     * through the shared OkHttp client; a network failure is only logged.
     */
    public void upLoadPic(String path) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
        OkHttpClient client = OKHelper.getInstance().okHttpClient;
        MediaType type = MediaType.parse("multipart/form-data");
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        //创建一个RequestBody对象，multipart/form-data是一个表单格式
        RequestBody requestBody = new MultipartBody.Builder().setType(type).addFormDataPart("file", path, fileBody).build();
        Request request = new Request.Builder().post(requestBody).url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devlog", "------上传图片接口失败------===");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread; only the resulting string is
                // handed to the UI thread.
                final String respResult = response.body().string();
                //在这个地方无法对UI进行操作，所以需要使用一个runOnUiThread
                LocationWrongActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            CommonBean commonBean = GsonUtil.getGsonInfo().fromJson(respResult, CommonBean.class);
                            Log.i("devlog", "------上传图片接口---成功----===" + respResult);
                            if (commonBean != null) {
                                // Only on code 0 is the compressed local file shown in ivPhoto and
                                // the returned data kept as photoUrl; an unparsable body is caught
                                // and leaves both unchanged.
                                if (commonBean.code == 0) {
                                    Glide.with(LocationWrongActivity.this).load(path).into(ivPhoto);
                                    photoUrl = commonBean.data;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // The MapView must receive the activity's lifecycle calls so the map can pause, resume and
        // release its resources.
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
        // Location is stopped first so no fix arrives after the map is torn down. If
        // locationClient is null, the exception is caught, the remaining map teardown is skipped,
        // and super.onDestroy still runs.
        try {
            locationClient.stop();
            baiduMapMap.setMyLocationEnabled(false);
            baiduMapView.onDestroy();
            baiduMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
