/*
 * Sends requests through HttpClient and delivers each outcome by filling a caller-supplied event
 * and posting it on LsfbEvent's bus. Network failures carry MSGCODE_NETERROE (-1) and parse
 * failures MSGCODE_JSONERROE (-2). The IEvent overloads put parsed data, or a DefEvent holding
 * code and message, into setData. The BaseEvent overloads expect a {"code","msg","data"} envelope
 * and set code, msg and data on the event itself. The static mContext, set through setmContext,
 * supplies the localized no-network text. loadBitmap alone switches to the main thread through
 * mDelivery.
 */
package com.zendatra.lsfbbasetemplate.internet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.IEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate2.R;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络操作类
 */

public class BaseInternet {

    public static final int MSGCODE_SUCCESS = 200;
    /**
     * Negative codes mark failures found locally, so they stay apart from positive codes the
     * server returns, such as 200.
     */
    public static final int MSGCODE_NETERROE = -1;
    public static final int MSGCODE_JSONERROE = -2;

    /**
     * Bound to the main looper so loadBitmap updates its ImageView on the UI thread.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * Static, so one Gson instance serves every BaseInternet instance.
     */
    private static Gson gson = new Gson();

    /**
     * Null until setmContext is called; while null, the failure handlers fall back to the literal
     * "没有网络".
     */
    private static Context mContext = null;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context mContext) {
        BaseInternet.mContext = mContext;
    }

    /**
     * EventBus 获取网络数据的统一提交方法
     *
     * @param URL        链接地址
     * @param param      关键字
     * @param typeofs    所需集合 Type typeofs = new TypeReference<ArrayList<Object>>(){}.getType();
     * @param t          事件 EventBus 标准事件
     * @param haveUserId 是否需要用户 ID
     * @param <T>
     */
    public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final Type typeofs, final T t, boolean haveUserId) {
        HttpClient httpClient = new HttpClient();
        // A new HttpClient is created for each request; the Type overload parses into the generic
        // type, typically a list.
        httpClient.post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                DefEvent defEvent = new DefEvent();
                defEvent.setCode(MSGCODE_NETERROE);
                defEvent.setMsg("没有网络");
                t.setData(defEvent);
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-2xx response posts nothing, so subscribers waiting on t receive no event.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    try {
                        // A JSONObject accepts only an object root, so an array body throws here
                        // and goes to the raw retry below, as does a RuntimeException from Gson.
                        JSONObject jsonObject = new JSONObject(json);
                        List<Object> list = gson.fromJson(jsonObject.toString(), typeofs);
                        t.setData(list);
                        LsfbEvent.getInstantiation().post(t);
                    } catch (JSONException | RuntimeException e) {
                        try {
                            LsfbLog.e(e);
                            // The retry parses the raw text, which covers array-rooted bodies such
                            // as [{...}].
                            List<Object> list = gson.fromJson(json, typeofs);
                            t.setData(list);
                            LsfbEvent.getInstantiation().post(t);
                        } catch (Exception e1) {
                            LsfbLog.e("json 解析错误");
                            LsfbLog.e(e1);
                            // Both attempts failed, so the subscriber gets a DefEvent with code
                            // -2.
                            DefEvent defEvent = new DefEvent();
                            defEvent.setCode(MSGCODE_JSONERROE);
                            defEvent.setMsg("json 解析错误");
                            t.setData(defEvent);
                            LsfbEvent.getInstantiation().post(t);
                        }
                    }

                }

            }
        });
    }

    /**
     * EventBus 加载列表的统一提交方法
     *
     * @param URL        链接地址
     * @param param      关键字
     * @param clazz      解析的目标类型
     * @param t          事件 EventBus 标准事件
     * @param haveUserId 是否需要用户 ID
     * @param <T>
     */
    public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                DefEvent defEvent = new DefEvent();
                defEvent.setCode(MSGCODE_NETERROE);
                try {
                    // Uses the localized resource when a context exists; a null context or a
                    // resource lookup that throws falls back to the literal text.
                    if (BaseInternet.getmContext() != null) {
                        defEvent.setMsg(BaseInternet.getmContext().getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        defEvent.setMsg("没有网络");
                    }
                } catch (Exception e1) {
                    defEvent.setMsg("没有网络");
                }
                t.setData(defEvent);
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    // Declared outside the try so the catch can still read code and msg from a
                    // valid object whose mapping to clazz failed.
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        t.setData(gson.fromJson(jsonObject.toString(), clazz));
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        LsfbLog.e("json 解析错误");
                        LsfbLog.e(e);
                        DefEvent defEvent = new DefEvent();
                        try {
                            // When the body itself was not an object, jsonObject is null and this
                            // throws into the inner catch. Example: {"code":500,"msg":"x"} that
                            // fails to map gives DefEvent(500, "x"), while a body of "abc" gives
                            // -2.
                            defEvent.setCode(jsonObject.getInt("code"));
                            defEvent.setMsg(jsonObject.getString("msg"));
                        } catch (Exception e1) {
                            LsfbLog.e("json 解析错误2");
                            LsfbLog.e(e1);
                            defEvent.setCode(MSGCODE_JSONERROE);
                            defEvent.setMsg("json 解析错误");
                        }
                        t.setData(defEvent);
                        LsfbEvent.getInstantiation().post(t);
                    }

                }

            }
        });
    }

    /**
     * EventBus 创建单个事件的统一提交方法 (单个出入参数)
     *
     * @param URL        链接地址
     * @param param      关键字
     * @param clazz      解析的目标类型
     * @param t          事件 EventBus 标准事件
     * @param haveUserId 是否需要用户 ID
     * @param <T>
     */
    public <T extends BaseEvent> void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
        // In the envelope variant, code, msg and data go directly onto t instead of into a
        // DefEvent.
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                t.setCode(MSGCODE_NETERROE);
                try {
                    if (BaseInternet.getmContext() != null) {
                        t.setMsg(BaseInternet.getmContext().getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        t.setMsg("没有网络");
                    }
                } catch (Exception e1) {
                    t.setMsg(BaseInternet.getmContext().getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                }
                // Data becomes "" rather than being left as it was, so failure events carry a
                // non-null payload.
                t.setData("");
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing code throws into the outer catch, which sets -2, puts the raw
                        // body in data and leaves msg unchanged.
                        t.setCode(jsonObject.getInt("code"));
                        try {
                            // Only the data step is isolated: missing or unmappable data is just
                            // logged, code and msg are still delivered, and data keeps whatever t
                            // held before.
                            JsonReader reader = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                            // Lenient mode lets Gson accept loosely formed JSON in data, such as
                            // unquoted names.
                            reader.setLenient(true);
                            t.setData(gson.fromJson(reader, clazz));
                        } catch (Exception e) {
                            LsfbLog.e("json data " + "解析错误" + json);
                        }
                        // A missing msg throws into the outer catch, which overwrites the
                        // already-set code with -2.
                        t.setMsg(jsonObject.getString("msg"));
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e(e);
                        LsfbLog.e("json 解析错误2" + json);
                        t.setCode(MSGCODE_JSONERROE);
                        // The raw body is delivered as data so subscribers can inspect what failed
                        // to parse.
                        t.setData(json);
                        LsfbEvent.getInstantiation().post(t);
                    }
                } else {
                    response.close();
                    t.setCode(MSGCODE_NETERROE);
                    // message() is the reason phrase already held by the Response, so reading it
                    // after close still works.
                    t.setMsg(response.message());
                    t.setData("");
                    LsfbEvent.getInstantiation().post(t);
                }
            }
        });
    }

    /**
     * get 获取数据  默认缓存
     *
     * @param URL        链接地址
     * @param param      关键字
     * @param clazz      解析的目标类型
     * @param t          事件 EventBus 标准事件
     * @param haveUserId 是否需要用户 ID
     * @param <T>
     */
    public <T extends BaseEvent> void getData_Get(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
        // This shorter form turns caching on by default.
        getData_Get(URL, param, clazz, t, haveUserId, true);
    }

    /**
     * get 获取数据  是否缓存
     *
     * @param URL        链接地址
     * @param param      关键字
     * @param clazz      解析的目标类型
     * @param t          事件 EventBus 标准事件
     * @param haveUserId 是否需要用户 ID
     * @param isCache    是否缓存
     * @param <T>
     */
    public <T extends BaseEvent> void getData_Get(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId, boolean isCache) {
        HttpClient httpClient = new HttpClient();
        // isCache is passed straight to HttpClient.get, which decides what caching means.
        httpClient.get(URL, param, haveUserId, isCache, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                t.setCode(MSGCODE_NETERROE);
                try {
                    if (BaseInternet.getmContext() != null) {
                        t.setMsg(BaseInternet.getmContext().getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                    } else {
                        t.setMsg("没有网络");
                    }
                } catch (Exception e1) {
                    t.setMsg(BaseInternet.getmContext().getResources().getString(R.string.lsfbbasetemplate_net_neterror));
                }
                t.setData("");
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    response.body().close();
                    LsfbLog.e(json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        t.setCode(jsonObject.getInt("code"));
                        // Unlike the POST variant, a data failure is not isolated here: missing or
                        // unmappable data sends the whole response to the -2 path.
                        JsonReader reader = new JsonReader(new StringReader(jsonObject.get("data").toString()));
                        reader.setLenient(true);
                        t.setData(gson.fromJson(reader, clazz));
                        t.setMsg(jsonObject.getString("msg"));
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LsfbLog.e("json 解析错误2");
                        LsfbLog.e(e);
                        t.setCode(MSGCODE_JSONERROE);
                        t.setData(json);
                        LsfbEvent.getInstantiation().post(t);
                    }
                } else {
                    response.close();
                    t.setCode(MSGCODE_NETERROE);
                    t.setMsg(response.message());
                    t.setData("");
                    LsfbEvent.getInstantiation().post(t);
                }
            }
        });
    }

    /**
     * EventBus 创建单个事件的统一提交方法 (单个出入参数)
     *
     * @param URL        链接地址
     * @param param      关键字
     * @param t          事件 EventBus 标准事件
     * @param haveUserId 是否需要用户 ID
     * @param <T>
     */
    public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final T t, boolean haveUserId) {
        // No parsing happens: the raw body string is the event data, and non-2xx responses post
        // nothing.
        HttpClient httpClient = new HttpClient();
        httpClient.post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("访问失败");
                DefEvent defEvent = new DefEvent();
                defEvent.setCode(MSGCODE_NETERROE);
                defEvent.setMsg("没有网络");
                t.setData(defEvent);
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                if (response.isSuccessful()) {
                    String json = response.body().string();
                    LsfbLog.e(json);
                    try {
                        t.setData(json);
                        LsfbEvent.getInstantiation().post(t);
                    } catch (Exception e) {
                        LsfbLog.e("请求错误");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 参数为 Map 的 post，同 HashMap 的 getData
     */
    public <T extends BaseEvent> void getData(String URL, Map<String, String> param, final Class clazz, final T t, boolean haveUserId) {
        // Copies the Map into a new HashMap so the POST overloads taking a HashMap handle the
        // request; later changes to the caller's map do not affect it.
        getData(URL, new HashMap<>(param), clazz, t, haveUserId);
    }

    /**
     * 参数为 Map 的 get，不缓存（每次取最新数据）
     */
    public <T extends BaseEvent> void getData_Get(String URL, Map<String, String> param, final Class clazz, final T t, boolean haveUserId) {
        // Caching is explicitly off here, while the HashMap form without isCache defaults to true.
        getData_Get(URL, new HashMap<>(param), clazz, t, haveUserId, false);
    }

    /**
     * JSON 请求体（可嵌套 Map）的 post，返回按 code、msg、data 解析后投递
     */
    public <T extends BaseEvent> void getDataByObject(String URL, Map<String, Object> body, final Class clazz, final T t, boolean haveUserId) {
        // JSONObject(Map) turns nested Maps and collections into nested JSON, so the body can
        // carry structured values.
        new HttpClient().postJson(URL, new JSONObject(body).toString(), haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                t.setCode(MSGCODE_NETERROE);
                t.setMsg("没有网络");
                t.setData("");
                LsfbEvent.getInstantiation().post(t);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // There is no isSuccessful check, so the body of any status is parsed, and a
                // non-2xx envelope still delivers its own code.
                String json = response.body().string();
                LsfbLog.e(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    t.setCode(jsonObject.getInt("code"));
                    // optString returns "" for a missing msg instead of throwing, so only a
                    // missing or non-integer code forces -2.
                    t.setMsg(jsonObject.optString("msg"));
                    // isNull is true for both a JSON null and an absent key, and either one gives
                    // null data without calling Gson.
                    t.setData(jsonObject.isNull("data") ? null : gson.fromJson(jsonObject.get("data").toString(), clazz));
                } catch (Exception e) {
                    LsfbLog.e(e);
                    t.setCode(MSGCODE_JSONERROE);
                    t.setData(json);
                }
                // Posted after both the parsed and the failed path, so every response produces one
                // event.
                LsfbEvent.getInstantiation().post(t);
            }
        });
    }

    /**
     * 登录（表单提交），原始 JSON 作为事件数据投递；事件只需有 setData 方法
     */
    public void login(String URL, HashMap<String, String> param, final Class clazz, final Object event, boolean haveUserId) {
        new HttpClient().post(URL, param, haveUserId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the error is only logged and no event is posted.
                LsfbLog.e("访问失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String json = response.body().string();
                LsfbLog.e(json);
                try {
                    // Reflection needs a public setData(Object) on the event; getMethod does not
                    // match setData(String), so such an event is only logged and never posted.
                    event.getClass().getMethod("setData", Object.class).invoke(event, json);
                    LsfbEvent.getInstantiation().post(event);
                } catch (Exception e) {
                    LsfbLog.e(e);
                }
            }
        });
    }

    /**
     * Bitmap 加载
     *
     * @param imageView
     * @param imageUrl
     * @param def
     */
    public void loadBitmap(final ImageView imageView, String imageUrl, final int def) {
        // Copied into a final local so the anonymous callbacks can read it.
        final int res = def;
        LsfbLog.e(imageUrl);
        // Request.Builder.url throws on a malformed URL, synchronously in the caller, before
        // anything is queued.
        final Request request = new Request.Builder().url(imageUrl).get().build();
        // Uses the static HttpClient.client directly instead of a new HttpClient wrapper.
        Call call = HttpClient.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Decoding happens on the callback thread; decodeStream returns null for bytes it
                // cannot decode, which selects the def resource below.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                try {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                LsfbLog.e("图片异常");
                                imageView.setImageResource(res);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    LsfbLog.e("图片异常");
                    imageView.setImageResource(res);
                }
            }
        });
    }


}
