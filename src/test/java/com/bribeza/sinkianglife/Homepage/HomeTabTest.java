/*
 * Checks as a guest that the home tab of IndexActivity lists the notices seeded on the StubServer,
 * that tapping one opens its detail screen, and that an entry in the convenience hub sends a guest
 * to LoginActivity. setUp prepares Config and the backend before seeding two news items, and
 * tearDown stops the server.
 */
package com.bribeza.sinkianglife.Homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.ConvenienceActivity;
import com.bribeza.sinkianglife.Homepage.notice.CommunityNoticeDetailActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.StubServer;

/** The home tab, IndexActivity's first, and the community-services hub it opens, as a guest. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        // Two news rows with different mtype values; the first row shown is expected to open a
        // detail carrying type 1.
        server.seed("{news:["
                + "{id:1,mtype:1,mstates:1,title:'停水通知',content:'<p>周六上午停水</p>',createdAt:'2024-05-06 09:00:00'},"
                + "{id:2,mtype:2,mstates:1,title:'图书角开放',content:'<p>每天开放</p>',createdAt:'2024-05-07 15:30:00'}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home tab shows the stand-in's notices and community info, and a notice row opens its detail; the hub sends a guest to log in. */
    @Test
    public void showsNoticesAndOpensTheHub() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Both titles must appear; the list fills asynchronously, so the check is polled.
        Host.waitUntil(() -> Host.shows(index, "停水通知") && Host.shows(index, "图书角开放"));
        RecyclerView notices = index.findViewById(R.id.fg_home_notice_recyclerView);
        // Host.shows idles the main looper, which lays the list out, so row 0 has a view holder by
        // now.
        notices.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Shadows.shadowOf(index).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra("type", 0));
        // Built from the intent the row started, so the detail screen receives the row's extras.
        CommunityNoticeDetailActivity notice = Robolectric.buildActivity(CommunityNoticeDetailActivity.class, detail).setup().get();
        Host.waitUntil(() -> Host.shows(notice, "停水通知"));

        // The guest is not logged in, so the hub's entries should lead to login rather than to a
        // service.
        index.findViewById(R.id.fg_home_convenience).performClick();
        Intent hub = Shadows.shadowOf(index).getNextStartedActivity();
        assertEquals(ConvenienceActivity.class.getName(), hub.getComponent().getClassName());
        ConvenienceActivity convenience = Robolectric.buildActivity(ConvenienceActivity.class, hub).setup().get();
        convenience.findViewById(R.id.aty_shuifei).performClick();
        Intent next = Shadows.shadowOf(convenience).getNextStartedActivity();
        // The null check keeps a missing intent a plain assertion failure instead of a
        // NullPointerException.
        assertTrue(next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
