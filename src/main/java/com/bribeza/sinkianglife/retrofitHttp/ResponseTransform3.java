/*
 * Wraps a Retrofit call that yields a Response3. The request runs on the io scheduler, results
 * reach the main thread, and failures arrive as ordinary responses instead of errors. A thrown
 * exception becomes a Response3 whose message names the kind of failure, and for HTTP errors whose
 * code is the status. Each response then passes a 401 check that logs the user out and opens the
 * login screen. That check comes after the error step, so an HTTP 401 error and a body with code
 * 401 are handled alike.
 */
package com.bribeza.sinkianglife.retrofitHttp;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.retrofitHttp.base.Response3;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ResponseTransform3 {
    /**
     * Apply with compose. Order matters here: observeOn comes before flatMap, so the login check
     * starts activities on the main thread. onErrorResumeNext also comes before flatMap, so
     * responses built from errors are checked too.
     */
    public static <T,T2> ObservableTransformer<Response3<T,T2>, Response3<T,T2>> transformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new ErrorResumeFunction())
                .flatMap(new LoginExpired());
    }

    /**
     * 在出现错误的时候返回一个可观察地
     * @param <T>
     */
    private static final class ErrorResumeFunction<T,T2> implements Function<Throwable, ObservableSource<Response3<T,T2>>> {
        @Override
        public ObservableSource<Response3<T,T2>> apply(Throwable throwable) throws Exception {
            Log.e("TAG",throwable.toString());
            Response3<T,T2> mResponse = new Response3<>();
            String msg = "未知错误";
            if (throwable instanceof UnknownHostException) {
                msg = "网络不可用";
            } else if (throwable instanceof SocketTimeoutException) {
                msg = "请求网络超时";
            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                msg = convertStatusCode(httpException);
                mResponse.setCode(httpException.code());
            } else if (throwable instanceof ParseException || throwable instanceof JsonParseException
                    || throwable instanceof JSONException) {
                msg = "数据解析错误";
            } else if (throwable instanceof ConnectException) {
                msg = "服务器发生异常了，请稍后再试";
            }
            mResponse.setMsg(msg);
            return Observable.just(mResponse);
        }
    }

    /**
     * 未登录异常
     * @param <T>
     */
    private static final class LoginExpired<T,T2> implements io.reactivex.functions.Function<Response3<T,T2>, ObservableSource<Response3<T,T2>>> {

        @Override
        public ObservableSource<Response3<T,T2>> apply(Response3<T,T2> tResponse) throws Exception {
            // Example: an HttpException with status 401 arrives here as a response with code 401
            // and the 4xx message, and triggers the logout below.
            if (tResponse.getCode() == 401){
                synchronized (this) {
                    // Returning Observer::onComplete completes without emitting. So when the user
                    // is already logged out and on the login screen, no response reaches the
                    // subscriber and no second login screen opens.
                    if (TextUtils.isEmpty(TokenUtil.getToken()) && (AppManager.getInstance().getTopActivity() instanceof LoginActivity)) {
                        return Observer::onComplete;
                    }
                    TokenUtil.logout();
                    Context context = AppManager.getInstance().getApplicationContext();
                    Intent i = new Intent(context, LoginActivity.class);
                    // NEW_TASK is required because the application context is not an activity;
                    // CLEAR_TOP closes activities above an existing login screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                    AppManager.getInstance().finishAllActivity();
                    return Observable.just(tResponse);
                }
            }

            return Observable.just(tResponse);
        }
    }

    /**
     * Example: 503 gives the server-error text, 404 the cannot-handle text and 302 the redirect
     * text; a code outside 300 to 599 falls back to the exception's HTTP reason phrase.
     */
    private static String convertStatusCode(HttpException httpException) {
        String msg;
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
}
