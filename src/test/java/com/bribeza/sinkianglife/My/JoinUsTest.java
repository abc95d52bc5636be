/*
 * Tests the join-us forms. The store and merchant applications share one script, apply, which is
 * driven by each form's view ids, while the deliveryman form and the rejected-application screen
 * have their own tests. setUp grants camera permission, signs in PHONE on a StubServer, seeds one
 * store type of each kind and gives ImagePicker a single temporary photo; tearDown resets
 * ImagePicker and stops the server. Photos go through pick, which runs ImageGridActivity and
 * passes its result back to the form. Finished applications are read back through JoinMsgArea by
 * phone and kind: -1 for a store, 1 for a merchant and 0 for a deliveryman.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.JoinUs.ApplyActivity;
import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.BecomeDeliverymanActivity;
import com.bribeza.sinkianglife.My.JoinUs.MerchantsJoin.MerchantsJoinActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreEntryActivity;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreTypeChooseActivity;
import com.bribeza.sinkianglife.R;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.JoinMsgArea;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JoinUsTest {

    private static final String PHONE = "13800000003";
    private StubServer server;
    /**
     * Holds the named photo files that photos creates; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Shadows.shadowOf(Host.passedCheck()).grantPermissions(Manifest.permission.CAMERA);
        server = Host.backend();
        MyHost.loggedIn(server, PHONE);
        // One type per kind, so the chooser's first row is the type whose name apply expects for
        // that kind.
        server.seed("{storeTypes:[{id:1,storeType:-1,name:'美食',isSort:1},{id:3,storeType:1,name:'休闲娱乐',isSort:1}]}");
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        // The default image for picks made without named photos, such as the deliveryman's.
        ImagePicker.setHostImages(photo.getPath());
    }

    @After
    public void tearDown() {
        // Called with no paths after each test, which undoes the image set in setUp.
        ImagePicker.setHostImages();
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * ids must list, in order: agreement, submit, store type, name, person, phone, address,
     * storefront photo list, environment photo list, legal-person image and licence image. kind is
     * the storeType the application is stored under.
     */
    private void apply(Class<? extends Activity> screen, int kind, int[] ids) throws Exception {
        Activity form = Robolectric.buildActivity(screen).setup().get();
        form.findViewById(ids[0]).performClick(); // agreement
        form.findViewById(ids[1]).performClick(); // submit
        assertEquals("请选择店铺类别", ShadowToast.getTextOfLatestToast());
        // The refused submit must leave nothing stored for this phone and kind.
        assertNull(JoinMsgArea.of(server).application(PHONE, kind));

        form.findViewById(ids[2]).performClick(); // store type
        // The store-type row opens its chooser for a result. The test builds the chooser from that
        // intent and copies its result code and intent back, as the system would.
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(form).getNextStartedActivityForResult();
        StoreTypeChooseActivity types = Robolectric.buildActivity(StoreTypeChooseActivity.class, opened.intent).setup().get();
        // Selects the only type that the seed offers for this kind.
        MyHost.row(types, R.id.atv_store_type_choose_rv, 1, 0).performClick();
        Shadows.shadowOf(form).receiveResult(opened.intent, Shadows.shadowOf(types).getResultCode(), Shadows.shadowOf(types).getResultIntent());
        type(form, ids[3], "天山小馆");
        type(form, ids[4], "王五");
        type(form, ids[5], PHONE);
        type(form, ids[6], "乌鲁木齐市天山区1号");
        // Each photo list's first row holds the image view that starts the picker. Three
        // storefront photos and two environment photos check that several uploads keep their
        // order.
        pick(form, MyHost.row(form, ids[7], 1, 0).findViewById(R.id.item_release_img), photos("front1.jpg", "front2.jpg", "front3.jpg"));
        pick(form, MyHost.row(form, ids[8], 1, 0).findViewById(R.id.item_release_img), photos("env1.jpg", "env2.jpg"));
        pick(form, form.findViewById(ids[9]), photos("hands.jpg"));
        pick(form, form.findViewById(ids[10]), photos("licence.jpg"));
        form.findViewById(ids[1]).performClick();
        Host.waitUntil(form::isFinishing);
        JsonObject stored = JoinMsgArea.of(server).application(PHONE, kind);
        assertEquals("天山小馆", stored.get("storeNames").getAsString());
        // Per the seed, kind -1 maps to 美食 and kind 1 maps to 休闲娱乐.
        assertEquals(kind == -1 ? "美食" : "休闲娱乐", stored.get("storeTypeName").getAsString());
        // each category's photos, in order, at the stand-in
        assertEquals("front1.jpg,front2.jpg,front3.jpg", MyHost.uploaded(server, stored.get("doorStoreImages").getAsString()));
        assertEquals("env1.jpg,env2.jpg", MyHost.uploaded(server, stored.get("storeEnvironmentImages").getAsString()));
        assertEquals("hands.jpg", MyHost.uploaded(server, stored.get("handsImages").getAsString()));
        assertEquals("licence.jpg", MyHost.uploaded(server, stored.get("businessImages").getAsString()));
    }

    /** Photo files with these names, for the gallery. */
    private String[] photos(String... names) throws Exception {
        // Each file gets the given name in the gallery folder, which is the name the upload checks
        // compare against.
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) paths[i] = gallery.newFile(names[i]).getPath();
        return paths;
    }

    /** Opens the picker from the view, runs the picker stand-in and hands back what it picked (the gallery's photos, if given). */
    static void pick(Activity form, View v, String... photos) throws Exception {
        // With no names given, the picker keeps the images that setUp or an earlier call set.
        if (photos.length > 0) ImagePicker.setHostImages(photos);
        v.performClick();
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(form).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, opened.intent).setup().get();
        Shadows.shadowOf(form).receiveResult(opened.intent, Shadows.shadowOf(grid).getResultCode(), Shadows.shadowOf(grid).getResultIntent());
        // Idling the main looper lets the form handle the returned result before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** A store application without a type is refused with the form's message; a full one reaches the stand-in. */
    @Test
    public void storeApplication() throws Exception {
        apply(StoreEntryActivity.class, -1, new int[]{R.id.aty_story_linear_agreed, R.id.aty_story_bt_submit, R.id.aty_store_relative_type,
                R.id.aty_store_et_name, R.id.aty_store_et_person, R.id.acy_store_et_phone, R.id.act_story_tv_site,
                R.id.aty_store_recycler_ourstore, R.id.aty_store_recycler_environment, R.id.aty_store_img_legalper, R.id.aty_store_img_license});
    }

    /** The same for a merchant application. */
    @Test
    public void merchantApplication() throws Exception {
        apply(MerchantsJoinActivity.class, 1, new int[]{R.id.aty_merchants_linear_agreed, R.id.aty_merchants_bt_submit, R.id.aty_merchants_rl_type,
                R.id.aty_merchants_et_name, R.id.aty_merchants_et_person, R.id.aty_merchants_et_phone, R.id.aty_merchants_et_address,
                R.id.aty_merchants_recycler_photos, R.id.aty_merchants_recycler_environment, R.id.aty_merchants_img_legalper,
                R.id.aty_merchants_img_license});
    }

    /** A deliveryman application with a short ID number is refused; a full one reaches the stand-in. */
    @Test
    public void deliverymanApplication() throws Exception {
        BecomeDeliverymanActivity form = Robolectric.buildActivity(BecomeDeliverymanActivity.class).setup().get();
        form.findViewById(R.id.aty_delivery_linear_agreed).performClick();
        type(form, R.id.aty_deliveryman_et_name, "赵六");
        type(form, R.id.aty_deliveryman_et_phone, PHONE);
        type(form, R.id.aty_deliveryman_tv_bank_name, "工商银行");
        type(form, R.id.aty_deliveryman_tv_bank_number, "6222020000000000");
        // Fourteen digits against the 18 the form requires, so the submit is refused with the
        // 18-digit message.
        type(form, R.id.aty_deliveryman_et_idCard, "65010219900101");
        form.findViewById(R.id.aty_deliveryman_bt_submit).performClick();
        assertEquals("请填写18位身份证号", ShadowToast.getTextOfLatestToast());

        type(form, R.id.aty_deliveryman_et_idCard, "650102199001011234");
        // No names are passed, so the picked image is the temporary photo from setUp.
        pick(form, form.findViewById(R.id.aty_deliveryman_img_legalper));
        form.findViewById(R.id.aty_deliveryman_bt_submit).performClick();
        Host.waitUntil(form::isFinishing);
        // Deliveryman applications are stored under kind 0.
        assertEquals("650102199001011234", JoinMsgArea.of(server).application(PHONE, 0).get("userIdCard").getAsString());
    }

    /** A rejected merchant application shows its reason, and 重新提交 opens the merchant form again. */
    @Test
    public void rejectedApplicationResubmits() {
        // These extras put the screen into the state the assertions check: the given reason is
        // shown, with a 重新提交 button that leads to the merchant form for storeType 1.
        ApplyActivity result = Robolectric.buildActivity(ApplyActivity.class, new Intent()
                .putExtra("data", 3).putExtra("msg", "营业执照不清晰").putExtra("storeType", 1)).setup().get();
        assertTrue(Host.shows(result, "营业执照不清晰") && Host.shows(result, "重新提交"));
        result.findViewById(R.id.activity_apply_result_button).performClick();
        assertEquals(MerchantsJoinActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
