package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.MyOrder.EvaluationActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopOrderListActivity;
import com.bribeza.sinkianglife.Utils.View.StarBar;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import stub.ShopArea;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private static final String PHONE = "13800000000";
    private StubServer server;
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Shadows.shadowOf(Host.passedCheck()).grantPermissions(Manifest.permission.CAMERA);
        server = Host.backend();
        server.seed(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), "UTF-8"));
        My2Host.loggedIn(PHONE);
    }

    @After
    public void tearDown() {
        ImagePicker.setHostImages();
        server.stop();
    }

    /** J24: an unpaid order shows under 待付款; cancelling it there takes it off that tab, and 全部 shows it cancelled. */
    @Test
    public void cancelledOrderLeavesItsStateTab() throws Exception {
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:2}],takeoutType:'-1',orderPayStates:1}]}");
        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        TextView status = My2Host.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_status);
        assertEquals("等待支付", status.getText().toString());

        My2Host.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_cancel).performClick();
        Host.waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = orders.findViewById(R.id.shopOrderRecycler);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        orders.findViewById(R.id.allType).performClick();
        status = My2Host.row(orders, R.id.shopOrderRecycler, 2, 1).findViewById(R.id.item_order_status);
        assertEquals("订单已取消", status.getText().toString());
    }

    /** J25: a rating stores its stars, text and photos (in order) and closes the order; an empty text is sent as the form's own default. */
    @Test
    public void ratingStoresStarsAndText() throws Exception {
        server.seed("{orders:[{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:101,goodsNum:1}],takeoutType:'-1',orderStates:6},"
                + "{phone:'" + PHONE + "',storeId:1,goods:[{goodsId:102,goodsNum:1}],takeoutType:'-1',orderStates:6}]}");
        JsonArray placed = ShopArea.of(server).orders(PHONE);
        for (int i = 0; i < 2; i++) {
            String orderId = placed.get(i).getAsJsonObject().get("orderId").getAsString();
            EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class, new Intent()
                    .putExtra("storeName", "天山拉面馆").putExtra("storeId", 1).putExtra("orderId", orderId)
                    .putExtra("rtype", -1).putExtra("takeoutType", -1)).setup().get();
            ((StarBar) rate.findViewById(R.id.shop_start_bar)).setStarMark(4);
            ((EditText) rate.findViewById(R.id.ev_merchant_shop_content)).setText(i == 0 ? "面很筋道" : "");
            if (i == 0) JoinUsTest.pick(rate, My2Host.row(rate, R.id.aty_evaluation_recycler_img, 1, 0).findViewById(R.id.item_release_img),
                    gallery.newFile("bowl1.jpg").getPath(), gallery.newFile("bowl2.jpg").getPath());
            My2Host.withText(rate, "提交").performClick();
            Host.waitUntil(rate::isFinishing);
        }
        JsonArray reviews = ShopArea.of(server).reviews(1);
        JsonObject first = reviews.get(reviews.size() - 2).getAsJsonObject(), second = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals(4, first.get("star").getAsInt());
        assertEquals("面很筋道", first.get("content").getAsString());
        assertEquals("bowl1.jpg,bowl2.jpg", My2Host.uploaded(server, first.get("images").getAsString()));
        assertEquals("客官什么也没有留下...", second.get("content").getAsString());
        assertEquals(1, ShopArea.of(server).orders(PHONE).get(0).getAsJsonObject().get("isAppraisal").getAsInt());
    }
}
