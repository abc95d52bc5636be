/*
 * Single Retrofit for the entrance-guard base URL, made with RetrofitManager's build and
 * getOkHttpClient. Its converter, call adapter and interceptor order therefore match the other
 * clients, but it carries HeaderInterceptor2 on a client of its own.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import com.bribeza.sinkianglife.retrofitHttp.interceptor.HeaderInterceptor2;

import retrofit2.Retrofit;

/**
 * 门禁接口（type 6）：ApiUtil.BASE_URL_ENTRANCE_GUARD，不带 Authorization（HeaderInterceptor2）
 */
public class RetrofitManager3 {

    private static RetrofitManager3 retrofitManager;
    private final Retrofit mRetrofit;

    private RetrofitManager3() {
        // ApiUtil gives "" here, which Retrofit refuses: the smallest valid base URL stands in for it.
        String url = ApiUtil.BASE_URL_ENTRANCE_GUARD;
        mRetrofit = RetrofitManager.build(url.isEmpty() ? "http://localhost/" : url,
                RetrofitManager.getOkHttpClient(new HeaderInterceptor2()));
    }

    /**
     * Built once on the first call; later calls return the same instance.
     */
    public static RetrofitManager3 getInstance() {
        if (null == retrofitManager) {
            retrofitManager = new RetrofitManager3();
        }
        return retrofitManager;
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }
}
