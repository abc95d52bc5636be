/*
 * Same pipeline as ResponseTransform, applied to Response2<T> streams. Work runs on the IO
 * scheduler, and delivery happens on the Android main thread. Failures are folded into a Response2
 * with a readable message before the 401 check, so an HTTP 401 error and a body reporting code 401
 * both clear the token and send the user to LoginActivity.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.retrofitHttp.base.Response2;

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

public class ResponseTransform2 {

    public static <T> ObservableTransformer<Response2<T>, Response2<T>> transformer() {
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
        // Example: 500 yields the server-error text, 403 the cannot-handle text and 304 the
        // redirect text; any other code uses the exception's own message.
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
    private static final class LoginExpired<T> implements Function<Response2<T>, ObservableSource<Response2<T>>> {

        @Override
        public ObservableSource<Response2<T>> apply(Response2<T> tResponse) throws Exception {
            if (tResponse.getCode() == 401) {
                //登录过期
                synchronized (this) {
                    // An empty token with LoginActivity on top means the login screen is already
                    // showing. The returned stream only completes, so no Response2 reaches the
                    // subscriber.
                    if (TextUtils.isEmpty(TokenUtil.getToken()) && AppManager.getInstance().getTopActivity() instanceof LoginActivity) {
                        return observer -> {
                            observer.onComplete();
                        };
                    }
                    // Order matters: the token is cleared first, then login is opened, then the
                    // tracked activities are finished.
                    TokenUtil.logout();
                    Context applicationContext = AppManager.getInstance().getApplicationContext();
                    Intent intent = new Intent(applicationContext, LoginActivity.class);
                    // CLEAR_TOP with NEW_TASK lets the application context start LoginActivity
                    // outside any activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                    // The new LoginActivity is created only after this main-thread call returns,
                    // so it is not in the list being cleared.
                    AppManager.getInstance().finishAllActivity();//关闭所有Activity
                    // The original 401 response is still emitted after the redirect, so the
                    // caller's handler runs as well.
                    return Observable.just(tResponse);
                }

            }
            return Observable.just(tResponse);
        }
    }

    private static final class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<Response2<T>>> {
        @Override
        public ObservableSource<Response2<T>> apply(Throwable throwable) throws Exception {
            Log.e("TAG", throwable.toString());
            Response2<T> response = new Response2<>();
            String errorMsg = "未知错误";
            if (throwable instanceof UnknownHostException) {
                errorMsg = "网络不可用";
            } else if (throwable instanceof SocketTimeoutException) {
                errorMsg = "请求网络超时";
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                errorMsg = convertStatusCode(httpException);
                // The code is copied only from HTTP failures, which lets LoginExpired react to a
                // 401 status. Network, timeout, parse and connect errors carry a message only.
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
