/*
 * Writes one debug log line before each request goes out, with method, URL and body text, and one
 * after the answer, with status, URL, elapsed milliseconds and body text.
 */
package com.mimevo.cartransapplication.net.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request with its body and each response with its body, leaving both readable.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "Retrofit";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBody = "";
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a throwaway buffer so that the request itself is sent
            // unchanged.
            body.writeTo(buffer);
            requestBody = buffer.readString(UTF8);
        }
        Log.d(TAG, request.method() + " " + request.url() + " " + requestBody);

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;

        ResponseBody responseBody = response.body();
        // peekBody copies the body without consuming it, so the caller can still read the response
        // returned below.
        String content = responseBody == null ? "" : response.peekBody(Long.MAX_VALUE).string();
        Log.d(TAG, response.code() + " " + request.url() + " (" + tookMs + "ms) " + content);
        return response;
    }
}
