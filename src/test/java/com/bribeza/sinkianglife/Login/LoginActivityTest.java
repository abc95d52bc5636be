/*
 * Tests LoginActivity against a StubServer that holds one user, together with DataSyncService,
 * which a login starts. setUp adds the user and builds a fresh LoginActivity for each test, and
 * login fills the phone and password before tapping the button. The tests cover a good login, the
 * sync recording house ownership and stopping itself, rejections made on the device and by the
 * backend, an unreachable backend, and guest browsing through all five IndexActivity tabs.
 */
package com.bribeza.sinkianglife.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.dataSync.DataSyncService;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopTabTest;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        server.addUser("13800000000", "abc123");
        // Built after the user is added, so every test starts on a fresh login screen with that
        // account in place.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.aty_login_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.aty_login_et_pwd)).setText(password);
        activity.findViewById(R.id.aty_login_btn_login).performClick();
    }

    /** The right phone and password store the token and open IndexActivity. */
    @Test
    public void logsInAgainstTheBackend() throws Exception {
        login("13800000000", "abc123");
        // The screen finishes only once the backend has answered with success.
        Host.waitUntil(() -> activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // Login only records the service start; the service does not run, so it is built by hand
        // further down.
        assertEquals(DataSyncService.class.getName(),
                Shadows.shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The token is kept both in the userid1 preference and as Config's user id, and all three
        // values must agree.
        assertEquals(TokenUtil.getToken(), SPUtils.get(activity, "userid1", "-1"));
        assertEquals(TokenUtil.getToken(), Config.getUserId());
        assertEquals("13800000000", SPUtils.get(activity, "phone", ""));

        // the data sync that login starts records whether the user owns a house
        server.seed("{owners:[{id:1,houseId:7,houseName:'1-101',phone:'13800000000',userType:1}]}");
        Robolectric.buildService(DataSyncService.class).create();
        Host.waitUntil(() -> (boolean) SPUtils.get(activity, "ishave_owner", false));
    }

    /** The data sync stops itself once the owner info is answered. */
    @Test
    public void dataSyncStopsOnceAnswered() throws Exception {
        // The sync reads the phone from preferences, so it is stored before the service is
        // created.
        SPUtils.put(activity, "phone", "13800000000");
        DataSyncService sync = Robolectric.buildService(DataSyncService.class).create().get();
        Host.waitUntil(() -> Shadows.shadowOf(sync).isStoppedBySelf());
    }

    /** A wrong password shows the backend's message; an empty phone is refused before any call. */
    @Test
    public void refusesWrongPasswordAndEmptyPhone() throws Exception {
        login("13800000000", "wrong1");
        // The wrong password reaches the backend, whose message is shown as a toast; no screen
        // starts.
        Host.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // An empty phone is checked on the device and the toast appears at once, so there is no
        // wait.
        login("", "abc123");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    /** With the backend unreachable, the failure's message shows and no token is stored. */
    @Test
    public void unreachableBackendShowsTheFailure() throws Exception {
        // With the server stopped, the login request cannot connect and fails.
        server.stop();
        login("13800000000", "abc123");
        Host.waitUntil(() -> "服务器发生异常了，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // userid1 still holds its default of -1, so no token was stored.
        assertEquals("-1", SPUtils.get(activity, "userid1", "-1"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** The X or Back opens IndexActivity as a guest, who stays there through all five tabs. */
    @Test
    public void closeOrBackBrowsesAsGuest() throws Exception {
        // Seeds the store list from ShopTabTest and one social topic, so the tabs have content to
        // show.
        server.seed(ShopTabTest.STORES);
        server.seed("{topics:[{topicId:1,topicContent:'谁家的猫',publisher:'13800000000'}]}");
        activity.findViewById(R.id.aty_login_img_x).performClick();
        assertEquals(IndexActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back is sent straight to onKeyDown and, like the X, starts IndexActivity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent index = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        IndexActivity guest = Robolectric.buildActivity(IndexActivity.class, index).setup().get();
        // Each tab is clicked in turn; the polled check below then needs text from more than one
        // of them.
        for (int tab : new int[]{R.id.tab_home, R.id.tab_shop, R.id.tab_merchant, R.id.tab_social, R.id.tab_my}) {
            guest.findViewById(tab).performClick();
        }
        Host.waitUntil(() -> Host.shows(guest, "天山拉面馆") && Host.shows(guest, "老街烤肉") && Host.shows(guest, "谁家的猫"));
        // The guest stays on IndexActivity, and the login screen started nothing more.
        assertFalse(guest.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
