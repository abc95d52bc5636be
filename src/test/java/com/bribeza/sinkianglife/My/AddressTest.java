/*
 * Takes one delivery address through add, edit and delete on the address screens, signed in
 * through SignedInTest, which supplies server and app. The add form first refuses a malformed
 * phone with a toast and then saves. Tapping the row in the list opens the same form for editing.
 * A left swipe on the row opens a popup whose 删除 deletes the address. Outcomes are checked on the
 * backend through ShopArea, not only on screen. A second test checks that the location picker's
 * result fills the other address form.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Location.LocationActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.Address.AddAddress.AddAddressActivity;
import com.bribeza.sinkianglife.My.Address.AddressActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.confirm.ipam.appendAddress.AppendAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.ShopArea;

/** The delivery addresses: add (a bad phone refused), edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends SignedInTest {

    /**
     * Fills the three text fields that a save needs. The detailed address is fixed, so only the
     * name and phone vary between steps.
     */
    private static void fill(Activity a, String name, String phone) {
        MyHost.type(a, R.id.aty_address_et_name, name);
        MyHost.type(a, R.id.aty_address_et_phone, phone);
        MyHost.type(a, R.id.aty_address_et_address, "3号楼2单元");
    }

    @Test
    public void addsEditsAndDeletes() throws Exception {
        AddAddressActivity add = Robolectric.setupActivity(AddAddressActivity.class);
        add.findViewById(R.id.aty_address_select_community).performClick();
        // Hands back the picker's result as if a community had been chosen, which gives the form
        // its coordinates and address before the save.
        Shadows.shadowOf(add).receiveResult(Shadows.shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("lat", 43.8).putExtra("lng", 87.6).putExtra("address", "乌鲁木齐市阳光小区"));
        // A five-digit phone fails the form's check, so the save shows the phone error toast and
        // the form stays open.
        fill(add, "张三", "12345");
        add.findViewById(R.id.aty_address_save).performClick();
        Host.waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        fill(add, "张三", "13900000000");
        add.findViewById(R.id.aty_address_save).performClick();
        // The form finishes only after a successful save, so isFinishing marks the address as
        // stored.
        Host.waitUntil(add::isFinishing);

        AddressActivity list = Robolectric.setupActivity(AddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.my_address_recycler);
        // Rows show the name and phone joined by four spaces, as the list formats them.
        Host.waitUntil(() -> MyHost.row(rows, "张三    13900000000") != null);
        MyHost.row(rows, "张三    13900000000").performClick();
        // Building the editor from the intent the row tap started carries the chosen address into
        // it.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        fill(edit, "李四", "13900000000");
        edit.findViewById(R.id.aty_address_save).performClick();
        Host.waitUntil(edit::isFinishing);
        // The edit replaces the stored address instead of adding one, so the first stored entry
        // carries the new name.
        assertEquals("李四", ShopArea.of(server).addresses(MyHost.PHONE).get(0).getAsJsonObject().get("receiverName").getAsString());

        // A new list activity loads the edited address from the backend.
        list = Robolectric.setupActivity(AddressActivity.class);
        RecyclerView again = list.findViewById(R.id.my_address_recycler);
        Host.waitUntil(() -> MyHost.row(again, "李四    13900000000") != null);
        long t = SystemClock.uptimeMillis();
        // A down at x 400 followed by a move to x 200 is a leftward swipe on the first row, which
        // brings up the popup used below.
        again.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 40, 0));
        again.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 42, 0));
        MyHost.find(Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "删除").performClick();
        // The deletion is complete once the backend holds no address for the signed-in phone.
        Host.waitUntil(() -> ShopArea.of(server).addresses(MyHost.PHONE).size() == 0);
    }

    /** The new-address form's 选择小区 opens the location picker, and the picked place shows on the form. */
    @Test
    public void appendAddressPicksACommunity() {
        AppendAddressActivity form = Robolectric.setupActivity(AppendAddressActivity.class);
        form.findViewById(R.id.activity_append_address_community).performClick();
        Intent pick = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        // This form needs only the address extra from the picker to display the place.
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", "乌鲁木齐市红山小区"));
        assertTrue(Host.shows(form, "乌鲁木齐市红山小区"));
    }
}
