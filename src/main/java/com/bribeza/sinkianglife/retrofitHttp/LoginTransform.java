/*
 * Wraps a login request stream. The call runs on the IO scheduler, results arrive on the Android
 * main thread, and any error becomes a LoginResponse with a readable message instead of reaching
 * onError. Unlike ResponseTransform, it adds no step that reacts to code 401.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.bribeza.sinkianglife.Login.LoginResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class LoginTransform {

    public static <T> ObservableTransformer<LoginResponse, LoginResponse> transformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorResumeFunction<>())
                ;
    }

    /**
     * 异常装换
     */
    private static String convertStatusCode(HttpException httpException) {
        String msg;
        // Buckets by status class: 503 gives the server-error text, 404 the cannot-handle text and
        // 302 the redirect text. Any code outside 300 to 599 falls back to the exception's own
        // message.
        if (httpException.code() >= 500 && httpException.code() < 600) {
            msg = "服务器处理请求出错";
        } else if (httpException.code() >= 400 && httpException.code() < 500) {
            msg = "服务器无法处理请求";
        } else if (httpException.code() >= 300 && httpException.code() < 400) {
            msg = "请求被重定向到其他页面";
        } else {
            msg = httpException.message();
        }
        return msg;
    }


    private static final class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<LoginResponse >> {
        @Override
        public ObservableSource<LoginResponse> apply(Throwable throwable) throws Exception {
            // Each error becomes one emitted LoginResponse, and the stream then completes
            // normally, so subscribers must read the message rather than expect onError.
            Log.e("LoginTransform", throwable.toString());
            LoginResponse response = new LoginResponse();
            String errorMsg = "未知错误";
            if (throwable instanceof UnknownHostException) {
                errorMsg = "网络不可用";
            } else if (throwable instanceof SocketTimeoutException) {
                errorMsg = "请求网络超时";
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                errorMsg = convertStatusCode(httpException);
                // Only HTTP failures set a code; other kinds keep whatever code LoginResponse
                // starts with. Throwables matching none of the branches keep the unknown-error
                // text.
                response.setCode(httpException.code());
            } else if (throwable instanceof ParseException || throwable instanceof JsonParseException
                    || throwable instanceof JSONException) {
                errorMsg = "数据解析错误";
            } else if (throwable instanceof ConnectException) {
                errorMsg = "服务器发生异常了，请稍后再试";
            }
            response.setMsg(errorMsg);
            return Observable.just(response);
        }
    }
}
