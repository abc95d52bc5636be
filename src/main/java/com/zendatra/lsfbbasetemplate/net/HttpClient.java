/*
 * Sends the app's HTTP requests through two shared OkHttp clients backed by one on-disk cache.
 * Most methods fill a Request.Builder with signature headers from Token. They then build a form,
 * JSON or multipart body and enqueue the call, so the caller's Callback gets the result on an
 * OkHttp thread; postFileSync instead blocks and returns the Response. Only get uses cacheClient,
 * whose network interceptor rewrites response cache headers so the shared cache can store them;
 * the rest use client. When the static ISGM flag is true, noTokenPost and get put lang=gm at the
 * front of the query.
 */
package com.zendatra.lsfbbasetemplate.net;

import android.net.Uri;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.AES;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <p>描述：Http请求工具类,封装了get方法和post方法</p>
 */
public class HttpClient {

    private static final String TAG = "HttpClick";
    /**
     * Size limit for the shared cache: 10 × 1024 × 1024 = 10485760 bytes.
     */
    static int cacheSize = 10 * 1024 * 1024;
    /**
     * Evaluated when the class is first loaded, so Config.getmContext() must already return a
     * Context before any HttpClient member is touched, or class initialisation fails.
     */
    private static String cachedirecotry = Config.getmContext().getCacheDir()+"/mmd";
    /**
     * This one Cache instance is handed to both client and cacheClient, so they read and write the
     * same directory and share the same size limit.
     */
    static Cache cache = new Cache(new File(cachedirecotry, "cache_" + Config.getmContext().getPackageName()), cacheSize);
    /**
     * General client. The ServerOverride interceptor runs as an application interceptor on every
     * call, and connecting gives up after 30 seconds. Responses are cached only as far as the
     * server's own headers allow.
     */
    public static OkHttpClient client = new OkHttpClient
            .Builder()
            .addInterceptor(ServerOverride.INTERCEPTOR)
            .connectTimeout(30, TimeUnit.SECONDS)
            .cache(cache)//设置缓存
            .build();
    public final static MediaType MEDIA_TYPE_ALL = MediaType.parse("*/*");
    private final static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + Config.getCacheTime()).build();
        }
    };//拦截响应返回自定义响应
    /**
     * Used only by get. Unlike client it sets no connect timeout, so OkHttp's default connect
     * timeout applies.
     */
    public static OkHttpClient cacheClient = new OkHttpClient.Builder().addInterceptor(ServerOverride.INTERCEPTOR).addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR).cache(cache).build();
    /**
     * When true, noTokenPost and get pass the URL through TransformGM; postJson, uploadImage,
     * postFile and postFileSync ignore it.
     */
    public static boolean ISGM = false;


    public HttpClient() {
    }

    public static OkHttpClient getClient() {
        return client;
    }


    /**
     * 方法描述：带token的post请求
     *
     * @param absoluteurl       url路径
     * @param Parameters        参数
     * @param isHaveAuthorityId 是否需要携带用户id
     * @param callback          回调函数
     */
    public void post(String absoluteurl, HashMap<String, String> Parameters, boolean isHaveAuthorityId, Callback callback) {
        Request.Builder tokenBuilder = new Request.Builder();
        // The caller chooses whether the token also covers Config.getUserId() and whether a userId
        // header is sent. Headers are added here, before noTokenPost rewrites the URL, so the
        // token is computed over the URL as given.
        if (isHaveAuthorityId) {
            Token.getTokenHaveId(absoluteurl, tokenBuilder);
        } else {
            Token.getToken(absoluteurl, tokenBuilder);
        }
        // The same builder, already carrying the token headers, receives the URL and form body in
        // noTokenPost.
        noTokenPost(absoluteurl, tokenBuilder, Parameters, callback);
    }


    /**
     * 方法描述：不带token的post请求
     *
     * @param absoluteurl 请求地址
     * @param Parameters  参数
     * @param callback    回调函数
     */
    public void noTokenPost(String absoluteurl, Request.Builder reqBuilder, HashMap<String, String> Parameters, Callback callback) {
        LsfbLog.e(TAG, absoluteurl);
        // Only the request URL changes. Headers that the caller already signed still reflect the
        // URL without lang=gm.
        if (HttpClient.ISGM) {
            absoluteurl = TransformGM(absoluteurl);
        }
        FormBody.Builder builder = new FormBody.Builder();
        Iterator iter = Parameters.entrySet().iterator();

        // With POST_ENCODE 1 the whole map becomes one JSON object, AES.encode is applied to its
        // text, and only a form field named data is sent. For example, {page=1} goes out as
        // data=<AES.encode of {"page":"1"}>. Otherwise each entry becomes its own form field and
        // iter is used.
        if (Config.POST_ENCODE == 1) {
            JSONObject jsonObject = new JSONObject(Parameters);
            String encodestr = AES.encode(jsonObject.toString());
            builder.add("data", encodestr);//统一加密类型
            LsfbLog.e("k: data" + "   v:" + encodestr);
        } else {
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                builder.add((String) entry.getKey(), (String) entry.getValue());
                LsfbLog.e("k:" + (String) entry.getKey() + "   v:" + (String) entry.getValue());
            }
        }
        FormBody formBody = builder.build();
        // 错误捕获
        Request request = null;
        // An exception while building or enqueueing the request is logged and swallowed, so
        // callback is not invoked in that case.
        try {
            request = reqBuilder.url(absoluteurl).post(formBody).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            LsfbLog.e("网络请求超时");
        }
    }

    /**
     * 方法描述：带token的JSON post请求
     */
    public void postJson(String absoluteurl, String json, boolean isHaveAuthorityId, Callback callback) {
        // JSON bodies skip the lang=gm rewrite and form encoding. The string is sent unchanged
        // with content type application/json; charset=utf-8.
        Request.Builder tokenBuilder = new Request.Builder();
        if (isHaveAuthorityId) {
            Token.getTokenHaveId(absoluteurl, tokenBuilder);
        } else {
            Token.getToken(absoluteurl, tokenBuilder);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        client.newCall(tokenBuilder.url(absoluteurl).post(body).build()).enqueue(callback);
    }

    /**
     * 方法描述：上传一张图片（表单字段 file）
     */
    public void uploadImage(String absoluteurl, String path, Callback callback) {
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_ALL, file)).build();
        Request.Builder tokenBuilder = new Request.Builder();
        Token.getToken(absoluteurl, tokenBuilder);
        client.newCall(tokenBuilder.url(absoluteurl).post(body).build()).enqueue(callback);
    }

    /**
     * 方法描述：文件上传
     *
     * @param absoluteulr 上传路径
     * @param Parameters  参数
     * @param files       文件
     * @param callback    回调函数
     */
    public void postFile(String absoluteulr, HashMap<String, String> Parameters, List<File> files, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//参数提交方式
        Iterator iter = Parameters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            builder.addFormDataPart(key, val);//提交参数
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            builder.addFormDataPart("img" + i, file.getName(), RequestBody.create(MEDIA_TYPE_ALL, file));
        }
        MultipartBody multipartBody = builder.build();
        LsfbLog.e("parts:" + multipartBody.parts().size());
        Request.Builder tokenBuilder = new Request.Builder();
        // Unlike post, where the caller decides, the id-bearing token is chosen whenever
        // Config.getUserId() is non-null.
        if (Config.getUserId() != null) {
            Token.getTokenHaveId(absoluteulr, tokenBuilder);
        } else {
            Token.getToken(absoluteulr, tokenBuilder);
        }
        Request request = tokenBuilder.url(absoluteulr).post(builder.build()).build();
        client.newCall(request).enqueue(callback);
    }


    /**
     * 方法描述：同步图片上传  注意：同步上传不能在主线程（UI线程）中使用
     *
     * @param absoluteurl 上传路径
     * @param Parameters  参数
     * @param files       文件
     * @return 响应，失败时为null
     */
    public Response postFileSync(String absoluteurl, HashMap<String, String> Parameters, List<File> files) {
        // execute() blocks the calling thread, so this must run off the main thread. The request
        // carries no token headers and no lang=gm rewrite. Any exception is logged and yields
        // null, and the caller should close a non-null Response's body.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);//参数提交方式
        Iterator iter = Parameters.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            builder.addFormDataPart(key, val);//提交参数
        }

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            builder.addFormDataPart("img" + i, file.getName(), RequestBody.create(MEDIA_TYPE_ALL, file));
        }
        MultipartBody multipartBody = builder.build();
        LsfbLog.e("parts:" + multipartBody.parts().size());
        Request request = new Request.Builder().url(absoluteurl).post(builder.build()).build();
        try {
            return client.newCall(request).execute();
        } catch (Exception e) {
            LsfbLog.e(e);
        }
        return null;
    }

    /**
     * 方法描述：get异步请求
     *
     * @param absoluteulr 请求路径
     * @param Parameters  参数
     * @param callback    回调函数
     */
    public void get(String absoluteulr, HashMap<String, String> Parameters, boolean isHaveUserId, boolean cache, Callback callback) {

        Request.Builder tokenbuilder = new Request.Builder();
        Iterator iter = Parameters.entrySet().iterator();
        // Signed over the base URL only, since the query string is appended afterwards.
        if (isHaveUserId) {
            Token.getTokenHaveId(absoluteulr, tokenbuilder);
        } else {
            Token.getToken(absoluteulr, tokenbuilder);
        }
        String temp = "";
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Each pair is appended as &key=value with both parts URI-encoded. Uri.encode escapes
            // any & inside keys or values, so the first & in temp is always the leading separator.
            temp = temp + "&" + Uri.encode((String) entry.getKey()) + "=" + Uri.encode((String) entry.getValue());
            LsfbLog.e("k:" + (String) entry.getKey() + "   v:" + (String) entry.getValue());
        }
        // replaceFirst turns that leading & into ?, so .../list with {page=1,size=10} gives
        // .../list?page=1&size=10, with pairs in HashMap iteration order. With no parameters temp
        // stays empty and the URL is unchanged.
        String tempurl = absoluteulr + temp.replaceFirst("&", "?");
        if (HttpClient.ISGM) {
            tempurl = TransformGM(tempurl);
        }
        LsfbLog.e(tempurl);
        // Both branches use cacheClient. With cache true, a stored response younger than
        // Config.getCacheTime() seconds may be served without a network call. FORCE_NETWORK always
        // goes to the server, but the rewritten response may still be stored for later cached
        // reads.
        if (cache) {
            Request request = tokenbuilder.url(tempurl).build();
            LsfbLog.e("use cache");
            cacheClient.newCall(request).enqueue(callback);
        } else {
            Request request = tokenbuilder.cacheControl(CacheControl.FORCE_NETWORK).url(tempurl).build();
            cacheClient.newCall(request).enqueue(callback);
        }
    }

    /**
     * 方法描述：在url参数最前面加上lang=gm
     *
     * @param absoluteurl 请求地址
     * @return 转化后的地址
     */
    private String TransformGM(String absoluteurl) {
        // Puts lang=gm first in the query. Without a ? it appends ?lang=gm, so .../list becomes
        // .../list?lang=gm. Otherwise the text from the first ? onward is replaced, so
        // .../list?page=1 becomes .../list?lang=gm&page=1.
        String temp = null;
        if (absoluteurl.indexOf("?") == -1) {
            temp = absoluteurl + "?lang=gm";
        } else {
            int fisterPostion = 0;
            fisterPostion = absoluteurl.indexOf("?");
            String remainString = absoluteurl.substring(fisterPostion + 1, absoluteurl.length());
            String plusGm = absoluteurl.substring(fisterPostion, absoluteurl.length());
            temp = absoluteurl.replace(plusGm, "?lang=gm&" + remainString);
        }
        return temp;
    }


}
