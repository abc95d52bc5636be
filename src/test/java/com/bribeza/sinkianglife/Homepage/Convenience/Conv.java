package com.bribeza.sinkianglife.Homepage.Convenience;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** Test support for the community services: a signed-in user, and the texts a screen shows in order. */
final class Conv {

    private Conv() {
    }

    /** Adds the user to the stand-in, takes a token for it from the token route and stores it as login does. */
    static void signIn(StubServer server, Context app, String phone) throws Exception {
        server.addUser(phone, "abc123");
        JsonObject r = JsonParser.parseString(call(server.baseUrl() + "auth/oauth/token?username=" + phone
                + "&password=abc123&client_id=app&grant_type=password&scope=server", "POST")).getAsJsonObject();
        TokenUtil.saveToken(r.get("access_token").getAsString());
        LittleUtils.saveuser(r.get("access_token").getAsString(), app);
        LittleUtils.saveId(r.get("user_id").getAsString(), app);
        SPUtils.put(app, "phone", phone);
    }

    static String call(String url, String method) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The view on the screen that shows text (a title-bar button, say). */
    static View withText(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A pull up on a refresh layout whose list is scrolled to its end: what loads the next page. */
    static void pullUp(ViewGroup layout) {
        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** Every text the screen shows, in layout order. */
    static List<String> texts(Activity activity) {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
