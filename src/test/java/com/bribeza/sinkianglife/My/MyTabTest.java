package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreEntryActivity;
import com.bribeza.sinkianglife.My.MyOrder.MyOrderActivity;
import com.bribeza.sinkianglife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The My tab: IndexActivity's fifth tab, its entries bound by number, and the join-us sheet. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends SignedInTest {

    @Test
    public void showsTheUserAndOpensItsEntries() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tab_my).performClick();
        Host.waitUntil(() -> Host.shows(index, MyHost.PHONE));

        index.findViewById(R.id.fg_my_order).performClick();
        assertEquals(MyOrderActivity.class.getName(),
                Shadows.shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        index.findViewById(R.id.fg_my_join_us).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_join_tv_store).performClick();
        assertEquals(StoreEntryActivity.class.getName(),
                Shadows.shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
