/*
 * Doctor credential-verification screen with six image slots numbered 1–6, two number fields and a
 * submit button. On creation it loads the account's existing credential records and marks each
 * matching slot filled. Tapping a slot stores its number in mode and opens a pick dialog; the
 * album or camera result is cropped to 1:1, written to a shared file and uploaded under that
 * slot's filecode. mode tells later callbacks which slot a crop result belongs to, and
 * judgeImageMap records which slots count as filled. Submit requires slots 1, 3, 4 and 6 and both
 * numbers, sends the number records, and on a valid ID opens the login screen and finishes the
 * activity.
 */
package com.brameria.hshhylyh.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.brameria.hshhylyh.utils.ImageUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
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

/**
 * 医生资格证认证页面
 */
public class DoctorAuthFragmentBak extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Log tag, used by setImage to log the shared crop path.
	 */
	private static final String TAG = "callback";
	/**
	 * Request code for album picks; the camera request passes the literal 2, the same value as
	 * UPLOAD_FILE_DONE, and onActivityResult matches it as 2.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;

	/**
	 * Request code for the crop activity; its result carries the cropped bitmap and goes to
	 * setPicToView.
	 */
	public static final int TO_SELECT_PHOTO = 3;
	private ImageView image1, image2, image3, image4, image5, image6;
	private TextView tv_auth;
	private View view;
	private String accountId;
	private String doctorid;

	/**
	 * Slot number 1–6 of the image being handled: onClick sets it before a pick, setData leaves it
	 * at the last matched record's slot, and setImage and uploadHeader read it once the crop
	 * returns.
	 */
	public int mode;
	private EditText et_docZiGe;
	private EditText et_docID_zheng;
	private TextView et_docID_fan;
	Dialog bottomDialog;
	/**
	 * Set to true by subAuth and not cleared in this class; while true, upload callbacks show no
	 * toasts and a failure does not reset the slot image.
	 */
	private boolean isSubBtn = false;
	
	private String picPath = null;
	/**
	 * Slot number to filled flag for slots 1–6; true once a server record exists or an upload
	 * starts, false again on upload failure, and read by imageAuthSucc on submit.
	 */
	private HashMap<Integer, Boolean> judgeImageMap;

	/**
	 * Credential records from the server, replaced by the response list when its code is 0.
	 */
	private List<AuthDataBean> mAuthDataList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.activity_idauth_doctor,
				null);
		// Both ids are read once here and reused by every request this fragment builds.
		accountId = SoftApplication.softApplication.getUserInfo().accountid;
		doctorid = SoftApplication.softApplication.getUserInfo().doctorid;
		initView();
		return view;
	}

	private void initView() {
		// All six slots start unfilled, so imageAuthSucc can report missing ones even if no server
		// data arrives.
		judgeImageMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < 6; i++) {
			judgeImageMap.put(i + 1, false);
		}
		image1 = (ImageView) view.findViewById(R.id.iv_1);
		image2 = (ImageView) view.findViewById(R.id.iv_2);
		image3 = (ImageView) view.findViewById(R.id.iv_3);
		image4 = (ImageView) view.findViewById(R.id.iv_4);
		image5 = (ImageView) view.findViewById(R.id.iv_5);
		image6 = (ImageView) view.findViewById(R.id.iv_6);
		tv_auth = (TextView) view.findViewById(R.id.tv_auth);

		et_docID_zheng = (EditText) view.findViewById(R.id.et_docID_zheng);
		et_docID_fan = (TextView) view.findViewById(R.id.et_docID_fan);
		et_docZiGe = (EditText) view.findViewById(R.id.et_docZiGe);

		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);
		image6.setOnClickListener(this);

		tv_auth.setOnClickListener(this);
		
		
		et_docID_zheng.setOnFocusChangeListener(mOnFocusChangeListener);
		et_docZiGe.setOnFocusChangeListener(mOnFocusChangeListener);
		et_docID_zheng.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the field is emptied, the prompt hint is set again, since the focus
				// listener may have blanked it.
				if("".equals(et_docID_zheng.getText().toString())){
					et_docID_zheng.setHint("请输入身份证/护照的正面");
				}
			}
		});
		et_docZiGe.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if("".equals(et_docZiGe.getText().toString())){
					et_docZiGe.setHint("请输入医生执业证书");
				}
			}
		});
		
		initData();
	}

	private void initData() {
		mAuthDataList = new ArrayList<AuthDataBean>();
		getAuthDataList(accountId, doctorid);
	}

	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Hides a field's hint while it has focus: the hint is stashed in the view tag on
			// focus and restored from that tag on blur, so blur relies on a focus event having
			// filled the tag first.
			EditText textView = (EditText) v;
			String hint;
			if (hasFocus) {
				hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	/**
	 * Shows a progress dialog, fetches the account's credential records and fills the slots
	 * through setData; a null result only shows a prompt to upload images.
	 */
	private void getAuthDataList(String accountid, String doctorid) {
		Request request = RequestMaker.getInstance().getAuthDataRequest(
				accountid, doctorid);
		showProgressDialog();
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<AuthDateResponse>() {

					@Override
					public void onComplete(AuthDateResponse result,
							String resultString) {
						dismissProgressDialog();
						// Records are applied only when code is 0; a non-null response with
						// another code changes nothing and shows nothing.
						if (null != result) {
							if (result.code == 0) {
								mAuthDataList = result.authDataList;
								setData();
							}
						} else
							showToast("请先上传图片");
					}
				});
	}

	private void setData() {
		for (AuthDataBean authDataBean : mAuthDataList) {
			// Each record is matched against the filecode getCount returns for six keys; the
			// key-to-slot map is 124→1, 125→4, 126→2, 127→3, 128→5, 133→6, the same one setImage
			// uses when uploading.
			if (SoftApplication.softApplication.getCount("124")
					.equals(authDataBean.filecode)) {
				// Writing mode here means that after loading it holds the slot of the last matched
				// record; a list ending with a 133 record leaves mode at 6.
				mode = 1;
				judgeImageMap.put(mode, true);
				// A missing filepath still marks the slot filled; only the thumbnail is skipped.
				if (StringUtil.isNotNull(authDataBean.filepath))
					new BitmapUtils(getActivity()).display(image1,
							authDataBean.filepath);
			}
			if (SoftApplication.softApplication.getCount("125")
					.equals(authDataBean.filecode)) {
				mode = 4;
				judgeImageMap.put(mode, true);
				// The ID and practicing-certificate records also carry their number, which is put
				// back into the matching field.
				et_docID_zheng.setText(authDataBean.credentialid);
				if (StringUtil.isNotNull(authDataBean.filepath))
					new BitmapUtils(getActivity()).display(image4,
							authDataBean.filepath);
			}
			if (SoftApplication.softApplication.getCount("126")
					.equals(authDataBean.filecode)) {
				mode = 2;
				judgeImageMap.put(mode, true);
				et_docZiGe.setText(authDataBean.credentialid);
				if (StringUtil.isNotNull(authDataBean.filepath))
					new BitmapUtils(getActivity()).display(image2,
							authDataBean.filepath);
			}
			if (SoftApplication.softApplication.getCount("127")
					.equals(authDataBean.filecode)) {
				mode = 3;
				judgeImageMap.put(mode, true);
				if (StringUtil.isNotNull(authDataBean.filepath))
					new BitmapUtils(getActivity()).display(image3,
							authDataBean.filepath);
			}
			if (SoftApplication.softApplication.getCount("128")
					.equals(authDataBean.filecode)) {
				mode = 5;
				judgeImageMap.put(mode, true);
				if (StringUtil.isNotNull(authDataBean.filepath))
					new BitmapUtils(getActivity()).display(image5,
							authDataBean.filepath);
			}
			if (SoftApplication.softApplication.getCount("133")
					.equals(authDataBean.filecode)) {
				mode = 6;
				judgeImageMap.put(mode, true);
				if (StringUtil.isNotNull(authDataBean.filepath))
					new BitmapUtils(getActivity()).display(image6,
							authDataBean.filepath);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each image slot stores its number in mode before the dialog opens, because the crop
		// result later comes back with no slot information.
		switch (v.getId()) {
		case R.id.iv_2:
			mode = 2;
			ShowPickDialog();
			break;
		case R.id.iv_1:
			mode = 1;
			ShowPickDialog();
			break;
		case R.id.iv_3:
			mode = 3;
			ShowPickDialog();
			break;
		case R.id.iv_4:
			mode = 4;
			ShowPickDialog();
			break;
		case R.id.iv_6:
			mode = 6;
			ShowPickDialog();
			break;
		case R.id.iv_5:
			mode = 5;
			ShowPickDialog();
			break;
		case R.id.tv_auth:// 提交
			subAuth();
			break;
		}
	}

	private void subAuth() {
		// Set before any upload so the uploads started below run without per-file toasts.
		isSubBtn=true;
        // Required slots 1, 3, 4 and 6 are checked first; the number fields are checked only after
        // that passes.
        if(imageAuthSucc()){  
            if(StringUtil.isNullOrEmpty(et_docZiGe.getText().toString().trim())){  
                showToast("医师执业证书不能为空");  
            }else{  
                //上传执照  
                String credentialid = et_docZiGe.getText().toString().trim();
                // Sends the practicing-certificate number under the key 126 filecode with an empty
                // path, so no file stream is attached; it goes out before the ID checks and is
                // sent even if they fail.
                uploadHeader(accountId, SoftApplication.softApplication.getCount("126"), doctorid, credentialid, "", image2);  
                //身份证提交正反面照片  
                String idCard_zheng = et_docID_zheng.getText().toString().trim();
                if(StringUtil.isNullOrEmpty(idCard_zheng)){  
                    showToast("身份证/护照的号码不能为空");  
                }else{  
                	String errorInfo="";
					try {
						// IDCardValidate returns an error message, empty for a valid number; if it
						// throws, errorInfo stays empty and the number is treated as valid.
						errorInfo = VerifyCheck.IDCardValidate(idCard_zheng);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(!StringUtil.isNullOrEmpty(errorInfo)) {
						showToast(errorInfo);
					} else {
						// The ID number goes out with the copy saved when slot 4 was cropped; if
						// none was saved, idCard_imagePath is empty and no file stream is
						// attached. The login screen is opened right after this call.
						uploadHeader(accountId, SoftApplication.softApplication.getCount("125"), doctorid, idCard_zheng, idCard_imagePath, image4); 
						CommonUtil.skip(getActivity(),LoginActivity.class);
	                    getActivity().finish();
					}  
                }  
            }  
        }  
	}

	/**
	 * 上传文件至Server的方法
	 * 
	 * @param filecode
	 * @param staffid
	 * @param credentialid
	 * @param path
	 */
	public void uploadHeader(String accountid, String filecode,
			String staffid, String credentialid, String path, final ImageView image) {
			// The flag is set before the upload starts and is cleared on failure. The failure
			// callback clears the slot captured here, even if another slot was picked meanwhile.
			judgeImageMap.put(mode, true);
			final int uploadMode = mode;
			Request request = RequestMaker.getInstance()
					.getUploadAuthInfoRequest(accountid, filecode, staffid,
							credentialid);
			InputStream in = null;
			try {
				// A null or empty path leaves the stream null, which is how submit sends a number
				// with no image; a path with no file makes FileInputStream throw into the catch
				// below.
				if (StringUtil.isNotNull(path)) {
					in = new FileInputStream(path);
				}

				// The part name is file and the file name is the calling thread's CPU time in
				// milliseconds plus .jpg, not wall-clock time.
				FormFile formFile = new FormFile("file", in,
						SystemClock.currentThreadTimeMillis() + ".jpg");
				
				UpLoadImageHelper.getInstance(getActivity()).upLoadingImage(request, formFile,
						new UpLoadImageHelper.OnUploadImageCompleteListener() {

							@Override
							public void onUploadImageSuccess(
									UpLoadingImageResponse response) {
								// Toasts appear only for uploads started from a slot tap, not for
								// those started by submit.
								if(isSubBtn==false){  
									showToast("文件上传成功");
								}
							}

							@Override
							public void onUploadImageFailed() {
								// Clearing the captured slot makes imageAuthSucc ask for it again
								// on the next submit.
								judgeImageMap.put(uploadMode, false);
								if(isSubBtn==false){  
									showToast("文件上传失败，请检查网络");
									image.setImageResource(R.drawable.plus);
								}
							}

						});

			} catch (Exception e) {
				// This catch runs in the same call, so mode still names the slot just marked true;
				// clearing it undoes that mark.
				judgeImageMap.put(mode, false);
				showToast("上传的文件路径不存在");
				e.printStackTrace();
			}
	}

	/**
	 * 选择提示对话框
	 */
	private void ShowPickDialog() {
		// Builds a two-choice dialog; each choice dismisses it and starts an activity whose result
		// comes back in onActivityResult.
		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog);
		TextView title = (TextView) dialog.findViewById(R.id.textView2);
		title.setText("提示");
		TextView title2 = (TextView) dialog.findViewById(R.id.textView1);
		title2.setText("请选择上传方式");
        Window window = dialog.getWindow();   
        // 对话框宽度为屏幕宽度的5/6   
        WindowManager.LayoutParams wl = window.getAttributes();   
        // Width is five sixths of the screen in integer math: a 1080-pixel screen gives 1080*5/6 =
        // 900.
        wl.width=DisplayUtil.getScreenWidth(getActivity())*5/6;   
        window.setAttributes(wl);   
        TextView tv_album = (TextView) dialog.findViewById(R.id.textView3);
        tv_album.setText("相册");
        tv_album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,  
			             android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
        		// The album result arrives with request code 1 and a content URI in the result
        		// intent.
        		startActivityForResult(intent, TO_UPLOAD_FILE); 
            }
        });
        TextView tv_photo = (TextView) dialog.findViewById(R.id.textView4);
        tv_photo.setText("照相");
		tv_photo.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
               dialog.dismiss();             
    			Intent intent = new Intent(  
			                 MediaStore.ACTION_IMAGE_CAPTURE);  
			     // With no output extra, the camera returns only a small bitmap in the data extra,
			     // which getUri saves to a file.
			     startActivityForResult(intent, 2);  
           }
       });
		
        dialog.show();  
	}


	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        //结果码不等于取消时候  
        if (resultCode != Activity.RESULT_CANCELED) {  
  
            // Album and camera results both go to cropping; the crop result (code 3) is saved and
            // shown only when an intent came back. Canceled results, including a canceled crop,
            // are dropped and super is not called for them.
            switch (requestCode) {  
            case TO_UPLOAD_FILE:  
                startPhotoZoom(getUri(data));  
                break;  
            case 2:  
                startPhotoZoom(getUri(data));  
                break;  
            case TO_SELECT_PHOTO:  
                if (data!=null) {  
                    setPicToView(data);  
                }  
                break;  
            }  
            super.onActivityResult(requestCode, resultCode, data);  
        }  
    }  
  
    /** 取得所选图片的Uri，相机返回的图片先存成文件 */  
    private Uri getUri(Intent data) {  
        // The photo folder is created first because both this method and saveIdCardCopy write
        // files into it.
        if (!XiuGaiTouXiangUtil.PHOTO_DIR.exists()) {  
            XiuGaiTouXiangUtil.PHOTO_DIR.mkdirs();  
        }  
        // An album pick returns a URI; the camera returns none, so its bitmap is written to a new
        // random-named JPEG in the photo folder and that file's URI is returned, even if writing
        // failed.
        Uri uri = data.getData();  
        if (uri == null) {  
        	File picFile = new File(XiuGaiTouXiangUtil.PHOTO_DIR, getUUID() + ".jpg");  
            // 获取相机返回的数据，并转换为图片格式  
            Bitmap bitmap = (Bitmap) data.getExtras().get("data"); 
            FileOutputStream fos = null;  
            try {  
                fos = new FileOutputStream(picFile);  
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
            } catch (Exception error) {  
                error.printStackTrace();  
            }finally {  
                if (fos != null) {  
                    try {  
                        fos.flush();  
                        fos.close();  
                    } catch (IOException e) {  
                        e.printStackTrace();  
                    }  
                }
            }  
            uri = Uri.fromFile(picFile);  
        }  
        return uri;  
    }  
  
  
    /**
     * Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels.
     */
    public void startPhotoZoom(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        // 设置裁剪  
        intent.putExtra("crop", "true");  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", 300);  
        intent.putExtra("outputY", 300);  
        intent.putExtra("scale", true);  
        intent.putExtra("scaleUpIfNeeded", true);  
        // return-data makes the crop activity put the cropped bitmap into the result's data extra,
        // which setPicToView reads instead of a file.
        intent.putExtra("return-data", true);  
            startActivityForResult(intent, TO_SELECT_PHOTO);  
    }  
  
    /** 
     * 保存裁剪之后的图片数据 
     *  
     * @param picdata 
     */  
    private void setPicToView(Intent picdata) {  
        // A result without extras is ignored, so the slot keeps its old image and no upload
        // starts.
        Bundle extras = picdata.getExtras();  
        if (extras != null) {  
            Bitmap photo = (Bitmap) extras.get("data");  
            OutputStream fos = null;  
            try {  
                if (!Constants.rootFile.exists()) {  
                    Constants.rootFile.mkdirs();  
                }  
                // Every crop overwrites this single file, and setImage uploads each slot from it
                // right away.
                fos = new FileOutputStream(Constants.imagePath);  
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
                fos.close();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
            // The bitmap is still shown and uploaded if writing failed; the upload then reads
            // whatever file is at that path, or lands in uploadHeader's catch if none exists.
            setImage(photo);  
  
        }  
    }  
  
    /**
     * Path of the saved ID-front copy that subAuth attaches; empty until a slot 4 crop passes the
     * ID check.
     */
    private String idCard_imagePath="";//存放身份证路径

    /**
     * Writes the bitmap to a new random-named JPEG in the photo folder and returns its path, or an
     * empty string if the file does not exist afterwards.
     */
    private String saveIdCardCopy(Bitmap photo) {
        File copyFile = new File(XiuGaiTouXiangUtil.PHOTO_DIR, getUUID() + ".jpg");
        ImageUtil.saveImageToSD(copyFile.getPath(), photo);
        return copyFile.exists() ? copyFile.getPath() : "";
    }
  
    /** 
     * 选择变量加载图片 
     * @param photo 
     */  
    private void setImage(Bitmap photo) {  
        // Read once per crop so every slot uploads from the file setPicToView just wrote.
        picPath = Constants.imagePath.getPath();  
        Log.i(TAG, picPath);
        String docIDhao = "";
        switch (mode) {  
        // Slots 1, 3, 5 and 6 upload with an empty number, while slots 2 and 4 first need their
        // number field filled, and for 4 a valid ID; if that check fails, the image is neither
        // shown nor uploaded and the slot's flag is unchanged.
        case 1:  
            image1.setImageBitmap(photo);
            //上传医师资格证书
            uploadHeader(accountId, SoftApplication.softApplication
					.getCount("124"), doctorid, docIDhao, picPath, image1);
            break;  
        case 2:  
        	 if(StringUtil.isNullOrEmpty(et_docZiGe.getText().toString().trim())){  
                 showToast("医生执业证书不能为空，请重新上传");  
             }else{  
            	 image2.setImageBitmap(photo);
                 //上传执业证书  
                 docIDhao = et_docZiGe.getText().toString().trim();
     			uploadHeader(accountId, SoftApplication.softApplication
     					.getCount("126"), doctorid, docIDhao, picPath, image2);
             }  
            break;  
        case 3:  
            image3.setImageBitmap(photo);
            //上传职称证
            uploadHeader(accountId, SoftApplication.softApplication
					.getCount("127"), doctorid, docIDhao, picPath, image3);
            break;  
        case 4:  
        	String docID = et_docID_zheng.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(docID)) {  
                showToast("身份证/护照的号码不能为空，请重新上传");  
            } else {     
            	String errorInfo="";
				try {
					errorInfo = VerifyCheck.IDCardValidate(docID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!StringUtil.isNullOrEmpty(errorInfo)) {
					showToast(errorInfo);
				} else {
					 image4.setImageBitmap(photo);
					 //上传身份证正面照
					 docIDhao = et_docID_zheng.getText().toString().trim();
					 // This holds a separate copy of the cropped ID photo, so later crops for
					 // other slots do not replace it before submit.
					 idCard_imagePath=saveIdCardCopy(photo);
					 uploadHeader(accountId, SoftApplication.softApplication
								.getCount("125"), doctorid, docIDhao, picPath, image4);
				}     
            }  
            break;  
        case 5:  
            image5.setImageBitmap(photo);
            uploadHeader(accountId, SoftApplication.softApplication
					.getCount("128"), doctorid, docIDhao, picPath, image5);
            break;  
        case 6:  
            image6.setImageBitmap(photo);
            //上传身份证反面照
            uploadHeader(accountId, SoftApplication.softApplication
					.getCount("133"), doctorid, docIDhao, picPath, image6);
            break;  
        }  
    }  
  
    /**
     * Returns false and shows one toast for the first unfilled required slot the map yields; slots
     * 2 and 5 are optional. With only slot 3 unfilled among 1, 3, 4 and 6, it toasts the
     * title-certificate prompt and returns false whatever the state of 2 and 5.
     */
    private boolean imageAuthSucc(){  
        boolean isSucc=true;  
        Iterator<Map.Entry<Integer, Boolean>> iterator=judgeImageMap.entrySet().iterator();  
        while (iterator.hasNext()) {  
            Map.Entry<Integer, Boolean> mapEntry = iterator.next();  
            boolean flag=mapEntry.getValue();  
            if(!flag){  
                switch (mapEntry.getKey()) {  
                 case 1:
                     showToast("请上传医师资格证书");
                     isSucc=false;
                     break;  
                case 3:  
                    showToast("请上传职称证");  
                    isSucc=false;  
                    break;    
                case 4:  
                    showToast("请上传身份证正面照");  
                    isSucc=false;  
                    break;    
                case 6:  
                    showToast("请上传身份证反面照");  
                    isSucc=false;  
                    break;    
                 // The continue skips the outer break, so an unfilled optional slot does not end
                 // the walk.
                 default:  
                     // 非必传的图片，继续检查下一项  
                     continue;  
                 }  
                 // Reached only after a required slot fails; it leaves the while loop so at most
                 // one toast is shown.
                 break;//停止当前循环  
            }  
        }  
        return isSucc;  
    }  
  
    /**
     * Returns the random UUID as 32 hex characters: the 36-character form has hyphens at indexes
     * 8, 13, 18 and 23, and the five substrings of 8, 4, 4, 4 and 12 characters skip them.
     */
    public static String getUUID() {  
           String s = UUID.randomUUID().toString();  
           //去掉“-”符号  
           return s.substring(0,8)+s.substring(9,13)+s.substring(14,18)+s.substring(19,23)+s.substring(24);  
    }  

}
