package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.MyReleased.MyReleasedActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MsgPostsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        My2Host.loggedIn(server, "13800000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** D3: one's own post is listed under my posts and can be deleted there. */
    @Test
    public void ownPostCanBeDeleted() throws Exception {
        server.seed("{topicTypes:[{id:1,topicTypeName:'邻里'}],topics:[{topicId:1,topicContent:'我的第一条',publisher:'13800000002'}]}");
        MyReleasedActivity mine = Robolectric.buildActivity(MyReleasedActivity.class).setup().get();
        My2Host.row(mine, R.id.my_released_recycler, 1, 0).findViewById(R.id.social_list_delete_topic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = mine.findViewById(R.id.my_released_recycler);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        Host.waitUntil(() -> ApiUtil.getService(1).getTopicList(java.util.Map.of("isMe", 1)).blockingFirst().getRows().isEmpty());
    }
}
