/*
 * Lets the user pick a new picture for an ImageView, from the camera or from the gallery. A bottom
 * dialog offers both choices, and a click starts the matching activity for result. The activity
 * then calls doResult with the request code and the returned Intent; doResult loads the picture,
 * shows it and saves a copy under PHOTO_DIR. The camera path chosen before launch is kept in
 * cameraPath and read back in doResult, so one instance must handle both steps.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brameria.hshhylyh.R;

import java.io.File;
import java.util.UUID;

/**
 * 修改头像弹出框工具类
 * 
 */
public class XiuGaiTouXiangUtil implements View.OnClickListener {

	private static XiuGaiTouXiangUtil instance;
	private String cameraPath;
	private Activity activity;
	private Uri photoUri;
	/**
	 * Request codes passed to startActivityForResult; the activity hands the same code back to
	 * doResult, which uses it to pick a branch.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;// 拍照获取的照片
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;// 选择的照片
	public static final int CROP_BIG_PICTURE = 3; // 裁剪图片
	public static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/honghua/pic");
	private File uploadFile = null;
	Dialog dialog;

	public XiuGaiTouXiangUtil(Activity activity) {
		super();
		this.activity = activity;
	}

	public static synchronized XiuGaiTouXiangUtil getInstance(Activity activity) {

		// Every call builds and stores a new instance, so cameraPath and the dialog of an earlier
		// instance are not carried over.
		instance = new XiuGaiTouXiangUtil(activity);
		if (!PHOTO_DIR.exists()) {
			PHOTO_DIR.mkdirs();
		}
		return instance;
	}

	public void showPaiZhaoAlertDialog(Activity context) {
		// A dialog that exists but is hidden is reused; if dialog is null or is already showing, a
		// new one is built and replaces it.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		} else {
			dialog = new Dialog(context, R.style.Theme_dialog);
			dialog.setContentView(R.layout.bottom_dialog);
			dialog.findViewById(R.id.textView1).setOnClickListener(this);
			dialog.findViewById(R.id.textView2).setOnClickListener(this);
			dialog.findViewById(R.id.textView3).setOnClickListener(this);

			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = window.getAttributes();
			// Setting the width to the screen width makes the dialog span the bottom edge.
			lp.width = DisplayUtil.getScreenWidth(context);
			window.setAttributes(lp);
			window.setWindowAnimations(R.style.bottomdialogstyle);
			dialog.show();
		}
	}

	// 拍照
	private void takePhoto() {
		String imgname;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imgname = getUUID().trim() + ".jpg";
			File file = Environment.getExternalStorageDirectory();
			String path = file.getAbsolutePath() + "/honghua/image/";
			File filepath = new File(path);
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			// Kept so that doResult can read the full-size file the camera writes to the
			// EXTRA_OUTPUT location.
			cameraPath = path + imgname;
			Intent intent_cam = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent_cam.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraPath)));
			activity.startActivityForResult(intent_cam,
					SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	// 从相册取图片
	private void pickPhoto() {
		Uri localUri = Uri.fromFile(new File(""));
		Intent localIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
		activity.sendBroadcast(localIntent);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");// 查看类型
		activity.startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	// 生成去掉连字符的随机UUID
	public static String getUUID() {
		UUID uuid = UUID.randomUUID();
		String uniqueId = uuid.toString();
		// Removes the four hyphens from the 8-4-4-4-12 form, leaving 32 hex characters.
		return uniqueId.substring(0, 8) + uniqueId.substring(9, 13)
				+ uniqueId.substring(14, 18) + uniqueId.substring(19, 23)
				+ uniqueId.substring(24);
	}

	public File doResult(int requestCode, Intent data, ImageView imageView) {
		File file = null;
		Bitmap bitmap;
		if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {// 拍照
			if (cameraPath != null) {
				bitmap = ImageUtil.getimage(cameraPath);// 获取到bitmap
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
				// Each result gets a new random name, so earlier saved copies are not overwritten.
				uploadFile = new File(PHOTO_DIR, getUUID() + ".jpg");
				ImageUtil.saveImageToSD(uploadFile.getPath(), bitmap);
				file = uploadFile;
			}
		} else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {// 选择图片返回
			ContentResolver cr = activity.getContentResolver();
			String path;
			if (data != null) {
				Uri uri = data.getData();
				path = ImageUtil.getUriString(uri, cr);// 获取图片路径
				bitmap = ImageUtil.getimage(path);// 获取到bitmap
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
				uploadFile = new File(PHOTO_DIR, getUUID() + ".jpg");
				ImageUtil.saveImageToSD(uploadFile.getPath(), bitmap);
			}
			// When data is null, this returns whatever uploadFile an earlier call on this instance
			// left, or null if there was none.
			file = uploadFile;
		}
		return file;
	}

	@Override
	public void onClick(View v) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// textView3 has no case, so clicking it only dismisses the dialog.
		switch (v.getId()) {
		case R.id.textView1:// 选择一张图片
			pickPhoto();
			break;
		case R.id.textView2:// 拍照
			takePhoto();
			break;
		}
	}

}
