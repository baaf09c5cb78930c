/*
 * Starts a QR scan once camera permission is held, then routes the scanned text. When permission
 * is missing, an explanation dialog and the system request appear together, and
 * onRequestPermissionsResult either starts the scan or closes the screen. The scan returns through
 * onActivityResult: text containing "organ" opens the join-organization screen, text containing
 * "&type=1" opens a team-invite web page, and anything else shows a toast. After a successful scan
 * or a cancel the screen finishes, so it acts only as a launcher.
 */
package com.brameria.hshhylyh.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.baidu.mapapi.BMapManager;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.util.DialogUtil;
import com.zxing.acitivity.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面
 *
 */
public class AddToMyCollectionActivity extends BaseActivity {
    //返回码
    private static final int SCANNIN_GREQUEST_CODE = 1500;
    public static final int REQ_PERMISSION_CODE = 0x1001;
    //结果字符串
    private String result;
    //机构类型
    private final String ORGAN_TYPE = "organ";

    /**
     * Stays null here and is sent as the scanner's "ERROR" extra.
     */
    private String error = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_to_collection);
    }

    @Override
    public void dealLogicBeforeInitView() {
        if (checkPermission(this)) {
            turnToScan();
        }
    }

    /**
     * 跳转到扫描获取二维码页面
     */
    private void turnToScan() {
        Intent intent = new Intent();
        //原始的二维码信息
        intent.putExtra("ERROR", error);
        intent.setClass(AddToMyCollectionActivity.this, MipcaActivityCapture.class);
        // CLEAR_TOP reuses an existing scanner instance in the task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    //扫描二维码回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode; other result codes leave the screen open.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SCANNIN_GREQUEST_CODE) {
                    Bundle bundle = data.getExtras();
                    result = bundle.getString("result");
                    Log.i("zhuds", "----二维码扫描结果---" + result);
                    // The "organ" test wins over the team test; e.g. "organ123" yields clinicId
                    // "123".
                    if (result.contains(ORGAN_TYPE)) {//判断是需要申请加入机构的二维码
                        String clinicId = result.replaceAll(ORGAN_TYPE, "");
                        Intent intent = new Intent(AddToMyCollectionActivity.this, ApplyOrganActivity.class);
                        intent.putExtra(ApplyOrganActivity.CLINICID, clinicId);
                        startActivity(intent);
                        Log.i("zhuds", "======clinicId======" + clinicId);
                        // The return skips the shared finish below, since this branch already
                        // finished.
                        finish();
                        return;
                    } else if (result.contains("&type=1")) {//如果是加入组织的的二维码
                        // For example "45&type=1" yields teamId "45", appended to the web address
                        // as a query parameter.
                        String teamId = result.replaceAll("&type=1", "");
                        String urlStr = SoftApplication.softApplication.getAppInfo().dn_address + "/joinInvite?teamId=" + teamId;
                        Intent intent = new Intent(AddToMyCollectionActivity.this, WebActivityForHome.class);
                        intent.putExtra("webInfo", urlStr);
                        intent.putExtra("ifNavigation","0");

                        startActivity(intent);
                    } else {//未知的二维码
                        ToastUtil.showToast(this, "未找到该二维码信息");
                    }
                    // Closes the screen for both the team and unknown branches.
                    finish();
                }
                break;
            // Backing out of the scanner closes this screen too.
            case RESULT_CANCELED:
                finish();
                break;
            default:
        }
    }

    //******************************检测权限**********************************
    Dialog permissionDialog = null;

    /**
     * Below API 23 the list stays empty and this returns true; otherwise the camera grant is
     * checked against the map SDK's context.
     */
    private boolean checkPermission(Activity activity) {
        List<String> needPermissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //可以使用更加详细的权限状态判断方法checkSelfPermission
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                needPermissions.add(Manifest.permission.CAMERA);
        }
        if (needPermissions.size() != 0) {
            // The dialog stays up during the system prompt and is dismissed in
            // onRequestPermissionsResult.
            permissionDialog = DialogUtil.showPermissionDialog(this, getString(R.string.permission_phone));
            ActivityCompat.requestPermissions(activity, needPermissions.toArray(new String[0]), REQ_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == REQ_PERMISSION_CODE) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            // Only camera is requested, so only the first result is checked; an empty array (an
            // interrupted request) counts as denial and closes the screen.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//如果有权限
                turnToScan();
            } else {//没有权限
                ToastUtil.showToast(this, "用户没有允许相机权限，使用会受到限制！");
                finish();
            }
        }
    }


}
