/*
 * Appends the field platform=android to every form-encoded request body and passes all other
 * requests through unchanged.
 */
package com.mimevo.cartransapplication.net.interceptor;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common parameters to form posts: only the platform, which the server may ignore.
 */
public class ParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            // Added after the original fields, which are copied still encoded; a request with an
            // empty form still gets this one field.
            builder.add("platform", "android");
            request = request.newBuilder().post(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
