/*
 * Appends a fixed set of key/value pairs to every outgoing request. A form body is rebuilt with
 * the original fields first and the map's entries after them. Any other request, including one
 * with a non-form body or no body, gets the entries as query parameters instead.
 */
package com.mimevo.cartransapplication.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the entries of a map to each request: to the body of a form post, otherwise to the query.
 */
public class DynamicParameterInterceptor implements Interceptor {

    /**
     * Kept as passed in, so changes the caller later makes to this map show up in later requests.
     */
    private final Map<String, String> parameters;

    public DynamicParameterInterceptor(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // Existing names and values are already encoded, so addEncoded copies them without
                // encoding them twice; the map's entries go through add, which encodes them.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            request = request.newBuilder().post(builder.build()).build();
        } else {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        }
        return chain.proceed(request);
    }
}
