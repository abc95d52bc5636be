/*
 * Collects a complaint made of text, a picked community, a contact name and phone, and up to nine
 * photos, and posts it as a form. Photos enter mList either from a camera shot that is cropped and
 * uploaded here, or from ChooseMoreImage, whose comma-joined result arrives in onEventPicGet.
 * mList keeps a placeholder at index 0, so both the photo limit and the submitted image list work
 * around it. Picking a community through SelectCommunityActivity sets the ids the post needs. A
 * server code of 200 closes the screen.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.ComplainRecordActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.IFImg;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.ImgAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.ImgBean;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.Utils.PopWindowManager2;
import com.bribeza.sinkianglife.Utils.View.GridViewForScrollView;
import com.bribeza.sinkianglife.Utils.chooseimg.ChooseMoreImage;
import com.bribeza.sinkianglife.Utils.chooseimg.DuoTuEvent2;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.Camera.LsfbCamera;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.aty_online_complain)
public class OnlineComplainActivity extends MyActivity implements IFImg {

    private ImgAdapter adapter;
    @ViewInject(R.id.aty_repairs_et_feedback)
    private EditText et_feedback;
    @ViewInject(R.id.gridView)
    private GridViewForScrollView gridView;

    private List<ImgBean> mList;

    private LsfbCamera mLsfbCamera;

    /**
     * Continues the permission request at once rather than pausing to show an explanation.
     */
    private Rationale mRationale = (context, data, executor) -> executor.execute();
    private PermissionSetting mSetting;

    /**
     * Set by mLsfbCamera's resultUri. onActivityResult reads it when the shot returns (1000) and
     * again when cropping finishes (1001).
     */
    private Uri mUri;

    /**
     * Created on the first submit, made non-cancelable and reused afterwards. The submit event
     * handler dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * community_name is shown in text_community after each pick.
     */
    private String community_name = "";
    private String community_id = "";

    /**
     * Holds the picked house's id (the houseId of the picker's ownerInfoBean3). It is sent as cid,
     * and an empty value blocks submission.
     */
    private String roomid="";

    /**
     * Copied from the picker's "cid" extra on each pick.
     */
    private String cid="";

    @ViewInject(R.id.aty_repairs_et_name)
    private EditText et_name;

    @ViewInject(R.id.aty_repairs_et_phone)
    private EditText et_phone;


    @ViewInject(R.id.aty_repairs_text_community)
    private TextView text_community;

    /**
     * psot rebuilds this on every submit as a comma-joined list of photo values.
     */
    private String img_s = "";


    private int RESULT_VIDEO = 3;
    private int RESULT_CIR_IMAGE = 200;

    @Override
    public void initView() {

        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "在线投诉");


        final TextView head_right = LittleUtils.rightbtn(this, "记录");
        head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record screen, passing 1 as its type extra.
                startActivity(new Intent(OnlineComplainActivity.this, ComplainRecordActivity.class).putExtra("type", 1));

            }
        });
        titleBar.setRightView(head_right, 0, 0, DensityUtils.dp2px(OnlineComplainActivity.this, 10), 0);


        mSetting = new PermissionSetting(this);
        // Anonymous subclass whose only job is to keep the URI handed to resultUri in mUri.
        mLsfbCamera = new LsfbCamera() {
            @Override
            public void resultUri(Uri uri) {
                mUri = uri;
            }
        };


        mList = new ArrayList<>();
        ImgBean b = new ImgBean();
        // Placeholder entry, marked by position -100, that stays at index 0. psot starts after it,
        // and the nine-photo limit in click counts it.
        b.setPosition(-100);
        b.setImg("11");
        mList.add(b);

        // This activity is handed to ImgAdapter as its IFImg; click and del below are that
        // interface's methods.
        adapter = new ImgAdapter(this, R.layout.item_img_updata, mList, this);
        gridView.setAdapter(adapter);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_repairs_post, R.id.aty_repairs_community})
    public void onClick(View v) {
        // Hides the keyboard for all three inputs before either button is handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_feedback.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.aty_repairs_post:
                // Checks run in order: complaint text, picked community, contact name, then phone
                // format via LittleUtils.isMobileNO. The first failure shows its toast and stops
                // the submit.
                if (et_feedback.getText().toString().isEmpty()) {
                    T.showShort(OnlineComplainActivity.this, "请输入投诉信息");
                    return;
                }
                // roomid is set in the same result-101 branch as bindId and bindType, so passing
                // this check means those have been assigned too.
                if (TextUtils.isEmpty(roomid)) {
                    T.showShort(OnlineComplainActivity.this, "请选择所在小区");
                    return;
                }

                if (et_name.getText().toString().isEmpty()) {
                    T.showShort(OnlineComplainActivity.this, "请输入联系人");
                    return;
                }


                if (!LittleUtils.isMobileNO(et_phone.getText().toString())) {
                    T.showShort(OnlineComplainActivity.this, "请输入正确的联系人电话");
                    return;
                }

                psot();
                break;
            case R.id.aty_repairs_community:
                Intent intent = new Intent(OnlineComplainActivity.this, SelectCommunityActivity.class);
                startActivityForResult(intent, 1);
                break;

        }
    }


    public void psot() {
        img_s="";
        // Starts at 1 to skip the placeholder. It builds a string with a leading comma and then
        // drops the first character. Example: photos a and b give ",a,b", then "a,b". With no
        // photos, img_s stays empty.
        for (int i = 1; i < mList.size(); i++) {

            img_s = img_s + "," + mList.get(i).getImg();
        }
        if (!img_s.isEmpty()) {
            img_s = img_s.substring(1);
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("投诉中···");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();

        // The house id in roomid is sent under "cid", and bindtype and bid come from the same
        // community pick.
        map.put("id", "0");
        map.put("cid", roomid);
        map.put("contactName", et_name.getText().toString());
        map.put("contactPhone", et_phone.getText().toString());
        map.put("scope", "0");

        map.put("type", "1");
        map.put("bindtype", bindType);
        map.put("bid", bindId);

        map.put("reqContent", et_feedback.getText().toString());
        map.put("reqImgs", img_s);


        BaseInternet b = new BaseInternet();
        // The reply is handled by the annotated method below, which takes an OnlineComplainEvent,
        // the same event type passed here.
        b.getData("http://203.0.113.10:18000/property/API/property/saveRepairs", map, String.class, new OnlineComplainEvent(), true);


    }

    @EventAnnotation
    public void OnlineComplainEvent(OnlineComplainEvent<String> event) {
        // Dismisses the dialog before looking at the code. A non-200 code shows the server's
        // message and keeps the form. Code 200 shows a success toast and finishes the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            T.showShort(OnlineComplainActivity.this, "投诉成功,请等待工作人员处理");
            finish();
        }
    }


    @Override
    public void click(String type) {
        // Storage and camera permissions must be granted before the camera or gallery popup opens.
        // Denial only shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .rationale(mRationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The size includes the placeholder, so 10 entries means nine photos.
                        // Example: with three photos the size is 4, so tu_num is 6, the number the
                        // gallery picker may still choose.
                        final int tu_num = 10 - mList.size();
                        if (mList.size() >= 10) {
                            T.showShort(OnlineComplainActivity.this, "最多只能选择九张图片哟");
                            return;
                        }
                        PopWindowManager2 manager = new PopWindowManager2(OnlineComplainActivity.this, R.layout.pop_selectcamrea) {
                            @Override
                            public void onViewLister(View view, final PopWindowManager2 manager) {
                                view.findViewById(R.id.pop_selectcamrea).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mLsfbCamera.setActivity(OnlineComplainActivity.this);
                                        mLsfbCamera.gotoCamera();

                                        manager.hideWindow();

                                    }
                                });
                                view.findViewById(R.id.pop_selectphoto).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The picker is told how many slots remain (tu_num) and
                                        // which URL to upload to.
                                        startActivity(new Intent(OnlineComplainActivity.this, ChooseMoreImage.class).putExtra("num", tu_num).putExtra("url", "http://203.0.113.10:18000/api/file/api/uploadFile"));

                                        manager.hideWindow();
                                    }
                                });

                                // Third button only closes the popup.
                                view.findViewById(R.id.pop_bank).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        manager.hideWindow();

                                    }
                                });
                            }
                        };

                        // Shows the popup over the window's decor view and dims the screen with
                        // alpha 0.7.
                        manager.showWindows(OnlineComplainActivity.this.getWindow().getDecorView());
                        manager.backgroundAlpha(OnlineComplainActivity.this, 0.7f);

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(OnlineComplainActivity.this, "权限获取失败");

                    }
                })
                .start();
    }

    @Override
    public void del(String img) {
        // Removes entries whose image string equals img, then redraws the grid.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getImg().equals(img)) {
                mList.remove(i);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @EventAnnotation
    public void onEventPicGet(DuoTuEvent2<String> event) {
        // The event data is a comma-joined list of image values. Empty pieces are skipped, so
        // "a,,b" adds two photos. Each photo gets position 1, as camera photos do.
        String img_duotu = event.getData();
        LsfbLog.e("多图上传:***" + img_duotu);
        String[] imgs = (img_duotu).split(",");

        for (String i : imgs) {
            if (!i.isEmpty()) {
                ImgBean b = new ImgBean();
                b.setImg(i);
                b.setPosition(1);
                mList.add(b);
            }
        }
        adapter.notifyDataSetChanged();

    }

    private String bindId;
    private String bindType;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. A result code of 101 counts as a community pick whatever the request
        // code. It stores the house name and house id, the cid extra, and the owner's id and user
        // type as the bind values.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            OwnerInfoBean3 owner = (OwnerInfoBean3) data.getSerializableExtra("ownerInfoBean3");
            community_name = owner.getHouseName();
            roomid = String.valueOf(owner.getHouseId());
            cid=data.getStringExtra("cid");
            bindId=String.valueOf(owner.getId());
            bindType=String.valueOf(owner.getUserType());
            text_community.setText(community_name);
        }
        LsfbLog.e("requestCode" + requestCode);
        LsfbLog.e("resultCode" + resultCode);
        // For the write-settings request this only logs whether Settings.System.canWrite is
        // granted. The check runs only on API 23 and above, where that call exists.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    LsfbLog.e("请求失败");
                } else {
                    LsfbLog.e("onActivityResult write settings granted");
                }
            }
        }

        // The camera steps need RESULT_OK. Code 1000 passes mUri to mLsfbCamera.crop, and 1001
        // uploads the cropped file found at mUri's path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000://拍照
                    LsfbLog.e(mUri.toString());
                    mLsfbCamera.crop(mUri, 700);
                    break;
                case 1001://调用系统裁减完成
                    List<File> files = new ArrayList<>();

                    LsfbLog.e("---------------------------------------------:" + mUri.getPath());
                    files.add(new File(mUri.getPath()));

                    final HashMap<String, String> param = new HashMap<>();
                    param.put("file", mUri.getPath());
                    final HttpClient client = new HttpClient();
                    // Toasts from this callback, and the list change in GetPhoto, are posted with
                    // runOnUiThread, so they reach the views on the main thread whatever thread
                    // delivers the callback.
                    client.uploadImage("http://203.0.113.10:18000/api/file/api/uploadFile", mUri.getPath(), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    T.showShort(OnlineComplainActivity.this, "图片上传失败，请检查网络链接是否正常");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LsfbLog.e("上传成功");
                            try {
                                // Only code 200 adds a photo, using the "data" string as its image
                                // value. JSON errors show the failure toast; other exceptions are
                                // only printed, with no toast.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    LsfbLog.e("得到回调");
                                    String mimage = jsonObject.getString("data");
                                    GetPhoto(mimage);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            T.showShort(OnlineComplainActivity.this, "图片上传失败，请检查网络链接是否正常");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        T.showShort(OnlineComplainActivity.this, "图片上传失败，请检查网络链接是否正常");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });

            }
        }
    }
    /**
     * Adds an uploaded image as a photo entry on the main thread. The position is set after the
     * add, but on the same object, so the grid sees 1 once notified.
     */
    public void GetPhoto(final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImgBean b = new ImgBean();
                b.setImg(url);
                mList.add(b);
                b.setPosition(1);
                adapter.notifyDataSetChanged();
            }
        });

    }



    /**
     * Request code compared in onActivityResult for the write-settings screen.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 2;


}
