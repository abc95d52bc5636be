/*
 * Checks the search screens and the shop detail screen under Robolectric against a stub server
 * seeded with the shared store list. Only the collecting test adds a user and signs in. Goods are
 * reached through the second child of the goods list controller, as in the pay flow tests. Tabs
 * are switched directly on the detail's ViewPager: page 0 holds the goods and page 2 the shop
 * info. The search history test opens SearchActivity several times in a row and relies on the
 * history persisting between instances.
 */
package com.bribeza.sinkianglife.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.search.SearchActivity;
import com.bribeza.sinkianglife.search.searchResult.SearchResultActivity;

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

import java.util.List;

import stub.ShopArea;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        server.seed(ShopTabTest.STORES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Part of a name finds the store and the query stays in the history, once when reused; an empty query is refused. */
    @Test
    public void searchFindsByPartOfTheNameAndKeepsHistory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.include_search_et_search);
        // An IME search action on an empty field is refused with a toast.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入商家名称", ShadowToast.getTextOfLatestToast());

        query.setText("拉面");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The partial query "拉面" must match the store 天山拉面馆, and only that one.
        SearchResultActivity result = ShopTestSupport.next(search, SearchResultActivity.class);
        RecyclerView rows = result.findViewById(R.id.search_result_rv);
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(Host.shows(result, "天山拉面馆"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A fresh instance must list the earlier query from its history.
        assertTrue(Host.shows(again, "拉面"));
        EditText reused = again.findViewById(R.id.include_search_et_search);
        reused.setText("拉面");
        reused.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Searching "拉面" again must not add a second history row, so the count stays 1.
        assertEquals(1, ((RecyclerView) third.findViewById(R.id.activity_search_recyclerView)).getAdapter().getItemCount());
    }

    /** One tap on + adds one: one dot flies to the cart, and the cart counts the item. */
    @Test
    public void oneTapAddsOneToTheCart() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "牛肉拉面"));
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        // Counts the decor view's children before the tap, because the flying dot is added there
        // as one extra child.
        int views = decor.getChildCount();
        RecyclerView goods = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.fragment_shop_goods_listController)).getChildAt(1);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_count_operation_img_add).performClick();
        // Exactly one extra view means one animation for one tap.
        assertEquals(views + 1, decor.getChildCount());
        // The cart counter must read 1 after a single tap.
        assertEquals("1", ((TextView) detail.findViewById(R.id.fragment_shop_goods_tv_count)).getText().toString());
    }

    /** The goods tab rebuilt (the shop tab shown and back) reloads the menu, and the cart keeps its count: one more tap makes two. */
    @Test
    public void rebuiltGoodsTabKeepsTheCartCount() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "牛肉拉面"));
        RecyclerView goods = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.fragment_shop_goods_listController)).getChildAt(1);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_count_operation_img_add).performClick();
        // Reseeding store 1 changes what the next menu load returns, so the count checked below
        // shows the tab really reloaded.
        server.seed("{stores:[{id:1,storeNames:'天山拉面馆',groups:[{goodsTypeName:'饭',goods:[{id:103,goodsName:'抓饭',goodsOriginPrice:25,goodsRebatePrice:22}]}]}]}");
        ViewPager pager = detail.findViewById(R.id.activity_shop_detail_viewPager);
        // Jumping to page 2 and back, with smooth scrolling off, is what rebuilds the goods tab
        // here.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // Three items signal the menu reloaded from the reseeded stub.
        Host.waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_count_operation_img_add).performClick();
        // The cart survives the rebuild: the 1 from before plus this tap gives 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.fragment_shop_goods_tv_count)).getText().toString());
    }

    /** The detail recreated (rotation, process death) restores its tabs for the same shop. */
    @Test
    public void detailSurvivesRecreation() throws Exception {
        ActivityController<ShopDetailActivity> controller = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("id", 1)).setup();
        Host.waitUntil(() -> Host.shows(controller.get(), "牛肉拉面"));
        ((ViewPager) controller.get().findViewById(R.id.activity_shop_detail_viewPager)).setCurrentItem(2, false);
        // The info page is left selected, so recreation has to restore it.
        controller.recreate();
        ShopDetailActivity again = controller.get();
        // The address and a review text must both come back after recreation before page 0 is
        // checked.
        Host.waitUntil(() -> Host.shows(again, "乌鲁木齐市天山区解放南路1号") && Host.shows(again, "面很筋道"));
        ((ViewPager) again.findViewById(R.id.activity_shop_detail_viewPager)).setCurrentItem(0, false);
        Host.waitUntil(() -> Host.shows(again, "牛肉拉面"));
    }

    /** Picking a type with an empty query only sets the type; the type selector then opens its popup again. */
    @Test
    public void searchTypePickKeepsThePopupUsable() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.include_search_tv_type_ll).performClick();
        // The type list is a PopupWindow, found as the application shadow's latest popup.
        PopupWindow types = Shadows.shadowOf(search.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.popup_search_type_tv_merchant).performClick();
        // With the query empty, picking a type must not start a search.
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
        assertTrue(Host.shows(search, "商家"));

        search.findViewById(R.id.include_search_tv_type_ll).performClick();
        // The same popup instance must show again when the selector is tapped a second time.
        assertTrue(types.isShowing());
    }

    /** The detail shows the goods by group, the reviews and the info; Collect adds the shop to the favourites. */
    @Test
    public void showsGoodsReviewsInfoAndCollects() throws Exception {
        server.addUser("13800000000", "abc123");
        // The user is added and signed in first, so that collecting the shop has a phone to record
        // it under.
        ShopTestSupport.login("13800000000", "abc123");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "牛肉拉面"));
        assertTrue(Host.shows(detail, "面"));
        ViewGroup menu = detail.findViewById(R.id.fragment_shop_goods_listController);
        // The seeded store's menu gives the goods list two rows.
        assertEquals(2, ((RecyclerView) menu.getChildAt(1)).getAdapter().getItemCount());
        Host.waitUntil(() -> Host.shows(detail, "面很筋道"));
        ((ViewPager) detail.findViewById(R.id.activity_shop_detail_viewPager)).setCurrentItem(2);
        // Either info text is enough to show the info page loaded.
        Host.waitUntil(() -> Host.shows(detail, "09:00-22:00") || Host.shows(detail, "乌鲁木齐市天山区解放南路1号"));

        detail.findViewById(R.id.activity_shop_detail_img_more).performClick();
        PopupWindow more = Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.popup_shop_detail_tv_collect).performClick();
        Host.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub's favourites for that phone must hold only shop id 1.
        assertEquals(List.of(1), ShopArea.of(server).favourites("13800000000"));

        // The share sheet's choice reaches the share stand-in, whose failure the screen reports
        detail.findViewById(R.id.activity_shop_detail_img_more).performClick();
        Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_shop_detail_tv_share).performClick();
        // Picking QQ in the share dialog must end in a toast that joins the screen's failure text
        // with the share service's message.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_share_window_QQ).performClick();
        assertEquals("失败share unavailable", ShadowToast.getTextOfLatestToast());
    }
}
