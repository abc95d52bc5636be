/*
 * Collects a merchant's store application and submits it: a category picked on another screen,
 * four text fields, an agreement toggle and five photo groups. Each photo group is a list whose
 * first element is a marker string ("0" to "4"). Real file paths start at index 1, so a size of 2
 * means one photo. The shared field code records which group the image picker was opened for, and
 * onActivityResult reads it to route the compressed files into the right list. post validates the
 * form, shows a progress dialog and calls uploadImage for group 0. The upload callbacks chain
 * through groups 1 to 4 and end in insertApplyStore.
 */
package com.bribeza.sinkianglife.My.JoinUs.MerchantsJoin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.PicassoImageLoader;
import com.bribeza.sinkianglife.My.JoinUs.ChooseJoinImgAdapter;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreApplyRequest;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.StoreTypeChooseActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.FileUtil;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.StoreTypeBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the adapter callback so that taps on the three photo grids reach click: a tap on a
 * marker item opens the picker, and a tap on a photo path deletes it.
 */
@ContentView(R.layout.aty_merchants_join)
public class MerchantsJoinActivity extends MyActivity implements ChooseJoinImgAdapter.DeleteJoinImgItem {
    @ViewInject(R.id.aty_merchants_et_name)
    private EditText et_store_name;
    @ViewInject(R.id.aty_merchants_et_person)
    private EditText et_store_person;
    @ViewInject(R.id.aty_merchants_et_phone)
    private EditText et_store_phone;
    @ViewInject(R.id.aty_merchants_et_address)
    private EditText et_store_site;
    @ViewInject(R.id.aty_merchants_tv_type)
    private TextView merchants_choose_type;
    @ViewInject(R.id.img_merchants_agreed)
    private ImageView mer_img_agreed;

    /**
     * Store, environment and hygiene photos can hold several images and are shown in grids; the
     * handheld ID and business licence photos are single images shown in the ImageViews below.
     */
    @ViewInject(R.id.aty_merchants_recycler_photos)
    private RecyclerView recyclerView_ourstore;
    @ViewInject(R.id.aty_merchants_recycler_environment)
    private RecyclerView rv_environment;
    @ViewInject(R.id.aty_merchants_recycler_hygiene)
    private RecyclerView rv_hygiene_license;
    private ChooseJoinImgAdapter storeImgAdapter;
    private ChooseJoinImgAdapter environmentImgAdapter;
    private ChooseJoinImgAdapter hygieneLicenseImgAdapter;

    @ViewInject(R.id.aty_merchants_img_legalper)
    private ImageView img_legalper;
    @ViewInject(R.id.aty_merchants_img_license)
    private ImageView img_license;

    /**
     * Each list starts with its marker string ("0" store, "2" handheld ID, "1" environment, "3"
     * licence, "4" hygiene), added in initView. click and the size checks in post and
     * inteImagepicker rely on that marker being at index 0.
     */
    private List<String> list_ourstore;
    private List<String> list_legal;
    private List<String> list_environment;
    private List<String> list_business;
    private List<String> list_hygiene_license;
    private List<String> list_luban;

    /**
     * Comma-joined upload results for each group, set by uploadImage as each group finishes and
     * read by insertApplyStore.
     */
    private String str_ourstore;
    private String str_environment;
    private String str_hygiene_license;
    private String str_business;
    private String str_legal;
    /**
     * Buffer for the group being uploaded; uploadImage replaces it at the start of every group.
     */
    private StringBuilder list_img_network;

    private ProgressDialog progressDialog;
    private StoreTypeBean storeTypeBean;


    private Map<String, String> mapUrl;
    /**
     * Cleared when any upload response in the current group reports failure; uploadImage resets it
     * to true for each group.
     */
    private boolean success;
    /**
     * Request code for the image picker, kept apart from request code 0, which the store type
     * chooser uses.
     */
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Last select limit computed for a multi-photo group.
     */
    private int number = 1;
    /**
     * Continues the permission request at once, without showing a rationale to the user.
     */
    private Rationale mRationale = (context, data, executor) -> executor.execute();
    /**
     * Reassigned for every compression in groups 1 to 4; group 0 uses a local variable instead.
     */
    FileUtil fileUtil;

    private String hygienelicUrl = "";

    /**
     * Agreement toggle: 1 means agreed; submit only proceeds at 1.
     */
    private int agreed = 0;
    /**
     * Group the next picker result belongs to: 0 store, 1 environment, 2 handheld ID, 3 licence, 4
     * hygiene. It must be set before the picker is launched, because onActivityResult switches on
     * it.
     */
    private int code = -1;

    /**
     * Sets up the title, the disposable container, the five marker-seeded lists and the three
     * grids. The lists have to exist before the adapters, which are given these list objects.
     */
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "商家店铺");
        // Upload and apply subscriptions are added to this container.
        mDisposables = new CompositeDisposable();

        list_ourstore = new ArrayList<>();
        list_legal = new ArrayList<>();
        list_environment = new ArrayList<>();
        list_business = new ArrayList<>();
        list_hygiene_license = new ArrayList<>();

        mapUrl = new HashMap<>();

        //门店内照片
        list_ourstore.add("0");
        //环境图片
        list_environment.add("1");
        //手持身份证照片
        list_legal.add("2");
        //营业执照
        list_business.add("3");
        //卫生许可证
        list_hygiene_license.add("4");


        // Each grid adapter gets its list and the same group number (0, 1 or 4) that click and
        // onActivityResult switch on.
        storeImgAdapter = new ChooseJoinImgAdapter(this, list_ourstore, R.layout.item_release_choose_img, this, 0);
        environmentImgAdapter = new ChooseJoinImgAdapter(this, list_environment, R.layout.item_release_choose_img, this, 1);
        hygieneLicenseImgAdapter = new ChooseJoinImgAdapter(this, list_hygiene_license, R.layout.item_release_choose_img, this, 4);


        // Each grid lays out five columns, filling rows vertically.
        StaggeredGridLayoutManager staggeredStore = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager staggeredEnvironment = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager staggeredHygiene = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        recyclerView_ourstore.setLayoutManager(staggeredStore);
        recyclerView_ourstore.setAdapter(storeImgAdapter);
        rv_environment.setLayoutManager(staggeredEnvironment);
        rv_environment.setAdapter(environmentImgAdapter);
        rv_hygiene_license.setLayoutManager(staggeredHygiene);
        rv_hygiene_license.setAdapter(hygieneLicenseImgAdapter);

        list_img_network = new StringBuilder();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Routes taps on the type row, the agreement toggle, the two single-image views and the submit
     * button.
     */
    @OnClick({R.id.aty_merchants_rl_type, R.id.aty_merchants_tv_agreement, R.id.aty_merchants_linear_agreed, R.id.aty_merchants_img_legalper, R.id.aty_merchants_img_license, R.id.aty_merchants_bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_merchants_rl_type:
                Intent intent = new Intent(this, StoreTypeChooseActivity.class);
                // Extra value 1 matches the store type "1" sent in insertApplyStore.
                intent.putExtra("storeType", 1);

                // The result comes back to onActivityResult under request code 0.
                startActivityForResult(intent, 0);

                break;
            case R.id.aty_merchants_img_license:
                // Set before the permission request, so the picker result lands in list_business.
                code = 3;
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                inteImagepicker();
                                Intent intent = new Intent(MerchantsJoinActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(MerchantsJoinActivity.this, "权限获取失败");
                    }
                }).start();
                break;
            case R.id.aty_merchants_img_legalper:
                // Same flow as the licence image, but the result is routed to list_legal.
                code = 2;
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                inteImagepicker();
                                Intent intent = new Intent(MerchantsJoinActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(MerchantsJoinActivity.this, "权限获取失败");
                    }
                }).start();
                break;
            case R.id.aty_merchants_bt_submit:
                // Reads the toggle field; submission goes ahead only when it is 1.
                int agreed = this.agreed;
                if (agreed == 1) {
                    post();
                } else {
                    T.showShort(MerchantsJoinActivity.this, "尚未同意协议");
                }
                break;
            // Flips the toggle between 0 and 1 and swaps the checkbox image to match.
            case R.id.aty_merchants_linear_agreed:
                switch (this.agreed) {
                    case 0:
                        this.agreed = 1;
                        mer_img_agreed.setImageResource(R.mipmap.img_agreed_blue);
                        break;
                    case 1:
                        this.agreed = 0;
                        mer_img_agreed.setImageResource(R.mipmap.img_agreed);
                        break;
                }
                break;
        }
    }

    /**
     * Handles two kinds of result: picked images (request 101) and the store category (request 0).
     * Picked images go to the group in code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, because the type chooser also returns through this method.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_PREVIEW) {
            if (data != null) {
                // The picker's selected items under its result key; each item's path is the
                // original file.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                switch (code) {
                    case 0:
                        //门店内照片
                        for (int i = 0; i < images.size(); i++) {
                            FileUtil fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                                @Override
                                public void whatTodo(File file) {
                                    list_ourstore.add(file.getPath());
                                    storeImgAdapter.notifyDataSetChanged();
                                }
                            });
                            fileUtil.compressed(images.get(i).path);
                        }
                        break;
                    case 1:
                        //店内环境
                        for (int i = 0; i < images.size(); i++) {
                            fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                                @Override
                                public void whatTodo(File file) {
                                    list_environment.add(file.getPath());
                                    environmentImgAdapter.notifyDataSetChanged();
                                }
                            });
                            fileUtil.compressed(images.get(i).path);
                        }
                        break;
                    case 2:
                        //证件
                        list_legal.clear();
                        list_legal.add("2");
                        fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                            @Override
                            public void whatTodo(File file) {
                                list_legal.add(file.getPath());
                            }
                        });
                        fileUtil.compressed(images.get(0).path);
                        // The preview loads the original picked file straight away, without
                        // waiting for compression to finish.
                        Glide.with(this).load(Uri.fromFile(new File(String.valueOf(images.get(0).path)))).into(img_legalper);
                        break;
                    case 3:
                        //执照
                        list_business.clear();
                        list_business.add("3");
                        fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                            @Override
                            public void whatTodo(File file) {
                                list_business.add(file.getPath());
                            }
                        });
                        fileUtil.compressed(images.get(0).path);
                        Glide.with(this).load(Uri.fromFile(new File(String.valueOf(images.get(0).path)))).into(img_license);
                        break;
                    case 4:
                        //卫生许可证
                        for (int i = 0; i < images.size(); i++) {
                            fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                                @Override
                                public void whatTodo(File file) {
                                    list_hygiene_license.add(file.getPath());
                                    hygieneLicenseImgAdapter.notifyDataSetChanged();
                                }
                            });
                            fileUtil.compressed(images.get(i).path);
                        }
                        break;
                }

            } else {
                // Picker returned with no data; nothing is added.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        //接收回来的店铺类型
        if (requestCode == 0 && resultCode == 1) {
            storeTypeBean = new StoreTypeBean();
            storeTypeBean = (StoreTypeBean) data.getSerializableExtra("storeType");
            merchants_choose_type.setText(storeTypeBean.getName());
        } else if (requestCode == 0 && resultCode == 2) {
            merchants_choose_type.setText(data.getStringExtra("typeName"));

        } else if (requestCode == 0 && resultCode == 3)

        {
            merchants_choose_type.setText(data.getStringExtra("typeName"));

        }
    }


    /**
     * Configures the shared ImagePicker singleton before each launch: camera tile shown, no
     * cropping, and a select limit that depends on code.
     */
    private void inteImagepicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        switch (code) {
            case 0:
                //门店内照片
                number = 10 - list_ourstore.size();
                imagePicker.setSelectLimit(number);
                break;
            case 1:
                //店内环境
                number = 10 - list_environment.size();
                imagePicker.setSelectLimit(number);
                break;
            case 4:
                //卫生许可证
                number = 10 - list_hygiene_license.size();
                imagePicker.setSelectLimit(number);
                break;
            // The handheld ID and licence groups allow only one image per pick.
            case 2:
            case 3:
            default:
                imagePicker.setSelectLimit(1);
                break;
        }
    }

    /**
     * Adapter callback. A marker value means add photos to group type; any other value is a photo
     * path to delete from that group.
     */
    @Override
    public void click(int type, String imgUrl) {
        // The marker strings "0", "1" and "4" are the only values treated as an add request; the
        // other markers belong to the single-image groups, which have no grid.
        if (imgUrl.equals("0") || imgUrl.equals("1") || imgUrl.equals("4")) {
            code = type;
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Reads the field set just above, since the permission result arrives
                            // through a callback.
                            switch (code) {
                                case 0:
                                    // Below 10 including the marker means fewer than 9 photos, so
                                    // more can be added. Otherwise the nine-photo limit toast is
                                    // shown.
                                    if (list_ourstore.size() < 10) {
                                        inteImagepicker();
                                        Intent intent = new Intent(MerchantsJoinActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                    } else {
                                        T.showShort(MerchantsJoinActivity.this, "最多只能上传九张");
                                    }
                                    break;
                                case 1:
                                    if (list_environment.size() < 10) {
                                        inteImagepicker();
                                        Intent intent = new Intent(MerchantsJoinActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                    } else {
                                        T.showShort(MerchantsJoinActivity.this, "最多只能上传九张");
                                    }
                                    break;

                                case 4:
                                    if (list_hygiene_license.size() < 10) {
                                        inteImagepicker();
                                        Intent intent = new Intent(MerchantsJoinActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                    } else {
                                        T.showShort(MerchantsJoinActivity.this, "最多只能上传九张");
                                    }
                                    break;
                            }

                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    T.showShort(MerchantsJoinActivity.this, "权限获取失败");
                }
            }).start();
        } else {
            // List.remove(Object) drops the first entry equal to the path. If the same path was
            // added twice, one tap removes only one copy.
            switch (type) {
                case 0:
                    list_ourstore.remove(imgUrl);
                    storeImgAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    list_environment.remove(imgUrl);
                    environmentImgAdapter.notifyDataSetChanged();
                    break;

                case 4:
                    list_hygiene_license.remove(imgUrl);
                    hygieneLicenseImgAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    /**
     * Uploads photos at index 1 and up for one group. The responses are joined with commas, in
     * file order, into that group's string, and the next group (0, 1, 2, 3, 4, then the apply
     * request) starts when all of the group's responses are in. For example, ["0", p1, p2, p3]
     * uploads three files and yields "u1,u2,u3".
     */
    private void uploadImage(List<String> mFilePath, int type) {
        // A fresh buffer and flag per group, because the previous group's callback has just called
        // this method for the next group.
        list_img_network = new StringBuilder();
        success = true;
        if (mFilePath.size() > 1) {
            // One slot per real photo; index 0, the marker, is skipped. Each response writes its
            // own slot, so the joined string keeps file order even when responses arrive out of
            // order.
            String[] urls = new String[mFilePath.size() - 1];
            // A one-element array, so the lambda can count completed responses while the variable
            // itself stays effectively final.
            int[] done = {0};
            for (int i = 1; i < mFilePath.size(); i++) {
                //创建文件
                File file = new File(mFilePath.get(i));
                //创建请求体
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)//表单类型
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                        .build();

                int finalI = i;
                Disposable disposable = ApiUtil.getService(1)
                        .uploadFile(requestBody)
                        .compose(ResponseTransform.transformer())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                LsfbLog.e("得到回调");
                                String data1 = response.getMsg();
                                // The response message is taken as the uploaded file's address for
                                // this slot.
                                urls[finalI - 1] = data1;
                                // Only the response that completes the group's count joins the
                                // results and starts the next step. A failed response never
                                // counts, so after a failure the chain does not advance.
                                if (++done[0] == urls.length) {
                                    list_img_network.append(TextUtils.join(",", urls));
                                    if (success) {
                                        Log.e("StoreEntryActivity", "开始执行下一步");
                                        switch (type) {
                                            case 0:
                                                str_ourstore = list_img_network.toString();
                                                uploadImage(list_environment, 1);
                                                break;
                                            case 1:
                                                str_environment = list_img_network.toString();
                                                uploadImage(list_legal, 2);
                                                break;
                                            case 2:
                                                str_legal = list_img_network.toString();
                                                uploadImage(list_business, 3);
                                                break;
                                            case 3:
                                                str_business = list_img_network.toString();
                                                uploadImage(list_hygiene_license, 4);
                                                break;
                                            case 4:
                                                str_hygiene_license = list_img_network.toString();
                                                insertApplyStore();
                                                break;
                                        }
                                    }
                                }
                            } else {
                                // Message 1 dismisses the dialog and shows the failure toast; the
                                // remaining groups and the apply request are not started.
                                success = false;
                                handler.sendEmptyMessage(1);
                            }
                        });
                mDisposables.add(disposable);
                // Stops launching this group's remaining uploads if a failure has already been
                // recorded by the time this check runs.
                if (!success) {
                    return;
                }
            }
        } else {
            // A group holding only its marker uploads nothing. Only group 4, the optional hygiene
            // licence, continues to insertApplyStore from here; post's checks keep groups 0 to 3
            // from being empty.
            if (type == 4) {
                insertApplyStore();
            }
        }

    }

    /**
     * Message 1 dismisses the progress dialog and shows the upload-failed toast. Message 2 shows
     * success and closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // progressDialog is created in post before any upload starts, so it exists
                    // when a failure message arrives.
                    progressDialog.dismiss();
                    T.showShort(MerchantsJoinActivity.this, "上传失败");
                    break;
                case 2:

                    T.showShort(MerchantsJoinActivity.this, "上传成功");
                    finish();
                    break;
            }
        }
    };

    /**
     * Builds the application from storeTypeBean, the four text fields and the joined photo
     * strings. storeTypeBean is non-null here because post refuses to start without it.
     */
    private void insertApplyStore() {
        StoreApplyRequest storeApplyRequest = new StoreApplyRequest();
        // Store type "1" matches the extra sent to the type chooser in onClick.
        storeApplyRequest.setStoreType("1");
        storeApplyRequest.setStoreTypeId(storeTypeBean.getId());
        storeApplyRequest.setStoreTypeName(storeTypeBean.getName());
        storeApplyRequest.setStoreNames(et_store_name.getText().toString());
        storeApplyRequest.setApplyUserName(et_store_person.getText().toString());
        storeApplyRequest.setApplyUserPhone(et_store_phone.getText().toString());
        storeApplyRequest.setAddress(et_store_site.getText().toString());
        storeApplyRequest.setDoorStoreImages(str_ourstore);
        storeApplyRequest.setStoreEnvironmentImages(str_environment);
        storeApplyRequest.setHandsImages(str_legal);
        storeApplyRequest.setBusinessImages(str_business);
        // Hygiene photos are optional; the field is set only when that group produced a joined
        // string.
        if (!TextUtils.isEmpty(str_hygiene_license)) {
            storeApplyRequest.setHealthImages(str_hygiene_license);
        }
        Disposable disposable = ApiUtil.getService(1).insertApplyStore(storeApplyRequest)
                .compose(ResponseTransform
                        .transformer())
                .subscribe(response -> {
                    // The dialog closes on any response. On success the screen finishes; otherwise
                    // it stays open, and a new submit uploads every group again from group 0.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        T.showShort(this, response.getMsg());
                        finish();
                    } else {
                        T.showShort(this, response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Checks the form in a fixed order and shows the first missing item as a toast. The hygiene
     * licence is not required.
     */
    private void post() {
        if (storeTypeBean == null) {
            T.showShort(MerchantsJoinActivity.this, "请选择店铺类别");
        } else if (TextUtils.isEmpty(et_store_name.getText().toString())) {
            T.showShort(MerchantsJoinActivity.this, "请填写店铺名称");
        } else if (TextUtils.isEmpty(et_store_person.getText().toString())) {
            T.showShort(MerchantsJoinActivity.this, "请填写申请人");
        } else if (TextUtils.isEmpty(et_store_phone.getText().toString())) {
            T.showShort(MerchantsJoinActivity.this, "请填写手机号");
        } else if (TextUtils.isEmpty(et_store_site.getText().toString())) {
            T.showShort(MerchantsJoinActivity.this, "请填写店铺地址");
        } else if (list_ourstore.size() < 2) {
            T.showShort(MerchantsJoinActivity.this, "请上传门店内照片");
        } else if (list_environment.size() < 2) {
            T.showShort(MerchantsJoinActivity.this, "请上传门店内环境照片");
        } else if (list_legal.size() < 2) {
            T.showShort(MerchantsJoinActivity.this, "请上传手持身份证照片");
        } else if (list_business.size() < 2) {
            T.showShort(MerchantsJoinActivity.this, "请上传营业执照");
        } else {
            // The dialog is created once and reused. It is not cancelable, so it stays up until
            // insertApplyStore gets a response or a photo upload fails.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("请稍等");
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
            // Starts the chain: group 0's last response triggers group 1, and so on up to
            // insertApplyStore.
            uploadImage(list_ourstore, 0);

        }
    }

}
