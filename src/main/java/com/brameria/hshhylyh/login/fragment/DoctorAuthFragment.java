/*
 * Lets a doctor attach four certificate photos, shows any already stored on the server, uploads
 * each new photo, and on submit checks the slots before sending the user to the login screen.
 * Tapping an image sets `mode` to a slot from 1 to 4 and opens a dialog to choose the album or the
 * camera. The result goes through getUri and the system crop, then setPicToView writes the cropped
 * bitmap to a file and setImage shows it and uploads it with that slot's file code. `mode` is
 * shared by every step, so it must be set before the pick flow returns. judgeImageMap records per
 * slot whether an image counts as uploaded, and isSubBtn silences upload toasts once submit has
 * been pressed.
 */
package com.brameria.hshhylyh.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.uploadimage.FormFile;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadImageHelper;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.bean.AuthDataBean;
import com.brameria.hshhylyh.login.response.AuthDateResponse;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.CommonUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.XiuGaiTouXiangUtil;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DoctorAuthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used only to log the cropped file path in setImage.
     */
    private static final String TAG = "callback";///调试使用	
    /**
     * Request code for the album pick; the camera uses TO_UPLOAD_FILE + 1, which is 2, and the
     * crop result comes back as TO_SELECT_PHOTO.
     */
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2;
    public static final int TO_SELECT_PHOTO = 3;

    /**
     * Current slot: 1 and 2 are the qualification certificate front and back, 3 and 4 the title
     * certificate front and back. setImage reads it to choose the view and file code.
     */
    public int mode;
    private View view;
    private ImageView doctor_qc_front, doctor_qc_reverse, doctor_oc_front, doctor_oc_reverse;
    private TextView qualification_certificate_text, occupation_certificate_text;
    /**
     * Path of the most recent cropped file, set in setImage.
     */
    private String picPath = null;
    private String idCard_imagePath = "";
    Dialog bottomDialog;
    private String accountId;
    private List<AuthDataBean> mAuthDataList;
    private String doctorid;
    private boolean isSubBtn = false;

    /**
     * Keys 1 to 4 map to whether that slot has an image that counts for submission.
     */
    private HashMap<Integer, Boolean> judgeImageMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The account and doctor ids are read before initView, because initView goes on to
        // initData, which sends them in the first request.
        view = View.inflate(getActivity(), R.layout.activity_idauth_doctor_bak, null);
        accountId = SoftApplication.softApplication.getUserInfo().accountid;
        doctorid = SoftApplication.softApplication.getUserInfo().doctorid;
        initView();
        return view;
    }

    private void initView() {
        doctor_qc_front = (ImageView) view.findViewById(R.id.doctor_qc_front);
        doctor_qc_reverse = (ImageView) view.findViewById(R.id.doctor_qc_reverse);
        doctor_oc_front = (ImageView) view.findViewById(R.id.doctor_oc_front);
        doctor_oc_reverse = (ImageView) view.findViewById(R.id.doctor_oc_reverse);

        doctor_qc_front.setOnClickListener(this);
        doctor_qc_reverse.setOnClickListener(this);
        doctor_oc_front.setOnClickListener(this);
        doctor_oc_reverse.setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        // Every slot is seeded false, so imageAuthSucc always sees four entries even before the
        // server answers.
        judgeImageMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < 4; i++)
            judgeImageMap.put(i + 1, false);
        initData();
    }

    private void initData() {
        mAuthDataList = new ArrayList<AuthDataBean>();
        // The list starts empty and is replaced only when the server returns code 0.
        getAuthDataList(accountId, doctorid);
    }

    /**
     * 获取图片列表
     */
    private void getAuthDataList(String accountid, String doctorid) {
        Request request = RequestMaker.getInstance().getAuthDataRequest(accountid, doctorid);
        showProgressDialog();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AuthDateResponse>() {
            @Override
            public void onComplete(AuthDateResponse result, String resultString) {
                dismissProgressDialog();
                // A response with a non-zero code leaves the slots as they are and shows nothing;
                // only a null result shows the toast.
                if (result != null) {
                    if (result.code == 0) {
                        mAuthDataList = result.authDataList;
                        setData();
                    }
                } else {
                    showToast("请先上传图片");
                }
            }

        });
    }

    /**
     * 填充数据
     */
    private void setData() {
        // Each stored file code marks its slot true even when filepath is empty, and the image is
        // shown only when a path exists. The loop leaves `mode` at the last slot it matched, but
        // onClick resets it before every pick.
        for (AuthDataBean authDataBean : mAuthDataList) {
            if ("1143".equals(authDataBean.filecode)) {
                mode = 1;
                judgeImageMap.put(mode, true);
                if (StringUtil.isNotNull(authDataBean.filepath)) {
                    // A new BitmapUtils is created for each image, using the hosting activity as
                    // context.
                    BitmapUtils bitUtils = new BitmapUtils(getActivity());
                    bitUtils.display(doctor_qc_front, authDataBean.filepath);
                }
            }
            if ("1144".equals(authDataBean.filecode)) {
                mode = 2;
                judgeImageMap.put(mode, true);
                if (StringUtil.isNotNull(authDataBean.filepath)) {
                    BitmapUtils bitUtils = new BitmapUtils(getActivity());
                    bitUtils.display(doctor_qc_reverse, authDataBean.filepath);
                }
            }
            if ("1145".equals(authDataBean.filecode)) {
                mode = 3;
                judgeImageMap.put(mode, true);
                if (StringUtil.isNotNull(authDataBean.filepath)) {
                    BitmapUtils bitUtils = new BitmapUtils(getActivity());
                    bitUtils.display(doctor_oc_front, authDataBean.filepath);
                }
            }
            if ("1146".equals(authDataBean.filecode)) {
                mode = 4;
                judgeImageMap.put(mode, true);
                if (StringUtil.isNotNull(authDataBean.filepath)) {
                    BitmapUtils bitUtils = new BitmapUtils(getActivity());
                    bitUtils.display(doctor_oc_reverse, authDataBean.filepath);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each certificate image sets its slot before the dialog opens, so the later crop result
        // is routed to that slot.
        switch (v.getId()) {
            case R.id.doctor_qc_front:// 资格证书正面
                mode = 1;
                ShowPickDialog();
                break;
            case R.id.doctor_qc_reverse:// 资格证书反面
                mode = 2;
                ShowPickDialog();
                break;
            case R.id.doctor_oc_front:// 职称证明正面
                mode = 3;
                ShowPickDialog();
                break;
            case R.id.doctor_oc_reverse:// 职称证明反面
                mode = 4;
                ShowPickDialog();
                break;
            case R.id.tv_register:
                subAuth();
                break;

        }
    }

    /**
     * 提交认证
     */
    private void subAuth() {
        // The flag is set before the check, so upload toasts stay silent from now on even if the
        // check fails and the user keeps adding photos.
        isSubBtn = true;
        // Only when every required slot passes does it move to LoginActivity and finish the host
        // activity.
        if (imageAuthSucc()) {
            showToast("已经提交，请等待认证");
            //若提交成功，则直接跳往登陆界面
            CommonUtil.skip(getActivity(), LoginActivity.class);
            getActivity().finish();
        }
    }

    /**
     * 上传认证信息
     * 
     * @param accountid 医生账号id
     * @param filecode 文件code
     * @param staffid 员工ID
     * @param credentialid 员工证件照id
     */
    public void uploadHeader(final String accountid, String filecode, String staffid,
            String credentialid, String path, final ImageView image) {
        // The slot is marked uploaded before the request finishes, so a submit during a pending
        // upload already counts it. A failed upload or a missing file sets it back to false.
        judgeImageMap.put(mode, true);
        // The slot is captured now because a later tap can change `mode` before the upload
        // callback runs.
        final int uploadMode = mode;
        Request request = RequestMaker.getInstance().getUploadAuthInfoRequest(accountid, filecode,
                staffid, credentialid);
        InputStream in = null;
        FormFile formFile = null;

        try {
            if (StringUtil.isNotNull(path)) {
                in = new FileInputStream(path);
            }
            // The upload file name is the current thread's CPU time in milliseconds plus ".jpg".
            formFile = new FormFile("file", in, SystemClock.currentThreadTimeMillis() + ".jpg");
            UpLoadImageHelper.getInstance(getActivity()).upLoadingImage(request, formFile,
                    new UpLoadImageHelper.OnUploadImageCompleteListener() {

                        @Override
                        public void onUploadImageSuccess(UpLoadingImageResponse response) {
                            // Success needs no state change, because the slot was already marked
                            // true before the request.
                            if (!isSubBtn)
                                showToast("文件上传成功");
                        }

                        @Override
                        public void onUploadImageFailed() {
                            // The slot captured when the upload started is the one marked.
                            judgeImageMap.put(uploadMode, false);
                            if (!isSubBtn)
                                showToast("文件上传失败，请检查网络");
                        }
                    });
        } catch (Exception e) {
            // Errors from opening the file land here, such as a path that does not exist. This
            // uses the current `mode`, not uploadMode, since no request was started.
            judgeImageMap.put(mode, false);
            showToast("上传的文件路径不存在");
            e.printStackTrace();
        }
    }

    /**
     * 选择图片对话框
     */
    private void ShowPickDialog() {
        // Dialog width is five sixths of the screen, e.g. 1080 px gives 900 px; touching outside
        // does not close it.
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.textView2)).setText("提示");
        ((TextView) dialog.findViewById(R.id.textView1)).setText("请选择上传方式");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(getActivity()) * 5 / 6;
        window.setAttributes(lp);

        TextView tvAlbum = (TextView) dialog.findViewById(R.id.textView3);
        tvAlbum.setText("相册");
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The album result arrives with requestCode TO_UPLOAD_FILE.
                startActivityForResult(intent, TO_UPLOAD_FILE);
            }
        });
        TextView tvCamera = (TextView) dialog.findViewById(R.id.textView4);
        tvCamera.setText("照相");
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera result arrives with requestCode TO_UPLOAD_FILE + 1; without an output
                // Uri the camera returns a bitmap in the extras, which getUri handles.
                startActivityForResult(intent, TO_UPLOAD_FILE + 1);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely, including the call to super.
        if (resultCode != getActivity().RESULT_CANCELED) {
            switch (requestCode) {
                case TO_UPLOAD_FILE:
                    // Album and camera results both go to the crop step, so each slot receives a
                    // cropped image.
                    startPhotoZoom(getUri(data));
                    break;
                case TO_UPLOAD_FILE + 1:
                    startPhotoZoom(getUri(data));
                    break;
                case TO_SELECT_PHOTO:
                    // Only the crop result reaches setPicToView, and only when data is present.
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取所选图片的Uri，没有Uri时将返回的bitmap保存为文件
     */
    private Uri getUri(Intent intent) {
        // The directory must exist before the fallback file below is written into it.
        if (!XiuGaiTouXiangUtil.PHOTO_DIR.exists()) {
            // 创建照片的存储目录
            XiuGaiTouXiangUtil.PHOTO_DIR.mkdirs();
        }
        Uri uri;
        if (intent.getData() != null) {
            uri = intent.getData();
        } else {
            uri = null;
        }
        // With no data Uri, the bitmap in the extras under "data" is saved as a JPEG at quality
        // 100 under a random name, and that file's Uri is passed to the crop.
        if (uri == null) {
            File file = new File(XiuGaiTouXiangUtil.PHOTO_DIR, getUUID() + ".jpg");
            Bitmap bitmap = (Bitmap) (intent.getExtras()).get("data");
            FileOutputStream fileOut = null;
            try {
                fileOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed even when compress threw; a failure to open it
                // leaves no stream, but the Uri of the path is still returned.
                if (fileOut != null) {
                    try {
                        fileOut.flush();
                        fileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 打开系统图片裁剪
     * 
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // The crop is square (aspect 1:1) with 300 by 300 output, and "return-data" true puts the
        // cropped bitmap into the result extras under "data", where setPicToView reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true); // 黑边
        intent.putExtra("return-data", true);
        startActivityForResult(intent, TO_SELECT_PHOTO);

    }

    /**
     * 保存裁剪后的图片并显示在imageview上
     * 
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // The bitmap comes from the crop result, not from the file on disk.
            Bitmap photo = (Bitmap) extras.get("data");
            OutputStream out;
            try {
                if (!Constants.rootFile.exists()) {
                    Constants.rootFile.mkdirs();
                }
                // Every slot writes to the same Constants.imagePath, so each crop overwrites the
                // file from the previous one.
                out = new FileOutputStream(Constants.imagePath);

                // Compress writes the JPEG at quality 100 into the stream opened above.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The image is shown and uploaded even if writing the file failed, in which case
            // uploadHeader reads whatever file is at that path.
            setImage(photo);
        }
    }

    /**
     * 根据mode显示图片并上传对应的图片
     * 
     * @param photo
     */
    private void setImage(Bitmap photo) {
        // The upload reads from this shared file path, not from the bitmap.
        picPath = Constants.imagePath.getPath();
        Log.i(TAG, picPath);///调试使用
        // The credential id is always empty here.
        String credentialid = "";
        // A `mode` outside 1 to 4 does nothing, so no image is shown and no upload starts.
        switch (mode) {
            case 1:
                doctor_qc_front.setImageBitmap(photo);
                uploadHeader(accountId, "1143", doctorid, credentialid, picPath, doctor_qc_front);
                break;
            case 2:
                doctor_qc_reverse.setImageBitmap(photo);
                uploadHeader(accountId, "1144", doctorid, credentialid, picPath, doctor_qc_reverse);
                break;
            case 3:
                doctor_oc_front.setImageBitmap(photo);
                uploadHeader(accountId, "1145", doctorid, credentialid, picPath, doctor_oc_front);
                break;
            case 4:
                doctor_oc_reverse.setImageBitmap(photo);
                // Only slot 4 records its path here.
                idCard_imagePath = picPath;
                uploadHeader(accountId, "1146", doctorid, credentialid, picPath, doctor_oc_reverse);
                break;
        }
    }

    /**
     * 1.上传医生资格证书正面 1143
     * 2.上传医生资格证书反面1144
     * 3.上传职称证明正面1145
     * 4.上传职称证明反面1146
     */
    private boolean imageAuthSucc() {
        // Starts true and becomes false at the first missing required slot, which shows one toast.
        // A false in slot 2 is skipped, so the qualification certificate back is not required to
        // submit.
        boolean isSucc = true;
        //拿到所有图片，判断是否都上传成功了
        Iterator<Map.Entry<Integer, Boolean>> iter = judgeImageMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iter.next();
            // Only slots still false are checked; true slots pass without a toast.
            if (!entry.getValue()) {
                switch (entry.getKey()) {
                    case 1:
                        showToast("请上传医师资格证书");
                        isSucc = false;
                        break;
                    case 3:
                        showToast("请上传职称证");
                        isSucc = false;
                        break;
                    case 4:
                        showToast("请上传身份证正面照");
                        isSucc = false;
                        break;
                    default:
                        // `continue` resumes the while loop, so the break below runs only for
                        // slots 1, 3 and 4.
                        continue;
                }
                // Leaves the loop after the first missing required slot, so only one toast is
                // shown per submit.
                break;
            }
        }

        // The result is true only when slots 1, 3 and 4 are all marked.
        return isSucc;
    }

    /**
     * 获取UUID号
     * 
     * @return
     */
    public static String getUUID() {
        // The UUID string has 36 characters with hyphens at indexes 8, 13, 18 and 23. The
        // substrings keep the 8, 4, 4, 4 and 12 hex groups, giving 32 characters.
        String s = UUID.randomUUID().toString();
        // 去掉"-"符号
        return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18) + s.substring(19, 23)
                + s.substring(24);
    }
}
