package com.bribeza.sinkianglife.Shop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Steps the shop and merchant tests share: logging in, and starting the screen another one started. */
final class ShopTestSupport {
    private ShopTestSupport() {
    }

    /** Logs in on LoginActivity and takes the IndexActivity it opens off the started list. */
    static void login(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.aty_login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.aty_login_et_pwd)).setText(password);
        login.findViewById(R.id.aty_login_btn_login).performClick();
        Host.waitUntil(login::isFinishing);
        Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** Starts the activity that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
