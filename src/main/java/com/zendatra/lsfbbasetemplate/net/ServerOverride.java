/*
 * Redirects network traffic to a server named at runtime. base reads the target; the interceptor
 * swaps scheme, host and port on each OkHttp request, and rewrite does the same for plain URL
 * strings. base is read on every call, so a changed property takes effect without rebuilding any
 * client.
 */
package com.zendatra.lsfbbasetemplate.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 服务器地址设置：系统属性 sinkianglife.server（或环境变量 SINKIANGLIFE_SERVER）有值时，
 * 每个请求的协议、主机和端口都改到该地址；未设置时保持代码中的地址
 */
public final class ServerOverride {

    private ServerOverride() {
    }

    public static HttpUrl base() {
        String v = System.getProperty("sinkianglife.server");
        if (v == null || v.isEmpty()) v = System.getenv("SINKIANGLIFE_SERVER");
        // A value that HttpUrl cannot parse also gives null, which means no override.
        return v == null || v.isEmpty() ? null : HttpUrl.parse(v);
    }

    public static final Interceptor INTERCEPTOR = chain -> {
        Request request = chain.request();
        HttpUrl b = base();
        if (b == null) return chain.proceed(request);
        // Path and query are kept; when the override names no port, HttpUrl supplies the default
        // port for its scheme.
        HttpUrl url = request.url().newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    /**
     * 同样的改写，用于 WebView、图片等直接使用的地址：只改代码以 IP 写明的本应用服务器（203.0.113.x），其他网页保持原地址
     */
    public static String rewrite(String url) {
        HttpUrl b = base();
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (b == null || u == null || !u.host().startsWith("203.0.113.")) return url;
        return u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build().toString();
    }
}
