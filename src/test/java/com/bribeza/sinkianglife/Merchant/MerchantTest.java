/*
 * Drives the merchant tab of IndexActivity and the MerchantDetailActivity screen against a
 * StubServer seeded with ShopTabTest.STORES, which setUp starts and tearDown stops for each test.
 * Merchant 3 is the one whose goods and discount the tests expect, while id 99 is one for which no
 * detail loads. Tests move between the detail's ViewPager pages by index, with page 0 showing
 * goods and page 3 discounts. They wait through Host.waitUntil because the data arrives from the
 * backend asynchronously.
 */
package com.bribeza.sinkianglife.Merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        // Uses the same store list as the shop tab tests, so both sets of tests read the same
        // seeded merchants.
        server.seed(ShopTabTest.STORES);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The merchant tab lists the stand-in's merchants; its banner opens the merchant it names. */
    @Test
    public void merchantTabListsMerchants() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tab_merchant).performClick();
        RecyclerView list = index.findViewById(R.id.fragment_merchant_recycler);
        // Waits until the adapter holds exactly one merchant, the single one the seeded data puts
        // on this tab.
        Host.waitUntil(() -> list != null && list.getAdapter().getItemCount() == 1);
        assertTrue(Host.shows(index, "老街烤肉"));
        // The banner's first child is its pager, which gets pages only once banner data has
        // loaded; hence the wait on its child count.
        ViewGroup pager = (ViewGroup) ((ViewGroup) index.findViewById(R.id.merchant_banner)).getChildAt(0);
        Host.waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(index).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The banner page passes merchant id 3 into the detail intent; the default 0 would mean
        // that no id was sent.
        assertEquals(3, detail.getIntExtra("id", 0));
    }

    /** The goods tab shows its goods again when the user comes back to it from the 活动 tab. */
    @Test
    public void goodsTabReloadsWhenShownAgain() throws Exception {
        MerchantDetailActivity detail = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "双人套餐"));
        ViewPager pager = detail.findViewById(R.id.activity_merchant_detail_viewPager);
        // Page 3 is the discounts tab. Passing false for smoothScroll switches at once, so no
        // animation has to finish.
        pager.setCurrentItem(3, false);
        Host.waitUntil(() -> Host.shows(detail, "满100减10"));
        // Going back to page 0 must show the goods again after they were off screen, which is the
        // behaviour under test.
        pager.setCurrentItem(0, false);
        Host.waitUntil(() -> Host.shows(detail, "双人套餐"));
    }

    /** The detail recreated (rotation, process death) restores its tabs for the same merchant. */
    @Test
    public void detailSurvivesRecreation() throws Exception {
        ActivityController<MerchantDetailActivity> controller = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("id", 3)).setup();
        Host.waitUntil(() -> Host.shows(controller.get(), "双人套餐"));
        ((ViewPager) controller.get().findViewById(R.id.activity_merchant_detail_viewPager)).setCurrentItem(3, false);
        // recreate runs the save-and-restore path, so the restored activity must show page 3's
        // discounts for merchant 3 without the test selecting the page again.
        controller.recreate();
        MerchantDetailActivity again = controller.get();
        Host.waitUntil(() -> Host.shows(again, "满100减10"));
        ((ViewPager) again.findViewById(R.id.activity_merchant_detail_viewPager)).setCurrentItem(0, false);
        Host.waitUntil(() -> Host.shows(again, "双人套餐"));
    }

    /** Tapping the logo of a merchant whose detail did not load leaves the screen open. */
    @Test
    public void logoTapWithoutDetailKeepsScreen() throws Exception {
        MerchantDetailActivity detail = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("id", 99)).setup().get();
        // Merchant 99 has no seeded detail, so the logo is tapped with nothing loaded, and no
        // dialog may appear.
        detail.findViewById(R.id.activity_merchant_detail_img_logo).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A merchant's detail shows its goods, what a good holds, and its discounts. */
    @Test
    public void detailShowsGoodsAndDiscounts() throws Exception {
        MerchantDetailActivity detail = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        Host.waitUntil(() -> Host.shows(detail, "双人套餐"));
        RecyclerView goods = detail.findViewById(R.id.merchant_goods_list);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog content = ShadowDialog.getLatestDialog();
        RecyclerView rows = content.findViewById(R.id.rv_dialog_good);
        // Without an explicit measure and layout, the dialog's list has no bound view holders for
        // findViewHolderForAdapterPosition to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 400);
        assertEquals("烤肉", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_merchant_goods_name)).getText().toString());
        // Closes the goods dialog before the detail screen is used again.
        content.dismiss();
        ((ViewPager) detail.findViewById(R.id.activity_merchant_detail_viewPager)).setCurrentItem(3);
        // Unlike the other tests, this setCurrentItem call animates, so the check waits for the
        // discount text.
        Host.waitUntil(() -> Host.shows(detail, "满100减10"));
    }
}
