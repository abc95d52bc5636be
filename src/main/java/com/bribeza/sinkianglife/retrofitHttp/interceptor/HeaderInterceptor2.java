/*
 * Adds the same fixed headers and second token as HeaderInterceptor, but no Authorization header.
 */
package com.bribeza.sinkianglife.retrofitHttp.interceptor;

import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同样也是设置随时都要带入的参数的
 */
public final class HeaderInterceptor2 implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		//本地获取token
		TokenUtil.getToken();
		Request original = chain.request();
		Request request = original.newBuilder()
                .addHeader("content-type", "application/json;charset=UTF-8")
                .addHeader("platform", "android")
                .addHeader("client_id", "app")
                .build();
                // The second token is added on a rebuilt request; the getToken call above only
                // fills TokenUtil's cache, and its result is not used here.
                request = request.newBuilder().addHeader("TOKEN", TokenUtil.getOtherToken(TokenUtil.otherTokenKey)).build();
		return chain.proceed(request);
	}

}
