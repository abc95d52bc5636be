/*
 * An Activity with no layout that opens the system content picker as soon as it is created,
 * uploads every chosen image at the same time, and finishes after posting the result.
 * onActivityResult collects the URIs, trims them to num and starts one upload per image. Each
 * upload callback hands its outcome to done on the UI thread, where slot i of urls is filled and
 * left is counted down. Only the last arrival joins the successful addresses and posts both
 * events. Keeping every count and slot change on the UI thread stops the callbacks from racing on
 * this shared state.
 */
package com.bribeza.sinkianglife.Utils.chooseimg;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.view.Camera.LsfbCamera;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 多图选择并上传：从相册选至多 "num" 张，逐张上传到 "url"，传完后把地址用逗号连起来发出事件，然后关闭。
 * 在线报修页等 DuoTuEvent，在线投诉页等 DuoTuEvent2，两页以同样的 extra 打开本页，所以两个事件都发，
 * 各页只收自己的那一个
 */
public class ChooseMoreImage extends Activity {

    private static final int REQUEST_PICK = 1;

    /**
     * The most images allowed; 9 when the extra is absent.
     */
    private int num;
    private String url;
    /**
     * One slot per picked image, in pick order; null marks a failed upload.
     */
    private String[] urls;
    /**
     * Uploads still pending; the callback that brings this to 0 publishes the result.
     */
    private int left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        num = getIntent().getIntExtra("num", 9);
        url = getIntent().getStringExtra("url");
        // Multiple selection is requested only when more than one image is allowed.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, num > 1), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick ends the screen without posting any event.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        // A multi-select pick returns ClipData, while a single pick arrives through getData.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        if (picked.size() > num) {
            Toast.makeText(this, "最多只能选择" + num + "张图片", Toast.LENGTH_SHORT).show();
            // Keeps the first num items; 12 picked with num 9 uploads only 9.
            picked = picked.subList(0, num);
        }
        if (picked.isEmpty()) {
            finish();
            return;
        }
        urls = new String[picked.size()];
        // This must be set before any upload starts, because every callback decrements it.
        left = picked.size();
        for (int i = 0; i < picked.size(); i++) {
            upload(i, LsfbCamera.getPath(this, picked.get(i)));
        }
    }

    private void upload(final int i, String path) {
        new HttpClient().uploadImage(url, path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(i, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String image = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // Only code 200 counts as success; any other code, a parse error or a missing
                    // body leaves image null.
                    if (json.getInt("code") == 200) image = json.getString("data");
                } catch (Exception e) {
                    image = null;
                }
                done(i, image);
            }
        });
    }

    private void done(int i, String image) {
        runOnUiThread(() -> {
            urls[i] = image;
            // Earlier completions stop here. The finishing order does not matter, since each
            // upload writes its own slot.
            if (--left > 0) return;
            StringBuilder all = new StringBuilder();
            boolean failed = false;
            for (String u : urls) {
                if (u == null) failed = true;
                else all.append(all.length() == 0 ? "" : ",").append(u);
            }
            // Failed images are left out of the joined text, so slots a, null, c give a,c.
            if (failed) Toast.makeText(this, "图片上传失败，请检查网络链接是否正常", Toast.LENGTH_SHORT).show();
            // Both events carry code 200 and the same text, even when some uploads failed; if all
            // failed, the text is empty.
            DuoTuEvent<String> event = new DuoTuEvent<>();
            event.setCode(200);
            event.setData(all.toString());
            LsfbEvent.getInstantiation().post(event);
            DuoTuEvent2<String> event2 = new DuoTuEvent2<>();
            event2.setCode(200);
            event2.setData(all.toString());
            LsfbEvent.getInstantiation().post(event2);
            finish();
        });
    }
}
