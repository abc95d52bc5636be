/*
 * Covers the message centre and the user's own posts for phone 13800000002, which setUp signs in
 * on a new StubServer that tearDown stops. Each test seeds the backend data it needs and opens the
 * screen. It then checks both the screen and, through ApiUtil calls, what the backend now reports.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.Msg.MsgActivity;
import com.bribeza.sinkianglife.My.Msg.MsgDetailActivity;
import com.bribeza.sinkianglife.My.MyReleased.MyReleasedActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MsgPostsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        MyHost.loggedIn(server, "13800000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A system message is listed unread; opening it marks it read and shows it. */
    @Test
    public void messageIsListedThenRead() throws Exception {
        // One system message addressed to the signed-in phone, so the centre's first row is this
        // message.
        server.seed("{messages:[{phone:'13800000002',msgType:0,content:'小区停水通知'}]}");
        MsgActivity centre = Robolectric.buildActivity(MsgActivity.class).setup().get();
        View row = MyHost.row(centre, R.id.recyclerView, 1, 0);
        assertEquals("小区停水通知", ((TextView) row.findViewById(R.id.item_msg_content)).getText().toString());
        // The flag is visible while the message is unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_msg_flag).getVisibility());

        row.performClick();
        // Opening the row marks the message read on the backend; the unread count falling to 0
        // shows that this happened.
        Host.waitUntil(() -> ApiUtil.getService(1).getMsgCount().blockingFirst().getData() == 0);
        Intent opened = Shadows.shadowOf(centre).getNextStartedActivity();
        // Building the detail from the started intent carries the message across.
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, opened).setup().get();
        assertEquals(true, Host.shows(detail, "小区停水通知"));
    }

    /** Recreated, as on rotation, the message centre shows one tab's list, not the old one under a new one. */
    @Test
    public void recreatedCentreShowsOneTab() throws Exception {
        ActivityController<MsgActivity> centre = Robolectric.buildActivity(MsgActivity.class).setup();
        ((TabLayout) centre.get().findViewById(R.id.msg_tab_layout)).getTabAt(1).select();
        // After recreate, the restored fragments and newly added ones could both sit in the
        // container, so exactly one visible fragment in frame_layout_msg is required.
        centre.recreate();
        assertEquals(1, centre.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.frame_layout_msg && !f.isHidden()).count());
    }

    /** One's own post is listed under my posts and can be deleted there. */
    @Test
    public void ownPostCanBeDeleted() throws Exception {
        // One topic type and one topic published by the signed-in phone, so the user's posts list
        // has exactly one row.
        server.seed("{topicTypes:[{id:1,topicTypeName:'邻里'}],topics:[{topicId:1,topicContent:'我的第一条',publisher:'13800000002'}]}");
        MyReleasedActivity mine = Robolectric.buildActivity(MyReleasedActivity.class).setup().get();
        MyHost.row(mine, R.id.my_released_recycler, 1, 0).findViewById(R.id.social_list_delete_topic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = mine.findViewById(R.id.my_released_recycler);
        // Confirming the dialog's positive button deletes the post, and the list must then empty
        // on screen.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // Asks for topics with isMe 1, the user's own, to confirm that the deletion reached the
        // backend.
        Host.waitUntil(() -> ApiUtil.getService(1).getTopicList(java.util.Map.of("isMe", 1)).blockingFirst().getRows().isEmpty());
    }
}
