/*
 * Drives the profile screen against the stub server. The first test checks the default avatar,
 * then edits the nickname, sex and e-mail, saves, and reopens the screen to show that the values
 * were stored. The second follows the avatar path: the album pick, the crop intent, the upload
 * seen at the server's __stub/social view, and the saved avatar address read back through the
 * user-info route. Both tests wait for the nickname field to show the signed-in phone before
 * acting, which marks the end of the screen's first load.
 */
package com.bribeza.sinkianglife.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.My.MyPersonal.MyPersonalActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyPersonalTest extends SignedInTest {

    /**
     * Reads the view's text fresh on each call, so the polling lambdas below see each update.
     */
    private static String text(MyPersonalActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** With no avatar the default one (R.mipmap.img_head) shows; a new nickname and sex are saved and shown
     * when the profile opens again; a bad e-mail is refused. */
    @Test
    public void savesTheNewNickname() throws Exception {
        MyPersonalActivity a = Robolectric.setupActivity(MyPersonalActivity.class);
        // The nickname field shows the phone number once the profile has loaded, so edits made
        // after this wait are not raced by the load.
        Host.waitUntil(() -> text(a, R.id.aty_personal_et_nikename).equals("13800000000"));
        ImageView avatar = a.findViewById(R.id.aty_personal_img_head);
        // getCreatedFromResId gives the resource the drawable was built from, which shows that the
        // default image is used when the user has no avatar.
        assertEquals(R.mipmap.img_head, Shadows.shadowOf(avatar.getDrawable()).getCreatedFromResId());

        MyHost.type(a, R.id.aty_personal_et_nikename, "小明");
        a.findViewById(R.id.aty_personal_select_gender).performClick();
        // The sex chooser is a PopupWindow, so its buttons are found through the application
        // shadow's latest popup, not the activity's view tree.
        View sheet = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.pop_select_man).performClick();
        assertEquals("男", text(a, R.id.aty_personal_text_gender));

        MyHost.type(a, R.id.aty_personal_et_mailbox, "xiaoming");
        // With "xiaoming" as the address, save is refused with the format message, and the screen
        // stays open for the next attempt.
        MyHost.tap(a, "保存");
        assertTrue(Host.shows(a, "邮箱格式不正确"));

        MyHost.type(a, R.id.aty_personal_et_mailbox, "xm@example.cn");
        MyHost.tap(a, "保存");
        // The screen finishes only after a successful save, so the toast is read once the request
        // has completed.
        Host.waitUntil(a::isFinishing);
        assertEquals("个人资料更新成功", ShadowToast.getTextOfLatestToast());

        // A new instance loads the profile from the server again, so matching values prove they
        // were stored there and not only kept by the first instance.
        MyPersonalActivity again = Robolectric.setupActivity(MyPersonalActivity.class);
        Host.waitUntil(() -> text(again, R.id.aty_personal_et_nikename).equals("小明"));
        assertEquals("男", text(again, R.id.aty_personal_text_gender));
        assertEquals("xm@example.cn", ((EditText) again.findViewById(R.id.aty_personal_et_mailbox)).getText().toString());
    }

    /** A photo picked from the album and cropped through LsfbCamera goes up the upload route and is saved as the avatar. */
    @Test
    public void savesTheUploadedPhotoAsTheAvatar() throws Exception {
        // The camera permission is granted before the screen is created, for the avatar chooser.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MyPersonalActivity a = Robolectric.setupActivity(MyPersonalActivity.class);
        Host.waitUntil(() -> text(a, R.id.aty_personal_et_nikename).equals(MyHost.PHONE));
        // A valid address is filled in first, so the final save is not stopped by the e-mail check
        // shown in the other test.
        MyHost.type(a, R.id.aty_personal_et_mailbox, "xm@example.cn");

        a.findViewById(R.id.aty_personal_modify_head).performClick();
        // Item 1 of the chooser dialog is the album entry, as the ACTION_PICK check on the next
        // started intent confirms.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        Shadows.shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop app gets the picked photo and its output file as the app's content Uris
        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        // The crop intent must carry the picked file as a FileProvider content Uri under the
        // authority made from the package name plus ".fileprovider".
        assertEquals(FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", photo), crop.getData());
        // The cropped file's name is the last segment of the EXTRA_OUTPUT Uri, placed in the
        // external cache directory, and the test writes bytes there in place of the crop app.
        File cropped = new File(a.getExternalCacheDir(), ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.write(cropped.toPath(), "jpeg".getBytes());
        Shadows.shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        // getQuietly returns "" on any error, so polling continues until the server's upload list
        // names the cropped file.
        Host.waitUntil(() -> MyHost.getQuietly(server.baseUrl(), "__stub/social").contains(cropped.getName()));
        // the screen has taken the upload's answer once it keeps an avatar address
        Field image = MyPersonalActivity.class.getDeclaredField("mimage");
        image.setAccessible(true);
        Host.waitUntil(() -> {
            try {
                return !"".equals(image.get(a));
            } catch (IllegalAccessException e) {
                // A reflective access failure ends the wait as an assertion error.
                throw new AssertionError(e);
            }
        });

        MyHost.tap(a, "保存");
        Host.waitUntil(a::isFinishing);
        String avatar = ApiUtil.getService(1).getUserInfo("app").blockingFirst().getUser().getAvatar();
        // The saved avatar must be an address under the server's files/ path ending in .jpg, which
        // ties it to the uploaded crop.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/") && avatar.endsWith(".jpg"));
    }
}
