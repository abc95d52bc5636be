/*
 * Runs the order screens against a stub server seeded from stubs/backend/seed.json plus orders
 * added by each test: the My order list, pickup and delivery details, the state-filtered order
 * list and the rating form. Unlike the other tests in this package, it builds its own session in
 * setUp: it grants the camera permission, starts the backend, seeds it and logs in as PHONE. Tests
 * open screens with intents, take list rows through MyHost.row, and check results on screen and
 * through ShopArea's reads of server state such as orders and reviews.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationActivity;
import com.bribeza.sinkianglife.My.MyOrder.MyOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.DispatchingOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.SelfOrderActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopOrderListActivity;
import com.bribeza.sinkianglife.Utils.View.StarBar;
import com.bribeza.sinkianglife.pay.PayResultActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import stub.ShopArea;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Seeded orders name this phone as their owner, and loggedIn(PHONE) signs in with it.
     */
    private static final String PHONE = "13800000000";
    private StubServer server;
    /**
     * Supplies the gallery files picked in the rating tests, and the folder is removed after each
     * test.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Shadows.shadowOf(Host.passedCheck()).grantPermissions(Manifest.permission.CAMERA);
        server = Host.backend();
        // The base seed is read as UTF-8 from a path relative to the working directory, and it
        // must already hold the PHONE user with password abc123, because loggedIn(PHONE) adds no
        // user.
        server.seed(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), "UTF-8"));
        MyHost.loggedIn(PHONE);
    }

    @After
    public void tearDown() {
        ImagePicker.setHostImages();
        // Stops the server that setUp started.
        server.stop();
    }

    /** My › 我的订单, the 门店 tab lists the user's pickup order; its detail shows the pickup code, pays (the result shows
     *  the amount) and cancels (the left button then deletes). */
    @Test
    public void shopOrderFromMyOrders() throws Exception {
        // A takeoutType '-1' order with orderPayStates 1 is the unpaid pickup order that the row
        // then shows as 等待支付.
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:2}],takeoutType:'-1',orderPayStates:1}]}");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        orders.findViewById(R.id.activity_collect_tv_shop).performClick();
        // Waits for at least two items and takes the laid-out child at position 1.
        View row = MyHost.row(orders, R.id.order_shop_recyclerView, 2, 1);
        assertEquals("等待支付", ((TextView) row.findViewById(R.id.item_order_status)).getText().toString());
        row.performClick();
        Intent toDetail = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(SelfOrderActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail is built from the intent the row click started, so it receives the order id
        // the list put there.
        ActivityController<SelfOrderActivity> controller = Robolectric.buildActivity(SelfOrderActivity.class, toDetail).setup();
        SelfOrderActivity detail = controller.get();
        TextView code = detail.findViewById(R.id.iv_consumer_code);
        // A 12-character pickup code marks the detail as loaded.
        Host.waitUntil(() -> code.getText().length() == 12);

        MyHost.withText(detail, "立即支付").performClick();
        // Pausing and resuming the detail stands in for returning from payment, after which the
        // test waits for the detail to start the result screen.
        controller.pause().resume();
        Host.waitUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Activity result = Robolectric.buildActivity(PayResultActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(Host.shows(result, "30.00"));

        // Cancelling turns the left status button into 删除订单, as the next two checks confirm.
        MyHost.withText(detail, "取消订单").performClick();
        Host.waitUntil(() -> Host.shows(detail, "订单已取消"));
        assertEquals("删除订单", ((TextView) detail.findViewById(R.id.activity_order_detail_tv_status_left)).getText().toString());
    }

    /** A pickup order's detail, opened by the signed-in user, shows its pickup code. */
    @Test
    public void pickupDetailShowsTheUsersOrder() throws Exception {
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:1}],takeoutType:'-1',orderPayStates:1}]}");
        // The orderId is assigned by the server, so it is read back through ShopArea and not taken
        // from the seed.
        String orderId = ShopArea.of(server).orders(PHONE).get(0).getAsJsonObject().get("orderId").getAsString();
        // Opening the detail with only an orderId extra shows that it loads the order by itself,
        // without the list.
        SelfOrderActivity detail = Robolectric.buildActivity(SelfOrderActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        TextView code = detail.findViewById(R.id.iv_consumer_code);
        Host.waitUntil(() -> code.getText().length() == 12);
    }

    /** A delivery waiting for pickup, confirmed from its detail, reloads as 待评价 with that state's hint shown. */
    @Test
    public void confirmedDeliveryShowsTheNextHint() throws Exception {
        // A delivery order (takeoutType '1') with orderPayStates 2 and orderStates 5, which the
        // detail shows as 待取货.
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:1}],takeoutType:'1',orderPayStates:2,orderStates:5}]}");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        MyHost.row(orders, R.id.order_shop_recyclerView, 2, 1).performClick();
        DispatchingOrderActivity detail = Robolectric.buildActivity(DispatchingOrderActivity.class,
                Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView status = detail.findViewById(R.id.activity_order_detail_tv_status);
        TextView hint = detail.findViewById(R.id.activity_order_detail_tv_status_hint);
        Host.waitUntil(() -> "待取货".equals(status.getText().toString()));

        // Confirming reloads the detail, and the status moves from 待取货 to 待评价.
        MyHost.withText(detail, "确认收货").performClick();
        Host.waitUntil(() -> "待评价".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("感谢使用惠居生活", hint.getText().toString());
    }

    /** An unpaid order shows under 待付款; cancelling it there takes it off that tab, and 全部 shows it cancelled. */
    @Test
    public void cancelledOrderLeavesItsStateTab() throws Exception {
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:2}],takeoutType:'-1',orderPayStates:1}]}");
        // Type 1 opens the list on its 待付款 tab, per the test's description.
        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        TextView status = MyHost.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_status);
        assertEquals("等待支付", status.getText().toString());

        // The row is fetched again so the click lands on the currently laid-out view.
        MyHost.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_cancel).performClick();
        Host.waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = orders.findViewById(R.id.shopOrderRecycler);
        // The count dropping to 1 shows that the cancelled order left the 待付款 tab.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The allType tab lists the order again, now with the cancelled status.
        orders.findViewById(R.id.allType).performClick();
        status = MyHost.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_status);
        assertEquals("订单已取消", status.getText().toString());
    }

    /** A rating sent before the order is received is refused; sent again once it is, it stores its photos once. */
    @Test
    public void ratingResentAfterRefusalKeepsItsPhotos() throws Exception {
        // orderStates 5 means not yet received here, so the first rating submission is refused.
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:1}],takeoutType:'-1',orderStates:5}]}");
        String orderId = ShopArea.of(server).orders(PHONE).get(0).getAsJsonObject().get("orderId").getAsString();
        EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class, new Intent()
                .putExtra("storeName", "天山拉面馆").putExtra("storeId", 1).putExtra("orderId", orderId)
                .putExtra("rtype", -1).putExtra("takeoutType", -1)).setup().get();
        // Waits for the form's first image slot (at least one item, child 0), then picks two empty
        // gallery files through it.
        JoinUsTest.pick(rate, MyHost.row(rate, R.id.aty_evaluation_recycler_img, 1, 0).findViewById(R.id.item_release_img),
                gallery.newFile("bowl1.jpg").getPath(), gallery.newFile("bowl2.jpg").getPath());
        MyHost.withText(rate, "提交").performClick();
        // The refusal shows as the 上传失败 toast.
        Host.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Confirms receipt directly through the API, so the second submission is accepted.
        ApiUtil.getService(1).confirmOrder(orderId).blockingFirst();
        MyHost.withText(rate, "提交").performClick();
        Host.waitUntil(rate::isFinishing);
        JsonArray reviews = ShopArea.of(server).reviews(1);
        String images = reviews.get(reviews.size() - 1).getAsJsonObject().get("images").getAsString();
        // Exactly two image addresses in the newest review show that the refused attempt did not
        // add its photos a second time.
        assertEquals(2, images.split(",").length);
        // uploaded maps the addresses back to stored file names in their order.
        assertEquals("bowl1.jpg,bowl2.jpg", MyHost.uploaded(server, images));
    }

    /** Opened with order type 4 (to evaluate), the list shows the order waiting for a rating, not the one on its way. */
    @Test
    public void orderTypeOpensItsTab() throws Exception {
        // Two delivery orders with orderStates 4 and 6.
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:1}],takeoutType:'1',orderStates:4},"
                + "{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:102,goodsNum:1}],takeoutType:'1',orderStates:6}]}");
        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent().putExtra("type", 4)).setup().get();
        // Type 4 opens the 待评价 tab, and the row at position 1 shows that state.
        TextView status = MyHost.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_status);
        assertEquals("待评价", status.getText().toString());
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.shopOrderRecycler)).getAdapter().getItemCount());
    }

    /** A rating stores its stars, text and photos (in order) and closes the order; an empty text is sent as the form's own default. */
    @Test
    public void ratingStoresStarsAndText() throws Exception {
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:1}],takeoutType:'-1',orderStates:6},"
                + "{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:102,goodsNum:1}],takeoutType:'-1',orderStates:6}]}");
        JsonArray placed = ShopArea.of(server).orders(PHONE);
        // Rates both orders in turn: the first with text and two photos, the second with empty
        // text and no photos.
        for (int i = 0; i < 2; i++) {
            String orderId = placed.get(i).getAsJsonObject().get("orderId").getAsString();
            EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class, new Intent()
                    .putExtra("storeName", "天山拉面馆").putExtra("storeId", 1).putExtra("orderId", orderId)
                    .putExtra("rtype", -1).putExtra("takeoutType", -1)).setup().get();
            ((StarBar) rate.findViewById(R.id.shop_start_bar)).setStarMark(4);
            ((EditText) rate.findViewById(R.id.ev_merchant_shop_content)).setText(i == 0 ? "面很筋道" : "");
            if (i == 0) JoinUsTest.pick(rate, MyHost.row(rate, R.id.aty_evaluation_recycler_img, 1, 0).findViewById(R.id.item_release_img),
                    gallery.newFile("bowl1.jpg").getPath(), gallery.newFile("bowl2.jpg").getPath());
            MyHost.withText(rate, "提交").performClick();
            Host.waitUntil(rate::isFinishing);
        }
        JsonArray reviews = ShopArea.of(server).reviews(1);
        // Reviews are appended, so the second-to-last is the first one submitted and the last is
        // the second.
        JsonObject first = reviews.get(reviews.size() - 2).getAsJsonObject(), second = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals(4, first.get("star").getAsInt());
        assertEquals("面很筋道", first.get("content").getAsString());
        assertEquals("bowl1.jpg,bowl2.jpg", MyHost.uploaded(server, first.get("images").getAsString()));
        // An empty text is stored as the form's default text.
        assertEquals("客官什么也没有留下...", second.get("content").getAsString());
        // Rating marks the first order with isAppraisal 1.
        assertEquals(1, ShopArea.of(server).orders(PHONE).get(0).getAsJsonObject().get("isAppraisal").getAsInt());
    }
}
