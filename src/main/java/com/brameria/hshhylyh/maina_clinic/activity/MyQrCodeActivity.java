/*
 * Shows a QR code for the account passed in the "account_info" extra, along with its name, head
 * image, title and first clinic/department, and lets the user share or save that code.
 * dealLogicBeforeInitView reads the extra and looks up the views, initView fills the text fields,
 * and dealLogicAfterInitView builds the QR bitmap into qrCodeBmp. The share board is created on
 * the first tap. Each option first writes qrCodeBmp to a PNG in the external cache through
 * saveTmp, which sets localFile, and then shares or saves that file. onActivityResult forwards
 * results to UMShareAPI so share callbacks complete.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.share.ShareCommonBoard;
import com.pridatec.oasismedical.share.ShareProductHelper;
import com.brameria.hshhylyh.utils.CrcUtil;
import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.UMengShareHelper;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.util.CommonBizUtil;
import com.brameria.hshhylyh.util.QrCodeUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 我的二维码
 */
public class MyQrCodeActivity extends BaseActivity {

    private ImageView iv_qr_code;
    private AccountAllInfo accountAllInfo;

    private ImageView iv_head;
    private TextView work_home_name, tv_user_name, tv_title, tv_hospital_depart;
    private View back, btnShare;
    /**
     * Built once in getInfo. It is both written to disk and passed directly to the share helper.
     */
    private Bitmap qrCodeBmp;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_qrcode_activity);
        dealBack(this);
        showTitle(this, "我的二维码");
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The extra must be present with non-null data, because initView and getInfo dereference
        // accountAllInfo.data without checks.
        accountAllInfo = (AccountAllInfo) getIntent().getSerializableExtra("account_info");

        // Views are looked up here, before initView, so initView can wire and fill them right
        // away. This needs setContentLayout to have run first.
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        work_home_name = (TextView) findViewById(R.id.work_home_name);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_hospital_depart = (TextView) findViewById(R.id.tv_hospital_depart);

        back = findViewById(R.id.back);
        btnShare = findViewById(R.id.share);
    }

    @Override
    public void initView() {
        btnShare.setOnClickListener(this);
        back.setOnClickListener(this);

        AccountAllInfo.DataBean data = accountAllInfo.data;
        if (StringUtil.isNotNull(data.head)) {
            RoundBitmapUtil.getInstance().displayImageByNoHead(data.head, iv_head, this);
        }
        if (StringUtil.isNotNull(data.name)) {
            // The studio label is the name, then the occupation that CommonBizUtil derives from
            // staffType, then the studio suffix.
            work_home_name.setText(data.name + CommonBizUtil.getOccupation(String.valueOf(data.staffType)) + "工作室");
            tv_user_name.setText(data.name);
        }

        List<AccountAllInfo.DataBean.ScheduleBean> scheduleClinicDepts = data.scheduleClinicDepts;
        // Only the first schedule entry is shown. For example, clinicName "A" with deptName "B"
        // gives "A | B", and deptName alone gives " | B".
        if (scheduleClinicDepts != null && scheduleClinicDepts.size() > 0) {
            AccountAllInfo.DataBean.ScheduleBean scheduleBean = scheduleClinicDepts.get(0);
            StringBuilder stringBuilder = new StringBuilder();
            if (StringUtil.isNotNull(scheduleBean.clinicName)) {
                stringBuilder.append(scheduleBean.clinicName);
            }
            if (StringUtil.isNotNull(scheduleBean.deptName)) {
                stringBuilder.append(" ");
                stringBuilder.append("|");
                stringBuilder.append(" ");
                stringBuilder.append(scheduleBean.deptName);
            }
            tv_hospital_depart.setText(stringBuilder.toString());
        }

        if (StringUtil.isNotNull(data.profName)) {
            tv_title.setText(data.profName);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        getInfo();
    }

    /**
     * Set by getInfo and reused by saveTmp to derive the cached file name.
     */
    String codeStr;

    private void getInfo() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.my_qrcode_center_logo);
        // The encoded link carries the account id and staff type as query parameters.
        codeStr = "https://h2.clinic.example/wxmadoctorstudio?id=" + accountAllInfo.data.accountid + "&staffType=" + accountAllInfo.data.staffType;
        // The decoded mipmap logo is embedded in the code by QrCodeUtil.
        qrCodeBmp = QrCodeUtil.createQRCodeWithLogo(codeStr, logo);
        iv_qr_code.setImageBitmap(qrCodeBmp);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.share: {

                // The board is built on the first tap and reused afterwards, so its listeners are
                // attached only once.
                if (shareMyQrCodeBoard == null) {
                    shareMyQrCodeBoard = new ShareCommonBoard(this);
                    shareMyQrCodeBoard.setCancleListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareMyQrCodeBoard.hide();
                        }
                    });
                    shareMyQrCodeBoard.setShare1OnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The first two options save and share on a new thread. The third
                            // saves on the click's thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    saveTmp();
                                    shareLocalImg(SHARE_MEDIA.WEIXIN);
                                }
                            }.start();

                        }
                    });

                    shareMyQrCodeBoard.setShare2OnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            new Thread() {
                                @Override
                                public void run() {
                                    saveTmp();
                                    shareLocalImg(SHARE_MEDIA.WEIXIN_CIRCLE);
                                }
                            }.start();
                        }
                    });

                    shareMyQrCodeBoard.setShare3OnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            saveTmp();
                            // Copies the freshly written cache file into the album.
                            ShareProductHelper.saveToAlbum(MyQrCodeActivity.this, localFile, "");
                        }
                    });
                }
                shareMyQrCodeBoard.show();
                break;
            }
        }

    }

    private void shareLocalImg(SHARE_MEDIA type) {
        // Passes both the cached file and the in-memory bitmap to the share helper.
        UMengShareHelper.shareLocalImg(this, type, new File(localFile), qrCodeBmp);
    }

    ShareCommonBoard shareMyQrCodeBoard;
    /**
     * Path of the last PNG written. It stays null until saveTmp gets a file back.
     */
    String localFile;

    private void saveTmp() {

        File f;
        // The image goes into the app's external cache directory.
        String externalCachePath = getExternalCacheDir().getAbsolutePath();

        String name = "";
        try {
            // The name is the MD5 of codeStr plus ".png", so repeated shares of one account
            // overwrite the same file.
            name = CrcUtil.MD5(codeStr) + ".png";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            f = saveBitmapToFile(qrCodeBmp, externalCachePath, name);
            // localFile changes only when a File comes back, so an earlier path survives a failed
            // attempt.
            if (f != null) {
                localFile = f.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("share_um", "localFile = " + localFile);
    }

    /**
     * Writes bmp as PNG to filePath/fileName. It returns the File object even when the write
     * fails, so callers cannot tell success from failure.
     */
    private static File saveBitmapToFile(Bitmap bmp, String filePath, String fileName) {

        File file = null;
        try {
            file = new File(filePath, fileName);// 创建文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The stream is closed in finally whether compress succeeded or threw.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish its flow after returning
        // from the target app.
        UMShareAPI.get(MyQrCodeActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
