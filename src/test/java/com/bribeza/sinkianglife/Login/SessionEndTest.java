/*
 * Checks the two ways a signed-in session ends: a push message handled by MyReceiver, and a body
 * code 401 passing through ResponseTransform. Each test first stores a token through loggedIn and
 * then triggers the end. It then uses assertTokenGoneAndShown to check that both the saved token
 * and the userid preference are empty and that LoginActivity was the next activity started.
 * Host.passedCheck supplies the Application, and the second test also starts a StubServer backend,
 * which it stops in a finally block.
 */
package com.bribeza.sinkianglife.Login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.MainActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyReceiver;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    /**
     * Saves the token both through TokenUtil and as the saved user, so a logout has both stores to
     * clear.
     */
    private static void loggedIn(Application app, String token) {
        TokenUtil.saveToken(token);
        LittleUtils.saveuser(token, app);
    }

    /**
     * getNextStartedActivity takes the oldest started intent off the queue, so this must run
     * before anything else reads it. The notification check later in the first test relies on the
     * login screen's intent having been taken here.
     */
    private static void assertTokenGoneAndShown(Application app, Class<?> screen) {
        assertEquals("", TokenUtil.getToken());
        assertEquals("", SPUtils.get(app, "userid", ""));
        assertEquals(screen.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A "logged in elsewhere" push clears the token and shows LoginActivity; an opened notification starts MainActivity. */
    @Test
    public void pushLogsOutOrOpensTheApp() throws Exception {
        Application app = Host.passedCheck();
        loggedIn(app, "token-1");
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "logged in elsewhere"));
        assertEquals("您在另一台设备登陆了此账号", ShadowToast.getTextOfLatestToast());
        assertTokenGoneAndShown(app, LoginActivity.class);
        // userid1 reads back as the default "-1", so after the logout it holds no other value.
        assertEquals("-1", SPUtils.get(app, "userid1", "-1"));

        // The opened-notification action starts MainActivity and passes the EXTRA payload through
        // as its "text" extra, as checked below.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{}"));
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("{}", opened.getStringExtra("text"));
    }

    /** A body code 401 from the backend does the same, through ResponseTransform. */
    @Test
    public void deadTokenLogsOut() throws Exception {
        Application app = Host.passedCheck();
        StubServer server = Host.backend();
        try {
            loggedIn(app, "dead-token");
            AtomicInteger code = new AtomicInteger();
            // The subscriber only records the body code, which the test expects to be 401 for this
            // token; the transformer is the part that logs out on that code.
            ApiUtil.getService(1).getUserInfo("app").compose(ResponseTransform.transformer())
                    .subscribe(response -> code.set(response.getCode()));
            // The response arrives asynchronously, so the test polls until the code is set instead
            // of asserting at once.
            Host.waitUntil(() -> code.get() == 401);
            assertTokenGoneAndShown(app, LoginActivity.class);
        } finally {
            // Stopping in finally frees the backend even when an assertion fails.
            server.stop();
        }
    }
}
