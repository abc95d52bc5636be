/*
 * Wraps any Response<T> stream so the request runs on the IO scheduler and results arrive on the
 * main thread. Errors become a Response with a readable message, and every response is then
 * checked for code 401. The error step runs first, so both an HTTP 401 failure and a 401 code in a
 * normal body lead to the same re-login.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;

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

/**
 * 网络返回体转换
 */

public class ResponseTransform {

    public static <T> ObservableTransformer<Response<T>, Response<T>> transformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorResumeFunction<>())
                .flatMap(new LoginExpired<>());
    }

    /**
     * 异常装换
     */
    private static String convertStatusCode(HttpException httpException) {
        String msg;
        // Example: 502 yields the server-error text, 401 the cannot-handle text and 301 the
        // redirect text. Codes outside 300 to 599 keep the exception's own message.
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

    /**
     * 当错误返回时，触发重新登录
     *
     * @param <T> 泛型
     */
    private static final class LoginExpired<T> implements Function<Response<T>, ObservableSource<Response<T>>> {

        @Override
        public ObservableSource<Response<T>> apply(Response<T> tResponse) throws Exception {
            if (tResponse.getCode() == 401) {
                //登录过期
                synchronized (this) {
                    // With no stored token and LoginActivity already on top, the user is already
                    // at login. So an empty stream that only completes is returned, and the
                    // subscriber gets no item.
                    if (TextUtils.isEmpty(TokenUtil.getToken()) && AppManager.getInstance().getTopActivity() instanceof LoginActivity) {
                        return observer -> {
                            observer.onComplete();
                        };
                    }
                    TokenUtil.logout();
                    Context applicationContext = AppManager.getInstance().getApplicationContext();
                    Intent intent = new Intent(applicationContext, LoginActivity.class);
                    // NEW_TASK is required because the start comes from the application context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                    // This runs on the main thread, so the LoginActivity just requested is not yet
                    // created or tracked; finishAllActivity closes the older screens and leaves it
                    // alone.
                    AppManager.getInstance().finishAllActivity();//关闭所有Activity
                    // The 401 response is still passed on after the redirect, so subscribers
                    // receive it too.
                    return Observable.just(tResponse);
                }

            }
            return Observable.just(tResponse);
        }
    }

    private static final class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<Response<T>>> {
        @Override
        public ObservableSource<Response<T>> apply(Throwable throwable) throws Exception {
            Log.e("TAG", throwable.toString());
            Response<T> response = new Response<>();
            String errorMsg = "未知错误";
            if (throwable instanceof UnknownHostException) {
                errorMsg = "网络不可用";
            } else if (throwable instanceof SocketTimeoutException) {
                errorMsg = "请求网络超时";
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                errorMsg = convertStatusCode(httpException);
                // Only HTTP failures put their status code into the Response, which is how
                // LoginExpired can see a 401 from a failed call. Other error kinds keep the
                // default code, and unmatched throwables keep the unknown-error text.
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
