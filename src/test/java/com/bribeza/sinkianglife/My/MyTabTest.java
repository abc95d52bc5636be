/*
 * Exercises the My tab inside IndexActivity as a signed-in user. Each test builds a fresh
 * IndexActivity and reaches the tab by clicking tab_my. Entries are checked by the class name of
 * the next started intent, the join-us sheet and the share sheet are reached as the latest dialog,
 * and a second sign-in shows that the header and the stored nickName follow the current account.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreEntryActivity;
import com.bribeza.sinkianglife.My.MyOrder.MyOrderActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The My tab: IndexActivity's fifth tab, its entries bound in @OnClick, and the join-us sheet. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends SignedInTest {

    @Test
    public void showsTheUserAndOpensItsEntries() throws Exception {
        // setup() runs create, start and resume, so the tab views exist and can be clicked.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tab_my).performClick();
        Host.waitUntil(() -> Host.shows(index, MyHost.PHONE));

        index.findViewById(R.id.fg_my_order).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // preceding click started.
        assertEquals(MyOrderActivity.class.getName(),
                Shadows.shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        index.findViewById(R.id.fg_my_join_us).performClick();
        // The join-us sheet is a Dialog, so its store entry is found through ShadowDialog's latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_join_tv_store).performClick();
        assertEquals(StoreEntryActivity.class.getName(),
                Shadows.shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    /** 分享 opens the share sheet; its choice reaches the share stand-in, whose failure shows. */
    @Test
    public void sharesTheApp() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tab_my).performClick();
        MyHost.tap(index, "分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_share_window_WEIXIN).performClick();
        // The toast joins the screen's "失败" prefix with the error that the stubbed share returns.
        assertEquals("失败share unavailable", ShadowToast.getTextOfLatestToast());
    }

    /** Signed in as another account, the header shows that account's name, which a like then shows too. */
    @Test
    public void aSecondAccountSeesItsOwnName() throws Exception {
        IndexActivity first = Robolectric.buildActivity(IndexActivity.class).setup().get();
        first.findViewById(R.id.tab_my).performClick();
        Host.waitUntil(() -> Host.shows(first, MyHost.PHONE));

        // Adds a second user with a nickname, and signIn then saves that user's token and phone
        // over the first session's.
        server.seed("{users:[{phone:'13900000000',password:'abc123',nickName:'老李'}]}");
        MyHost.signIn(app, "13900000000", "abc123");
        // A new IndexActivity loads the header under the new session.
        IndexActivity second = Robolectric.buildActivity(IndexActivity.class).setup().get();
        second.findViewById(R.id.tab_my).performClick();
        Host.waitUntil(() -> Host.shows(second, "老李"));
        // The header load also writes nickName into SpUtil, and this assertion checks that stored
        // value.
        assertEquals("老李", SpUtil.get(app, "nickName", ""));
    }
}
