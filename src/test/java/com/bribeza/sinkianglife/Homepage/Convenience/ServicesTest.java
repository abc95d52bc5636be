/*
 * Drives the community convenience screens under Robolectric against a seeded server: the property
 * phone and service lists, paging by pull up, a nearby place search, survey answering, house
 * listings and their price filter, parking records and the hub's web pages. Each test builds its
 * screens with Robolectric.buildActivity(...).setup(), waits for the server's answer with
 * Host.waitUntil, and reads the shown text with Host.shows. setUp gives every test a fresh server,
 * the seed and a signed-in user, and tearDown stops that server, so no test sees another's writes.
 * When a screen opens another, the test takes the started Intent from the shadow and builds the
 * next activity from it by hand.
 */
package com.bribeza.sinkianglife.Homepage.Convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.Places;
import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.CallPhoneActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.CircumQuery.CircumQueryActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkRecord.ParkRecordActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.courier.CourierActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.RentBuyHouseActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.detail.RentBuyHouseDetailActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.QuestionnaireSurveyActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey.detail.QuestionnaireSurveyDetailActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.WebActivity;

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

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Backend the screens talk to during one test; created in setUp and stopped in tearDown.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The returned Application is used to build the Intents below.
        app = Host.passedCheck();
        server = Host.backend();
        // Shared by every test: two property phones, one service entry, one parking record, one
        // survey with a single question, and two listings. Listing 3 (htypes 1) appears on the
        // rent tab. Listing 4 (htypes 2) appears only on the buy tab and has no hphone. The
        // parking record's phone is the one signed in on the next step.
        server.seed("{propertyPhones:[{communityName:'和谐小区',phone:'0991-1234567'},{communityName:'幸福小区',phone:'0991-7654321'}],"
                + "couriers:[{courierName:'顺丰速运',contact:'95338'}],"
                + "parkRecords:[{phone:'13800000001',orderid:'P77',licensePlateNumber:'新A12345',parkName:'中心停车场',address:'人民路1号',"
                + "startTime:'2026-03-01 08:00:00',endTime:'2026-03-01 10:10:00',parkTime:'2小时10分钟',money:9.0,shouldMoney:9.0,"
                + "discountMoney:0.0,createTime:'2026-03-01 10:10:05'}],"
                + "surveys:[{id:5,title:'小区绿化满意度',createTime:'2026-03-02 09:00:00',questionType:-1,questions:["
                + "{id:51,questionTitle:'您对绿化满意吗',isAlone:1,answers:[{id:511,answer:'满意'},{id:512,answer:'不满意'}]}]}],"
                + "rentHouses:[{id:3,htypes:1,htitle:'天山区两室一厅',hrent:'2000',harea:'80',hstyleTypeValue:'两室一厅',hpayTypeValue:'押一付三',"
                + "hfloorType:'2',htotalFloor:18,hturnTowards:'1',hdecorationType:'1',hyears:2015,hphone:'0991-5550004',"
                + "hsimpleAddress:'人民路2号',hdescription:'近地铁',hlat:43.8,hlng:87.6,images:'/img/a.png',createTime:'2026-03-01 10:00:00'},"
                + "{id:4,htypes:2,htitle:'出售三室',hrent:'9000',harea:'120',hfloorType:'1',hturnTowards:'2',hdecorationType:'2',"
                + "hsimpleAddress:'北京路1号',hlat:43.8,hlng:87.6,images:'/img/b.png',createTime:'2026-03-01 10:00:00'}]}");
        // Signs in with the same phone the seeded parking record carries.
        Conv.signIn(server, app, "13800000001");
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp starts a new server holding only the seed.
        server.stop();
    }

    /** The property phone list and a service list show the stand-in's entries. */
    @Test
    public void phoneAndServiceListsShowTheEntries() throws Exception {
        CallPhoneActivity phones = Robolectric.buildActivity(CallPhoneActivity.class,
                new Intent(app, CallPhoneActivity.class).putExtra("claid", "5")).setup().get();
        // Waiting on the second entry's phone and then checking the first entry's community name
        // confirms that both seeded rows arrived.
        Host.waitUntil(() -> Host.shows(phones, "电话：0991-7654321"));
        assertTrue(Host.shows(phones, "和谐小区"));

        // The service list needs no extras; its entry's contact shows with the same 电话： prefix as
        // the phone list.
        CourierActivity couriers = Robolectric.buildActivity(CourierActivity.class).setup().get();
        Host.waitUntil(() -> Host.shows(couriers, "顺丰速运"));
        assertTrue(Host.shows(couriers, "电话：95338"));
    }

    /** The property phone list's next page comes on a pull up at its end. */
    @Test
    public void phoneListLoadsTheNextPage() throws Exception {
        // Adds nine more phone entries. The test expects eleven rows in all, so the first page
        // holds ten and only the pull up brings in the eleventh.
        StringBuilder more = new StringBuilder("{propertyPhones:[");
        // Puts a comma before every entry but the first, so the seed stays a valid list.
        for (int i = 1; i <= 9; i++) more.append(i > 1 ? "," : "").append("{communityName:'小区").append(i).append("',phone:'0991-100000").append(i).append("'}");
        server.seed(more.append("]}").toString());
        CallPhoneActivity phones = Robolectric.buildActivity(CallPhoneActivity.class,
                new Intent(app, CallPhoneActivity.class).putExtra("claid", "5")).setup().get();
        RecyclerView list = phones.findViewById(R.id.aty_listview);
        // Counts adapter items rather than shown text, since paging is about how many rows were
        // loaded.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // After the pull up, the count must grow to 11, so reloading the first page again would
        // not pass.
        Conv.pullUp(phones.findViewById(R.id.aty_call_refreshLayout));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /** A nearby search lists the registered places of its kind within 5 km, nearest first. */
    @Test
    public void nearbySearchListsNearestFirst() throws Exception {
        // Places is static. It is cleared before registering and again in the finally block, so no
        // other test sees these places.
        Places.clear();
        // With the device at 43.8000, 87.6000, each 0.001 degree of latitude is about 111 m.
        // 第一人民医院 is about 0.1 km away, 第二人民医院 about 3.3 km, and 远郊医院 about 78 km, beyond the 5 km
        // limit.
        Places.register("第二人民医院", "北京路9号", "乌鲁木齐", 43.8300, 87.6000);
        Places.register("第一人民医院", "团结路1号", "乌鲁木齐", 43.8010, 87.6000);
        Places.register("远郊医院", "城外", "乌鲁木齐", 44.5000, 87.6000);
        // The bank is nearer than any hospital yet must not be listed for type 1, so the search is
        // checked to drop places of another kind.
        Places.register("人民银行", "团结路2号", "乌鲁木齐", 43.8005, 87.6000);
        // The location is reset to null in the finally block, so later tests do not start from it.
        LocationClient.setHostLocation(new BDLocation(43.8000, 87.6000, "新疆", "乌鲁木齐", "天山区", ""));
        try {
            CircumQueryActivity a = Robolectric.buildActivity(CircumQueryActivity.class,
                    new Intent(app, CircumQueryActivity.class).putExtra("type", "1")).setup().get();
            // Waits for the farther hospital, the later of the two in the expected order, before
            // reading all texts.
            Host.waitUntil(() -> Host.shows(a, "第二人民医院"));
            List<String> texts = Conv.texts(a);
            assertTrue(texts.indexOf("第一人民医院") < texts.indexOf("第二人民医院"));
            assertFalse(texts.contains("远郊医院"));
            assertFalse(texts.contains("人民银行"));
        } finally {
            LocationClient.setHostLocation(null);
            Places.clear();
        }
    }

    /** Answers are committed and stored; the survey then shows as answered and locked. */
    @Test
    public void answersAreCommittedAndStored() throws Exception {
        QuestionnaireSurveyActivity list = Robolectric.buildActivity(QuestionnaireSurveyActivity.class).setup().get();
        // The list shows each survey title with the 【问卷】 prefix.
        Host.waitUntil(() -> Host.shows(list, "【问卷】小区绿化满意度"));
        list.findViewById(R.id.item_questionnaire_view).performClick();
        // Under Robolectric the click only records the started Intent, so the detail screen is
        // built from it by hand.
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        QuestionnaireSurveyDetailActivity d = Robolectric.buildActivity(QuestionnaireSurveyDetailActivity.class, detail).setup().get();
        // The seed's isAlone 1 is expected to render the question with the （单选） suffix.
        assertTrue(Host.shows(d, "您对绿化满意吗（单选）"));
        // Picks the answer at position 1, which is 不满意 in the seed's order.
        answerView(d, 1).performClick();
        d.findViewById(R.id.question_detail_commitBtn).performClick();
        // The screen finishes once the server accepts the answers; only then is the success toast
        // read.
        Host.waitUntil(d::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A new list screen is built, so the answered state comes back from the server and not
        // from the first screen's memory.
        ActivityController<QuestionnaireSurveyActivity> again = Robolectric.buildActivity(QuestionnaireSurveyActivity.class).setup();
        Host.waitUntil(() -> Host.shows(again.get(), "【问卷】小区绿化满意度"));
        again.get().findViewById(R.id.item_questionnaire_view).performClick();
        QuestionnaireSurveyDetailActivity answered = Robolectric.buildActivity(QuestionnaireSurveyDetailActivity.class,
                Shadows.shadowOf(again.get()).getNextStartedActivity()).setup().get();
        // An answered survey hides the commit button but still shows the stored answer.
        assertEquals(View.GONE, answered.findViewById(R.id.question_detail_commitBtn).getVisibility());
        assertTrue(Host.shows(answered, "不满意"));
    }

    /**
     * Returns the clickable view of the answer at a position. The index counts laid-out children,
     * so it only reaches answers already on screen.
     */
    private static View answerView(QuestionnaireSurveyDetailActivity d, int index) {
        RecyclerView answers = d.findViewById(R.id.item_answer_recyclerView);
        return ((ViewGroup) answers.getChildAt(index)).findViewById(R.id.item_answer_view);
    }

    /** The rental listings show the stand-in's rentals, and a listing's detail opens with its facts. */
    @Test
    public void listingDetailOpens() throws Exception {
        RentBuyHouseActivity list = Robolectric.buildActivity(RentBuyHouseActivity.class).setup().get();
        Host.waitUntil(() -> Host.shows(list, "天山区两室一厅"));
        // The rent tab opens first, so the htypes 2 listing must not show yet.
        assertFalse(Host.shows(list, "出售三室"));
        ((View) list.findViewById(R.id.item_house_name).getParent().getParent()).performClick();
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        RentBuyHouseDetailActivity d = Robolectric.buildActivity(RentBuyHouseDetailActivity.class, detail).setup().get();
        // The detail screen loads the listing itself, so its address is awaited before the other
        // facts are checked.
        Host.waitUntil(() -> Host.shows(d, "人民路2号"));
        // Expects hfloorType '2' with htotalFloor 18 to read 中层 / 共18层.
        assertTrue(Host.shows(d, "中层 / 共18层"));
        assertTrue(Host.shows(d, "押一付三"));
    }

    /** A price range picked on the rent tab (yuan) is not sent with the buy tab, whose prices are in 万. */
    @Test
    public void buyTabDropsTheRentPriceRange() throws Exception {
        RentBuyHouseActivity list = Robolectric.buildActivity(RentBuyHouseActivity.class).setup().get();
        Host.waitUntil(() -> Host.shows(list, "天山区两室一厅"));
        // Opens the price picker. It is a PopupWindow, so it is reached through the application's
        // shadow rather than ShadowDialog.
        list.findViewById(R.id.price_type_layout).performClick();
        RecyclerView prices = Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_shop_type_list);
        // The popup's list is not in a laid-out window, so it is measured and laid out by hand.
        // Without this, findViewHolderForAdapterPosition returns null.
        prices.measure(0, 0);
        prices.layout(0, 0, 1000, 1000);
        // Picks the range at position 1, which sets a rent price filter.
        prices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waits for the loading dialog shown after the pick to close before switching tabs.
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        list.findViewById(R.id.buy_house_layout).performClick();
        // The sale listing's hrent is 9000. It shows only if the yuan range picked on the rent tab
        // is not sent with the buy request.
        Host.waitUntil(() -> Host.shows(list, "出售三室"));
    }

    /** 拨打电话 on a listing that has no phone opens nothing and the screen stays. */
    @Test
    public void callOnListingWithoutPhoneOpensNothing() throws Exception {
        // Grants the permission first, so the missing phone, not a permission prompt, decides that
        // nothing starts.
        Shadows.shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        // Opens listing 4, the one without hphone, directly by its id extra.
        RentBuyHouseDetailActivity d = Robolectric.buildActivity(RentBuyHouseDetailActivity.class,
                new Intent(app, RentBuyHouseDetailActivity.class).putExtra("id", 4)).setup().get();
        Host.waitUntil(() -> Host.shows(d, "北京路1号"));
        d.findViewById(R.id.house_call_phone_btn).performClick();
        // getNextStartedActivity is null only when the button started no activity at all.
        assertNull(Shadows.shadowOf(d).getNextStartedActivity());
    }

    /** The parking payment records of the user. */
    @Test
    public void parkRecordsList() throws Exception {
        ParkRecordActivity a = Robolectric.buildActivity(ParkRecordActivity.class).setup().get();
        // Waits for the record's park name, then checks its month heading and the money with the 元
        // suffix.
        Host.waitUntil(() -> Host.shows(a, "中心停车场"));
        assertTrue(Host.shows(a, "2026年03月"));
        assertTrue(Host.shows(a, "9.0元"));
    }

    /** Home › 社区便民's 便民资讯, 日常出行 and 违章查询 open WebActivity with their page and title. */
    @Test
    public void infoPagesOpenInWebActivity() throws Exception {
        // The hub is reached from the home screen, so it gets whatever Intent the home screen
        // starts it with.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.fg_home_convenience).performClick();
        ConvenienceActivity hub = Robolectric.buildActivity(ConvenienceActivity.class,
                Shadows.shadowOf(index).getNextStartedActivity()).setup().get();
        // ids, titles and hosts are parallel arrays. Clicking ids[i] must open a page whose url
        // extra has hosts[i] as its host and whose screen shows titles[i].
        int[] ids = {R.id.aty_bianming_zixun, R.id.aty_richang_chuxin, R.id.aty_weizhang_chaxun};
        String[] titles = {"便民资讯", "日常出行", "违章查询"}, hosts = {"mp.weixin.qq.com", "map.baidu.com", "xj.122.gov.cn"};
        for (int i = 0; i < ids.length; i++) {
            hub.findViewById(ids[i]).performClick();
            // getNextStartedActivity takes each Intent off the queue, so every pass reads the one
            // its own click started.
            Intent page = Shadows.shadowOf(hub).getNextStartedActivity();
            assertEquals(hosts[i], Uri.parse(page.getStringExtra("url")).getHost());
            assertTrue(Host.shows(Robolectric.buildActivity(WebActivity.class, page).setup().get(), titles[i]));
        }
    }
}
