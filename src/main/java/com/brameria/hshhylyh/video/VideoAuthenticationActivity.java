/*
 * Shows no layout of its own. onCreate hands off to the system camera, onActivityResult copies the
 * recorded clip into the cache directory, and upload posts it as a multipart form. The server's
 * answer then decides the result. Every path, success or failure, ends in finishWith, which sets
 * the result and closes the activity on the main thread.
 */
package com.brameria.hshhylyh.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.brameria.hshhylyh.application.SoftApplication;
import com.pridatec.oasismedical.util.ToastUtil;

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
 * 视频认证 (started by the H5 page through WebActivityForHome.h5PushApp, for result 10): the user records
 * a short video with the camera, it is uploaded like the other certification files, and the caller gets
 * RESULT_OK with "video_status" 336, the code WebActivityForHome reads as a finished video.
 */
public class VideoAuthenticationActivity extends Activity {

	private static final String TAG = "VideoAuthentication";
	private static final int REQUEST_VIDEO = 1;
	public static final int VIDEO_FINISHED = 336;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The limit is in seconds, so the camera stops recording after 15 seconds.
		capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
		// With no app that can capture video, starting the intent would throw, so the screen
		// closes as failed instead.
		if (capture.resolveActivity(getPackageManager()) == null) {
			ToastUtil.showToast(this, "没有可用的相机，无法进行视频认证");
			finishWith(false);
			return;
		}
		startActivityForResult(capture, REQUEST_VIDEO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, a different request code, or a result without a content URI all
		// count as failure.
		if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			finishWith(false);
			return;
		}
		try {
			// The fixed file name means each recording overwrites the previous one in the cache.
			File file = new File(getCacheDir(), "video_authentication.mp4");
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			upload(file);
		} catch (Exception e) {
			Log.e(TAG, "video unreadable " + e);
			finishWith(false);
		}
	}

	private void upload(File file) {
		// The endpoint is built from the app info's new_service base address, read at the moment
		// of upload.
		String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
		RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file)).build();
		new OkHttpClient().newCall(new Request.Builder().post(requestBody).url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "upload failed " + e);
				finishWith(false);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				boolean ok = false;
				try {
					// Success needs a JSON body whose code is 0. A missing code reads as -1, and a
					// body that is not JSON is only logged, so both end as failure.
					ok = new JSONObject(response.body().string()).optInt("code", -1) == 0;
				} catch (Exception e) {
					Log.e(TAG, "upload answer unreadable " + e);
				}
				finishWith(ok);
			}
		});
	}

	private void finishWith(final boolean uploaded) {
		// OkHttp calls back on a background thread, so the result, the toast and finish() are
		// posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uploaded) {
					setResult(RESULT_OK, new Intent().putExtra("video_status", VIDEO_FINISHED));
				} else {
					ToastUtil.showToast(VideoAuthenticationActivity.this, "视频认证未完成");
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
	}
}
