/*
 * Runs one Request. execute hands doRequest to a shared pool of four threads; doRequest tries call
 * up to the retry count, gives a 2xx body to the request's parser, and deliver posts the outcome
 * to the main looper. The OkHttpClient and the pool are static, so all tasks share one client and
 * at most four requests run at once while later ones queue. A task holds one request and one
 * listener, and each execute call starts a new run.
 */
package com.brameria.hshhylyh.framework.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 执行一个 {@link Request}: HTTP on a background thread (okhttp), the request's parser runs on
 * the body, and the listener is called on the main thread with the parsed result (null on any
 * failure) and the body text (or the error text).
 * <p>
 * POST sends the parameters as form fields, GET as a query string. Interfaces marked isToken()
 * carry the user token in the "token" header. A request is tried getRetryNumber() times.
 */
public class HttpRequestAsyncTask {

    private static final String TAG = "HttpRequestAsyncTask";

    /**
     * 请求完成回调, 在主线程调用
     */
    public interface OnCompleteListener<T> {
        /**
         * @param result       解析后的结果, 失败时为 null
         * @param resultString 服务器返回的原文, 失败时为错误信息
         */
        void onComplete(T result, String resultString);
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static OkHttpClient okHttpClient;

    /**
     * Created on first use and then shared, also by UpLoadImageHelper, so the timeouts set here
     * apply to uploads too. Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private final Request request;
    private final OnCompleteListener listener;

    public HttpRequestAsyncTask(Request request, OnCompleteListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * 开始请求. A null request (a RequestMaker method that failed) is reported as a failure.
     */
    public void execute() {
        if (request == null) {
            // Even this failure goes through deliver, so the listener is always called later on
            // the main thread, never from inside execute.
            deliver(null, "request is null");
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                doRequest();
            }
        });
    }

    private void doRequest() {
        String body = null;
        String error = null;
        // Math.max guarantees one attempt when the definition gives 0 or a negative count.
        // Example: with a retry number of 3, two IOExceptions and then a 200 answer, the loop
        // stops on the third pass with body set, and the earlier error text is not delivered.
        int tries = Math.max(1, request.getServerInterfaceDefinition().getRetryNumber());
        for (int i = 0; i < tries && body == null; i++) {
            try {
                body = call();
            } catch (IOException e) {
                error = e.toString();
                Log.e(TAG, request.getUrl() + " failed: " + e);
            }
        }
        // A missing parser or a parse exception leaves result null while the body is still passed
        // on, so a null result alone does not mean the network failed.
        Object result = null;
        if (body != null) {
            BaseParser<?> parser = request.getJsonParser();
            if (parser != null) {
                try {
                    result = parser.parse(body);
                } catch (Exception e) {
                    Log.e(TAG, request.getUrl() + " parse failed: " + e);
                    result = null;
                }
            }
        }
        // When every try fails, resultString holds the text of the last IOException.
        deliver(result, body != null ? body : error);
    }

    /**
     * @return the body of a 2xx answer
     * @throws IOException on a network error or any other status
     */
    private String call() throws IOException {
        ServerInterfaceDefinition sid = request.getServerInterfaceDefinition();
        String url = request.getUrl();
        Map<String, String> params = request.getParams();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (sid.getRequestMethod() == ServerInterfaceDefinition.RequestMethod.GET) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException("bad url " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            // Entries with an empty key are skipped because Request.getUrl has already appended
            // their value to the path; entries with a null key or value are dropped too.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getKey().length() == 0 || entry.getValue() == null) {
                    continue;
                }
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getKey().length() == 0 || entry.getValue() == null) {
                    continue;
                }
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(form.build());
        }
        // The token is read on each attempt, so a token saved after the task was made is still
        // used; when no token is stored, the header is left off.
        if (sid.isToken()) {
            String token = SharedPrefHelper.getInstance().getUserToken();
            if (token != null && token.length() > 0) {
                builder.header("token", token);
            }
        }
        Log.i(TAG, sid.getRequestMethod().getRequestMethodName() + " " + url + " " + params);
        Response response = getOkHttpClient().newCall(builder.build()).execute();
        try {
            // The body is read before the status check, and the finally block closes the response
            // on both paths. A non-2xx status throws, so doRequest counts it as a failed try and
            // tries again.
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return text;
        } finally {
            response.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Object result, final String resultString) {
        // With no listener the result is dropped, but the request has still been sent.
        if (listener == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result, resultString);
            }
        });
    }
}
