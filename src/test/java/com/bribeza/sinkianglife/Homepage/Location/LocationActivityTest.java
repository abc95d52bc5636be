/*
 * Tests the place-picking screens using the Baidu location and search classes, which here take a
 * host location and registered places. The first test opens the search screen directly. The second
 * starts on IndexActivity's shop tab, opens LocationActivity, searches and picks a place, then
 * checks the returned intent and the shop list filtered by distance around it. tearDown clears the
 * host location, the places and LittleUtils' coordinates and city, which are static and would
 * otherwise carry into the next test.
 */
package com.bribeza.sinkianglife.Homepage.Location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.Places;
import com.bribeza.sinkianglife.Homepage.Location.LocationSearch.LocationSearchActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Assigned inside each test rather than in a setUp, since each test calls passedCheck and
     * backend itself.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
        LocationClient.setHostLocation(null);
        Places.clear();
        LittleUtils.lat = LittleUtils.lng = 0;
        LittleUtils.city = null;
    }

    /** A search row shows the place's city and address once. */
    @Test
    public void searchRowShowsCityAndAddressOnce() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        // Registered with city 乌鲁木齐市 and address 红山路40号, which the row must show joined in one
        // text.
        Places.register("红山公园", "红山路40号", "乌鲁木齐市", 43.8305, 87.6086);
        // The search screen takes the query from the address extra and the city from city_name.
        Activity found = Robolectric.buildActivity(LocationSearchActivity.class, new Intent()
                .putExtra("address", "红山").putExtra("city_name", "乌鲁木齐")).setup().get();
        Host.waitUntil(() -> Host.shows(found, "红山公园"));
        // Host.shows needs an exact match on one view, so a row that printed the city twice would
        // fail this check.
        assertTrue(Host.shows(found, "乌鲁木齐市红山路40号"));
    }

    /** From the Shop tab, the fix names the nearest place; a searched place, once picked and confirmed, goes back with
     *  its position, and the tab shows its city and asks for the stores near it. */
    @Test
    public void pickSearchedPlaceReturnsNameAndPosition() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        // 红山拉面 (dimension 43.8305, longitude 87.5990) lies near 红山公园, while 城外超市 at latitude 44.5
        // is about 74 km north, so only the first can pass a 1 km filter.
        server.seed("{stores:[{id:1,storeType:-1,storeNames:'红山拉面',dimension:43.8305,longitude:87.5990},"
                + "{id:2,storeType:-1,storeNames:'城外超市',dimension:44.5,longitude:87.6}]}");
        // The device fix; 人民广场 at 43.8266, 87.6171 is about 0.1 km from it and 红山公园 about 0.85 km,
        // so the map should name 人民广场 as the nearest place.
        LocationClient.setHostLocation(new BDLocation(43.8256, 87.6168, "新疆", "乌鲁木齐", "天山区", "解放北路"));
        Places.register("红山公园", "红山路40号", "乌鲁木齐市", 43.8305, 87.6086);
        Places.register("人民广场", "人民路", "乌鲁木齐市", 43.8266, 87.6171);
        ActivityController<IndexActivity> tabs = Robolectric.buildActivity(IndexActivity.class).setup();
        RecyclerView stores = tabs.get().findViewById(R.id.fg_shop_recycler);
        // Both stores load before any filter is applied, so the later drop to one comes from the
        // filter.
        Host.waitUntil(() -> stores.getAdapter().getItemCount() == 2);
        tabs.get().findViewById(R.id.fg_homepage_location).performClick();
        Intent toMap = Shadows.shadowOf(tabs.get()).getNextStartedActivity();
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, toMap).setup().get();
        // The map names the place nearest the fix once it has loaded.
        Host.waitUntil(() -> Host.shows(map, "人民广场"));

        EditText search = map.findViewById(R.id.aty_location_et_address);
        search.setText("红山");
        // The search starts from the keyboard's search action, and the screen it opens gets the
        // fix's city.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toSearch = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("乌鲁木齐", toSearch.getStringExtra("city_name"));
        Activity found = Robolectric.buildActivity(LocationSearchActivity.class, toSearch).setup().get();
        Host.waitUntil(() -> Host.shows(found, "红山公园"));
        ListView list = found.findViewById(R.id.mylist);
        // ListView creates its child rows only when the looper runs; without this idle,
        // getChildAt(0) would return null.
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        // The search screen closes and hands the pick back to the map, which then shows the picked
        // name.
        Host.waitUntil(() -> found.isFinishing() && Host.shows(map, "红山公园"));

        // Going back confirms the pick: the map sets RESULT_OK with the city joined to the place
        // name and the place's coordinates.
        map.findViewById(R.id.aty_location_back).performClick();
        Intent result = Shadows.shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(map).getResultCode());
        assertEquals("乌鲁木齐市红山公园", result.getStringExtra("address"));
        assertEquals(43.8305, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(87.6086, result.getDoubleExtra("lng", 0), 1e-9);

        // back on the Shop tab: its city, and the 1Km filter around the picked place (the fix is 1.5 km from 红山拉面)
        tabs.pause().resume();
        // After pause and resume the tab shows the picked place's city, not the fix's city 乌鲁木齐.
        assertEquals("乌鲁木齐市", ((TextView) tabs.get().findViewById(R.id.fg_homepage_text_address)).getText().toString());
        tabs.get().findViewById(R.id.fg_shop_distance).performClick();
        // The distance popup's list is never laid out by a real window, so it is measured and laid
        // out by hand before row 1 has a view holder.
        RecyclerView km = Shadows.shadowOf(tabs.get().getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_shop_type_list);
        km.measure(0, 0);
        km.layout(0, 0, 1000, 1000);
        // 红山拉面 is about 0.77 km from 红山公园 but about 1.5 km from the fix, so it survives this 1 km
        // filter only if the filter centres on the picked place.
        km.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitUntil(() -> stores.getAdapter().getItemCount() == 1 && Host.shows(tabs.get(), "红山拉面"));
    }
}
