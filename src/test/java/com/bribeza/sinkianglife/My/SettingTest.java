/*
 * Exercises the settings screens as a signed-in user, with app and server supplied by
 * SignedInTest's setup. The password test makes three attempts on one ChangePwdActivity in a fixed
 * order: a local mismatch, a refusal from the server, then a success. Each attempt needs the
 * activity still open from the one before. The cache and logout test puts a file in the app cache
 * before the screen opens, so the size shown on start includes it. The feedback test reads what
 * the stub server recorded through MyHost.get.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.My.Setting.ChangePwd.ChangePwdActivity;
import com.bribeza.sinkianglife.My.Setting.Feedback.FeedbackActivity;
import com.bribeza.sinkianglife.My.Setting.SettingActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends SignedInTest {

    /**
     * Fills the old, new and confirm fields, then taps the save label. Callers pass a confirm
     * value that differs from the new password to reach the local check.
     */
    private static void passwords(ChangePwdActivity a, String old, String fresh, String confirm) {
        MyHost.type(a, R.id.aty_pwd_et_old_pwd, old);
        MyHost.type(a, R.id.aty_pwd_et_new_pwd, fresh);
        MyHost.type(a, R.id.aty_pwd_et_confirm_pwd, confirm);
        MyHost.tap(a, "保存");
    }

    /** Mismatched new passwords and a wrong old one are refused; the right old one changes it and logs out. */
    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() throws Exception {
        ChangePwdActivity a = Robolectric.setupActivity(ChangePwdActivity.class);
        passwords(a, "abc123", "def456", "def457");
        // There is no wait here: the mismatch is expected to show without a round trip to the
        // server.
        assertTrue(Host.shows(a, "两次输入的密码不一致"));

        passwords(a, "wrong1", "def456", "def456");
        Host.waitUntil(() -> Host.shows(a, "旧密码错误"));
        // The wrong old password must leave the activity open, so the next attempt can reuse it.
        assertFalse(a.isFinishing());

        passwords(a, "abc123", "def456", "def456");
        Host.waitUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TokenUtil.getToken());
        // After the change the token is emptied, and the new password must sign in, with 0 as
        // MyHost.signIn's expected result.
        assertEquals(0, MyHost.signIn(app, MyHost.PHONE, "def456"));
    }

    /** Clearing the cache empties it; logging out returns to LoginActivity without a token. */
    @Test
    public void clearsTheCacheAndLogsOut() throws Exception {
        File cached = new File(app.getCacheDir(), "page.bin");
        // 4096 zero bytes make 4096 / 1024 = 4.0 KB, the size the screen must show when it opens.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(Host.shows(a, "4.0KB"));

        a.findViewById(R.id.aty_setting_clear_cache).performClick();
        // The in-progress toast appears at once. The done toast only comes after clearing
        // finishes, hence the wait.
        assertEquals("缓存清理中...", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // Once the only planted file is deleted, the cache size must read zero bytes.
        assertTrue(Host.shows(a, "0.0B"));

        a.findViewById(R.id.aty_setting_exit).performClick();
        Host.waitUntil(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TokenUtil.getToken());
        // With the user id preference removed, SPUtils.get returns the default -1 passed to it.
        assertEquals("-1", SPUtils.get(app, "userid1", "-1"));
    }

    /** Empty feedback is refused before any call; a text reaches the stand-in. */
    @Test
    public void sendsFeedbackButNotAnEmptyOne() throws Exception {
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        MyHost.tap(a, "提交");
        assertEquals("请输入您要反馈的内容!", ShadowToast.getTextOfLatestToast());
        // Before anything is sent, the stub's feedback record must not mention the user's phone.
        assertFalse(MyHost.get(server.baseUrl(), "__stub/feedback").contains(MyHost.PHONE));

        MyHost.type(a, R.id.aty_feedback_et_import, "门禁刷卡没有反应");
        MyHost.tap(a, "提交");
        Host.waitUntil(a::isFinishing);
        assertTrue(MyHost.get(server.baseUrl(), "__stub/feedback").contains("门禁刷卡没有反应"));
    }
}
