/*
 * Holds one lazily built Retrofit instance that parses JSON with Gson and returns RxJava2 types,
 * and hands out service implementations through create.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import com.bribeza.sinkianglife.retrofitHttp.interceptor.HeaderInterceptor;
import com.bribeza.sinkianglife.retrofitHttp.interceptor.LogcatInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 设置需要调用的接口
 */

public class RetrofitManager2 {

    private Retrofit mRetrofit;
    private static RetrofitManager2 retrofitManager;

    private RetrofitManager2() {
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://server.example/")
                .client(getOkHttpClient())
                .build();
    }

    /**
     * The instance is built on the first call and reused afterwards.
     */
    public static RetrofitManager2 getInstance() {
        if (null == retrofitManager) {
            retrofitManager = new RetrofitManager2();
        }
        return retrofitManager;
    }

    /**
     * Interceptors run in the order added. The ServerOverride interceptor sees each request first,
     * HeaderInterceptor then adds headers, and LogcatInterceptor, innermost, logs the request with
     * those headers and times the rest of the chain.
     */
    private OkHttpClient getOkHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(com.zendatra.lsfbbasetemplate.net.ServerOverride.INTERCEPTOR).addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LogcatInterceptor());
        return builder.build();
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

}
