/*
 * Robolectric test of the shop tab inside IndexActivity, run against a StubServer that setUp seeds
 * with STORES and tearDown stops after each test. The test checks that the tab's list first holds
 * two rows, that picking popup positions 2 and 3 narrows it to one row and then to none, and that
 * the category icon starts ShopListActivity with two rows. pickType opens the type popup, lays out
 * its list by hand and clicks one row.
 */
package com.bribeza.sinkianglife.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    /**
     * Three store types (ids 1, 2 and 4) and three stores (typeIds 1, 2 and 3), with keys unquoted
     * and strings in single quotes. Only stores 1 and 2 have storeType -1, which matches the two
     * rows the tab first expects, and no store has typeId 4.
     */
    public static final String STORES = "{storeTypes:[{id:1,storeType:-1,name:'餐饮',isSort:1},{id:2,storeType:-1,name:'超市',isSort:2},{id:4,storeType:-1,name:'甜品',isSort:3}],"
            + "banners:[{type:3,images:'b.png',prop:'1',url:'3'}],"
            + "stores:[{id:1,storeType:-1,typeId:1,storeNames:'天山拉面馆',star:4.5,stroeAddress:'乌鲁木齐市天山区解放南路1号',groups:[{goodsTypeName:'面',goods:[{id:101,goodsName:'牛肉拉面',goodsOriginPrice:18,goodsRebatePrice:15},{id:102,goodsName:'拌面',goodsOriginPrice:20,goodsRebatePrice:18}]}],"
            + "activities:['满30减5'],reviews:[{userName:'13900000001',star:4,content:'面很筋道'}]},"
            + "{id:2,storeType:-1,typeId:2,storeNames:'便民超市'},"
            + "{id:3,storeType:1,typeId:3,storeNames:'老街烤肉',goods:[{id:301,goodsName:'双人套餐',goodsContent:'[{\"name\":\"烤肉\"}]',goodsOriginPrice:100,goodsRebatePrice:80}],activities:['满100减10']}]}";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        server.seed(STORES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shop tab lists the stand-in's shops; the type filter narrows the list, to none for a type without shops; a category icon lists the shops. */
    @Test
    public void listsShopsAndFiltersByType() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        RecyclerView list = index.findViewById(R.id.fg_shop_recycler);
        // The count is waited for instead of asserted right after setup, so the list has time to
        // fill from the server.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Host.shows(index, "天山拉面馆"));
        assertTrue(Host.shows(index, "便民超市"));

        pickType(index, 2);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Host.shows(index, "便民超市"));
        assertEquals("超市", ((android.widget.TextView) index.findViewById(R.id.fg_shop_text_type)).getText().toString());
        pickType(index, 3);
        // The type at popup position 3 has no shop in the tab, so the list empties.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        index.findViewById(R.id.fg_merchant_mscy).performClick();
        ShopListActivity shops = ShopTestSupport.next(index, ShopListActivity.class);
        RecyclerView rows = shops.findViewById(R.id.shopRecycler);
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    /**
     * row is an adapter position in the popup list, not a type id; position 2 gives 超市 here.
     */
    private static void pickType(IndexActivity index, int row) {
        index.findViewById(R.id.fg_shop_type).performClick();
        PopupWindow pop = Shadows.shadowOf(index.getApplication()).getLatestPopupWindow();
        RecyclerView types = pop.getContentView().findViewById(R.id.pop_shop_type_list);
        // The popup's list is measured and laid out in a 1000 by 1000 box so that a holder exists
        // for the row. findViewHolderForAdapterPosition returns null for a position without a
        // laid-out holder, and the click would then fail.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        types.findViewHolderForAdapterPosition(row).itemView.performClick();
    }
}
