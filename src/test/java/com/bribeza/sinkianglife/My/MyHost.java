package com.bribeza.sinkianglife.My;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Login.LoginResponse;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stub.StubServer;

/**
 * Test support for the My screens: a signed-in user, typing, tapping a view by its text, the stand-in's own view,
 * the rows a list shows and the files the stand-in stored.
 */
final class MyHost {

    private MyHost() {
    }

    static final String PHONE = "13800000000";

    /** The stand-in with the user PHONE (password abc123), signed in. */
    static StubServer signedIn(Context app) throws Exception {
        StubServer server = Host.backend();
        server.addUser(PHONE, "abc123");
        signIn(app, PHONE, "abc123");
        return server;
    }

    /** Logs in through the token route and keeps the session as LoginActivity does; the answer's code (0 = in). */
    static int signIn(Context app, String phone, String password) {
        LoginResponse r = ApiUtil.getService(4).login(Map.of("username", phone, "password", password, "client_id", "app",
                "client_secret", "CLIENT_SECRET_PLACEHOLDER", "grant_type", "password", "scope", "server")).blockingFirst();
        if (r.getCode() == 0) {
            TokenUtil.saveToken(r.getAccess_token());
            LittleUtils.saveuser(r.getAccess_token(), app);
            SPUtils.put(app, "phone", phone);
        }
        return r.getCode();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view showing text in the activity's window (such as a title-bar button). */
    static void tap(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) fail("no view shows " + text);
        v.performClick();
    }

    /** Lays a list out and gives its row that shows text, or null. */
    static View row(ViewGroup list, String text) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** get, or "" when it fails (for polling). */
    static String getQuietly(String baseUrl, String path) {
        try {
            return get(baseUrl, path);
        } catch (Exception e) {
            return "";
        }
    }

    /** A GET to the stand-in answered as text, such as its /__stub/ views. */
    static String get(String baseUrl, String path) throws Exception {
        try (InputStream in = new URL(baseUrl + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Adds the user to the stand-in and logs in as the app does (its token in TokenUtil). */
    static void loggedIn(StubServer server, String phone) {
        server.addUser(phone, "abc123");
        loggedIn(phone);
    }

    /** Logs in as a user the stand-in has, password abc123, keeping its token and id as LoginActivity does. */
    static void loggedIn(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", "abc123");
        map.put("client_id", "app");
        map.put("grant_type", "password");
        LoginResponse r = ApiUtil.getService(4).login(map).blockingFirst();
        TokenUtil.saveToken(r.getAccess_token());
        LittleUtils.saveId(r.getUser_id(), RuntimeEnvironment.getApplication());
    }

    /** The text view of the screen's window that shows this text (such as a title-bar button). */
    static TextView withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /** The names of the files the stand-in stored under these comma-separated upload URLs, in their order. */
    static String uploaded(StubServer server, String urls) throws Exception {
        JsonArray uploads = JsonParser.parseString(get(server.baseUrl(), "__stub/social"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("uploads");
        StringBuilder names = new StringBuilder();
        for (String url : urls.split(",")) {
            for (JsonElement u : uploads) {
                if (u.getAsJsonObject().get("url").getAsString().equals(url)) {
                    names.append(names.length() > 0 ? "," : "").append(u.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names.toString();
    }

    /** Waits until the list of the screen shows at least n rows, then gives row i. */
    static View row(Activity activity, int recyclerId, int n, int i) throws InterruptedException {
        RecyclerView list = activity.findViewById(recyclerId);
        Host.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() > i;
        });
        return list.getChildAt(i);
    }
}
