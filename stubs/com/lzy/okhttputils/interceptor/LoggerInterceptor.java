/*
 * Stand-in for com.lzy.okhttputils.interceptor.LoggerInterceptor (okhttputils, com.lzy.net): not
 * served by any registry here; only the members this app calls.
 */
package com.lzy.okhttputils.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, text body) and, when showResponse is set, its response
 * (code, url, headers, text body) to android.util.Log under the given tag. The bodies stay
 * readable for the caller.
 */
public class LoggerInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag) {
        this(tag, false);
    }

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = TextUtils.isEmpty(tag) ? "OkHttpUtils" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.e(tag, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        if (showResponse) {
            logResponse(response, tookMs);
        }
        return response;
    }

    private void logRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        appendHeaders(sb, request.headers());
        RequestBody body = request.body();
        if (body != null) {
            MediaType type = body.contentType();
            if (type != null) {
                sb.append("Content-Type: ").append(type).append('\n');
            }
            long length;
            try {
                length = body.contentLength();
            } catch (IOException e) {
                length = -1;
            }
            if (isText(type) && length >= 0 && length <= MAX_LOGGED_BODY) {
                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Charset charset = type == null ? UTF8 : type.charset(UTF8);
                    sb.append(buffer.readString(charset)).append('\n');
                } catch (IOException e) {
                    sb.append("(body not readable: ").append(e).append(")\n");
                }
            } else {
                sb.append("(body not logged, ").append(length).append(" bytes)\n");
            }
        }
        sb.append("--> END ").append(request.method());
        Log.d(tag, sb.toString());
    }

    private void logResponse(Response response, long tookMs) {
        StringBuilder sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        appendHeaders(sb, response.headers());
        ResponseBody body = response.body();
        if (body != null) {
            MediaType type = body.contentType();
            if (isText(type)) {
                try {
                    sb.append(response.peekBody(MAX_LOGGED_BODY).string()).append('\n');
                } catch (IOException e) {
                    sb.append("(body not readable: ").append(e).append(")\n");
                }
            } else {
                sb.append("(binary body, ").append(body.contentLength()).append(" bytes)\n");
            }
        }
        sb.append("<-- END HTTP");
        Log.d(tag, sb.toString());
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n');
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String sub = type.subtype() == null ? "" : type.subtype().toLowerCase();
        return sub.contains("json") || sub.contains("xml") || sub.contains("html")
                || sub.contains("x-www-form-urlencoded") || sub.contains("webviewhtml") || sub.contains("plain");
    }
}
