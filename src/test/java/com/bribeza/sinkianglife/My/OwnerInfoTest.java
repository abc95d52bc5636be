/*
 * Covers house ownership: OwnerInfoActivity starts OwnerApplyActivity, which chains picker
 * activities for estate, tower and room and posts the chosen house. The private pick helper runs
 * whichever picker the opener started, taps the row showing the wanted text and hands the picker's
 * result back to the opener, so one helper serves every picker. Each test starts from seeded
 * community data and checks both the form and what a fresh OwnerInfoActivity later loads, along
 * with the ishave_owner preference. A last test drives QuartersSelectActivity's own picker chain
 * over the same data.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.OwnerApplyActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.common.quartersSelect.QuarterSelectBean;
import com.bribeza.sinkianglife.common.quartersSelect.QuartersSelectActivity;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnerInfoTest extends SignedInTest {

    @Before
    public void seedCommunities() {
        // One estate (id 1) with building 11, labelled 1栋 with unit 2单元, holding houses 111 (101)
        // and 112 (102).
        server.seed("{communities:[{id:1,name:'阳光小区',city:'1',buildingList:[{id:11,building:'1',unit:'2',name:'1栋',"
                + "unitNumber:'2单元',floorNumber:6,houseList:[{id:111,houseNumber:'101'},{id:112,houseNumber:'102'}]}]}]}");
    }

    /** Opens the picker that opener started, taps the row showing text and hands a result back if the picker set one. */
    private static void pick(Activity opener, String text) throws Exception {
        // Takes the intent the opener started, so each call handles exactly one picker launch.
        Intent started = Shadows.shadowOf(opener).getNextStartedActivity();
        // The picker class is resolved from the intent's component name, so the same code opens
        // the estate, tower and room pickers.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        ViewGroup list = c.get().findViewById(R.id.aty_listview);
        // Picker lists load from the server, so the helper waits until a row shows the text before
        // clicking it.
        Host.waitUntil(() -> MyHost.row(list, text) != null);
        MyHost.row(list, text).performClick();
        ShadowActivity picker = Shadows.shadowOf(c.get());
        // The result is relayed only when the picker set one, and the opener is left unchanged
        // otherwise.
        if (picker.getResultIntent() != null) Shadows.shadowOf(opener).receiveResult(started, picker.getResultCode(), picker.getResultIntent());
        // The picker is destroyed so it does not stay alive into the next pick.
        c.pause().stop().destroy();
    }

    /** Picks 阳光小区, 1栋2单元 and room 102 on the apply form. */
    private static void pickRoom102(Activity apply) throws Exception {
        // Estate, tower and room must be picked in this order, because the room picker is refused
        // until a tower is set.
        apply.findViewById(R.id.aty_apply_biotope).performClick();
        pick(apply, "阳光小区");
        apply.findViewById(R.id.aty_apply_tower).performClick();
        // The tower row joins the building name and the unit, giving 1栋2单元.
        pick(apply, "1栋2单元");
        apply.findViewById(R.id.aty_apply_room).performClick();
        pick(apply, "102");
    }

    /** A room picked through estate, tower and room pickers is bound; the house then lists and ishave_owner follows. */
    @Test
    public void appliesForAPickedRoom() throws Exception {
        OwnerInfoActivity info = Robolectric.setupActivity(OwnerInfoActivity.class);
        info.findViewById(R.id.aty_owner_info_apply).performClick();
        ActivityController<OwnerApplyActivity> form = Robolectric.buildActivity(OwnerApplyActivity.class,
                Shadows.shadowOf(info).getNextStartedActivity()).setup();
        OwnerApplyActivity apply = form.get();

        // Tapping room before any tower shows 请先选择楼宇 and starts no picker.
        apply.findViewById(R.id.aty_apply_room).performClick();
        assertEquals("请先选择楼宇", ShadowToast.getTextOfLatestToast());
        pickRoom102(apply);
        assertEquals("102", ((TextView) apply.findViewById(R.id.aty_apply_text_room)).getText().toString());
        // Marks the applicant as a family member, which the reloaded list later shows as 家属.
        apply.findViewById(R.id.aty_apply_family_members).performClick();

        apply.findViewById(R.id.aty_apply_et_post).performClick();
        // Submitting before agreeing is refused, and tapping the agreement image allows the next
        // submit.
        assertEquals("请先查看并同意《协议》", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.aty_apply_img_agreement).performClick();
        apply.findViewById(R.id.aty_apply_et_post).performClick();
        Host.waitUntil(apply::isFinishing);
        assertEquals("业主添加成功", ShadowToast.getTextOfLatestToast());
        // A successful apply stores ishave_owner as true.
        assertEquals(true, SPUtils.get(app, "ishave_owner", false));

        form.pause().stop().destroy();
        OwnerInfoActivity again = Robolectric.setupActivity(OwnerInfoActivity.class);
        RecyclerView list = again.findViewById(R.id.aty_recycler);
        // The house row joins estate, tower and room into one text.
        Host.waitUntil(() -> MyHost.row(list, "阳光小区1栋2单元102") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(MyHost.row(list, "家属"));
    }

    /** Picking another estate after a room clears the tower and room, so the old room is not sent. */
    @Test
    public void anotherEstateClearsThePickedRoom() throws Exception {
        // The seed adds a second estate with no buildings, and 阳光小区 remains pickable afterwards.
        server.seed("{communities:[{id:2,name:'幸福家园',city:'1',buildingList:[]}]}");
        OwnerInfoActivity info = Robolectric.setupActivity(OwnerInfoActivity.class);
        info.findViewById(R.id.aty_owner_info_apply).performClick();
        OwnerApplyActivity apply = Robolectric.buildActivity(OwnerApplyActivity.class,
                Shadows.shadowOf(info).getNextStartedActivity()).setup().get();
        pickRoom102(apply);

        apply.findViewById(R.id.aty_apply_biotope).performClick();
        pick(apply, "幸福家园");
        // The room label falls back to 请选择, and submitting is refused with 请选择房号 instead of
        // sending house 102.
        assertEquals("请选择", ((TextView) apply.findViewById(R.id.aty_apply_text_room)).getText().toString());
        apply.findViewById(R.id.aty_apply_et_post).performClick();
        assertEquals("请选择房号", ShadowToast.getTextOfLatestToast());
    }

    /** Swiping a house and tapping 删除 takes it off the list, at the stand-in too. */
    @Test
    public void removesAHouse() throws Exception {
        // An existing owner record for house 111 belonging to the signed-in phone.
        server.seed("{owners:[{id:5,houseId:111,houseName:'阳光小区1栋2单元101',phone:'" + MyHost.PHONE + "',userType:1}]}");
        OwnerInfoActivity info = Robolectric.setupActivity(OwnerInfoActivity.class);
        RecyclerView list = info.findViewById(R.id.aty_recycler);
        Host.waitUntil(() -> MyHost.row(list, "阳光小区1栋2单元101") != null);
        assertEquals(true, SPUtils.get(app, "ishave_owner", false));
        // A synthetic drag from x 400 to x 200, 50 ms apart, on the first row opens its swipe menu
        // as a PopupWindow.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 42, 0));
        // 删除 is found in the latest popup window's content.
        MyHost.find(Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "删除").performClick();
        Host.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        OwnerInfoActivity again = Robolectric.setupActivity(OwnerInfoActivity.class);
        // The default is true, so this wait passes only once a fresh load has stored ishave_owner
        // as false.
        Host.waitUntil(() -> !(boolean) SPUtils.get(app, "ishave_owner", true));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.aty_recycler)).getAdapter().getItemCount());
    }

    /** The *2 pickers, fed through the house lists MyApplication shares, fill QuartersSelectActivity's answer. */
    @Test
    public void quarterPickersAnswerThePickedHouse() throws Exception {
        // Starts from an empty QuarterSelectBean passed in the intent.
        ActivityController<QuartersSelectActivity> c = Robolectric.buildActivity(QuartersSelectActivity.class,
                new Intent().putExtra("quarterSelectBean", new QuarterSelectBean())).setup();
        QuartersSelectActivity q = c.get();
        q.findViewById(R.id.ll_quarter).performClick();
        pick(q, "阳光小区");
        q.findViewById(R.id.ll_building).performClick();
        // This building picker lists the building name alone, 1栋, unlike the apply form's 1栋2单元.
        pick(q, "1栋");
        q.findViewById(R.id.ll_house_number).performClick();
        pick(q, "102");
        MyHost.tap(q, "确定");

        // The answer carries result code 201, with the unit id taken from building 11 and floor
        // and unit split back into 1栋 and 2单元.
        assertEquals(201, Shadows.shadowOf(q).getResultCode());
        QuarterSelectBean picked = (QuarterSelectBean) Shadows.shadowOf(q).getResultIntent().getSerializableExtra("quarterSelectBean");
        assertEquals("阳光小区", picked.getCommunityName());
        assertEquals("1栋", picked.getFloor());
        assertEquals("2单元", picked.getUnit());
        assertEquals(Integer.valueOf(11), picked.getUnitId());
        assertEquals("102", picked.getHouseNumber());
        c.pause().stop().destroy();
    }
}
