/*
 * Robolectric tests of the social feed, the SocialFragment inside IndexActivity, run against a
 * StubServer seeded with two users, two topic types, two topics, two report reasons and one
 * sensitive word. setUp logs in over HTTP through call, saves the token, user id and nickname
 * through TokenUtil, LittleUtils and SpUtil, builds IndexActivity, picks out its SocialFragment,
 * and waits until both topics show. Tests reach later screens through opened and hand results back
 * with receiveResult. They check what the app sent by reading the server's state back with call
 * and stored.
 */
package com.bribeza.sinkianglife.Social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.bribeza.sinkianglife.retrofitHttp.TokenUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    private StubServer server;
    private Application app;
    private IndexActivity index;
    private SocialFragment feed;

    @Before
    public void setUp() throws Exception {
        app = Host.passedCheck();
        server = Host.backend();
        // reportReasons fill the report screen in this order, so its first row is 垃圾广告. 赌博 is the
        // word postTopicWithPhoto puts in a post to have it refused.
        server.seed("{users:[{phone:'13800000000',password:'abc123',nickName:'小王'},{phone:'13900000000',password:'abc123',nickName:'老李'}],"
                + "topicTypes:[{id:1,topicTypeName:'邻里互助'},{id:2,topicTypeName:'失物招领'}],"
                + "topics:[{topicId:1,topicContent:'谁家的猫',publisher:'13900000000'},{topicId:2,topicContent:'捡到钥匙',publisher:'13900000000'}],"
                + "reportReasons:['垃圾广告','色情低俗'],sensitiveWords:['赌博']}");
        // The password grant goes straight to the server, so no LoginActivity is needed; the reply
        // carries access_token and user_id.
        JsonObject login = call("POST", "auth/oauth/token", "client_id=app&grant_type=password&username=13800000000&password=abc123");
        // This request still sends whatever token TokenUtil held before. From here on every call
        // carries the logged-in user's bearer token.
        TokenUtil.saveToken(login.get("access_token").getAsString());
        LittleUtils.saveuser(TokenUtil.getToken(), app);
        LittleUtils.saveId(login.get("user_id").getAsString(), app);
        SpUtil.save(app, "nickName", "小王");
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // If no SocialFragment is attached, feed stays null and every test fails on
        // feed.getView().
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocialFragment) feed = (SocialFragment) f;
        }
        Host.waitUntil(() -> Host.shows(index, "谁家的猫") && Host.shows(index, "捡到钥匙"));
    }

    @After
    public void tearDown() {
        // Called with no paths after each test, so the photo postTopicWithPhoto hands to
        // ImagePicker is not left set.
        ImagePicker.setHostImages();
        server.stop();
    }

    /**
     * Sends one request to baseUrl plus path with the saved bearer token and parses the reply as a
     * JSON object. Output is enabled only when form is not null, so a GET carries no body.
     * HttpURLConnection also throws IOException from getInputStream on an error status. Any
     * IOException is rethrown unchecked, so the lambdas given to waitUntil can call this.
     */
    private JsonObject call(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + TokenUtil.getToken());
            if (form != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the stand-in stored under key (applications, reports, uploads), as JSON text. */
    private String stored(String key) {
        // The result is the key's exact serialised text, which is why callers match fragments such
        // as "reportName":"垃圾广告".
        return call("GET", "__stub/social", null).getAsJsonObject("data").get(key).toString();
    }

    private android.view.View row(int position) {
        // Idling the main looper first lets pending adapter changes reach the list. position is an
        // index among the attached children, not an adapter position.
        ShadowLooper.idleMainLooper();
        RecyclerView list = feed.getView().findViewById(R.id.social_list);
        return list.getChildAt(position);
    }

    /** Starts the screen that the given one started last. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Each call takes the intent off the screen's started list. A screen that started nothing
        // gives a NullPointerException here, not an assertion message.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The feed shows the stand-in's topics, a type filters them, and a like raises the count the stand-in keeps. */
    @Test
    public void feedFiltersAndCountsLikes() throws Exception {
        row(0).findViewById(R.id.item_social_zan).performClick();
        // The new count is asserted at once, with no wait. The server's like list is waited for
        // afterwards.
        assertEquals("1", ((TextView) row(0).findViewById(R.id.social_list_likeNum)).getText().toString());
        // The first topic in the server's page-1 list is taken as the liked one, i.e. row 0 of the
        // feed.
        Host.waitUntil(() -> call("GET", "api/topicContent/list?pageNum=1&pageSize=10", null).getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("likeUserNameList").toString().contains("小王"));

        feed.getView().findViewById(R.id.fg_social_type).performClick();
        RecyclerView types = Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list_type);
        // The popup list gets children only after the looper runs, so getChildAt(2) would be null
        // without this.
        ShadowLooper.idleMainLooper();
        types.getChildAt(2).findViewById(R.id.pop_bt_type).performClick();
        Host.waitUntil(() -> !Host.shows(index, "谁家的猫") && Host.shows(index, "捡到钥匙"));
    }

    /** A comment shows in the detail; a report reaches the stand-in, and its success screen leads home. */
    @Test
    public void commentThenReport() throws Exception {
        row(0).performClick();
        SocialDetailActivity detail = opened(index, SocialDetailActivity.class);
        Host.waitUntil(() -> Host.shows(detail, "捡到钥匙"));
        ((EditText) detail.findViewById(R.id.social_detail_evaluation_content)).setText("是我的");
        detail.findViewById(R.id.social_detail_push_evaluation_btn).performClick();
        // The expected text is exact, including the two spaces before 删除. The comment count is
        // then checked to read 1.
        Host.waitUntil(() -> Host.shows(detail, "小王:是我的  删除"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.social_detail_commentNum)).getText().toString());

        detail.findViewById(R.id.social_detail_report_btn).performClick();
        Activity report = opened(detail, com.bribeza.sinkianglife.Social.report.ReportActivity.class);
        Host.waitUntil(() -> Host.shows(report, "色情低俗"));
        report.findViewById(R.id.commit_report_btn).performClick();
        // Submitting with no reason selected gives this toast and starts no screen.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        RecyclerView reasons = report.findViewById(R.id.aty_report_list);
        // The first child is 垃圾广告, the first seeded reason.
        reasons.getChildAt(0).performClick();
        ((EditText) report.findViewById(R.id.cause_content)).setText("发广告");
        report.findViewById(R.id.commit_report_btn).performClick();
        // peek leaves the intent in place, so opened can still take it further down.
        Host.waitUntil(() -> Shadows.shadowOf(report).peekNextStartedActivity() != null);
        String stored = stored("reports");
        assertTrue(stored, stored.contains("\"reportName\":\"垃圾广告\"") && stored.contains("\"reportContent\":\"发广告\""));
        // The report must name the feed's first topic, the one row(0) opened.
        String topicId = call("GET", "api/topicContent/list?pageNum=1&pageSize=1", null).getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("id").getAsString();
        assertTrue(stored, stored.contains("\"topicContentId\":\"" + topicId + "\""));

        Activity done = opened(report, com.bribeza.sinkianglife.Social.report.ReportSuccessActivity.class);
        done.findViewById(R.id.reportGoMain).performClick();
        assertEquals(IndexActivity.class.getName(), Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** With a second page of comments loaded, a tap on an earlier comment still readies a reply to it. */
    @Test
    public void replyToAnEarlierCommentAfterLoadingMore() throws Exception {
        String topicId = call("GET", "api/topicContent/list?pageNum=1&pageSize=1", null).getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("id").getAsString();
        // Eleven replies, 第0条 to 第10条, so the detail needs a load-more before its adapter holds
        // all 11.
        for (int i = 0; i < 11; i++) call("POST", "api/topicReply/insert", "topicContentId=" + topicId + "&toContent=第" + i + "条");
        SocialDetailActivity detail = Robolectric.buildActivity(SocialDetailActivity.class,
                new Intent().putExtra("topicContentId", Integer.parseInt(topicId))).setup().get();
        RecyclerView comments = detail.findViewById(R.id.comment_list);
        Host.waitUntil(() -> Host.shows(detail, "小王:第1条  删除"));
        ViewGroup refresh = detail.findViewById(R.id.social_detail_refreshLayout);
        // The refresh layout's content is scrolled to its end, and a drag from y 900 to y 100 then
        // pulls up for the next page.
        refresh.getChildAt(0).scrollTo(0, Integer.MAX_VALUE);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 900, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        Host.waitUntil(() -> comments.getAdapter().getItemCount() == 11);

        TextView comment = comments.getChildAt(1).findViewById(R.id.comment_tv);
        ((Spanned) comment.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(comment);
        assertEquals("回复小王", ((EditText) detail.findViewById(R.id.social_detail_evaluation_content)).getHint().toString());
    }

    /** An empty or flagged post is refused with the code's messages; a post with a photo appears in the feed. */
    @Test
    public void postTopicWithPhoto() throws Exception {
        feed.getView().findViewById(R.id.fg_social_camera).performClick();
        // The intent is peeked before opened takes it, because receiveResult further down needs
        // the same intent to deliver ReleaseActivity's result.
        Intent toRelease = Shadows.shadowOf(index).peekNextStartedActivityForResult().intent;
        Activity release = opened(index, com.bribeza.sinkianglife.Social.Release.ReleaseActivity.class);
        release.findViewById(R.id.release_relative).performClick();
        Intent toChoose = Shadows.shadowOf(release).peekNextStartedActivity();
        Activity choose = opened(release, com.bribeza.sinkianglife.Social.ChooseTopic.ChooseTypeActivity.class);
        Host.waitUntil(() -> Host.shows(choose, "失物招领"));
        ((RecyclerView) choose.findViewById(R.id.Choose_list_type)).getChildAt(1).findViewById(R.id.pop_bt_type).performClick();
        // Robolectric does not pass results between activities built apart, so the chooser's
        // result code and data are handed to release by hand.
        Shadows.shadowOf(release).receiveResult(toChoose, Shadows.shadowOf(choose).getResultCode(), Shadows.shadowOf(choose).getResultIntent());
        assertTrue(Host.shows(release, "失物招领"));

        release.findViewById(R.id.aty_release_bt_submit).performClick();
        assertEquals("请输入话题内容", ShadowToast.getTextOfLatestToast());
        EditText content = release.findViewById(R.id.aty_release_edit_content);
        content.setText("有人赌博");
        release.findViewById(R.id.aty_release_bt_submit).performClick();
        // Waited for, not asserted at once: the refusal depends on the sensitive word seeded on
        // the server.
        Host.waitUntil(() -> "你发布的内容中包含敏感词汇,请重新修改发布".equals(ShadowToast.getTextOfLatestToast()));

        // The file holds only the four bytes of "jpeg"; the test checks just its name and URL, not
        // image content.
        File photo = new File(app.getCacheDir(), "cat.jpg");
        Files.write(photo.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        ImagePicker.setHostImages(photo.getPath());
        // CAMERA is granted before the chooser tap, so no permission request comes between the tap
        // and the gallery start.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        release.findViewById(R.id.aty_release_img_choose).performClick();
        Intent toGallery = Shadows.shadowOf(release).peekNextStartedActivityForResult().intent;
        Activity gallery = opened(release, ImageGridActivity.class);
        Shadows.shadowOf(release).receiveResult(toGallery, Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
        content.setText("丢了一只猫");
        release.findViewById(R.id.aty_release_bt_submit).performClick();
        Host.waitUntil(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Only release's result code is passed back, with null data; the feed is then expected to
        // show the new post.
        Shadows.shadowOf(index).receiveResult(toRelease, Shadows.shadowOf(release).getResultCode(), null);
        Host.waitUntil(() -> Host.shows(index, "丢了一只猫"));
        JsonObject upload = call("GET", "__stub/social", null).getAsJsonObject("data").getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals("cat.jpg", upload.get("name").getAsString());
        // The upload's URL must be exactly the publisherImages of the newest topic.
        assertEquals(upload.get("url"), call("GET", "api/topicContent/list?pageNum=1&pageSize=1", null).getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("publisherImages"));
    }

    /** The type popup's 申请话题 leads to the application, which reaches the stand-in; the success screen says so. */
    @Test
    public void applyForTopicType() throws Exception {
        feed.getView().findViewById(R.id.fg_social_type).performClick();
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_apply_topic).performClick();
        Activity apply = opened(index, com.bribeza.sinkianglife.Social.CreateTopic.CreateTopicActivity.class);
        apply.findViewById(R.id.create_topic_submit).performClick();
        // An empty submit is refused with this toast before anything is sent.
        assertEquals("请输入话题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.aty_create_et_name)).setText("宠物");
        ((EditText) apply.findViewById(R.id.aty_create_et_reason)).setText("养猫的人多");
        apply.findViewById(R.id.create_topic_submit).performClick();
        Host.waitUntil(apply::isFinishing);
        // Name and reason must appear next to each other, in this order, in the stored
        // application.
        assertTrue(stored("applications").contains("\"topicTypeName\":\"宠物\",\"reasonContent\":\"养猫的人多\""));
        Activity done = opened(apply, com.bribeza.sinkianglife.Social.report.ReportSuccessActivity.class);
        // The same ReportSuccessActivity that follows a report titles itself 申请话题 here.
        assertEquals("申请话题", ((TextView) done.findViewById(R.id.activity_report_success_title)).getText().toString());
    }
}
