/*
 * Shows the current user's QR code business card and lets the user share it or save a screenshot
 * of it. The prof, deptName and hospital intent extras are read first and written into the labels
 * when the views are built. After that, getShareInfo fetches the share link together with the head
 * image, the name and the QR code image. A response with data sets shareFlag, which the share
 * button checks before calling the share helper. The save button captures the whole window, writes
 * it as a JPEG and registers it with the system gallery. onActivityResult forwards results to
 * UMShareAPI so share flows can finish.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.maina_clinic.response.QRCodePageResponse;
import com.brameria.hshhylyh.maina_clinic.response.ShareInfoResponse;
import com.brameria.hshhylyh.utils.NormalDataUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeActivity extends BaseActivity {
    private LinearLayout ll_content;
    private ImageView iv_head;
    private TextView tv_name, tv_hospital, tv_qr_name, tv_dept;
    private ImageView iv_qr_code;
    private LinearLayout ll_qr_name;
    ImageView iv_right;
    private LinearLayout ll_phone;
    /**
     * Filled from intent extras in dealLogicBeforeInitView; null extras become "" so the labels
     * never show "null".
     */
    private String prof, deptName, hospital;
    /**
     * The current user's staffid, sent with the staff class in the share-info request.
     */
    private String nurseid;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_qr_code_card);
        // This title is replaced by the name plus "护士的二维码名片" once a response carries a non-null
        // name.
        showTitle(this, "二维码名片");
        dealBack(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Only a present prof extra is passed through NormalDataUtil.getDoctorDept; a missing one
        // stays "".
        prof = getIntent().getStringExtra("prof");
        if (prof == null) {
            prof = "";
        } else {
            prof = NormalDataUtil.getDoctorDept(prof);
        }
        deptName = getIntent().getStringExtra("deptName");
        if (deptName == null) {
            deptName = "";
        }
        hospital = getIntent().getStringExtra("hospital");
        if (hospital == null) {
            hospital = "";
        }

        nurseid = softApplication.getUserInfo().staffid;
    }

    @Override
    public void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        // The icon sits inside ll_right2, and the click is registered on ll_right2, whose id
        // onClickEvent matches for sharing.
        iv_right.setBackgroundResource(R.drawable.dd);
        LinearLayout ll_right2 = (LinearLayout) findViewById(R.id.ll_right2);
        ll_right2.setOnClickListener(this);
        ll_right2.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        // Title and department share one label, separated by the run of spaces.
        tv_dept.setText(prof + "       " + deptName);
        tv_hospital.setText(hospital);
        tv_qr_name = (TextView) findViewById(R.id.tv_qr_name);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        ll_qr_name = (LinearLayout) findViewById(R.id.ll_qr_name);
        // The QR name row stays hidden until a response supplies a non-empty name.
        ll_qr_name.setVisibility(View.GONE);
        // Drawable alpha runs from 0 to 255, so 223 leaves the content background about 87% opaque
        // (223 / 255 ≈ 0.87).
        ll_content.getBackground().setAlpha(223);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Only getShareInfo is started here; its response fills both the share fields and the card
        // views.
        getShareInfo();
    }

    private void reqeustData() {
        getNetWorkDate(RequestMaker.getInstance().getQRById(SoftApplication.softApplication.getUserInfo().id), new HttpRequestAsyncTask.OnCompleteListener<QRCodePageResponse>() {
            @Override
            public void onComplete(QRCodePageResponse result, String msg) {
                if (result != null && result.data != null) {
                    if (!StringUtil.isNullOrEmpty(result.data.head)) {
                        RoundBitmapUtil.getInstance().displayImage(result.data.head, iv_head, QRCodeActivity.this);
                    }
                    if (result.data.name != null) {
                        tv_name.setText(result.data.name);
                        showTitle(QRCodeActivity.this, result.data.name + "护士的二维码名片");
                    }
                    if (!StringUtil.isNullOrEmpty(result.data.qrcode)) {
                        RoundBitmapUtil.getInstance().displayImageByNo(result.data.qrcode, iv_qr_code, QRCodeActivity.this);
                    }
                    if (!StringUtil.isNullOrEmpty(result.data.name)) {
                        tv_qr_name.setText(result.data.name);
                        ll_qr_name.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    // ************************************分享begin******************************************//

    // 分享标题
    private String shareTitle;
    // 分享内容
    private String shareContent;
    // 分享图片URL
    private String shareImage;
    // 跳转URL
    private String shareUrl;
    /**
     * Becomes true only after a share-info response with data arrives. Until then the share button
     * does nothing, and a failed request leaves it false for the life of the screen.
     */
    private boolean shareFlag = false;

    private void getShareInfo() {
        String staffClass = NormalDataUtil.getStaffType(false);
        // The staff class from NormalDataUtil.getStaffType(false) is sent along with nurseid to
        // pick the share data.
        getNetWorkDate(RequestMaker.getInstance().getShareInfo(nurseid, staffClass), new HttpRequestAsyncTask.OnCompleteListener<ShareInfoResponse>() {
            @Override
            public void onComplete(ShareInfoResponse result, String msg) {
                if (result != null && result.data != null) {
                    shareTitle = result.data.sharetitle;
                    shareContent = result.data.sharedesc;
                    shareUrl = result.data.url;
                    shareImage = result.data.shareicon;
                    shareFlag = true;

                    if (!StringUtil.isNullOrEmpty(result.data.head)) {
                        RoundBitmapUtil.getInstance().displayImage(result.data.head, iv_head, QRCodeActivity.this);
                    }
                    // A non-null but empty name still sets the label and the title, while the QR
                    // name row below needs a non-empty name.
                    if (result.data.name != null) {
                        tv_name.setText(result.data.name);
                        showTitle(QRCodeActivity.this, result.data.name + "护士的二维码名片");
                    }
                    if (!StringUtil.isNullOrEmpty(result.data.qrcode)) {
                        RoundBitmapUtil.getInstance().displayImageByNo(result.data.qrcode, iv_qr_code, QRCodeActivity.this);
                    }
                    if (!StringUtil.isNullOrEmpty(result.data.name)) {
                        tv_qr_name.setText(result.data.name);
                        ll_qr_name.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_right2:
                // Taps that come before the share-info response are ignored, so the share helper
                // is never handed the unset fields.
                if (!shareFlag) {
                    return;
                }
                // shareMethod takes url, title, icon and description, and passes them to the
                // helper in the order title, description, url, icon.
                shareMethod(shareUrl, shareTitle, shareImage, shareContent);
                break;
            case R.id.ll_phone:
                saveCurrentImage();
                break;
            default:
                break;
        }
    }

    private void shareMethod(String urlstr, String titlestr, String shareicon, String descsstr) {
        UMengShareHelper.shareWebLinkWithBoard(this, titlestr, descsstr, urlstr, shareicon);
    }

    private void saveCurrentImage() {
        Bitmap mScreenBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(),
                Bitmap.Config.ARGB_8888);
        // The root of the decor view covers the whole window, so its drawing cache is the image of
        // the entire screen that gets saved.
        View frontview = getWindow().getDecorView().getRootView();
        frontview.setDrawingCacheEnabled(true);
        frontview.buildDrawingCache();

        Bitmap bitmap = frontview.getDrawingCache();
        saveImageToGallery(this, bitmap);
    }

    /**
     * Writes bmp to a timestamped JPEG in the app's external files directory, inserts that file
     * into MediaStore and broadcasts a media scan. The steps run in sequence even when one fails:
     * a failed write is only logged, and the insert is still tried.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片

        File appDir = new File(SoftApplication.softApplication.getExternalFilesDir(null), "Boohee");
        // mkdir creates a single level, so it succeeds only when the external files directory
        // itself already exists.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // A quality of 100 is the top of the 0–100 JPEG scale, which keeps compression loss to
            // a minimum.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // Adds the file to the system image store with fileName as its title; the "保存成功" toast
            // appears only if this call does not throw.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://16842794")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which needs it to complete share flows started from
        // shareMethod.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
