/*
 * Edits a clinic's name, introduction and background picture and submits them in a multipart
 * upload. The clinic passed in the launching intent fills the fields. Tapping the background row
 * opens the photo-source dialog of the shared helper. Its result is cropped under request code 3,
 * and the cropped file becomes the image to send. Tapping the top bar's right text runs the
 * submit, which on a zero response code returns result code 100 with the new values and closes the
 * screen.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.uploadimage.FormFile;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadImageHelper;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.bean.ClinicManage;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.XiuGaiTouXiangUtil;
import com.brameria.hshhylyh.widget.CommonTopBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 个性化诊所页面
 */
public class PersonalityClinicActivity extends BaseActivity implements CommonTopBar.OnClickRightTxtListener
{
	public static int PERSON_SETTING = 4;
	/**
	 * Clinic record received under the "clinic_manage" extra; its stored name replaces an empty
	 * name field, and its other fields are sent back unchanged.
	 */
	private ClinicManage mClinicManage;
	private String[] mWhich = new String[] { "拍照", "从相册选取", "取消" };
	private ImageView mBgIv;
	private EditText mNameEt;
	private EditText mIntroEt;
	private CommonTopBar common_top_bar;
	/**
	 * Becomes true once a picked photo file comes back and is never reset here, so after any pick
	 * the submit takes the image branch even if the crop is cancelled.
	 */
	private boolean isSetImg = false;
	/**
	 * Created only when the background row is tapped; onActivityResult calls it for every non-crop
	 * result, so it must be set before such results arrive.
	 */
	private XiuGaiTouXiangUtil instance;
	/**
	 * File sent as the background picture: first the picked photo, then the crop output if
	 * cropping completes.
	 */
	private File mCurrentPhotoFile;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_personality_clinic);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		mClinicManage = (ClinicManage) getIntent().getSerializableExtra("clinic_manage");
	}

	@Override
	public void initView()
	{
		mBgIv = (ImageView) findViewById(R.id.iv_bg);
		mNameEt = (EditText) findViewById(R.id.et_name);
		mIntroEt = (EditText) findViewById(R.id.et_intro);
		findViewById(R.id.rl_bg).setOnClickListener(this);
		
		findViewById(R.id.iv_right).setOnClickListener(this);
		common_top_bar = (CommonTopBar) findViewById(R.id.common_top_bar);

	}

	@Override
	public void dealLogicAfterInitView()
	{
		// transferNullToBlank keeps the fields from showing null when the clinic has no name or
		// intro yet.
		mNameEt.setText(StringUtil.transferNullToBlank(mClinicManage.name));
		mIntroEt.setText(StringUtil.transferNullToBlank(mClinicManage.intro));
		common_top_bar.setRightToGone(false, true);
		common_top_bar.setHeaderRightText("完成");
		common_top_bar.setOnClickRightTxtListener(this);

	}

	@Override
	public void onClickEvent(View v)
	{
		clickedWhich(v.getId());

	}
	private void clickedWhich(int viewId)
	{
		switch (viewId)
		{
		case R.id.rl_bg:
			instance = XiuGaiTouXiangUtil.getInstance(this);
			instance.showPaiZhaoAlertDialog(this);
			break;

		}
	}

	/**
	 * 提交到网络
	 */
	private void dealSubmit()
	{
		try
		{
			// Checked first so no request or progress dialog is started while offline.
			if (!NetUtil.isNetDeviceAvailable(softApplication))
			{
				showToast(R.string.network_is_not_available);
				return;
			}
			String nameString = mNameEt.getText().toString().trim();
			String introString = mIntroEt.getText().toString().trim();
			// Nothing is sent only when both fields are blank and no picture was picked; a blank
			// intro alone is still submitted as an empty string.
			if (nameString.equals("") && introString.equals("") && !isSetImg)
			{
				showToast("没有需要修改的数据");
				return;
			}
			// A blank name falls back to the clinic's current name, while the success result below
			// re-reads the field and so returns an empty name in that case.
			if (nameString.equals(""))
			{
				nameString = mClinicManage.name;
			}
			// Stays null for any staff type other than "1005" and "1006"; for "1006" it becomes
			// the nurse id.
			String staffid = null;
			// Staff type "1005" is sent to the login screen with a toast asking to sign in on the
			// doctor side, and this screen finishes without submitting.
			if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1005"))
			{
				Intent LoginActivityIntent = new Intent(this,LoginActivity.class);
				startActivity(LoginActivityIntent);
				showToast("您的身份是医生，请您登陆医生端，谢谢！");
				finish();
				return;
			}
			else if (SoftApplication.softApplication.getAccountInfo().stafftype.equals("1006"))
			{//护士
				staffid = SoftApplication.softApplication.getUserInfo().nurseid;
			}
			// 更新门诊的请求对象
			Request request = RequestMaker.getInstance().getIntercalateVclinicRequest(
					SoftApplication.softApplication.getUserInfo().accountid, staffid, nameString, mClinicManage.area,
					mClinicManage.province, mClinicManage.city, mClinicManage.district, mClinicManage.address,
					introString, mClinicManage.pictype, mClinicManage.clinicexpertise);
			// Both branches send the same request through the same uploader; they differ in the
			// form file and in whether the result bundle carries the local picture path.
			if (isSetImg)
			{// 修改了背景图
				// 文件流
				FileInputStream mCurrentPhotoFileis = new FileInputStream(mCurrentPhotoFile);
				// The part is named "backgroundpic" and reads from the chosen file; a missing file
				// throws FileNotFoundException before the progress dialog is shown, and the catch
				// only prints it.
				FormFile formFile = new FormFile("backgroundpic", mCurrentPhotoFileis,
						mCurrentPhotoFile.getAbsolutePath());
				
				showProgressDialog();
				UpLoadImageHelper.getInstance(getApplicationContext()).upLoadingImage(request, formFile,new UpLoadImageHelper.OnUploadImageCompleteListener()
				{
					@Override
					public void onUploadImageSuccess(UpLoadingImageResponse response)
					{
						dismissProgressDialog();
						// Code 0 is success; any other code shows the server's message and leaves
						// the screen open for another try.
						if (response.code == 0)
						{
							showToast("修改成功");
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("nameString", mNameEt.getText().toString().trim());
							bundle.putString("backgroundpic", mCurrentPhotoFile.getAbsolutePath());
							bundle.putString("introString", introString);
							intent.putExtras(bundle);
							// Result code 100 with the name, intro and local picture path lets the
							// caller update its display without reloading.
							setResult(100, intent);
							finish();
						}
						else
						{
							showToast(response.msg);
						}
					}
					@Override
					public void onUploadImageFailed()
					{
						dismissProgressDialog();
						showToast("修改失败");
					}
				});
			}
			else
			{
				// 文件流
				InputStream isImage = null;
				showProgressDialog("上传中。。。");
				// Without a new picture the part still goes out under "backgroundpic", with no
				// stream and a timestamp file name.
				FormFile formFile = new FormFile("backgroundpic", isImage, DateUtil.getCurrentDateTimeyyyyMMddHHmmss()
						+ ".jpg");
				UpLoadImageHelper.getInstance(getApplicationContext()).upLoadingImage(request, formFile,new UpLoadImageHelper.OnUploadImageCompleteListener()
				{
					@Override
					public void onUploadImageSuccess(UpLoadingImageResponse response)
					{
						dismissProgressDialog();
						if (response.code == 0)
						{
							showToast("修改成功");
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("nameString", mNameEt.getText().toString().trim());
							bundle.putString("introString", introString);
							intent.putExtras(bundle);
							setResult(100, intent);
							finish();
						}
						else
						{
							showToast(response.msg);
						}
					}
					@Override
					public void onUploadImageFailed()
					{
						dismissProgressDialog();
						showToast("修改失败");
					}
				});
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	private Uri mURL;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 3 为裁剪结果，其余为拍照或相册结果
		if(requestCode != 3){
			// Photo or album results go through the helper, which returns the chosen file or null;
			// only a non-null file marks the image as set and starts the crop.
			mCurrentPhotoFile = instance.doResult(requestCode, data, mBgIv);
			if(mCurrentPhotoFile != null && mCurrentPhotoFile != null)
			{
				isSetImg = true;
				// The crop output size is the screen width in both dimensions, while a 5:3 aspect
				// is passed separately.
				cropImageUri(Uri.fromFile(mCurrentPhotoFile), getScreenWidth(), getScreenWidth(), 3);
			}
		}else{
			// mURL was set in cropImageUri, so after a completed crop the submitted file is the
			// cropped copy; a cancelled crop keeps the picked original.
			if (resultCode == RESULT_OK)
			{
				mCurrentPhotoFile = new File(mURL.getPath());
			}
		}
	}

	/**
	 * 裁剪图片
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode)
	{
		// Launches the system crop action for the given image, writing the result to a fresh file
		// in the helper's photo directory instead of returning bitmap data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边
		
		// A random 32-character name keeps each crop from overwriting an earlier one.
		File file = new File(XiuGaiTouXiangUtil.PHOTO_DIR, getUUID() + ".jpg");
        // The directory is created when missing so the crop activity has somewhere to write.
        if (!XiuGaiTouXiangUtil.PHOTO_DIR.exists()) {  
        	XiuGaiTouXiangUtil.PHOTO_DIR.mkdirs();  
        }  
		
		
		// Kept in mURL so the crop result handler can rebuild the file from its path.
		mURL = Uri.fromFile(file);
		Log.i("test", "target" + mURL);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mURL);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 右上角文字点击监听事件
	 */
	@Override
	public void onClickRightTxt()
	{
		dealSubmit();
	}
	  /**
	   * Drops the hyphens from a random UUID: in a 36-character string like
	   * 123e4567-e89b-12d3-a456-426614174000 the hyphens sit at indexes 8, 13, 18 and 23, and the
	   * five substrings join to 32 hex characters, 123e4567e89b12d3a456426614174000.
	   */
	  public static String getUUID(){  
	        String uuid = UUID.randomUUID().toString();   
	        //去掉“-”符号   
	        return uuid.substring(0,8)+uuid.substring(9,13)+uuid.substring(14,18)+uuid.substring(19,23)+uuid.substring(24); 
	    } 
}
