/*
 * Tests the parking flow against a backend seeded with one lot and one parked car. The user is
 * signed in with the car's phone number before ParkActivity is built, so ParkActivity starts
 * signed in. The tests cover three paths: plate entry through lot choice, fee and payment; paging
 * in the lot dialog; and the web payment page reached through its JavaScript bridge object, called
 * both from the test thread and from a separate thread.
 */
package com.bribeza.sinkianglife.Homepage.Convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkWebActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkPay.ParkPayActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.pay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

    private StubServer server;
    private ParkActivity park;

    @Before
    public void setUp() throws Exception {
        Application app = Host.passedCheck();
        // CAMERA is granted before any screen is built, so code that checks it finds it held.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        server = Host.backend();
        // The entry time is set 150 minutes in the past, so with the lot's rate of 3 the backend's
        // fee comes to the "9.00" asserted below.
        String in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 150 * 60000L));
        server.seed("{parkLots:[{commkey:'L1',packName:'中心停车场',addr:'人民路1号',rate:3,free:15}],"
                + "parkCars:[{plate:'新A12345',color:1,commkey:'L1',inTime:'" + in + "',phone:'13800000004'}]}");
        // Signs in with the same number as the seeded car's phone, tying that car to this user.
        Conv.signIn(server, app, "13800000004");
        park = Robolectric.buildActivity(ParkActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void plate(String province, String rest) {
        ((TextView) park.findViewById(R.id.tv_province)).setText(province);
        ((EditText) park.findViewById(R.id.et_car_license)).setText(rest);
    }

    /** A seeded plate's fee, computed by the stand-in from its entry time and the lot's rate, opens PayActivity with it. */
    @Test
    public void seededPlatesFeeOpensPayment() throws Exception {
        plate("新", "A12345");
        park.findViewById(R.id.cl_park_colour).performClick();
        // Picks blue in the colour popup that the colour row opens, before the select button looks
        // up lots.
        Shadows.shadowOf(park.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_blue).performClick();
        park.findViewById(R.id.park_select_button).performClick();
        Dialog lots = ShadowDialog.getLatestDialog();
        Host.waitUntil(() -> lots.findViewById(R.id.item_park_pop_ll) != null);
        lots.findViewById(R.id.item_park_pop_ll).performClick();
        // The lot tap triggers a request, and the fee screen starts only when the answer arrives,
        // so the test waits for the Intent instead of reading it right away.
        Host.waitUntil(() -> Shadows.shadowOf(park).peekNextStartedActivity() != null);
        Intent fee = Shadows.shadowOf(park).getNextStartedActivity();
        ParkPayActivity pay = Robolectric.buildActivity(ParkPayActivity.class, fee).setup().get();
        assertEquals("9.00", ((TextView) pay.findViewById(R.id.tv_park_price)).getText().toString());
        assertTrue(Host.shows(pay, "中心停车场"));
        pay.findViewById(R.id.bv_pay).performClick();
        Intent next = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The fee screen hands PayActivity payment type "5" and the same amount it displayed.
        assertEquals("5", next.getStringExtra("payment"));
        assertEquals("9.00", next.getStringExtra("money"));
        // Only checks that PayActivity can be created and set up from that Intent.
        Robolectric.buildActivity(PayActivity.class, next).setup();
    }

    /** The lot list's next page comes on a pull up at its end. */
    @Test
    public void lotListLoadsTheNextPage() throws Exception {
        StringBuilder more = new StringBuilder("{parkLots:[");
        // Adds lots L2 to L11 and puts a comma before every entry but the first. With L1 from
        // setUp that makes 11 lots, so a first page of 10 leaves one for the next page.
        for (int i = 2; i <= 11; i++) more.append(i > 2 ? "," : "").append("{commkey:'L").append(i).append("',packName:'停车场").append(i).append("',addr:'路',rate:3}");
        server.seed(more.append("]}").toString());
        plate("新", "A12345");
        park.findViewById(R.id.cl_park_colour).performClick();
        Shadows.shadowOf(park.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_blue).performClick();
        park.findViewById(R.id.park_select_button).performClick();
        Dialog lots = ShadowDialog.getLatestDialog();
        RecyclerView list = lots.findViewById(R.id.park_pop_recycle);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The pull up scrolls the list to its last row and drags upward, which triggers the
        // next-page request.
        Conv.pullUp(lots.findViewById(R.id.park_pop_refresh));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /** A plate in the wrong format is refused by the screen's own check, and nothing is asked. */
    @Test
    public void wrongPlateIsRefused() {
        // "A12" is too short for a plate, so the screen's own check rejects it before any request.
        plate("新", "A12");
        park.findViewById(R.id.park_select_button).performClick();
        assertEquals("车牌号格式错误", ShadowToast.getTextOfLatestToast());
        // No dialog was ever created, which shows that the lot lookup never started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The parking web page's pay button, through its jsInteractive bridge, starts a payment at the stand-in; unpaid, it shows as failed. */
    @Test
    public void webPagePaymentShowsUnpaid() throws Exception {
        ActivityController<ParkWebActivity> web = Robolectric.buildActivity(ParkWebActivity.class).setup();
        ShadowWebView page = Shadows.shadowOf((WebView) web.get().findViewById(R.id.webView));
        // Fetches the loaded page's HTML over HTTP and takes the amount from its input whose id is
        // 'm'.
        Matcher amount = Pattern.compile("id='m' value='([^']*)'").matcher(Conv.call(page.getLastLoadedUrl(), "GET"));
        assertTrue(amount.find());
        ((ParkWebActivity) page.getJavascriptInterface("jsInteractive")).pay(amount.group(1), "1");
        Dialog calling = ShadowDialog.getLatestDialog();
        Host.waitUntil(() -> !calling.isShowing());
        // Pausing and resuming the activity acts like coming back from the payment app, which
        // makes the screen check the result; nothing was paid, so the toast reads "支付失败".
        web.pause().resume(); // back from the payment app
        Host.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The WebView calls the bridge on a thread of its own: pay still shows its dialog, and the answer closes it. */
    @Test
    public void webPagePaysFromTheBridgeThread() throws Exception {
        ParkWebActivity web = Robolectric.buildActivity(ParkWebActivity.class).setup().get();
        // Calls pay on a non-main thread and joins it, so any dialog work pay does must be posted
        // to the main looper for the waits below to see it.
        Thread bridge = new Thread(() -> web.pay("9.00", "1"));
        bridge.start();
        bridge.join();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
