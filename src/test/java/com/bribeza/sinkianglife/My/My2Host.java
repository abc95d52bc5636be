package com.bribeza.sinkianglife.My;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stub.StubServer;

/** Test support for the My part 2 screens: a logged-in user and the rows a list shows. */
final class My2Host {

    private My2Host() {
    }

    /** Adds the user to the stand-in and logs in as the app does (its token in TokenUtil). */
    static void loggedIn(StubServer server, String phone) {
        server.addUser(phone, "abc123");
        loggedIn(phone);
    }

    /** Logs in as a user the stand-in has, password abc123. */
    static void loggedIn(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", "abc123");
        map.put("client_id", "app");
        map.put("grant_type", "password");
        TokenUtil.saveToken(ApiUtil.getService(4).login(map).blockingFirst().getAccess_token());
    }

    /** The text view of the screen's window that shows this text (such as a title-bar button). */
    static TextView withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /** The names of the files the stand-in stored under these comma-separated upload URLs, in their order. */
    static String uploaded(StubServer server, String urls) throws Exception {
        JsonArray uploads = JsonParser.parseString(MyHost.get(server.baseUrl(), "__stub/social"))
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
