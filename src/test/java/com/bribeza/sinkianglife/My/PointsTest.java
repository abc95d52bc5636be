/*
 * Drives the points screens under Robolectric against a stub server. The server is seeded with one
 * voucher costing 50 points and a 60-point balance for the signed-in phone. setUp must run its
 * steps in order: it passes the host check, starts the backend, signs the phone in and then seeds.
 * tearDown stops the server, so each test starts from fresh state. The exchange test goes through
 * the mall screen and then reads the owned voucher list. The records test makes its exchange
 * through the API service directly and then reads both record lists.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher.ExchangeIntegralRequest;
import com.bribeza.sinkianglife.My.MyReleased.ExchangeVoucher.ExchangeVoucherActivity;
import com.bribeza.sinkianglife.My.MyVoucher.MyVoucherActivity;
import com.bribeza.sinkianglife.My.bill.BillActivity;
import com.bribeza.sinkianglife.My.internal.InternalDetailActivity;
import com.bribeza.sinkianglife.My.internal.InternalExchangeActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        // The phone signed in here is the same one the seeded balance belongs to, so the mall and
        // the record lists read that balance.
        MyHost.loggedIn(server, "13800000001");
        server.seed("{mall:[{id:1,storeName:'5元代金券',storePrice:'5',exchangeScore:50,effectiveTime:'30'}],"
                + "points:[{phone:'13800000001',score:60}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Exchanging points for a voucher takes the points and the voucher shows; too few points are refused. */
    @Test
    public void exchangeTakesPointsAndTooFewAreRefused() throws Exception {
        ExchangeVoucherActivity mall = Robolectric.buildActivity(ExchangeVoucherActivity.class).setup().get();
        TextView points = mall.findViewById(R.id.internal_num);
        // The balance loads asynchronously, so the loop must not start until the seeded 60 is on
        // screen.
        Host.waitUntil(() -> "60".contentEquals(points.getText()));
        // The same steps run twice: 60 minus 50 leaves 10, so the second 50-point exchange is
        // refused and the balance stays at 10. That is why both passes wait for "10".
        for (String answer : new String[]{"兑换成功", "积分不足"}) {
            // Each pass taps the exchange button in the first voucher row and then confirms the
            // dialog it opens.
            MyHost.row(mall, R.id.integral_recycler, 1, 0).findViewById(R.id.integralChangeBtn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
            Host.waitUntil(() -> "10".contentEquals(points.getText()));
        }

        // The voucher bought in the first pass must now be listed among the user's own vouchers.
        MyVoucherActivity mine = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
        TextView name = MyHost.row(mine, R.id.my_voucher_recycler, 1, 0).findViewById(R.id.item_voucher_name);
        assertEquals("5元代金券", name.getText().toString());
    }

    /** The points detail and the exchange records list the signed-in user's own records. */
    @Test
    public void recordsAreTheUsersOwn() throws Exception {
        ExchangeIntegralRequest voucher = new ExchangeIntegralRequest();
        voucher.setScoreId(1);
        // blockingFirst waits for the call's first emission. The exchange (60 down to 10) is
        // therefore recorded at the stub before either record list is loaded.
        ApiUtil.getService(1).exchangeIntegral(voucher).blockingFirst();
        InternalDetailActivity detail = Robolectric.buildActivity(InternalDetailActivity.class).setup().get();
        // The row taken is expected to show the seeded 60 as a gain, beside the 50-point spend
        // just made.
        TextView gained = MyHost.row(detail, R.id.internal_detail_recycler, 2, 1).findViewById(R.id.integral_num);
        assertEquals("+60积分", gained.getText().toString());
        InternalExchangeActivity exchanges = Robolectric.buildActivity(InternalExchangeActivity.class).setup().get();
        TextView used = MyHost.row(exchanges, R.id.internal_detail_recycler, 1, 0).findViewById(R.id.item_internal_exchange_internalNum);
        // The exchange record shows the voucher's exchangeScore of 50 as the points used.
        assertEquals("50积分", used.getText().toString());
    }

    /** The bill page opens with its title and filter button. */
    @Test
    public void billPageOpens() {
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        // Both labels must be on screen; this page needs no seeded data.
        assertEquals(true, Host.shows(bill, "账单") && Host.shows(bill, "筛选"));
    }
}
