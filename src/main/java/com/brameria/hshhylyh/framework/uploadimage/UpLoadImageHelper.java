package com.brameria.hshhylyh.framework.uploadimage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传: posts the request's form fields ("auth", "info") and the streams of a FormFile as one
 * multipart/form-data body to the request's address, parses the answer and calls the listener on
 * the main thread. Every stream of the FormFile becomes one part under the FormFile's field name;
 * the streams are closed after reading.
 */
public class UpLoadImageHelper {

	private static final String TAG = "UpLoadImageHelper";

	private static UpLoadImageHelper instance;
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Context context;

	private UpLoadImageHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized UpLoadImageHelper getInstance(Context context) {
		if (instance == null) {
			instance = new UpLoadImageHelper(context);
		}
		return instance;
	}

	/** 单张图片上传回调 */
	public interface OnUploadImageCompleteListener {
		void onUploadImageSuccess(UpLoadingImageResponse response);

		void onUploadImageFailed();
	}

	/** 多张图片上传回调 */
	public interface OnUploadImageArrayCompleteListener {
		void onUploadImageArraySuccess(PublishResponse response);

		void onUploadImageArrayFailed();
	}

	/** 人脸照片上传回调 */
	public interface OnUploadForImageCompleteListener {
		void LoadForImageSuccess(UpFacePictureResponse response, String resultString);

		void onUploadForImageArrayFailed();
	}

	/**
	 * 上传一张图片; the answer is read as an UpLoadingImageResponse.
	 */
	public void upLoadingImage(final Request request, final FormFile formFile,
			final OnUploadImageCompleteListener listener) {
		upload(request, formFile, new Result() {
			@Override
			public void onBody(String body) {
				Object parsed = parse(request, body);
				final UpLoadingImageResponse response = parsed instanceof UpLoadingImageResponse
						? (UpLoadingImageResponse) parsed : new UpLoadingImageParser().parse(body);
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUploadImageSuccess(response);
						}
					}
				});
			}

			@Override
			public void onFailed() {
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUploadImageFailed();
						}
					}
				});
			}
		});
	}

	/**
	 * 上传多张图片; the answer is read as a PublishResponse (code, msg).
	 */
	public void upLoadingImageArray(final Request request, final FormFile formFile,
			final OnUploadImageArrayCompleteListener listener) {
		upload(request, formFile, new Result() {
			@Override
			public void onBody(String body) {
				Object parsed = parse(request, body);
				final PublishResponse response = new PublishResponse();
				if (parsed instanceof BaseResponse) {
					BaseResponse base = (BaseResponse) parsed;
					response.code = base.code;
					response.msg = base.msg;
					response.message = base.message;
					response.status = base.status;
				} else {
					com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(body);
					response.code = object.getIntValue("code");
					response.msg = object.getString("msg");
					response.message = object.getString("message");
				}
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUploadImageArraySuccess(response);
						}
					}
				});
			}

			@Override
			public void onFailed() {
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUploadImageArrayFailed();
						}
					}
				});
			}
		});
	}

	/**
	 * 上传人脸照片; the answer is read as an UpFacePictureResponse (data.path, data.fileName).
	 */
	public void LoadForImage(final Request request, final FormFile formFile,
			final OnUploadForImageCompleteListener listener) {
		upload(request, formFile, new Result() {
			@Override
			public void onBody(final String body) {
				Object parsed = parse(request, body);
				final UpFacePictureResponse response = parsed instanceof UpFacePictureResponse
						? (UpFacePictureResponse) parsed : new UpFacePictureParser().parse(body);
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.LoadForImageSuccess(response, body);
						}
					}
				});
			}

			@Override
			public void onFailed() {
				post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onUploadForImageArrayFailed();
						}
					}
				});
			}
		});
	}

	private interface Result {
		/** called on the worker thread with a 2xx body; may throw to report a failure */
		void onBody(String body) throws Exception;

		void onFailed();
	}

	private void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	private static Object parse(Request request, String body) {
		BaseParser<?> parser = request.getJsonParser();
		if (parser == null) {
			return null;
		}
		try {
			return parser.parse(body);
		} catch (Exception e) {
			Log.e(TAG, "parse failed: " + e);
			return null;
		}
	}

	private void upload(final Request request, final FormFile formFile, final Result result) {
		if (request == null || formFile == null) {
			result.onFailed();
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String body = send(request, formFile);
					result.onBody(body);
				} catch (Exception e) {
					Log.e(TAG, "upload failed: " + e);
					result.onFailed();
				}
			}
		});
	}

	private String send(Request request, FormFile formFile) throws IOException {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
			if (entry.getKey() == null || entry.getKey().length() == 0 || entry.getValue() == null) {
				continue;
			}
			builder.addFormDataPart(entry.getKey(), entry.getValue());
		}
		MediaType mediaType = MediaType.parse(formFile.getContentType());
		// A FormFile without a stream (PersonalityClinicActivity with no new picture) sends the fields alone.
		List<InputStream> streams = formFile.getInputStreams();
		for (InputStream in : streams) {
			byte[] bytes = readAll(in);
			builder.addFormDataPart(formFile.getParameterName(), formFile.getFileName(),
					RequestBody.create(mediaType, bytes));
		}
		okhttp3.Request.Builder httpRequest = new okhttp3.Request.Builder()
				.url(request.getUrl())
				.post(builder.build());
		if (request.getServerInterfaceDefinition().isToken()) {
			String token = SharedPrefHelper.getInstance().getUserToken();
			if (token != null && token.length() > 0) {
				httpRequest.header("token", token);
			}
		}
		Response response = HttpRequestAsyncTask.getOkHttpClient().newCall(httpRequest.build()).execute();
		try {
			String text = response.body() != null ? response.body().string() : "";
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code() + " " + request.getUrl());
			}
			return text;
		} finally {
			response.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}
}
