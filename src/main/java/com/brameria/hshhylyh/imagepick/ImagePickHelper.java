/*
 * Lets a web page obtain an uploaded picture. The user chooses camera or gallery, the helper
 * checks permissions, starts the matching activity, turns the result into a local file and posts
 * it as multipart to the server, then reports the returned address through CallBack. Control
 * leaves and re-enters the class through the host activity, which must forward onActivityResult
 * and onRequestPermissionsResult. mPendingAction, mCameraFile and mCallBack carry state across
 * those round trips. Every dead end goes through fail.
 */
package com.brameria.hshhylyh.imagepick;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brameria.hshhylyh.application.SoftApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * H5 选择图片：弹出「拍照 / 从相册选择」，取得图片后上传到 new_service + /doctors/snapshot/uploadFile
 * （multipart 的 "file" 部分，返回 {code,data:"<url>",message}），把地址交给 CallBack。
 * 宿主 Activity 要把 onActivityResult 和 onRequestPermissionsResult（请求码 0x1001）转给本类。
 */
public class ImagePickHelper {

	private static final String TAG = "ImagePickHelper";
	/** 与宿主 Activity 的 REQ_PERMISSION_CODE (0x1001 = 4097) 一致 */
	public static final int REQ_PERMISSION_CODE = 0x1001;
	public static final int REQUEST_CAMERA = 0x1002;
	public static final int REQUEST_ALBUM = 0x1003;
	/**
	 * Must match the authority of the FileProvider declared for the app, otherwise getUriForFile
	 * throws.
	 */
	private static final String AUTHORITY = "com.brameria.hshhylyh.fileprovider";

	/** H5 指定的文件名，上传时作为文件名 */
	public String file_name;

	private Activity mActivity;
	private CallBack mCallBack;
	/**
	 * Target file for the camera picture; set in openCamera and read in onActivityResult, so it
	 * must survive until the result comes back.
	 */
	private File mCameraFile;
	/** 等待授权后要做的事：REQUEST_CAMERA 或 REQUEST_ALBUM */
	private int mPendingAction;

	public interface CallBack {
		/** 上传成功，url 为服务器上的图片地址 */
		void onResult(String url);

		/** 取消、授权被拒或上传失败 */
		void onFail();
	}

	public ImagePickHelper(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 弹出选择对话框。param 为 H5 传来的原始参数（仅记录日志）。
	 */
	public void showSelectPictureDialog(Activity activity, String param, CallBack callBack) {
		// A non-null activity replaces the one given to the constructor, so the dialog, the
		// permission request and the result all use the latest host.
		if (activity != null) {
			mActivity = activity;
		}
		// Replaced on each call, so a pick still pending from an earlier dialog would report to
		// this new callback.
		mCallBack = callBack;
		Log.i(TAG, "showSelectPictureDialog " + param);
		final String[] items = new String[] { "拍照", "从相册选择" };
		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("选择图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// dismiss does not fire the cancel listener, so choosing an item is not
						// reported as a failure.
						dialog.dismiss();
						if (which == 0) {
							startAction(REQUEST_CAMERA);
						} else {
							startAction(REQUEST_ALBUM);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						fail();
					}
				})
				.create();
		// A back press or outside touch cancels the dialog, which is reported as a failure just
		// like the Cancel button.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				fail();
			}
		});
		dialog.show();
	}

	private void startAction(int action) {
		// Remembered so the permission result can resume the same action.
		mPendingAction = action;
		String[] permissions = action == REQUEST_CAMERA
				? new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }
				: new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
		boolean granted = true;
		for (String p : permissions) {
			// 存储权限在 Android 10 以后不再需要（应用私有目录 / 系统相册选择器）
			if (!Manifest.permission.CAMERA.equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				continue;
			}
			if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}
		if (granted) {
			doAction(action);
		} else {
			// The outcome returns through the host's onRequestPermissionsResult with code 0x1001.
			ActivityCompat.requestPermissions(mActivity, permissions, REQ_PERMISSION_CODE);
		}
	}

	private void doAction(int action) {
		if (action == REQUEST_CAMERA) {
			openCamera();
		} else {
			openAlbum();
		}
	}

	private void openCamera() {
		// Uses the app-specific external directory, falling back to an internal one when
		// getExternalFilesDir returns null because external storage is unavailable.
		File dir = mActivity.getExternalFilesDir("image");
		if (dir == null) {
			dir = new File(mActivity.getFilesDir(), "image");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The timestamped name, "pick_<millis>.jpg", gives every capture a new file.
		mCameraFile = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(mActivity, AUTHORITY, mCameraFile);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(mCameraFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		try {
			mActivity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "无法打开相机", Toast.LENGTH_SHORT).show();
			fail();
		}
	}

	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		try {
			mActivity.startActivityForResult(intent, REQUEST_ALBUM);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "无法打开相册", Toast.LENGTH_SHORT).show();
			fail();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes belong to the host and are ignored, so the host can forward every
		// result unfiltered.
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			fail();
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			// A missing or zero-length file means the camera wrote nothing, and is treated as a
			// failure.
			if (mCameraFile != null && mCameraFile.exists() && mCameraFile.length() > 0) {
				upload(mCameraFile);
			} else {
				fail();
			}
		} else {
			// The gallery returns a content Uri rather than a path, so its bytes are copied into
			// the cache before the upload.
			Uri uri = data == null ? null : data.getData();
			File file = uri == null ? null : copyToCache(uri);
			if (file != null) {
				upload(file);
			} else {
				fail();
			}
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQ_PERMISSION_CODE) {
			return;
		}
		// An empty result array, as from an interrupted request, counts as denial.
		boolean granted = grantResults != null && grantResults.length > 0;
		if (granted) {
			for (int i = 0; i < grantResults.length; i++) {
				boolean storage = !Manifest.permission.CAMERA.equals(permissions[i]);
				// Storage denials are ignored from Android 10, matching startAction. For example,
				// CAMERA granted with WRITE_EXTERNAL_STORAGE denied on API 30 still opens the
				// camera.
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !(storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
					granted = false;
				}
			}
		}
		if (granted) {
			doAction(mPendingAction);
		} else {
			Toast.makeText(mActivity, "没有相机或存储权限，无法选择图片", Toast.LENGTH_SHORT).show();
			fail();
		}
	}

	/** 相册返回的 content:// 图片复制到缓存目录 */
	private File copyToCache(Uri uri) {
		// Writes the copy to pick_<millis>_<display name> in the cache directory and closes both
		// streams in finally; any failure returns null so the caller reports failure.
		InputStream in = null;
		OutputStream out = null;
		try {
			String name = queryName(uri);
			File file = new File(mActivity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + name);
			in = mActivity.getContentResolver().openInputStream(uri);
			// A provider can return a null stream, which is treated like a failed copy.
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read stops returning data.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String queryName(Uri uri) {
		// Falls back to "image.jpg" when the provider gives no display name or the query throws.
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String name = cursor.getString(0);
				if (!TextUtils.isEmpty(name)) {
					return name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return "image.jpg";
	}

	private void upload(File file) {
		// The base address is read from the app info at upload time. The file goes out as the
		// "file" form part with an octet-stream type.
		String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
		// A name set by the page overrides the local file name.
		String name = TextUtils.isEmpty(file_name) ? file.getName() : file_name;
		RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		RequestBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("file", name, body).build();
		Request request = new Request.Builder().post(requestBody).url(url).build();
		// A new client is built for each upload, and its callbacks run on an OkHttp worker thread,
		// so CallBack methods are called off the main thread.
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "upload failed " + e);
				fail();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// string() reads the whole body. A null body gives null text, which makes the
				// JSONObject constructor throw and ends in fail.
				String text = response.body() == null ? null : response.body().string();
				Log.i(TAG, "upload result " + text);
				try {
					JSONObject json = new JSONObject(text);
					String data = json.optString("data", "");
					// Success needs code 0 and a non-empty data string; a missing code reads as
					// -1, and {"code":0,"data":""} still fails.
					if (json.optInt("code", -1) == 0 && !TextUtils.isEmpty(data)) {
						if (mCallBack != null) {
							mCallBack.onResult(data);
						}
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				fail();
			}
		});
	}

	/**
	 * Does nothing when no callback has been set.
	 */
	private void fail() {
		if (mCallBack != null) {
			mCallBack.onFail();
		}
	}
}
