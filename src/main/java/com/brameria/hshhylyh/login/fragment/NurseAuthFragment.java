/*
 * Runs a certificate upload screen with six image slots and two text fields, one for an ID number
 * and one for a practising-certificate number. On start it fetches earlier submitted data for the
 * account and staff id, fills the fields and downloads any stored images into local files. Tapping
 * a slot sets mode and aode, and the picker or camera result stores a local path in that slot's
 * static picPath field and marks the slot in hasImageMap. On submit the input is validated, then
 * the six images are uploaded one at a time, each success callback starting the next step as
 * counted by modes. After the sixth upload succeeds, ExpectTiJiao is opened.
 */
package com.brameria.hshhylyh.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.DownPicHttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.uploadimage.FormFile;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadImageHelper;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.hshhylyh.login.activity.ExpectTiJiao;
import com.brameria.hshhylyh.login.bean.AuthDataBean;
import com.brameria.hshhylyh.login.response.AuthDateResponse;
import com.brameria.hshhylyh.maind_manage.activity.StatementActivity;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.ImageUtil;
import com.brameria.hshhylyh.util.VerifyCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Slot numbers 1 to 6 map to views, filecodes and paths as follows: 1 doctor_qc_front "1151"
 * picPath1, 2 doctor_qc_reverse "1153" picPath2, 3 doctor_oc_front "1149" picPath3, 4
 * doctor_oc_reverse "1196" picPath4, 5 doctor_oc_reverse2 "1197" picPath5, 6 doctor_oc_reverse3
 * "1150" picPath6.
 */
public class NurseAuthFragment extends BaseFragment implements OnClickListener {

    private static final String TAG = "callback";
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Set to the same slot number as mode in onClick, and read by setPicToView to decide which
     * picPath field gets the picked file.
     */
    public int aode;
    private View view;
    private ImageView doctor_qc_front, doctor_qc_reverse, doctor_oc_front, doctor_oc_reverse,doctor_oc_reverse2,doctor_oc_reverse3;
    private LinearLayout back_button;
    private TextView occupation_certificate_text, qualification_certificate_text;
    private String accountId;
    private String nurseid;
    private List<AuthDataBean> mAuthDataList;
    private Bitmap parseBitmap;
    /**
     * Path of the last camera capture, kept between results, so a later camera result with no file
     * reuses it.
     */
    private String picpath;

    /**
     * Local file path per slot; the picker, the camera or a downloaded copy sets it, and
     * uploadHeader reads it. Being static, these paths are shared by all instances and outlive
     * this fragment.
     */
    private static String picPath1;
    private static String picPath2;
    private static String picPath3;
    private static String picPath4;
    private static String picPath5;
    private static String picPath6;

    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2;
    /**
     * Slot number of the last tapped image view; setImage uses it to choose the view and
     * hasImageMap key, and uploadHeader uses it as the judgeImageMap key.
     */
    public int mode;
    Dialog bottomDialog;
    /**
     * Target file that the camera app writes into, created fresh each time the camera option is
     * chosen.
     */
    private File cameraFile;
    private HashMap<Integer, Boolean> judgeImageMap;
    /**
     * Keys 1 to 6 are set false in initView and set true once a slot has a shown image or a server
     * record; uploadImages checks the required keys.
     */
    private HashMap<Integer, Boolean> hasImageMap;
    private EditText ed_text1, ed_text2;
    /**
     * credentialid comes from ed_text1 and is sent with slots 1 and 2; credentialids comes from
     * ed_text2 and is sent with slots 3 to 6.
     */
    private String credentialid, credentialids;
    private CheckBox xieyi_queding;
    private TextView xieyi_jiemian;
    private boolean isSubBtn = false;
    /**
     * Mirrors the agreement checkbox; starts true, and submit is refused while it is false.
     */
    private boolean zhuce_xieyi = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.activity_idauth_doctor_bak, null);
        // accountId and nurseid must be read before initView, because initView ends in initData,
        // which sends them in the auth data request.
        accountId = SoftApplication.softApplication.getUserInfo().accountid;
        nurseid = SoftApplication.softApplication.getUserInfo().staffid;
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {

        xieyi_queding = (CheckBox) view.findViewById(R.id.xieyi_queding);
        // The listener is attached before setChecked, so the checkbox and zhuce_xieyi agree from
        // the start whichever state the layout gave the box.
        xieyi_queding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                zhuce_xieyi = isChecked;
            }
        });
        xieyi_queding.setChecked(zhuce_xieyi);

        xieyi_jiemian = (TextView) view.findViewById(R.id.xieyi_jiemian);
        xieyi_jiemian.setOnClickListener(this);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("上传证件");
        LinearLayout ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //关闭系统软件盘
                dismissSoftKeyboard(getActivity());
                getActivity().finish();

            }
        });
        doctor_qc_front = (ImageView) view.findViewById(R.id.doctor_qc_front);
        doctor_qc_reverse = (ImageView) view.findViewById(R.id.doctor_qc_reverse);
        doctor_oc_front = (ImageView) view.findViewById(R.id.doctor_oc_front);
        doctor_oc_reverse = (ImageView) view.findViewById(R.id.doctor_oc_reverse);

        doctor_oc_reverse2 = (ImageView) view.findViewById(R.id.doctor_oc_reverse2);
        doctor_oc_reverse3 = (ImageView) view.findViewById(R.id.doctor_oc_reverse3);

        occupation_certificate_text = (TextView) view.findViewById(R.id.occupation_certificate_text);
        occupation_certificate_text.setText(R.string.nurse_occupation_certificate);
        ed_text1 = (EditText) view.findViewById(R.id.ed_text1);
        ed_text2 = (EditText) view.findViewById(R.id.ed_text2);
        doctor_qc_front.setOnClickListener(this);
        doctor_qc_reverse.setOnClickListener(this);
        doctor_oc_front.setOnClickListener(this);
        doctor_oc_reverse.setOnClickListener(this);
        doctor_oc_reverse2.setOnClickListener(this);
        doctor_oc_reverse3.setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        // Both maps must exist before initData runs, because the response handler in setData
        // writes into hasImageMap.
        judgeImageMap = new HashMap<Integer, Boolean>();
        hasImageMap = new HashMap<Integer, Boolean>();
        // Fills keys 1 to 6 with false, so every slot starts as missing until a pick or a server
        // record marks it.
        for (int i = 0; i < 6; i++) {
            judgeImageMap.put(i + 1, false);
            hasImageMap.put(i + 1, false);
        }
        initData();
    }

    private void initData() {
        mAuthDataList = new ArrayList<AuthDataBean>();
        getAuthDataList(accountId, nurseid);
    }


    /**
     * Shows a progress dialog and dismisses it on any completion; data is applied only when the
     * result is non-null, its code is 0 and its list is non-null, otherwise the form stays empty.
     */
    private void getAuthDataList(String accountid, String nurseid) {
        Request getAuthDataRequest = RequestMaker.getInstance().getAuthDataRequest(accountid, nurseid);
        showProgressDialog();
        getNetWorkDate(getAuthDataRequest, new HttpRequestAsyncTask.OnCompleteListener<AuthDateResponse>() {

            @Override
            public void onComplete(AuthDateResponse result, String msg) {
                dismissProgressDialog();
                if (result != null) {
                    if (result.code == 0) {
                        mAuthDataList = result.authDataList;
                        if (mAuthDataList != null) {
                            setData();
                        }
                    }
                }
            }

        });
    }


    /**
     * Each bean is matched on filecode against the six slot codes; on a match the slot is marked
     * present before the filepath check, so a record with an empty filepath still satisfies
     * validation for that slot. When several beans carry a credentialid for the same field, the
     * last one in the list is what the field shows.
     */
    private void setData() {
        for (AuthDataBean bean : mAuthDataList) {
            if ("1151".equals(bean.filecode)) {
                hasImageMap.put(1, true);
                if (StringUtil.isNotNull(bean.filepath)) {
                    setImageInfo(bean.filepath, doctor_qc_front, Constants.imagePath1, "1151");
                }
                if (StringUtil.isNotNull(bean.credentialid)) {
                    credentialid = bean.credentialid;
                    ed_text1.setText(credentialid);
                }
            }
            if ("1153".equals(bean.filecode)) {
                hasImageMap.put(2, true);
                if (StringUtil.isNotNull(bean.filepath)) {
                    setImageInfo(bean.filepath, doctor_qc_reverse, Constants.imagePath2, "1153");
                }
                if (StringUtil.isNotNull(bean.credentialid)) {
                    credentialid = bean.credentialid;
                    ed_text1.setText(credentialid);
                }
            }

            if ("1149".equals(bean.filecode)) {
                hasImageMap.put(3, true);
                if (StringUtil.isNotNull(bean.filepath)) {
                    setImageInfo(bean.filepath, doctor_oc_front, Constants.imagePath3, "1149");
                }
                if (StringUtil.isNotNull(bean.credentialid)) {
                    credentialids = bean.credentialid;
                    ed_text2.setText(credentialids);
                }
            }
            if ("1196".equals(bean.filecode)) {
                hasImageMap.put(4, true);
                if (StringUtil.isNotNull(bean.filepath)) {
                    setImageInfo(bean.filepath, doctor_oc_reverse, Constants.imagePath4, "1196");
                }
                if (StringUtil.isNotNull(bean.credentialid)) {
                    credentialids = bean.credentialid;
                    ed_text2.setText(credentialids);
                }
            }
            // Slot 5 saves into Constants.imagePath6 and slot 6 into imagePath7, not imagePath5
            // and imagePath6.
            if ("1197".equals(bean.filecode)) {
                hasImageMap.put(5, true);
                if (StringUtil.isNotNull(bean.filepath)) {
                    setImageInfo(bean.filepath, doctor_oc_reverse2, Constants.imagePath6, "1197");
                }
                if (StringUtil.isNotNull(bean.credentialid)) {
                    credentialids = bean.credentialid;
                    ed_text2.setText(credentialids);
                }
            }
            if ("1150".equals(bean.filecode)) {
                hasImageMap.put(6, true);
                if (StringUtil.isNotNull(bean.filepath)) {
                    setImageInfo(bean.filepath, doctor_oc_reverse3, Constants.imagePath7, "1150");
                }
                if (StringUtil.isNotNull(bean.credentialid)) {
                    credentialids = bean.credentialid;
                    ed_text2.setText(credentialids);
                }
            }

        }

    }

    /**************
     * 如果有图片就显示
     *********************/
    private void setImageInfo(String urlPath, final ImageView imgView, final File filename, final String file_type) {

        // 请求网络
        System.out.println(urlPath);
        // When the download completes, the bitmap is first written to the given file so that the
        // slot's picPath points at a local copy that the upload chain can re-send, and only then
        // scaled to 480 by 320 for display.
        DownPicHttpRequestAsyncTask.requestNetWork(getActivity(), urlPath, new DownPicHttpRequestAsyncTask.OnDownCompleteListener() {

            @Override
            public void onDownComplete(Bitmap result) {
                getImgPath(filename, result, file_type);
                Bitmap b = Bitmap.createScaledBitmap(result, 480, 320, true);
                imgView.setImageBitmap(b);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each image view sets mode and aode to its slot number before opening the picker dialog,
        // so the later activity result knows which slot to fill.
        switch (v.getId()) {
            case R.id.back_button:
                getActivity().finish();
                break;
            case R.id.tv_register:
                uploadImages();
                break;
            case R.id.doctor_qc_front:
                mode = 1;
                aode = 1;
                ShowPickDialog();
                break;
            case R.id.doctor_qc_reverse:
                mode = 2;
                aode = 2;
                ShowPickDialog();
                break;
            case R.id.doctor_oc_front:
                mode = 3;
                aode = 3;
                ShowPickDialog();
                break;
            case R.id.doctor_oc_reverse:
                mode = 4;
                aode = 4;
                ShowPickDialog();
                break;

            case R.id.doctor_oc_reverse2:
                mode = 5;
                aode = 5;
                ShowPickDialog();
                break;
            case R.id.doctor_oc_reverse3:
                mode = 6;
                aode = 6;
                ShowPickDialog();
                break;

            case R.id.xieyi_jiemian:
                Intent intent = new Intent(getActivity(), StatementActivity.class);
                // Opens the statement screen with a fixed declareid extra of "302".
                intent.putExtra("declareid", "302");
                startActivity(intent);
                break;


            default:
                break;
        }
    }

    /**
     * modes is the step counter of the upload chain, from 1 to 6; rodes starts at 1 and is only
     * ever incremented; monblie keeps the latest non-null monbile from an upload response.
     */
    int modes = 1;
    int rodes = 1;
    private String monblie;

    /**
     * 上传认证图片，成功后依次上传下一张
     */
    public void uploadHeader(String accountid, String filecode, String staffid, final String credentialid, String path, final ImageView image) {
        // uploadHeader opens the file at path when it is non-empty, or leaves the stream null, and
        // sends it as a multipart "file" part named from the thread time in milliseconds. Each
        // success calls the next uploadHeader itself, so the six uploads run strictly in sequence
        // and never in parallel.
        judgeImageMap.put(mode, true);
        Request getUploadAuthInfoRequest = RequestMaker.getInstance()
                .getUploadAuthInfoRequest(accountid, filecode, staffid, credentialid, "");
        FileInputStream myInputStream = null;
        try {
            if (StringUtil.isNotNull(path)) {
                myInputStream = new FileInputStream(path);
            }
            FormFile file = new FormFile("file", myInputStream,
                    SystemClock.currentThreadTimeMillis() + ".jpg");
            // rodes is never reset in this class, so the progress dialog is shown only by the
            // first uploadHeader call of this fragment instance.
            if (rodes == 1) {
                showProgressDialog();
            }
            rodes++;

            UpLoadImageHelper.getInstance(getActivity()).upLoadingImage(getUploadAuthInfoRequest, file, new UpLoadImageHelper.OnUploadImageCompleteListener() {
                @Override
                public void onUploadImageSuccess(UpLoadingImageResponse upLoadingImageResponse) {
                    if (upLoadingImageResponse != null) {
                        if (upLoadingImageResponse.monbile != null) {
                            monblie = upLoadingImageResponse.monbile;
                        }
                    }
                    // Trace of a full submit: uploadImages sends "1151" with modes 1; success
                    // bumps modes to 2 and sends "1153"; then "1149", "1196" and "1197" follow; at
                    // modes 5 it bumps to 6 and sends "1150"; the success with modes 6 ends the
                    // chain.
                    if(modes == 1){
                        modes++;
                        uploadHeader(accountId, "1153", nurseid, credentialid, picPath2, doctor_qc_reverse);
                    } else if (modes == 2) {
                        modes++;
                        uploadHeader(accountId, "1149", nurseid, credentialids, picPath3, doctor_oc_front);
                    } else if (modes == 3) {
                        modes++;
                        uploadHeader(accountId, "1196", nurseid, credentialids, picPath4, doctor_oc_reverse);
                    } else if (modes == 4) {
                        modes++;
                        uploadHeader(accountId, "1197", nurseid, credentialids, picPath5, doctor_oc_reverse2);
                    } else if (modes == 5) {
                        modes++;
                        uploadHeader(accountId, "1150", nurseid, credentialids, picPath6, doctor_oc_reverse3);
                    } else if (modes == 6) {
                        dismissProgressDialog();
                        //执行另一个页面的跳转
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), ExpectTiJiao.class);
                            // The extra is added only when this last response has a monbile, but
                            // the value sent is monblie, which could have come from any earlier
                            // step.
                            if (upLoadingImageResponse != null) {
                                if (upLoadingImageResponse.monbile != null) {
                                    intent.putExtra("monblie", monblie);
                                }
                            }
                            getActivity().startActivity(intent);
                            // Within the chain, modes goes back to 1 only on this path. It stays as
                            // it is when the activity is gone or an upload fails, until
                            // uploadImages starts a new chain.
                            modes = 1;
                        }
                    }
                }

                @Override
                public void onUploadImageFailed() {
                    // A failed step stops the chain: no further uploadHeader is called and modes
                    // keeps the step it had reached.
                    judgeImageMap.put(mode, false);
                    showToast("文件上传失败，请检查网络");
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            showToast("上传的文件路径有问题，请重新换一张图片");
            Log.i("callback", "uploadHeader: -----------" + e);
            dismissProgressDialog();
            e.printStackTrace();
        }

    }

    private void ShowPickDialog() {

        // This local bottomDialog shadows the field of the same name, and both option listeners
        // dismiss the local one.
        final Dialog bottomDialog = new Dialog(getActivity(), com.brameria.hshhylyh.R.style.Theme_dialog);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setContentView(com.brameria.hshhylyh.R.layout.dialog);
        TextView tv_title = (TextView) bottomDialog.findViewById(R.id.textView2);
        tv_title.setText("提示");
        TextView tv_text = (TextView) bottomDialog.findViewById(R.id.textView1);
        tv_text.setText("请选择上传方式");
        Window win = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The dialog is 5/6 of the screen width; on a 1080 px wide screen that is 1080 * 5 / 6 =
        // 900 px.
        lp.width = DisplayUtil.getScreenWidth(getActivity()) * 5 / 6;
        win.setAttributes(lp);
        TextView tv_qux = (TextView) bottomDialog.findViewById(R.id.textView3);
        tv_qux.setText("相册");
        tv_qux.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                bottomDialog.dismiss();
                Intent intent = null;
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, TO_UPLOAD_FILE);// 从本地取,TO_UPLOAD_FILE=1

            }
        });

        TextView tv_pz = (TextView) bottomDialog.findViewById(R.id.textView4);
        tv_pz.setText("照相");
        tv_pz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                bottomDialog.dismiss();
                // The photo file is named by the current time in milliseconds under
                // Constants.rootFile, and its parent directories are created so that the camera
                // app can write into it.
                cameraFile = new File(Constants.rootFile, System.currentTimeMillis()
                        + ".jpg");
                cameraFile.getParentFile().mkdirs();
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(cameraFile)), 2);// 从相机取,requestCode=2

            }
        });
        bottomDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Backing out of the picker or camera leaves the slot unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Request code 1 is a gallery pick resolved through sendPicByUri; code 2 is a camera
        // capture read from cameraFile.
        switch (requestCode) {
            case TO_UPLOAD_FILE:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        break;
                    }
                    sendPicByUri(uri);
                }
                break;
            case 2:
                // If the camera left no file, picpath keeps its earlier value and that path is
                // still passed to setPicToView.
                if (cameraFile != null && cameraFile.exists()) {
                    picpath = cameraFile.getAbsolutePath();
                }
                setPicToView(picpath);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示选中的图片并标记已选
     */
    private void setImage(Bitmap photo) {
        // Only setImage marks a picked slot as present, so a picture that fails to decode in
        // setPicToView leaves the slot still counted as missing.
        switch (mode) {
            case 1:
                doctor_qc_front.setImageBitmap(photo);
                hasImageMap.put(1, true);
                break;
            case 2:
                doctor_qc_reverse.setImageBitmap(photo);
                hasImageMap.put(2, true);
                break;
            case 3:
                doctor_oc_front.setImageBitmap(photo);
                hasImageMap.put(3, true);
                break;
            case 4:
                doctor_oc_reverse.setImageBitmap(photo);
                hasImageMap.put(4, true);
                break;
            case 5:
                doctor_oc_reverse2.setImageBitmap(photo);
                hasImageMap.put(5, true);
                break;
            case 6:
                doctor_oc_reverse3.setImageBitmap(photo);
                hasImageMap.put(6, true);
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in this order and stop at the first failure: ID number present, ID number format,
     * certificate number present, required images, agreement checkbox.
     */
    private void uploadImages() {
        credentialid = ed_text1.getText().toString().trim();//身份证号
        if (StringUtil.isNullOrEmpty(credentialid)) {
            showToast("请输入身份证号");
            return;
        }
        if (!VerifyCheck.isIDCardVerify(credentialid)) {
            showToast("身份证格式不正确");
            return;
        }
        credentialids = ed_text2.getText().toString().trim();//执业证书编号
        if (StringUtil.isNullOrEmpty(credentialids)) {
            showToast("请输入执业证书编号");
            return;
        }
        // Slots 1, 2, 4 and 6 must hold an image; slots 3 and 5 are skipped, yet the chain still
        // calls uploadHeader for them with whatever picPath3 and picPath5 hold.
        Iterator<Map.Entry<Integer, Boolean>> iterator = hasImageMap.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            switch (next.getKey()) {
                case 1:
                    if (!next.getValue()) {
                        showToast("请上传身份证正面");
                        return;
                    }
                    break;
                case 2:
                    if (!next.getValue()) {
                        showToast("请上传身份证反面");
                        return;
                    }
                    break;
                case 3:
                    // 可选，不检查
                    break;
                case 4:
                    if (!next.getValue()) {
                        showToast("请上传护士执业证书首次注册页");
                        return;
                    }
                    break;
                case 5:
                    // 可选，不检查
                    break;
                case 6:
                    if (!next.getValue()) {
                        showToast("请上传资格证书首页");
                        return;
                    }
                    break;
            }
        }
        if (!zhuce_xieyi) {
            showToast("请同意护士工作室协议");
            return;
        }
        // Resetting modes here makes each submit start the chain at its first step, whatever state
        // an earlier failed chain left behind.
        modes = 1;
        uploadHeader(accountId, "1151", nurseid, credentialid, picPath1, doctor_qc_front);
    }


    /**
     * Drops the four hyphens of a random UUID: the 36-character form 8-4-4-4-12 becomes 8+4+4+4+12
     * = 32 hex characters.
     */
    public static String getUUID() {

        String s = UUID.randomUUID().toString();
        return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18)
                + s.substring(19, 23) + s.substring(24);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and then stores the file path in the picPath field
     * chosen by imgType. The path is stored even when writing failed, because the assignments come
     * after the try block.
     */
    public void getImgPath(File fileName, Bitmap bitmap, String imgType) {

        // 将bitmap写入文件
        try {
            if (!Constants.rootFile.exists()) {
                Constants.rootFile.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream); // 把位图输出到指定的文件中
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("1151".equals(imgType)) {
            picPath1 = fileName.getPath();
            Log.e("authimg", "picPath1=====" + picPath1);
        }
        if ("1153".equals(imgType)) {
            picPath2 = fileName.getPath();
            Log.e("authimg", "picPath2=====" + picPath2);
        }
        if ("1149".equals(imgType)) {
            picPath3 = fileName.getPath();
            Log.e("authimg", "picPath3=====" + picPath3);
        }
        if ("1196".equals(imgType)) {

            picPath4 = fileName.getPath();
            Log.e("authimg", "picPath4=====" + picPath4);
        }
        if ("1197".equals(imgType)) {

            picPath5 = fileName.getPath();
            Log.e("authimg", "picPath5=====" + picPath5);
        }
        if ("1150".equals(imgType)) {

            picPath6 = fileName.getPath();
            Log.e("authimg", "picPath6=====" + picPath6);
        }
    }


    /**
     * Asks the content resolver for the DATA column of the picked image. A null or literal "null"
     * value gives a toast and leaves the slot unchanged.
     */
    private void sendPicByUri(Uri selectedImage) {

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(getActivity(),
                        "Can't find pictures", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            setPicToView(picturePath);
            Log.e("authimg", "picturePath========" + picturePath);
        } else {
            // When the query returns no cursor, the URI path itself is treated as a file path, as
            // with a file URI.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getActivity(),
                        "Can't find pictures", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            Log.e("authimg", "file.getAbsolutePath()=========" + file.getAbsolutePath());
            setPicToView(file.getAbsolutePath());
        }
    }

    /**
     * aode chooses which picPath field to set; the path is stored before decoding, so it is kept
     * even when ImageUtil.ParseBitmap returns null and nothing is shown. A decoded image is scaled
     * to 480 by 320 before setImage displays it.
     */
    private void setPicToView(String picpath) {
        switch (aode) {
            case 1:
                picPath1 = picpath;
                parseBitmap = ImageUtil.ParseBitmap(picpath);
                if (parseBitmap != null) {
                    Bitmap b = Bitmap.createScaledBitmap(parseBitmap, 480, 320,
                            true);
                    setImage(b);
                }
                break;
            case 2:
                picPath2 = picpath;
                parseBitmap = ImageUtil.ParseBitmap(picpath);
                if (parseBitmap != null) {
                    Bitmap b = Bitmap.createScaledBitmap(parseBitmap, 480, 320,
                            true);
                    setImage(b);
                }
                break;
            case 3:
                picPath3 = picpath;
                parseBitmap = ImageUtil.ParseBitmap(picpath);
                if (parseBitmap != null) {
                    Bitmap b = Bitmap.createScaledBitmap(parseBitmap, 480, 320,
                            true);
                    setImage(b);
                }
                break;
            case 4:
                picPath4 = picpath;
                parseBitmap = ImageUtil.ParseBitmap(picpath);
                if (parseBitmap != null) {
                    Bitmap b = Bitmap.createScaledBitmap(parseBitmap, 480, 320,
                            true);
                    setImage(b);
                }
                break;
            case 5:
                picPath5 = picpath;
                parseBitmap = ImageUtil.ParseBitmap(picpath);
                if (parseBitmap != null) {
                    Bitmap b = Bitmap.createScaledBitmap(parseBitmap, 480, 320,
                            true);
                    setImage(b);
                }
                break;
            case 6:
                picPath6 = picpath;
                parseBitmap = ImageUtil.ParseBitmap(picpath);
                if (parseBitmap != null) {
                    Bitmap b = Bitmap.createScaledBitmap(parseBitmap, 480, 320,
                            true);
                    setImage(b);
                }
                break;
            default:
                break;
        }

    }

}
