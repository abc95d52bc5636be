/*
 * Drives the access-control registration flow end to end under Robolectric against a local
 * StubServer seeded with a three-level area tree and one option for each dictionary and community
 * picker. Each test goes through the guide screen to reach the form with form, then fills every
 * field with fill. fill opens each picker popup through pick and chooses row 0. The test then
 * submits and takes the result screen's intent with result. Every picker needs at least one seeded
 * row, or pick keeps retrying until waitUntil times out.
 */
package com.bribeza.sinkianglife.Homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.entrance_guard.EntranceGuardActivity;
import com.bribeza.sinkianglife.Homepage.entrance_guard.guide.EntranceGuardGuideActivity;
import com.bribeza.sinkianglife.Homepage.entrance_guard.result.EntranceGuardResultActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import java.util.function.IntFunction;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EntranceGuardTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so one test's seeded data and registrations
     * never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Config needs its context and base URL before any screen makes a request, so this runs
        // before the backend starts.
        Host.passedCheck();
        server = Host.backend();
        // The three areas chain by parent_code from 650000 down to 650102, and the one select
        // entry names 650102 as its parent, so choosing row 0 at each level reaches the district
        // that community hangs under.
        server.seed("{guardAreas:["
                + "{id:1,area_code:'650000',area_name:'新疆维吾尔自治区',parent_code:'0'},"
                + "{id:2,area_code:'650100',area_name:'乌鲁木齐市',parent_code:'650000'},"
                + "{id:3,area_code:'650102',area_name:'天山区',parent_code:'650100'}],"
                + "guardDics:{mz:[{name:'汉族'}]},"
                + "guardSelects:[{type:'xq',parent:'650102',key:'幸福小区',value:'XQ1'}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a picker row and then the list's row i, once the list the row opens holds that many rows. */
    private static void pick(View row, int i) throws Exception {
        // A one-element array lets the lambda hand the list back out, because locals a lambda
        // captures must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Retried because the rows load asynchronously: each pass opens the popup again, and a
        // popup with too few rows is dismissed so the next click opens a new one rather than
        // stacking another.
        Host.waitUntil(() -> {
            row.performClick();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup's content view must be the RecyclerView itself; any other layout makes
            // this cast throw.
            list[0] = (RecyclerView) popup.getContentView();
            // The list must hold more than i rows, so for i = 0 at least one row has to have
            // arrived.
            if (list[0].getAdapter().getItemCount() > i) return true;
            popup.dismiss();
            return false;
        });
        // the popup lays out on the next frame
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet, which is
        // why the looper is idled first.
        list[0].findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Fills the whole form: the area through the province, city and district dialog. */
    private static void fill(Activity a, String card) throws Exception {
        ((EditText) a.findViewById(R.id.et_entrance_guard_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_entrance_guard_card)).setText(card);
        ((EditText) a.findViewById(R.id.et_entrance_guard_phone)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_entrance_guard_address)).setText("1栋1单元101");
        // Form pickers are looked up on the activity; the area pickers below live in the dialog
        // and use the dialog's own findViewById.
        IntFunction<View> in = a::findViewById;
        pick(in.apply(R.id.tv_entrance_guard_sex), 0);
        pick(in.apply(R.id.tv_entrance_guard_nation), 0);
        pick(in.apply(R.id.tv_entrance_guard_living), 0);
        pick(in.apply(R.id.tv_entrance_guard_population), 0);
        a.findViewById(R.id.tv_entrance_guard_area).performClick();
        // Read straight after the click, so the area dialog must already be showing when the click
        // returns.
        Dialog area = ShadowDialog.getLatestDialog();
        // Picked in order province, city, then district, and pick waits for each list, so a level
        // whose rows arrive only after the level above is chosen still gets time to load.
        pick(area.findViewById(R.id.ll_dialog_entrance_guard_province), 0);
        pick(area.findViewById(R.id.ll_dialog_entrance_guard_city), 0);
        pick(area.findViewById(R.id.ll_dialog_entrance_guard_district), 0);
        area.findViewById(R.id.btn_entrance_dialog_sure).performClick();
        // The community picker comes last, after the area dialog is confirmed.
        pick(in.apply(R.id.tv_entrance_guard_community), 0);
    }

    /**
     * Reaches the form as a user would: the guide's button starts the next screen, and that same
     * intent builds the form, so the form gets whatever extras the guide put on it.
     */
    private static Activity form() {
        Activity guide = Robolectric.buildActivity(EntranceGuardGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_entrance_guide_login).performClick();
        return Robolectric.buildActivity(EntranceGuardActivity.class,
                Shadows.shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    private static Intent result(Activity a) throws Exception {
        // Polled because the submit is answered asynchronously; peek leaves the intent in place so
        // the following get can take it.
        Host.waitUntil(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(EntranceGuardResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * An ID number with a wrong check digit is refused; a valid one is registered, shows the result
     * screen and is kept in the history; the same person again is told they exist.
     */
    @Test
    public void registersAPersonWithAValidId() throws Exception {
        Activity a = form();
        fill(a, "650102199001011238");
        a.findViewById(R.id.btn_entrance_guard_commit).performClick();
        // The first card number is refused with this toast, and the check below shows no screen
        // was started.
        Host.waitUntil(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.et_entrance_guard_card)).setText("650102199001011239");
        a.findViewById(R.id.btn_entrance_guard_commit).performClick();
        Intent done = result(a);
        // Type 1 marks a new registration; the repeat registration at the end expects 0.
        assertEquals(1, done.getIntExtra("type", -1));
        assertTrue(a.isFinishing());
        // Builds the result screen from the intent it was actually sent and checks it shows 提交成功.
        assertTrue(Host.shows(Robolectric.buildActivity(EntranceGuardResultActivity.class, done).setup().get(), "提交成功"));
        // The submitted person is kept under the jsonHistoryList preference; only the name is
        // checked.
        assertTrue(SharedPreferenceUtil.getStringFromSharedPref("jsonHistoryList", "").contains("张三"));

        // A new form with the same card: the backend already holds this person, so the result
        // carries type 0.
        Activity again = form();
        fill(again, "650102199001011239");
        again.findViewById(R.id.btn_entrance_guard_commit).performClick();
        assertEquals(0, result(again).getIntExtra("type", -1));
    }
}
