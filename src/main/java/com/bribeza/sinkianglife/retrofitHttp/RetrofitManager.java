/*
 * Builds four Retrofit instances, each with a Gson converter and an RxJava2 call adapter, and
 * hands out service proxies bound to one of four base URLs. Three of them share one OkHttpClient
 * carrying HeaderInterceptor, so they share its connection pool and interceptor chain. The manager
 * instance gets its own client carrying HeaderInterceptor2. Everything is built once, in the
 * private constructor reached through getInstance, and the fields never change afterwards.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import com.bribeza.sinkianglife.retrofitHttp.interceptor.HeaderInterceptor;
import com.bribeza.sinkianglife.retrofitHttp.interceptor.HeaderInterceptor2;
import com.bribeza.sinkianglife.retrofitHttp.interceptor.LogcatInterceptor;
import com.zendatra.lsfbbasetemplate.net.ServerOverride;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 设置需要调用的接口：create 对应 ApiUtil.BASE_URL（type 1），createApp/createManager/createBiotope 对应
 * ApiUrl.BASE_URL_App / BASE_URL_Manager / BASE_URL_Biotope（type 3/4/5）。
 * createManager 是登录注册用的，用不带 Authorization 的 HeaderInterceptor2
 */
public class RetrofitManager {

    /**
     * Created on the first getInstance call and returned again on every later call.
     */
    private static RetrofitManager retrofitManager;
    private final Retrofit mRetrofit;
    private final Retrofit mRetrofitApp;
    private final Retrofit mRetrofitManager;
    private final Retrofit mRetrofitBiotope;

    private RetrofitManager() {
        OkHttpClient client = getOkHttpClient(new HeaderInterceptor());
        mRetrofit = build(ApiUtil.BASE_URL, client);
        mRetrofitApp = build(ApiUtil.ApiUrl.BASE_URL_App, client);
        mRetrofitManager = build(ApiUtil.ApiUrl.BASE_URL_Manager, getOkHttpClient(new HeaderInterceptor2()));
        mRetrofitBiotope = build(ApiUtil.ApiUrl.BASE_URL_Biotope, client);
    }

    public static RetrofitManager getInstance() {
        if (null == retrofitManager) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    /**
     * Package-private so that RetrofitManager3 builds its Retrofit the same way. Retrofit rejects
     * a base URL whose path does not end in a slash, so each base URL passed here must end with
     * one.
     */
    static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build();
    }

    // ServerOverride first, then the headers, then the log (which shows the headers).
    static OkHttpClient getOkHttpClient(Interceptor headerInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(ServerOverride.INTERCEPTOR)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new LogcatInterceptor())
                .build();
    }

    /**
     * The four create methods return proxies that differ only in base URL and, for createManager,
     * in the header interceptor applied.
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T createApp(final Class<T> service) {
        return mRetrofitApp.create(service);
    }

    public <T> T createManager(final Class<T> service) {
        return mRetrofitManager.create(service);
    }

    public <T> T createBiotope(final Class<T> service) {
        return mRetrofitBiotope.create(service);
    }
}
