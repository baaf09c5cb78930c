/*
 * A lazily created singleton around one OkHttpClient with 15s timeouts. formRequest and the two
 * jsonRequestPost overloads only build an okhttp Request. send adds the headers, picks a client
 * and enqueues the call on okhttp's own threads. Every result becomes a BaseNetResponse posted to
 * the main looper, including bad input caught while building: 2xx goes to onNetResponse, and
 * everything else goes through fail to onNetError. A null listener is allowed, and the result is
 * then dropped.
 */
package com.network.netmanager.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求执行器: form requests (GET query or POST form) and JSON POSTs over okhttp, with the
 * listener called on the main thread.
 */
public class NetExecutor {

    private static final String TAG = "NetExecutor";

    /** request methods of formRequest */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    private static NetExecutor instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetExecutor() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * synchronized, so two threads racing on the first call cannot build two clients.
     */
    public static synchronized NetExecutor getInstance() {
        if (instance == null) {
            instance = new NetExecutor();
        }
        return instance;
    }

    /**
     * 表单请求
     *
     * @param method    {@link #METHOD_GET} (params as query string) or {@link #METHOD_POST} (form body)
     * @param url       地址
     * @param headers   请求头, may be null
     * @param params    参数, may be null
     * @param timeoutMs 超时 (ms); 0 keeps the default
     * @param tag       returned in the response
     * @param object    returned in the response
     * @param listener  回调
     */
    public void formRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                            int timeoutMs, String tag, Object object, NetResponseListener listener) {
        Request.Builder builder = new Request.Builder();
        try {
            // Any method value other than METHOD_GET is sent as a POST form.
            if (method == METHOD_GET) {
                HttpUrl httpUrl = HttpUrl.parse(url);
                // HttpUrl.parse returns null for a URL it cannot parse. Throwing routes that case
                // to fail, like any other build error.
                if (httpUrl == null) {
                    throw new IllegalArgumentException("bad url " + url);
                }
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Entries with a null key or value are skipped, not sent as empty.
                        if (entry.getKey() != null && entry.getValue() != null) {
                            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }
                }
                builder.url(urlBuilder.build()).get();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            form.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // builder.url throws on a bad URL. The catch below turns that into an error
                // callback instead of an exception for the caller.
                builder.url(url).post(form.build());
            }
        } catch (Exception e) {
            // Build errors reach the listener with status 0 and no body, the same shape as a
            // network failure.
            fail(url, 0, null, e.toString(), tag, object, listener);
            return;
        }
        send(builder, url, headers, timeoutMs, tag, object, listener);
    }

    /**
     * JSON POST of a map (serialized as a JSON object)
     */
    public void jsonRequestPost(String url, Map<String, String> headers, Map<String, String> params,
                                int timeoutMs, String tag, Object object, NetResponseListener listener) {
        // A null map posts {}. Otherwise fastjson writes the map as an object, so a=1 becomes
        // {"a":"1"}.
        jsonRequestPost(url, headers, params == null ? "{}" : JSON.toJSONString(params), timeoutMs, tag, object, listener);
    }

    /**
     * JSON POST of a JSON text
     */
    public void jsonRequestPost(String url, Map<String, String> headers, String json,
                                int timeoutMs, String tag, Object object, NetResponseListener listener) {
        Request.Builder builder = new Request.Builder();
        try {
            // The text is posted as given, with the utf-8 JSON media type. It is not checked to be
            // valid JSON, and null becomes {}.
            builder.url(url).post(RequestBody.create(JSON_TYPE, json == null ? "{}" : json));
        } catch (Exception e) {
            fail(url, 0, null, e.toString(), tag, object, listener);
            return;
        }
        send(builder, url, headers, timeoutMs, tag, object, listener);
    }

    private void send(Request.Builder builder, final String url, Map<String, String> headers, int timeoutMs,
                      final String tag, final Object object, final NetResponseListener listener) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header() replaces any earlier value for the same name, so each name is sent
                    // only once.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        OkHttpClient callClient = client;
        // A positive timeout derives a client that shares the main client's pool and dispatcher,
        // with all three timeouts set to that value. A timeout of 0 or less keeps 15s.
        if (timeoutMs > 0) {
            callClient = client.newBuilder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
        }
        Log.i(TAG, url);
        callClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, url + " failed: " + e);
                fail(url, 0, null, e.toString(), tag, object, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                int status = response.code();
                try {
                    // The whole body is read into memory as text. A missing body counts as an
                    // empty string.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A read error after the status has arrived keeps the status but reports no
                    // body.
                    fail(url, status, null, e.toString(), tag, object, listener);
                    return;
                } finally {
                    // Closing in finally frees the connection on every path, including a failed
                    // read.
                    response.close();
                }
                // Only 2xx counts as success. Example: a 404 with an error page goes to
                // onNetError, with the page as extra and "HTTP 404" as the error.
                if (status >= 200 && status < 300) {
                    final BaseNetResponse result = new BaseNetResponse(url, status, body, null, tag, object);
                    // The result is built before posting, so the listener runs on the main thread
                    // with data already complete.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNetResponse(result);
                            }
                        }
                    });
                } else {
                    fail(url, status, body, "HTTP " + status, tag, object, listener);
                }
            }
        });
    }

    /**
     * The shared error path. It is called from the caller's thread for build errors and from
     * okhttp threads for network and HTTP errors, and it always delivers on the main thread.
     */
    private void fail(String url, int status, String body, String error, String tag, Object object,
                      final NetResponseListener listener) {
        final BaseNetResponse result = new BaseNetResponse(url, status, body, error, tag, object);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNetError(result);
                }
            }
        });
    }
}
