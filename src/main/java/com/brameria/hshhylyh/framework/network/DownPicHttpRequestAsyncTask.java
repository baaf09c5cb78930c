/*
 * Downloads one image and returns it as a bitmap. requestNetWork builds a task, attaches the
 * listener and starts it with the URL. doInBackground runs the HTTP GET off the main thread and
 * decodes the body, and onPostExecute hands the result to the listener on the main thread. Any
 * failure yields null rather than an exception.
 */
package com.brameria.hshhylyh.framework.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brameria.hshhylyh.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 图片下载异步任务类
 */
public class DownPicHttpRequestAsyncTask extends AsyncTask<String, Void, Bitmap> {
	/**
	 * Both timeouts are 60 * 1000 = 60000 milliseconds, used for connecting and for waiting on
	 * socket data.
	 */
	private static final int REQUEST_TIME_OUT = 60 * 1000;
	private static final int RESPONSE_TIME_OUT = 60 * 1000;
	private static Context mcontext;
	private OnDownCompleteListener downCompleteListener;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... params) {

		HttpClient client = new DefaultHttpClient();
		// 设置超时时间
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
				REQUEST_TIME_OUT);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				RESPONSE_TIME_OUT);

		HttpGet request = new HttpGet(params[0]);
		Bitmap bitmap = null;
		try {
			HttpResponse response = client.execute(request);
			int status_code = response.getStatusLine().getStatusCode();
			// Only a 200 reply is decoded; any other status leaves bitmap null.
			if (status_code == HttpStatus.SC_OK) {
				InputStream in = response.getEntity().getContent();
				byte[] b = readStream(in);
				if (b != null) {
					// Decoding is delegated to ImageUtil with the fixed values 480 and 320.
					bitmap = ImageUtil.decodeSampledBitmapFromFile(b, 480,
							320);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// Without a listener the result is dropped; otherwise both branches pass it through, so a
		// failed download reports null.
		if (downCompleteListener == null)
			return;
		if (result == null) {
			downCompleteListener.onDownComplete(null);
		} else {
			downCompleteListener.onDownComplete(result);
		}
	}

	/**
	 * 方法名称:getOnCompleteListener 方法描述:获取完成回调监听器
	 * 
	 * @return onCompleteListener
	 */
	public OnDownCompleteListener getOnCompleteListener() {
		return downCompleteListener;
	}

	/**
	 * 方法名称:setOnCompleteListener 方法描述:设置完成回调监听器
	 * 
	 * @param onCompleteListener
	 *            void
	 */
	public void setOnCompleteListener(OnDownCompleteListener onCompleteListener) {
		this.downCompleteListener = onCompleteListener;
	}

	/**
	 * Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte body takes reads
	 * of 1024, 1024 and 452. Both streams are closed before returning.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	public static void requestNetWork(Context context,
			String url, OnDownCompleteListener listener) {
		mcontext = context;
		// A new task is made for each call, since an AsyncTask can run only once.
		DownPicHttpRequestAsyncTask task = new DownPicHttpRequestAsyncTask();
		task.setOnCompleteListener(listener);
		task.execute(new String[] { url });
	}

	public interface OnDownCompleteListener {
		public void onDownComplete(Bitmap bitmap);
	}
}
