package com.bribeza.sinkianglife.Homepage.Location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.Places;
import com.bribeza.sinkianglife.Homepage.Location.LocationSearch.LocationSearchActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @After
    public void tearDown() {
        LocationClient.setHostLocation(null);
        Places.clear();
    }

    /** J16: the fix names the nearest place; a searched place, once picked and confirmed, goes back with its position. */
    @Test
    public void pickSearchedPlaceReturnsNameAndPosition() throws Exception {
        Host.passedCheck();
        LocationClient.setHostLocation(new BDLocation(43.8256, 87.6168, "新疆", "乌鲁木齐市", "天山区", "解放北路"));
        Places.register("红山公园", "红山路40号", "乌鲁木齐市", 43.8305, 87.6086);
        Places.register("人民广场", "人民路", "乌鲁木齐市", 43.8266, 87.6171);
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Host.waitUntil(() -> Host.shows(map, "人民广场"));

        EditText search = map.findViewById(R.id.aty_location_et_address);
        search.setText("红山");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toSearch = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("乌鲁木齐市", toSearch.getStringExtra("city_name"));
        Activity found = Robolectric.buildActivity(LocationSearchActivity.class, toSearch).setup().get();
        Host.waitUntil(() -> Host.shows(found, "红山公园"));
        ListView list = found.findViewById(R.id.mylist);
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        Host.waitUntil(() -> found.isFinishing() && Host.shows(map, "红山公园"));

        map.findViewById(R.id.aty_location_back).performClick();
        Intent result = Shadows.shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(map).getResultCode());
        assertEquals("乌鲁木齐市红山公园", result.getStringExtra("address"));
        assertEquals(43.8305, result.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(87.6086, result.getDoubleExtra("lng", 0), 1e-9);
        assertEquals("乌鲁木齐市", LittleUtils.chooseCity);
    }
}
