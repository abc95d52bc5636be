/*
 * Times each call through the rest of the interceptor chain and copies the response body as UTF-8
 * text. In debug builds only, it writes the URL, headers, method, request body, duration and
 * response to the log. The response is returned unchanged, so callers can still read its body.
 */
package com.bribeza.sinkianglife.retrofitHttp.interceptor;

import com.bribeza.sinkianglife.Utils.AppConfig;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 这个用来做日志拦截 方便查看请求接口成功与否
 * 数据之类的
 * */
public final class LogcatInterceptor implements Interceptor {
    private static final String TAG = "LogcatInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Covers the time spent in every later interceptor and on the network, measured with
        // nanoTime and truncated to whole milliseconds.
        long took = TimeUnit.NANOSECONDS.toMillis(t2 - t1);//请求耗时

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffers the whole body in memory even when logging is off, because the debug check only
        // happens inside logcat.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        // Reading a clone leaves the original buffer unread, so the body is still there for
        // Retrofit's converter.
        String responseStr = buffer.clone().readString(Charset.forName("UTF-8"));

        logcat(request, response, responseStr, took);
        return response;
    }

    private void logcat(Request request, Response response, String responseStr, long took) {
        if (!AppConfig.isDebug)
            return;
        LsfbLog.e(TAG, "----------------------------------------------------------------------------------");
        LsfbLog.e(TAG, "|请求链接#######:" + request.url());
        LsfbLog.e(TAG, "|请求headers###" + request.headers().toString());
        LsfbLog.e(TAG, "|请求方式:" + request.method());
        LsfbLog.e(TAG, "|request-body:" + getRequestBody(request.body()));
        LsfbLog.e(TAG, "|耗时:" + took + "ms");
        LsfbLog.e(TAG, "|response:" + responseStr);
        LsfbLog.e(TAG, "----------------------------------------------------------------------------------");
    }

    /**
     * Form bodies are listed field by field in their encoded form; any other body is shown by its
     * toString, not its content. A null body gives an empty string.
     */
    private String getRequestBody(RequestBody body){
        if (body == null)
            return "";
        StringBuilder strBody = new StringBuilder();
        if (body instanceof FormBody){
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                strBody.append("\n");
                strBody.append("name:");
                strBody.append(formBody.encodedName(i));
                strBody.append("\t\t\t");
                strBody.append("value:");
                strBody.append(formBody.encodedValue(i));
            }
        }else{
            strBody.append(body.toString());
        }
        return strBody.toString();
    }

}
