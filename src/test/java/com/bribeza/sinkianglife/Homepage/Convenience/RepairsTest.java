/*
 * Tests repair and complaint forms against a backend, with a signed-in user and the CAMERA
 * permission granted in setUp. Robolectric does not route results between activities that are
 * built separately. So each test builds the picker itself from the captured Intent and passes its
 * result back to the form with receiveResult. A submitted form is then checked by opening its
 * records screen and, in some tests, a record's detail.
 */
package com.bribeza.sinkianglife.Homepage.Convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.ComplainRecordActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.OnlineComplainActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.OnlineRepairsActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairsRecordActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairsRecordDetailActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.chooseimg.ChooseMoreImage;
import com.bribeza.sinkianglife.common.quartersSelect.QuarterSelectBean;
import com.bribeza.sinkianglife.common.quartersSelect.QuartersSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RepairsTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.passedCheck();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        server = Host.backend();
        // Signs in first because the forms post as this user, and the records screens list this
        // user's entries.
        Conv.signIn(server, app, "13800000002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * orderType selects the form's mode: -1 gives a repair, and 1 gives a complaint, which the
     * test below sees titled "在线投诉".
     */
    private static OnlineRepairsActivity form(int orderType) {
        return Robolectric.buildActivity(OnlineRepairsActivity.class,
                new Intent().putExtra("orderType", orderType)).setup().get();
    }

    private static void fill(Activity a, String text) {
        ((EditText) a.findViewById(R.id.aty_repairs_et_feedback)).setText(text);
        ((EditText) a.findViewById(R.id.aty_repairs_et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.aty_repairs_et_phone)).setText("13800000002");
    }

    private static RepairsRecordActivity records(Activity form) {
        // The records screen gets the same orderType as the form, so it lists the same kind of
        // entry; -1 is used when the form had no extra.
        Intent i = new Intent().putExtra("orderType", form.getIntent().getIntExtra("orderType", -1));
        return Robolectric.buildActivity(RepairsRecordActivity.class, i).setup().get();
    }

    /** A repair with a photo from the album, in another community, shows in the repair records and its detail. */
    @Test
    public void repairShowsInRecords() throws Exception {
        OnlineRepairsActivity a = form(-1);
        // the community: "其他小区" on the picker
        a.findViewById(R.id.aty_repairs_community).performClick();
        // The community row starts the picker for a result, so the Intent comes from
        // getNextStartedActivityForResult and is passed back to receiveResult.
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        QuartersSelectActivity q = Robolectric.buildActivity(QuartersSelectActivity.class, pick).setup().get();
        q.findViewById(R.id.bt_other_quarter).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText_quarter)).setText("红山小区");
        ((EditText) d.findViewById(R.id.editText_building)).setText("3号楼");
        ((EditText) d.findViewById(R.id.editText_house_number)).setText("502");
        d.findViewById(R.id.bt_submit).performClick();
        // Passes on the result code and Intent that the picker set when the dialog was submitted,
        // as the system would on return.
        Shadows.shadowOf(a).receiveResult(pick, Shadows.shadowOf(q).getResultCode(), Shadows.shadowOf(q).getResultIntent());
        // The form is expected to show the three entered parts joined with no separators.
        assertTrue(Host.shows(a, "红山小区3号楼502"));

        // a photo: the add tile, then the album, picked and uploaded by ChooseMoreImage
        GridView grid = a.findViewById(R.id.gridView);
        // Child 0 of the grid is the add tile while no photo is attached.
        grid.getChildAt(0).findViewById(R.id.item_img).performClick();
        View pop = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pop_selectphoto).performClick();
        // The album option starts ChooseMoreImage with a plain startActivity. ChooseMoreImage then
        // starts the album pick for a result.
        Intent chooser = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseMoreImage.class.getName(), chooser.getComponent().getClassName());
        ChooseMoreImage c = Robolectric.buildActivity(ChooseMoreImage.class, chooser).setup().get();
        File photo = File.createTempFile("leak", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Answers ChooseMoreImage's own album request with a file Uri for a temp file of three
        // bytes.
        Shadows.shadowOf(c).receiveResult(Shadows.shadowOf(c).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The grid grows from 1 to 2 entries once the upload finishes, giving one photo plus the
        // add tile.
        Host.waitUntil(() -> grid.getAdapter().getCount() == 2);

        fill(a, "厨房水管漏水");
        a.findViewById(R.id.aty_repairs_post).performClick();
        // The form finishes itself only after the post succeeds, so records are opened after that.
        Host.waitUntil(a::isFinishing);

        RepairsRecordActivity r = records(a);
        Host.waitUntil(() -> Host.shows(r, "厨房水管漏水"));
        assertTrue(Host.shows(r, "待派"));
        ((View) r.findViewById(R.id.item_text_content).getParent()).performClick();
        Intent detail = Shadows.shadowOf(r).getNextStartedActivity();
        RepairsRecordDetailActivity dt = Robolectric.buildActivity(RepairsRecordDetailActivity.class, detail).setup().get();
        assertTrue(Host.shows(dt, "厨房水管漏水"));
        // The detail shows its image list, which depends on the photo having been stored with the
        // repair.
        assertEquals(View.VISIBLE, dt.findViewById(R.id.repair_record_recyclerView).getVisibility());
    }

    /** The camera, another app, gets the photo's file as the app's content Uri, which it may write. */
    @Test
    public void cameraGetsAContentUri() throws Exception {
        OnlineRepairsActivity a = form(-1);
        ((GridView) a.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.item_img).performClick();
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_selectcamrea).performClick();
        Intent camera = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera must receive a "content" Uri, not a "file" Uri, plus the write grant checked
        // next.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    /** A complaint needs a description (the form's own message); sent, it shows in the complaint records (no state
     * of the row's own) and its detail shows the stand-in's state. */
    @Test
    public void complaintNeedsDescriptionAndShowsInRecords() throws Exception {
        OnlineRepairsActivity a = form(1);
        assertTrue(Host.shows(a, "在线投诉"));
        a.findViewById(R.id.aty_repairs_post).performClick();
        // An empty description stops the post with the form's own toast, and the form stays open.
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.aty_repairs_community).performClick();
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        QuarterSelectBean place = new QuarterSelectBean();
        place.setCommunityId(7);
        place.setCommunityName("和谐小区");
        place.setFloor("1号楼");
        place.setUnit("1单元");
        place.setUnitId(70);
        place.setHouseNumber("101");
        // Skips the picker and returns a hand-built QuarterSelectBean under result code 201, which
        // the form accepts as a picked place.
        Shadows.shadowOf(a).receiveResult(pick, 201, new Intent().putExtra("quarterSelectBean", place));
        fill(a, "楼道噪音扰民");
        // There is no wait for the form to finish; the records screen's own wait covers the post
        // reaching the backend.
        a.findViewById(R.id.aty_repairs_post).performClick();

        RepairsRecordActivity r = records(a);
        Host.waitUntil(() -> Host.shows(r, "楼道噪音扰民"));
        // The complaint row shows an empty state text, while the detail below shows "待派" from the
        // backend.
        assertEquals("", ((TextView) r.findViewById(R.id.item_text_state)).getText().toString());
        ((View) r.findViewById(R.id.item_text_content).getParent()).performClick();
        RepairsRecordDetailActivity dt = Robolectric.buildActivity(RepairsRecordDetailActivity.class,
                Shadows.shadowOf(r).getNextStartedActivity()).setup().get();
        assertTrue(Host.shows(dt, "待派"));
    }

    /** The legacy complaint form takes the house picked on SelectCommunityActivity, goes out, and shows in its records screen. */
    @Test
    public void legacyComplaintTakesThePickedHouse() throws Exception {
        // Seeds an owner row whose phone equals the signed-in number, so the community picker
        // lists that house for this user.
        server.seed("{owners:[{id:9,houseId:111,houseName:'和谐小区1-101',phone:'13800000002',userType:1}]}");
        OnlineComplainActivity a = Robolectric.buildActivity(OnlineComplainActivity.class).setup().get();
        a.findViewById(R.id.aty_repairs_community).performClick();
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        SelectCommunityActivity s = Robolectric.buildActivity(SelectCommunityActivity.class, pick).setup().get();
        Host.waitUntil(() -> Host.shows(s, "和谐小区1-101"));
        ((View) s.findViewById(R.id.item_text_address).getParent()).performClick();
        // The row click only selects the house; the "确定" title-bar button, found by its text, sets
        // the picker's result.
        Conv.withText(s, "确定").performClick();
        Shadows.shadowOf(a).receiveResult(pick, Shadows.shadowOf(s).getResultCode(), Shadows.shadowOf(s).getResultIntent());
        assertTrue(Host.shows(a, "和谐小区1-101"));
        fill(a, "夜间施工噪音");
        a.findViewById(R.id.aty_repairs_post).performClick();
        Host.waitUntil(a::isFinishing);

        // Complaint records are opened with type 1 to list the complaint just sent.
        ComplainRecordActivity r = Robolectric.buildActivity(ComplainRecordActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        Host.waitUntil(() -> Host.shows(r, "夜间施工噪音"));
    }
}
