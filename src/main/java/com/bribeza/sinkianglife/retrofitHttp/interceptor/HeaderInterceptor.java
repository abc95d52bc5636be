/*
 * Adds JSON content type, client, platform, bearer-token and second-token headers to every
 * outgoing request before passing it on.
 */
package com.bribeza.sinkianglife.retrofitHttp.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Fills TokenUtil's cache; with no stored token the Authorization value is only the Bearer
		// prefix.
		TokenUtil.getToken();

		Request original = chain.request();
		// addHeader appends a value, leaving any same-named header from the caller in place.
		Request.Builder builder = original.newBuilder()
                .addHeader("content-type", "application/json;charset=UTF-8")
                .addHeader("client_id", "app")
                .addHeader("platform", "android")
                .addHeader("Authorization", "Bearer " + TokenUtil.getToken());
        Log.e("HeaderInterceptor", "intercept: token " + (TextUtils.isEmpty(TokenUtil.getToken()) ? "empty" : "present"));
        builder.addHeader("TOKEN", TokenUtil.getOtherToken(TokenUtil.otherTokenKey));
		Request request = builder.build();
		return chain.proceed(request);
	}

}
