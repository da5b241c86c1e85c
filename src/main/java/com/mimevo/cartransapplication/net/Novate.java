/*
 * Builds Retrofit instances for the app's API. NetworkApiBuilder collects a base URL, a converter,
 * an optional dynamic parameter map and whether common parameters are added. build fills any
 * blanks with ApiConstants.BASE_URL, the RxJava call adapter and the Gson converter, then passes
 * everything to Novate. getRetrofit turns those settings into an OkHttp client whose interceptors
 * depend on them, and wraps it in a Retrofit instance.
 */
package com.mimevo.cartransapplication.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mimevo.cartransapplication.net.interceptor.DynamicParameterInterceptor;
import com.mimevo.cartransapplication.net.interceptor.LogInterceptor;
import com.mimevo.cartransapplication.net.interceptor.ParameterInterceptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求和转化的主要类
 */

public class Novate {

    private final String baseUrl;
    private final Map<String, String> dynamicParameterMap;
    private final CallAdapter.Factory callFactory;
    private final Converter.Factory converterFactory;
    private final boolean isAddParameter;


    /**
     * Package-private, so instances come from NetworkApiBuilder.build with the defaults already
     * filled in.
     */
    Novate( String baseUrl, CallAdapter.Factory factory, Map<String, String> dynamicParameterMap, Converter.Factory converterFactory, boolean isAddParameter) {

        this.baseUrl = baseUrl;
        this.callFactory = factory;
        this.dynamicParameterMap = dynamicParameterMap;
        this.converterFactory = converterFactory;
        this.isAddParameter = isAddParameter;
    }

    /**
     * Builds on fresh OkHttp and Retrofit builders each time it runs, so every call gets its own
     * interceptors and factories once.
     */
    public Retrofit getRetrofit() {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);


        // OkHttp runs application interceptors in the order they were added. The common and
        // dynamic parameter interceptors therefore run before LogInterceptor sees the request.
        if (isAddParameter) {
            okhttpBuilder.addInterceptor(new ParameterInterceptor());//公共参数拦截器
        }
        if (dynamicParameterMap != null) {
            okhttpBuilder.addInterceptor(new DynamicParameterInterceptor(dynamicParameterMap));
        }
        okhttpBuilder.addInterceptor(new LogInterceptor());
        retrofitBuilder.addConverterFactory(converterFactory);

        retrofitBuilder.addCallAdapterFactory(callFactory)
                .client(okhttpBuilder.build());
        return retrofitBuilder.build();

    }


    public static class NetworkApiBuilder {

        private String baseUrl = null;
        /**
         * No builder method sets this field, so build always uses RxJavaCallAdapterFactory.
         */
        private CallAdapter.Factory callFactory = null;
        /**
         * A raw HashMap, passed unchecked into Novate's Map<String, String>; entries that are not
         * strings are not caught here.
         */
        private HashMap dynamicParameterMap = null;//动态参数
        /**
         * Defaults to true, so ParameterInterceptor is added unless addParameter(false) is called.
         */
        private boolean isAddParameter = true;//是否加入公共参数
        private Converter.Factory convertFactory = null;
        private Context context = null;

        public NetworkApiBuilder(Context context) {

            if (context instanceof Activity) {
                this.context = ((Activity) context).getApplicationContext();
            } else {
                this.context = context;
            }
        }

        public NetworkApiBuilder addBaseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        public NetworkApiBuilder addConvertFactory(Converter.Factory convertFactory) {
            this.convertFactory = convertFactory;
            return this;
        }


        public NetworkApiBuilder addParameter(boolean isAddParameter) {
            this.isAddParameter = isAddParameter;
            return this;
        }

        public NetworkApiBuilder addDynamicParameter(HashMap dynamicParameterMap) {
            this.dynamicParameterMap = dynamicParameterMap;
            return this;
        }

        public Novate build() {

            // TextUtils.isEmpty treats null and "" alike, so both fall back to BASE_URL.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiConstants.BASE_URL;
            }
            if (callFactory == null) {
                callFactory = RxJavaCallAdapterFactory.create();
            }
            if (convertFactory == null) {
                convertFactory = GsonConverterFactory.create();
            }

            return new Novate( baseUrl, callFactory,
                    dynamicParameterMap,convertFactory,isAddParameter);
        }
    }
}
