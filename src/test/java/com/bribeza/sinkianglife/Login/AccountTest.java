/*
 * Runs the account flows against a StubServer that records each SMS code it issues: registering,
 * resetting a password, resending a code, binding a phone after a third-party login, creating a
 * third-party account and showing agreement pages. Screens are chained by hand. next waits for a
 * screen to finish and takes the intent it started, classOf turns that intent back into an
 * activity class, and start builds that screen from the intent so it sees the extras. throughCode
 * covers the shared phone, code and password order, and logsIn checks an account by logging in
 * afresh.
 */
package com.bribeza.sinkianglife.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.Bound.BoundPhoneActivity;
import com.bribeza.sinkianglife.Login.Forget.ForgetPhoneActivity;
import com.bribeza.sinkianglife.Login.bindPhone.BindPhoneActivity;
import com.bribeza.sinkianglife.Login.register.RegisterPhoneActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.BlankNewActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Building from the started intent carries the previous screen's extras to the next one.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the screen finishes and returns the screen it started. */
    private static Intent next(Activity a) throws Exception {
        // Each step of these flows closes its screen once it moves on, so finishing shows the
        // request was answered.
        Host.waitUntil(a::isFinishing);
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** Phone screen, then code screen, then password screen, as the register and reset flows go. */
    private Intent throughCode(Class<? extends Activity> phoneScreen, String phone, String purpose) throws Exception {
        Activity a = start(phoneScreen, null);
        CheckBox deal = a.findViewById(R.id.aty_register_cb_deal);
        // The null check lets the same helper serve a phone screen that has no agreement box.
        if (deal != null) deal.setChecked(true);
        type(a, R.id.aty_register_et_phone, phone);
        a.findViewById(R.id.aty_register_text_next).performClick();
        Intent codeScreen = next(a);
        a = start(classOf(codeScreen), codeScreen);
        // The code is read from what the server recorded for this phone and purpose, so it matches
        // the one sent.
        type(a, R.id.aty_register_et_code, server.lastCode(phone, purpose));
        a.findViewById(R.id.aty_register_text_next).performClick();
        return next(a);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws Exception {
        // Unchecked cast; the intents passed here all name activity classes.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void setPassword(Intent pwdScreen, String password, boolean confirm) throws Exception {
        Activity a = start(classOf(pwdScreen), pwdScreen);
        type(a, R.id.aty_register_et_pwd, password);
        // The register password screen wants the password twice, with the second copy in the field
        // whose id is aty_register_et_invitation_code; reset passes false and types it once.
        if (confirm) type(a, R.id.aty_register_et_invitation_code, password);
        a.findViewById(R.id.aty_register_text_finish).performClick();
        Host.waitUntil(a::isFinishing);
    }

    private boolean logsIn(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.aty_login_et_phone, phone);
        type(login, R.id.aty_login_et_pwd, password);
        login.findViewById(R.id.aty_login_btn_login).performClick();
        // Either outcome ends the wait: success finishes the screen and failure shows a toast.
        // Callers reset toasts first, or an earlier toast would end the wait at once.
        Host.waitUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
        return login.isFinishing();
    }

    /** Register with the code the backend sent; the new user can log in. */
    @Test
    public void registersWithSmsCode() throws Exception {
        Intent pwd = throughCode(RegisterPhoneActivity.class, "13800000001", "register");
        setPassword(pwd, "secret1", true);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Clears the registration toast so logsIn waits for the outcome of its own login.
        ShadowToast.reset();
        assertTrue(logsIn("13800000001", "secret1"));
    }

    /** A wrong code shows the backend's message; a bad phone is refused before any call. */
    @Test
    public void refusesWrongCodeAndShortPhone() throws Exception {
        RegisterPhoneActivity a = start(RegisterPhoneActivity.class, null);
        ((CheckBox) a.findViewById(R.id.aty_register_cb_deal)).setChecked(true);
        // Three digits fail the length check on the device; no code is recorded for that phone, so
        // no request reached the server.
        type(a, R.id.aty_register_et_phone, "138");
        a.findViewById(R.id.aty_register_text_next).performClick();
        assertTrue(Host.shows(a, "手机号位数不正确"));
        assertNull(server.lastCode("138", "register"));

        type(a, R.id.aty_register_et_phone, "13800000002");
        a.findViewById(R.id.aty_register_text_next).performClick();
        Intent codeScreen = next(a);
        Activity code = start(classOf(codeScreen), codeScreen);
        String sent = server.lastCode("13800000002", "register");
        // Types whichever of two codes differs from the one sent, so the code is sure to be wrong.
        type(code, R.id.aty_register_et_code, sent.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.aty_register_text_next).performClick();
        Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reset a forgotten password; the new one logs in, the old one doesn't. */
    @Test
    public void resetsPassword() throws Exception {
        // The account must exist before the reset flow can send it a code.
        server.addUser("13800000003", "oldpass1");
        Intent pwd = throughCode(ForgetPhoneActivity.class, "13800000003", "forget");
        setPassword(pwd, "newpass1", false);
        assertEquals("密码找回成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertTrue(logsIn("13800000003", "newpass1"));
        ShadowToast.reset();
        // After another toast reset, the old password is expected to fail.
        assertTrue(!logsIn("13800000003", "oldpass1"));
    }

    /** Once the minute is up, a resent code starts the countdown again, which hides 重新发送. */
    @Test
    public void resentCodeRestartsTheCountdown() throws Exception {
        server.addUser("13800000003", "oldpass1");
        Activity a = start(ForgetPhoneActivity.class, null);
        type(a, R.id.aty_register_et_phone, "13800000003");
        a.findViewById(R.id.aty_register_text_next).performClick();
        Intent codeScreen = next(a);
        Activity code = start(classOf(codeScreen), codeScreen);
        // Advances the main looper's clock 61 seconds, past the one-minute countdown, without real
        // waiting.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        View resend = code.findViewById(R.id.aty_register_text_send_code);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // The resend is answered asynchronously; once it is, the countdown restarts and the resend
        // view goes invisible again.
        Host.waitUntil(() -> resend.getVisibility() == View.INVISIBLE);
    }

    /** After a first third-party login, BindPhoneActivity binds a phone and logs in. */
    @Test
    public void bindsPhoneAfterThirdPartyLogin() throws Exception {
        LoginByOtherRequest request = new LoginByOtherRequest();
        request.setOpenid("wx-openid-1");
        request.setNikeName("微信用户");
        request.setAppType(2);
        // Calls the third-party login API directly, with no screen; its data, with status 0,
        // becomes the extra that BindPhoneActivity reads.
        LoginByOtherResponse other = ApiUtil.getService(4).loginOtherByOther(request).blockingFirst().getData();
        assertEquals(0, other.getStatus());

        BindPhoneActivity a = start(BindPhoneActivity.class,
                new Intent().putExtra("loginByOtherResponse", other));
        type(a, R.id.aty_bind_et_phone, "13800000004");
        a.findViewById(R.id.text_get_verification_code).performClick();
        // The code request goes out asynchronously; waiting for the server to record it avoids
        // typing null.
        Host.waitUntil(() -> server.lastCode("13800000004", "bind") != null);
        type(a, R.id.aty_bind_et_verification_code, server.lastCode("13800000004", "bind"));
        type(a, R.id.aty_bind_et_pwd, "bindpw1");
        type(a, R.id.aty_bind_et_pwd_sure, "bindpw1");
        ((CheckBox) a.findViewById(R.id.aty_bind_cb_deal)).setChecked(true);
        a.findViewById(R.id.text_bind_confirm).performClick();
        assertEquals(IndexActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The Bound screens, started by the host with the extras they read, create and log in a third-party account. */
    @Test
    public void boundScreensCreateAccount() throws Exception {
        // The Bound screens read the third-party identity from these LittleUtils statics, so they
        // are set before the first screen starts.
        LittleUtils.uid = "qq-openid-7";
        LittleUtils.name = "QQ用户";
        LittleUtils.sex = "女";
        LittleUtils.head = "";
        Activity a = start(BoundPhoneActivity.class, new Intent().putExtra("source", "1"));
        ((CheckBox) a.findViewById(R.id.aty_register_cb_deal)).setChecked(true);
        type(a, R.id.aty_register_et_phone, "13800000007");
        a.findViewById(R.id.aty_register_text_next).performClick();
        Intent codeScreen = next(a);
        // The phone screen passes the sent code on in its extras; it must equal what the server
        // recorded for the bound purpose.
        assertEquals(server.lastCode("13800000007", "bound"), codeScreen.getStringExtra("code"));
        a = start(classOf(codeScreen), codeScreen);
        type(a, R.id.aty_register_et_code, codeScreen.getStringExtra("code"));
        a.findViewById(R.id.aty_register_text_next).performClick();
        Intent pwdScreen = next(a);
        a = start(classOf(pwdScreen), pwdScreen);
        // Only one password field is filled here, unlike the register flow.
        type(a, R.id.aty_register_et_pwd, "boundpw1");
        a.findViewById(R.id.aty_register_text_finish).performClick();
        assertEquals(IndexActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The new account works with an ordinary phone and password login.
        assertTrue(logsIn("13800000007", "boundpw1"));
    }

    /** Each agreement page shows the backend's text for its id. */
    @Test
    public void showsAgreementPageById() throws Exception {
        // Two pages are stored so that the id passed, not the only stored page, decides which text
        // appears.
        server.putPage(1, "用户协议", "<p>协议正文</p>");
        server.putPage(2, "隐私政策", "<p>隐私正文</p>");
        BlankNewActivity a = start(BlankNewActivity.class, new Intent().putExtra("id", 2).putExtra("title", "隐私政策"));
        TextView content = a.findViewById(R.id.activity_blank_content);
        // The page text loads asynchronously; the assertion below expects the HTML tags gone,
        // leaving 隐私正文 after trimming.
        Host.waitUntil(() -> content.getText().length() > 0);
        assertEquals("隐私正文", content.getText().toString().trim());
    }
}
