/*
 * Checks the favourites screen, CollectActivity, against the backend that SignedInTest provides.
 * collect stores a favourite through the same API call the detail screen makes, so each test
 * stores its favourites before the screen opens. Shops are collected with storeType -1 and show on
 * the default tab, and merchants with storeType 1 show on the 商家 tab. That tab's list is read from
 * the second fragment after the tab is clicked and its transaction has run. Loading more is driven
 * by touch events, and 取消收藏 by each row's delete button.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.collect.CollectActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.common.CollectStoreRequest;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.ShopArea;

@RunWith(RobolectricTestRunner.class)
public class CollectTest extends SignedInTest {

    /** Collects a store as its detail screen does. */
    private static void collect(int storeId, int storeType) {
        CollectStoreRequest collect = new CollectStoreRequest();
        collect.setStoreId(storeId);
        collect.setStoreType(storeType);
        collect.setIsFavorite(1);
        // Code 200 means the favourite was stored; a failure here stops the test before the screen
        // is checked.
        assertEquals(200, ApiUtil.getService(1).collectStore(collect).blockingFirst().getCode());
    }

    /** 取消收藏 after a second page of merchants was loaded lists the first page again, without the cancelled one. */
    @Test
    public void cancellingAfterASecondPageListsTheFirstAgain() throws Exception {
        StringBuilder stores = new StringBuilder();
        // Eleven merchants, so the first page ends at 商家10 and 商家11 shows only after more are
        // loaded.
        for (int id = 1; id <= 11; id++) stores.append(id > 1 ? "," : "").append("{id:" + id + ",storeType:1,storeNames:'商家" + id + "'}");
        server.seed("{stores:[" + stores + "]}");
        for (int id = 1; id <= 11; id++) collect(id, 1);

        CollectActivity a = Robolectric.setupActivity(CollectActivity.class);
        a.findViewById(R.id.activity_collect_tv_merchant).performClick();
        // Runs the tab switch's fragment transaction now, so the merchant fragment and its view
        // exist before they are looked up.
        a.getSupportFragmentManager().executePendingTransactions();
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView merchants = tab.findViewById(R.id.order_shop_recyclerView);
        Host.waitUntil(() -> MyHost.row(merchants, "商家10") != null);
        long t = SystemClock.uptimeMillis();
        View pull = tab.findViewById(R.id.fg_order_shop_refreshLayout);
        // A down at y 400, a move to y 200 and an up make an upward drag on the refresh layout,
        // which loads the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        Host.waitUntil(() -> MyHost.row(merchants, "商家11") != null);

        // After the cancel the list reloads its first page. That leaves ten of the eleven rows,
        // and 商家1 is not among them.
        MyHost.row(merchants, "商家1").findViewById(R.id.btnDelete).performClick();
        Host.waitUntil(() -> merchants.getAdapter().getItemCount() == 10);
        assertNull(MyHost.row(merchants, "商家1"));
    }

    /** A collected shop shows under the 门店 favourites (and opens its detail), a merchant under 商家; 取消收藏 takes it off. */
    @Test
    public void collectedShopShowsUnderFavourites() throws Exception {
        // One shop with a sold count of 12 and one merchant, so each tab has exactly one favourite
        // to show.
        server.seed("{stores:[{id:1,storeType:-1,storeNames:'天山拉面馆',alreadySell:12},{id:3,storeType:1,storeNames:'欢乐KTV'}]}");
        collect(1, -1);
        collect(3, 1);

        CollectActivity a = Robolectric.setupActivity(CollectActivity.class);
        RecyclerView shops = a.findViewById(R.id.order_shop_recyclerView);
        Host.waitUntil(() -> MyHost.row(shops, "天山拉面馆") != null);
        // The sold count is shown after the prefix 已售, so 12 becomes 已售12.
        assertEquals("已售12", ((TextView) MyHost.row(shops, "天山拉面馆").findViewById(R.id.item_store_shell_num)).getText());

        MyHost.row(shops, "天山拉面馆").findViewById(R.id.content).performClick();
        assertEquals(ShopDetailActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The merchant must not appear among the shop favourites.
        assertNull(MyHost.row(shops, "欢乐KTV"));

        a.findViewById(R.id.activity_collect_tv_merchant).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        RecyclerView merchants = a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.order_shop_recyclerView);
        Host.waitUntil(() -> MyHost.row(merchants, "欢乐KTV") != null);
        assertNull(MyHost.row(merchants, "天山拉面馆"));

        // Cancels the shop's favourite from the shop list, which should then show the 成功取消收藏 toast
        // and empty.
        MyHost.row(shops, "天山拉面馆").findViewById(R.id.btnDelete).performClick();
        Host.waitUntil(() -> "成功取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitUntil(() -> shops.getAdapter().getItemCount() == 0);
        assertNull(MyHost.row(shops, "天山拉面馆"));
        // Only merchant 3 remains a favourite on the backend.
        assertEquals(List.of(3), ShopArea.of(server).favourites(MyHost.PHONE));
    }
}
