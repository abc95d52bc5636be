/*
 * Robolectric tests for the community screens, run against a backend that setUp seeds with four
 * news rows and tearDown stops. Each test builds a list screen, waits for its rows, taps one, and
 * then builds the screen that the tap started from the captured Intent. The last test feeds a
 * property bill parsed by Gson straight into its detail screen. None of these tests need the
 * backend.
 */
package com.bribeza.sinkianglife.Homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyRecordBean;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.bill.PropertyBillDetailActivity;
import com.bribeza.sinkianglife.Homepage.community.CommunityActivity;
import com.bribeza.sinkianglife.Homepage.community.detail.CommunityDetailActivity;
import com.bribeza.sinkianglife.Homepage.info.InfoActivity;
import com.bribeza.sinkianglife.Homepage.notice.CommunityNoticeDetailActivity;
import com.bribeza.sinkianglife.Homepage.notice.NoticeActivity;
import com.bribeza.sinkianglife.Homepage.notice.NoticeDetailActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        // Rows 1 and 2 have mtype 1, row 3 has mtype 2 and row 4 has mtype 3. The asserted row
        // counts below (2 notices, 1 activity) depend on the screens filtering by this field.
        server.seed("{news:["
                + "{id:1,mtype:1,mstates:1,title:'停水通知',content:'<p>周六上午停水</p>',createdAt:'2024-05-06 09:00:00'},"
                + "{id:2,mtype:1,mstates:1,title:'电梯年检',content:'<p>下周一年检</p>',createdAt:'2024-05-08 10:00:00'},"
                + "{id:3,mtype:2,mstates:1,title:'图书角开放',content:'<p>每天开放</p>',createdAt:'2024-05-07 15:30:00'},"
                + "{id:4,mtype:3,mstates:1,title:'包粽子活动',content:'<p>周日上午在活动室</p>',createdAt:'2024-05-20 08:00:00'}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the list to show rows, taps row i and returns the screen that tap starts. */
    private static Intent tapRow(Activity a, int listId, int rows, int i) throws Exception {
        RecyclerView list = a.findViewById(listId);
        // findViewHolderForAdapterPosition stays null until layout has bound row i, so the wait
        // checks both the row count and the bound holder before the click.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Returns and consumes the most recently started Intent, so each tap must be read before
        // the next one.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** A text as shown, without the blank lines that HTML paragraphs end in. */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /** The notice list holds only notices, newest first; a notice's detail shows its text. */
    @Test
    public void noticeDetailShowsItsText() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Row 2 has the later createdAt of the two mtype 1 rows, so newest-first ordering puts it
        // at position 0, and the tap carries id "2".
        Intent detail = tapRow(info, R.id.activity_info_recyclerView, 2, 0);
        assertEquals("2", detail.getStringExtra("id"));
        Activity a = Robolectric.buildActivity(CommunityNoticeDetailActivity.class, detail).setup().get();
        // The detail fetches its content asynchronously; "<p>下周一年检</p>" compares equal only after
        // text() trims the trailing paragraph newlines.
        Host.waitUntil(() -> text(a, R.id.activity_community_notice_detail_content).equals("下周一年检"));
        assertEquals("电梯年检", text(a, R.id.activity_community_notice_detail_title));
    }

    /** The activity list shows the stand-in's activities; an activity's detail shows. */
    @Test
    public void activityDetailShows() throws Exception {
        CommunityActivity list = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        // Only row 4 has mtype 3, and the test expects exactly that one row.
        Intent detail = tapRow(list, R.id.activity_community_recyclerView, 1, 0);
        Activity a = Robolectric.buildActivity(CommunityDetailActivity.class, detail).setup().get();
        assertEquals("包粽子活动", text(a, R.id.activity_info_detail_tv_title));
        assertEquals("周日上午在活动室", text(a, R.id.activity_info_detail_tv_content));
    }

    /** The legacy notice list shows the stand-in's notices; a row opens its page. */
    @Test
    public void legacyNoticeRowOpensItsPage() throws Exception {
        NoticeActivity list = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Position 1 is the older notice, id 1, which is why the page URL checked below ends in
        // notice/1.
        Intent detail = tapRow(list, R.id.activity_notice_recyclerView, 2, 1);
        assertTrue(Host.shows(list, "电梯年检"));
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        String page = Shadows.shadowOf((WebView) a.findViewById(R.id.activity_notice_detail_webView)).getLastLoadedUrl();
        assertTrue(page.endsWith("/transfer/Show/notice/1"));
    }

    /** A property bill's detail shows its items and total. */
    @Test
    public void billDetailShowsItsItems() {
        // Money fields are whole numbers that the assertions expect to see divided by 100. For
        // example, manageFee 12000 shows "120.0", the extra item 5000 shows "停车费 50.0", and
        // totalMoney 25350 shows "253.5". payType 3 is expected to display as "微信".
        PropertyRecordBean.ListBean bill = new Gson().fromJson("{manageFee:12000,manageTemplate:150,garbageFee:1000,waterFee:2550,"
                + "waterTemplate:300,sewageFee:100,waterDose:8.5,waterCurNumber:'1208',electricityFee:4800,electricityTemplate:60,"
                + "electricityDose:80,electricityCurNumber:'5630',payType:3,createTime:'2024-05-06 09:00:00',inmateName:'张三',"
                + "houseNameMapping:{communityName:'幸福小区',buildingName:'1栋',unitNumber:'1单元',houseNumber:'101'},"
                + "extraItems:[{name:'停车费',money:5000}],totalMoney:25350}", PropertyRecordBean.ListBean.class);
        Activity a = Robolectric.buildActivity(PropertyBillDetailActivity.class, new Intent().putExtra("model", bill)).setup().get();
        assertTrue(Host.shows(a, "120.0") && Host.shows(a, "停车费 50.0") && Host.shows(a, "微信"));
        assertTrue(Host.shows(a, "幸福小区1栋1单元101"));
        assertEquals("253.5", text(a, R.id.act_property_bill_detail_tv_total));
    }
}
