/*
 * Walks the shop ordering and payment screens end to end under Robolectric. It runs against a stub
 * server that holds the seeded stores, one delivery address and a signed-in user. Activities are
 * chained by hand: a test reads the intent a screen starts and builds the next activity from it.
 * For pick screens, the picked result is fed back with receiveResult. toConfirm and
 * chooseTheAddress share the path from cart to confirm screen, and the shop and merchant purchases
 * end in payTwice. payTwice relies on placeOrder to count orders at the stub and on result to
 * bring PayActivity back from the wallet.
 */
package com.bribeza.sinkianglife.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.My.MyVoucher.MyVoucherActivity;
import com.bribeza.sinkianglife.Merchant.merchantDetail.merchantOrder.MerchantOrderActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.ShopConfirmActivity;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.ipam.ChooseAddressActivity;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ShopArea;
import stub.StubServer;

/**
 * findViewHolderForAdapterPosition only returns rows that have been laid out. The 400x1400dp
 * screen set here therefore bears on which rows these tests can tap directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PayFlowTest {
    private static final String PHONE = "13800000000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        server.addUser(PHONE, "abc123");
        server.seed(ShopTabTest.STORES);
        // The single seeded address lets chooseTheAddress wait for exactly one row.
        server.seed("{addresses:[{phone:'" + PHONE + "',receiverName:'张三',receiverPhone:'13900000009',address:'幸福小区',easyAddress:'1-101',lat:43.80,lng:87.63}]}");
        // Sign-in runs after the user exists at the stub, since it authenticates there.
        ShopTestSupport.login(PHONE, "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Two goods in the cart, an address, the order at the stand-in with its total, then the pay flow. */
    @Test
    public void ordersFromAShopAndPays() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // Waiting for a menu text ensures the goods list is filled before rows are looked up.
        Host.waitUntil(() -> Host.shows(detail, "拌面"));
        detail.findViewById(R.id.fragment_shop_goods_tv_amount).performClick();
        // Tapping the total while nothing has been added must not start the confirm screen.
        assertNull("an empty cart opens nothing", Shadows.shadowOf(detail).getNextStartedActivity());
        // The goods RecyclerView is taken as the second child of the list controller.
        RecyclerView goods = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.fragment_shop_goods_listController)).getChildAt(1);
        // Adds one each of the first two goods, whose prices the test expects to sum to 33.
        for (int row = 0; row < 2; row++) {
            goods.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_count_operation_img_add).performClick();
        }
        detail.findViewById(R.id.fragment_shop_goods_tv_amount).performClick();
        ShopConfirmActivity confirm = ShopTestSupport.next(detail, ShopConfirmActivity.class);

        confirm.findViewById(R.id.activity_shop_confirm_tv_account).performClick();
        // Paying before an address is picked is refused with a toast.
        assertEquals("请先选择配送地址", ShadowToast.getTextOfLatestToast());

        confirm.findViewById(R.id.activity_shop_confirm_choose_address).performClick();
        ShadowActivity confirmShadow = Shadows.shadowOf(confirm);
        ShadowActivity.IntentForResult pick = confirmShadow.getNextStartedActivityForResult();
        ChooseAddressActivity choose = chooseTheAddress(pick);
        // Robolectric does not deliver activity results itself, so the address screen's result
        // code and intent are handed back to the confirm screen by hand.
        confirmShadow.receiveResult(pick.intent, Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        TextView fee = confirm.findViewById(R.id.activity_shop_confirm_tv_shipping_fee);
        // The fee arrives from the stub after the address is set; an empty fee text means it has
        // not come back yet.
        Host.waitUntil(() -> fee.getText().length() > 0);

        confirm.findViewById(R.id.activity_shop_confirm_tv_account).performClick();
        Intent toPay = confirmShadow.getNextStartedActivity();
        String money = toPay.getStringExtra("money");
        // substring(1) drops the fee text's first character before parsing. A fee of 4, for
        // example, requires money to parse to 37 within 0.001.
        assertEquals(33 + Double.parseDouble(fee.getText().toString().substring(1)), Double.parseDouble(money), 0.001);
        // Delivery orders pass payment "7", which payTwice maps to an expected storeType of -1.
        payTwice(toPay, money, "7");
    }

    /** A voucher picked on the pickup tab and then cleared is not sent: the order is at the full price. */
    @Test
    public void clearedVoucherIsNotSent() throws Exception {
        server.seed("{vouchers:[{phone:'" + PHONE + "',scoreName:'5元代金券',scoreAmount:5}]}");
        // The confirm screen starts from toConfirm's cart intent, which holds one 牛肉拉面.
        ShopConfirmActivity confirm = Robolectric.buildActivity(ShopConfirmActivity.class, toConfirm()).setup().get();
        ((TabLayout) confirm.findViewById(R.id.confirm_top_tab_layout)).getTabAt(1).select();
        // Selecting the tab commits a fragment change on the main looper. Idling runs that change
        // so the second fragment has a view.
        ShadowLooper.idleMainLooper();
        View self = confirm.getSupportFragmentManager().getFragments().get(1).getView();
        ShadowActivity confirmShadow = Shadows.shadowOf(confirm);
        // The first pass picks the voucher and the second cancels it. Each pass sends its result
        // back, so only the last choice, no voucher, should stay in force.
        for (boolean pick : new boolean[]{true, false}) {
            self.findViewById(R.id.activity_shop_confirm_tv_coupon).performClick();
            ShadowActivity.IntentForResult ask = confirmShadow.getNextStartedActivityForResult();
            MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, ask.intent).setup().get();
            RecyclerView list = vouchers.findViewById(R.id.my_voucher_recycler);
            Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
            // Measuring and laying out by hand makes the RecyclerView create its row views, so
            // position 0 has a view holder.
            list.measure(0, 0);
            list.layout(0, 0, 400, 1000);
            (pick ? list.findViewHolderForAdapterPosition(0).itemView : vouchers.findViewById(R.id.btn_cancel)).performClick();
            confirmShadow.receiveResult(ask.intent, Shadows.shadowOf(vouchers).getResultCode(), Shadows.shadowOf(vouchers).getResultIntent());
        }
        self.findViewById(R.id.activity_shop_confirm_tv_account).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, confirmShadow.getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.activity_pay_img_wx_check).performClick();
        JsonObject order = placeOrder(pay, 1);
        // 15 is the full price. Had the 5 voucher stayed, 10 would have been sent, and scoreAmount
        // would be 5 instead of 0.
        assertEquals(15, order.get("payMoney").getAsDouble(), 0.001);
        assertEquals(0, order.get("scoreAmount").getAsDouble(), 0);
    }

    /** The confirm screen recreated (rotation, process death) comes back with one order form and the cart's goods. */
    @Test
    public void confirmSurvivesRecreation() throws Exception {
        ActivityController<ShopConfirmActivity> controller = Robolectric.buildActivity(ShopConfirmActivity.class, toConfirm()).setup();
        // recreate destroys the activity and rebuilds it from saved state, as on rotation.
        controller.recreate();
        ViewGroup forms = controller.get().findViewById(R.id.collect_frameLayout);
        // A form fragment added again on top of the restored one would make this count two.
        assertEquals(1, forms.getChildCount());
        assertTrue(Host.shows(controller.get(), "牛肉拉面"));
    }

    /** The intent ShopDetailActivity starts for the confirm screen with one 牛肉拉面 in the cart. */
    private static Intent toConfirm() throws InterruptedException {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "拌面"));
        RecyclerView goods = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.fragment_shop_goods_listController)).getChildAt(1);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_count_operation_img_add).performClick();
        detail.findViewById(R.id.fragment_shop_goods_tv_amount).performClick();
        return Shadows.shadowOf(detail).getNextStartedActivity();
    }

    /** Opens the address list the pick asked for and taps its one address. */
    private static ChooseAddressActivity chooseTheAddress(ShadowActivity.IntentForResult pick) throws Exception {
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, pick.intent).setup().get();
        RecyclerView addresses = choose.findViewById(R.id.choose_address_recycler);
        Host.waitUntil(() -> addresses.getAdapter().getItemCount() == 1);
        addresses.measure(0, 0);
        addresses.layout(0, 0, 400, 1000);
        addresses.findViewHolderForAdapterPosition(0).itemView.performClick();
        return choose;
    }

    /** A delivery fee that doesn't come back leaves the address unchosen, so the goods are not ordered for nothing. */
    @Test
    public void noDeliveryFeeNoFreeOrder() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "拌面"));
        RecyclerView goods = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.fragment_shop_goods_listController)).getChildAt(1);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_count_operation_img_add).performClick();
        detail.findViewById(R.id.fragment_shop_goods_tv_amount).performClick();
        ShopConfirmActivity confirm = ShopTestSupport.next(detail, ShopConfirmActivity.class);
        confirm.findViewById(R.id.activity_shop_confirm_choose_address).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        ChooseAddressActivity choose = chooseTheAddress(pick);
        // Stopping the server before the address result is delivered makes the fee request fail.
        server.stop();
        Shadows.shadowOf(confirm).receiveResult(pick.intent, Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        // Any toast is taken as the sign that the failed fee request has been handled.
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        confirm.findViewById(R.id.activity_shop_confirm_tv_account).performClick();
        // With no fee returned, the address must count as unchosen, so paying is still refused.
        assertEquals("请先选择配送地址", ShadowToast.getTextOfLatestToast());
    }

    /** A merchant item bought at the stand-in's price, then the same pay flow. */
    @Test
    public void buysAMerchantItemAndPays() throws Exception {
        MerchantDetailActivity detail = Robolectric.buildActivity(MerchantDetailActivity.class, new Intent().putExtra("id", 3)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "双人套餐"));
        RecyclerView goods = detail.findViewById(R.id.merchant_goods_list);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pay_btn).performClick();
        MerchantOrderActivity order = ShopTestSupport.next(detail, MerchantOrderActivity.class);
        order.findViewById(R.id.act_merchant_order_goods_num_sub).performClick();
        // The count starts at 1, so decreasing it is refused with a toast and it stays at 1.
        assertEquals("商品数量不可小于1", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.act_merchant_order_goods_num_add).performClick();
        order.findViewById(R.id.act_merchant_order_go_pay).performClick();
        Intent toPay = Shadows.shadowOf(order).getNextStartedActivity();
        // After one increase the count is 2, so 160.00 corresponds to a unit price of 80.00.
        assertEquals("160.00", toPay.getStringExtra("money"));
        // Merchant orders pass payment "6", which payTwice maps to an expected storeType of 1.
        payTwice(toPay, "160.00", "6");
    }

    /** Pays once with the billing stand-in as it is (unpaid), then again with the order marked paid by the test. */
    private void payTwice(Intent toPay, String money, String payment) throws Exception {
        // The controller is kept so that result can pause and resume this same PayActivity.
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, toPay).setup();
        PayActivity pay = controller.get();
        assertTrue(Host.shows(pay, money));
        // The payment option behind activity_pay_img_wx_check is ticked once, before both orders.
        pay.findViewById(R.id.activity_pay_img_wx_check).performClick();

        JsonObject first = placeOrder(pay, 1);
        // The order must carry the same amount the pay screen was started with.
        assertEquals(Double.parseDouble(money), first.get("payMoney").getAsDouble(), 0.001);
        // Payment "7" expects storeType -1; any other value expects 1.
        assertEquals(payment.equals("7") ? -1 : 1, first.get("storeType").getAsInt());
        // The stub leaves a new order unpaid, so the result screen reports failure.
        assertTrue(Host.shows(result(controller), "订单支付失败"));

        // A second tap creates a second order, so placeOrder waits for a count of 2.
        JsonObject second = placeOrder(pay, 2);
        // markPaid must return true for the returned orderId before the result query runs, so the
        // second result reports success.
        assertTrue(ShopArea.of(server).markPaid(second.get("orderId").getAsString()));
        assertTrue(Host.shows(result(controller), "订单支付成功"));
    }

    private JsonObject placeOrder(PayActivity pay, int count) throws InterruptedException {
        pay.findViewById(R.id.activity_pay_tv_goPay).performClick();
        // the order reaches the stand-in, and its answer has closed the progress dialog (the wallet is launched)
        Host.waitUntil(() -> ShopArea.of(server).orders(PHONE).size() == count && !ShadowDialog.getLatestDialog().isShowing());
        // Returns the first entry of the user's order list at the stub.
        return ShopArea.of(server).orders(PHONE).get(0).getAsJsonObject();
    }

    /** Back from the wallet: PayActivity queries the result and opens PayResultActivity. */
    private Activity result(ActivityController<PayActivity> controller) throws InterruptedException {
        // The pause followed by a resume is what triggers that query here.
        controller.pause().resume();
        Host.waitUntil(() -> {
            // peek leaves the intent queued, so ShopTestSupport.next can still take it after the
            // wait.
            Intent next = Shadows.shadowOf(controller.get()).peekNextStartedActivity();
            return next != null && PayResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return ShopTestSupport.next(controller.get(), PayResultActivity.class);
    }
}
