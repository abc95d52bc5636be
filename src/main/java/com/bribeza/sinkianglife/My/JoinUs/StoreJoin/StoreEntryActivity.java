/*
 * Collects a store-entry application from a store type picked in a separate screen, several text
 * fields and five photo categories. Photos are gathered through a permission request, the image
 * picker and compression into one path list per category. The field code records which category a
 * picker launch belongs to, so it must be set before inteImagepicker runs and is read again when
 * the result returns. On submit, post checks the form and calls uploadImage, which uploads
 * categories 0 to 4 in turn, each one started from the last reply of the one before, and stores
 * the comma-joined server replies in the str_ fields. After category 4, insertApplyStore sends the
 * application and closes the screen if the server reports success.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

import android.Manifest;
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

// 店铺入驻
@ContentView(R.layout.aty_store_join)
public class StoreEntryActivity
        extends MyActivity
        implements ChooseJoinImgAdapter.DeleteJoinImgItem {
    @ViewInject(R.id.aty_store_tv_type)
    private TextView store_choose_type;
    @ViewInject(R.id.aty_store_et_name)
    private EditText et_store_name;
    @ViewInject(R.id.aty_store_img_legalper)
    private ImageView img_legalper;
    @ViewInject(R.id.aty_store_img_license)
    private ImageView img_license;
    @ViewInject(R.id.img_story_agreed)
    private ImageView img_agreed;
    @ViewInject(R.id.aty_store_et_person)
    private EditText et_store_person;
    @ViewInject(R.id.acy_store_et_phone)
    private EditText et_store_phone;
    @ViewInject(R.id.act_story_tv_site)
    private EditText et_store_site;
    @ViewInject(R.id.aty_store_recycler_ourstore)
    private RecyclerView recyclerView_ourstore;
    @ViewInject(R.id.aty_store_recycler_environment)
    private RecyclerView rv_environment;
    @ViewInject(R.id.aty_store_recycler_hygiene_license)
    private RecyclerView rv_hygiene_license;
    /**
     * Set to true at the start of each category upload and cleared by any failed reply; it decides
     * both whether the loop starts more uploads and whether the chain moves on to the next
     * category.
     */
    private boolean success;

    private int number = 1;
    private static final int REQUEST_CODE_PREVIEW = 101;
    private ChooseJoinImgAdapter storeImgAdapter;
    private ChooseJoinImgAdapter environmentImgAdapter;
    private ChooseJoinImgAdapter hygieneLicenseImgAdapter;
    private List<String> list_ourstore;
    private List<String> list_legal;
    private List<String> list_environment;
    private List<String> list_business;
    private List<String> list_hygiene_license;
    /**
     * Replaced by the bean returned with result 1 of the type chooser; post requires its name to
     * be non-empty and insertApplyStore sends its id and name.
     */
    private StoreTypeBean storeTypeBean;
    private ProgressDialog progressDialog;
    private Map<String, String> mapUrl;
    private String hygienelicUrl = "";
    /**
     * Agreement state, 0 or 1; it is toggled by the agreement row and must be 1 before post runs.
     */
    private int agreed = 0;

    /**
     * Set by each tap that opens the picker and not reset afterwards, so onActivityResult files
     * the chosen images under whichever category was opened last.
     */
    private int code = -1;//用来标识那个动作 0门店内 1门店环境内 3营业执照 2手持身份照 4卫生许可证
              /*
           图片链接于字符串str
         */
    private String str_ourstore,str_hygiene_license,str_business,str_environment,str_legal;
    /**
     * Message 1 closes the progress dialog and reports an upload failure; message 2 reports
     * success and closes the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressDialog.dismiss();
                    T.showShort(StoreEntryActivity.this, "上传失败");
                    break;
                case 2:
                        T.showShort(StoreEntryActivity.this, "上传成功");
                        finish();
                        break;
            }
        }
    };





    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "入驻店铺");
        // The disposable container is created here, so the upload and submit subscriptions added
        // later rely on initView having run first.
        mDisposables = new CompositeDisposable();
        list_ourstore = new ArrayList<>();
        list_legal = new ArrayList<>();
        list_environment = new ArrayList<>();
        list_business=new ArrayList<>();
        list_hygiene_license = new ArrayList<>();
        mapUrl = new HashMap<>();
        // Each list starts with one placeholder string equal to its category number. click treats
        // a tap on "0", "1" or "4" as a request to add images, post's size < 2 checks mean
        // "placeholder only", and uploadImage starts at index 1 to skip it.
        list_ourstore.add("0");
        list_environment.add("1");
        list_legal.add("2");
        list_business.add("3");
        list_hygiene_license.add("4");
        // The last argument is the category number, matching the values used for code and for the
        // type argument of click.
        storeImgAdapter = new ChooseJoinImgAdapter(this, list_ourstore, R.layout.item_release_choose_img, this, 0);
        environmentImgAdapter = new ChooseJoinImgAdapter(this, list_environment, R.layout.item_release_choose_img, this, 1);
        hygieneLicenseImgAdapter = new ChooseJoinImgAdapter(this, list_hygiene_license, R.layout.item_release_choose_img, this, 4);
        // Each grid gets its own manager because a RecyclerView layout manager can be attached to
        // only one RecyclerView at a time.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        recyclerView_ourstore.setLayoutManager(staggeredGridLayoutManager);
        recyclerView_ourstore.setAdapter(storeImgAdapter);
        rv_environment.setLayoutManager(staggeredGridLayoutManager1);
        rv_environment.setAdapter(environmentImgAdapter);
        rv_hygiene_license.setLayoutManager(staggeredGridLayoutManager2);
        rv_hygiene_license.setAdapter(hygieneLicenseImgAdapter);
        // Shared buffer for the joined server replies of the category currently uploading;
        // uploadImage replaces it on every call.
        list_img_network = new StringBuilder();
        storeTypeBean=new StoreTypeBean();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Continues the permission request at once, so no explanation is shown before the system
     * prompt.
     */
    private Rationale mRationale = (context, data, executor) -> executor.execute();

    //跳转图片
    @OnClick({R.id.aty_store_relative_type, R.id.aty_story_linear_agreed, R.id.aty_store_img_license, R.id.aty_store_tv_agreement, R.id.aty_store_img_legalper, R.id.aty_story_bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The handheld ID photo and the business license are single images: code 2 or 3 makes
            // inteImagepicker limit the selection to one.
            case R.id.aty_store_img_legalper:
                code=2;
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                //权限获取接口
                                inteImagepicker();
                                // Request code 101 is matched in onActivityResult together with
                                // the picker's item result code.
                                Intent intent = new Intent(StoreEntryActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(StoreEntryActivity.this, "权限获取失败");
                    }
                })
                        .start();
                break;
            case R.id.aty_store_img_license:
                code=3;
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                //权限获取接口
                                inteImagepicker();
                                Intent intent = new Intent(StoreEntryActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(StoreEntryActivity.this, "权限获取失败");
                    }
                })
                        .start();
                break;
            // The agreement toggle must be on before anything is sent; post then runs its own
            // field checks.
            case R.id.aty_story_bt_submit:
                if (agreed == 1) {
                   post();//提交后台
                } else {
                    T.showShort(this, "尚未同意协议");
                }
                break;
            // Each tap flips agreed between 0 and 1 and swaps the checkbox icon to match.
            case R.id.aty_story_linear_agreed:
                switch (agreed) {
                    case 0:
                        agreed = 1;
                        img_agreed.setImageResource(R.mipmap.img_agreed_blue);
                        break;
                    case 1:
                        agreed = 0;
                        img_agreed.setImageResource(R.mipmap.img_agreed);
                        break;
                }
                break;
            case R.id.aty_store_relative_type:
                Intent intent_type = new Intent(this, StoreTypeChooseActivity.class);
                // Request 0 is handled in onActivityResult by result codes 1, 2 and 3.
                intent_type.putExtra("storeType",-1);
                startActivityForResult(intent_type, 0);
                break;
        }
    }

    FileUtil fileUtil;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's result code must match; any other result falls
        // through to the store-type checks below.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_PREVIEW) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                switch (code) {
                    case 0:
                        // Each selected image is compressed separately and its compressed path is
                        // appended when its callback fires, so the list order follows the order in
                        // which the callbacks arrive.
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
                        //图片集合一般都是必须的只需修改末尾的值就会实现必须上传几张否则不执行下一步
                        list_legal.clear();
                        // Clearing the list and adding the placeholder back keeps this category at
                        // one image: a new pick replaces the old path instead of adding a second
                        // one.
                        list_legal.add("2");
                        fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                            @Override
                            public void whatTodo(File file) {
                                list_legal.add(file.getPath());
                            }
                        });
                        fileUtil.compressed(images.get(0).path);
                        // The preview loads the original picked file, while the list receives the
                        // compressed path from the callback.
                        Glide.with(this).load(Uri.fromFile(new File(images.get(0).path + ""))).into(img_legalper);
                        break;
                    case 3:
                        list_business.clear();
                        list_business.add("3");
                        fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                            @Override
                            public void whatTodo(File file) {
                                list_business.add(file.getPath());
                            }
                        });
                        fileUtil.compressed(images.get(0).path);
                        Glide.with(this).load(Uri.fromFile(new File(images.get(0).path+ ""))).into(img_license);
                        break;
                    case 4:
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
                Toast.makeText(StoreEntryActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        // Result 1 carries a full StoreTypeBean. Results 2 and 3 only set the label text and leave
        // storeTypeBean as it was, so post's type-name check and the submitted id and name still
        // come from the bean.
        if (requestCode == 0&&resultCode==1) {
            storeTypeBean= (StoreTypeBean) data.getSerializableExtra("storeType");
            store_choose_type.setText(storeTypeBean.getName());
        }else if (requestCode == 0&&resultCode==2){
           store_choose_type.setText(data.getStringExtra("typeName"));
        }else if (requestCode == 0&&resultCode==3){
            store_choose_type.setText(data.getStringExtra("typeName"));
        }
    }

    /**
     * Configures the shared ImagePicker instance before each launch; the select limit depends on
     * code, so code must already hold the category.
     */
    private void inteImagepicker() {
        //选择图片配置
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        switch (code) {
            case 0:
                // The placeholder counts toward size, so at most nine real images fit. With the
                // placeholder and three images, size is 4 and the limit is 10 - 4 = 6, which
                // brings the total to nine images.
                imagePicker.setSelectLimit(number=10-list_ourstore.size());
                break;
            case 1:
                imagePicker.setSelectLimit(number=10-list_environment.size());
                break;
            case 2:
                imagePicker.setSelectLimit(1);    //选中数量限制
                break;
            case 3:
                imagePicker.setSelectLimit(1);    //选中数量限制
                break;
            case 4:
                imagePicker.setSelectLimit(number=10-list_hygiene_license.size());
                break;
            default:
                imagePicker.setSelectLimit(1);    //选中数量限制
                break;
        }
    }

    /*
     图片链接于字符串str
   */
    private StringBuilder list_img_network;

    /*
      将图片上传至后台，图片以List<String>方式进入，首项为占位，
      type为0上传门店内照片，1门店环境照片，2手持身份证照片，3营业执照，4卫生许可证，
      每类上传完成后依次上传下一类，最后提交申请
    */
    private void uploadImage(List<String> mFilePath,int type) {
        // Each call resets the join buffer and success, so one category's result or failure does
        // not carry over into the next.
        list_img_network = new StringBuilder();
        success=true;
        // With only the placeholder there is nothing to upload. That case moves on only for
        // category 4, which then submits directly; post already rejects submission when any of
        // categories 0 to 3 is empty.
        if (mFilePath.size()>1){//首项为占位，至少有一张图片
            // All uploads for a category are started in this loop. success stops new ones from
            // starting only if a failure has already come back. Each reply is kept at its file's
            // index, and the category is done when all of its replies are in.
            String[] urls = new String[mFilePath.size() - 1];
            // The counter is held in a one-element array so the reply lambda can increment it.
            int[] done = {0};
            // The loop starts at index 1 to skip the placeholder, and file index i maps to urls[i
            // - 1].
            for (int i = 1; i < mFilePath.size() && success; i++) {
                File file = new File(mFilePath.get(i));
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                        .build();

                 final int finalI = i;
                Disposable disposable = ApiUtil.getService(1)
                        .uploadFile(requestBody)
                        .compose(ResponseTransform.transformer())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                LsfbLog.e("得到回调");
                                // The reply's message text is what gets stored for this image and
                                // later sent in the application.
                                String data1 = response.getMsg();
                                // The next category starts when the last reply of this one
                                // arrives and success is still true.
                                urls[finalI - 1] = data1;
                                // For example, with ["0", a, b] urls has length 2. Replies fill
                                // urls[0] and urls[1] in any order, and when done reaches 2 the
                                // joined value "replyA,replyB" follows file order.
                                if (++done[0] == urls.length) {
                                    list_img_network.append(TextUtils.join(",", urls));
                                    if (success) {
                                        Log.e("StoreEntryActivity","开始执行下一步");
                                        // Each category saves its joined string and starts the
                                        // next, so the categories upload one after another;
                                        // category 4 ends the chain with insertApplyStore.
                                        switch (type){
                                            case 0:
                                                str_ourstore=list_img_network.toString();
                                                uploadImage(list_environment,1);
                                                break;
                                            case 1:
                                                str_environment=list_img_network.toString();
                                                uploadImage(list_legal,2);
                                                break;
                                            case 2:
                                                str_legal=list_img_network.toString();
                                                uploadImage(list_business,3);
                                                break;
                                            case 3:
                                                str_business=list_img_network.toString();
                                                uploadImage(list_hygiene_license,4);
                                                break;
                                            case 4:
                                                str_hygiene_license=list_img_network.toString();
                                                insertApplyStore();
                                                break;
                                        }

                                    }
                                }
                            } else {
                                // Message 1 closes the progress dialog. No later category is
                                // started, so the chain stops here.
                                success = false;
                                handler.sendEmptyMessage(1);
                            }
                        });
                mDisposables.add(disposable);
            }
        }else {
            if (type==4){
                insertApplyStore();
            }
        }
    }

    /**
     * Called through the DeleteJoinImgItem interface for the three multi-image grids. A tap on a
     * placeholder value opens the picker for that category, and any other value is taken as an
     * image path to remove.
     */
    @Override
    public void click(int type, String imgUrl) {
        if (imgUrl.equals("0")||imgUrl.equals("1")||imgUrl.equals("4")){
            code=type;
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //权限获取接口
                            switch (code){
                                case 0:
                                    // A size of 10 means the placeholder plus nine images, the
                                    // most this category accepts.
                                    if (list_ourstore.size()<10){
                                        inteImagepicker();
                                        Intent intent = new Intent(StoreEntryActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                    }else {
                                        T.showShort(StoreEntryActivity.this, "最多只能上传九张");
                                    }
                                    break;
                                case 1:
                                    if (list_environment.size()<10){
                                        inteImagepicker();
                                        Intent intent = new Intent(StoreEntryActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                    }else {
                                        T.showShort(StoreEntryActivity.this, "最多只能上传九张");
                                    }
                                    break;
                                case 4:
                                    if (list_hygiene_license.size()<10){
                                        inteImagepicker();
                                        Intent intent = new Intent(StoreEntryActivity.this, ImageGridActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                    }else {
                                        T.showShort(StoreEntryActivity.this, "最多只能上传九张");
                                    }
                                    break;
                            }

                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    T.showShort(StoreEntryActivity.this, "权限获取失败");
                }
            })
                    .start();
        }else {
            switch (type){
                case 0:
                    // remove(Object) drops the first entry equal to the path, so if the same path
                    // appears twice only one copy is removed.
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
     * Reached only after every upload in the chain has succeeded, or directly from uploadImage
     * when category 4 has no images. It reads the str_ fields and the text fields as they are at
     * that moment.
     */
    private void insertApplyStore(){
        StoreApplyRequest storeApplyRequest=new StoreApplyRequest();
        // The type field is the literal "-1", the same value passed as the storeType extra to the
        // chooser.
        storeApplyRequest.setStoreType("-1");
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
        // The hygiene license is optional: when no string was produced for it, the request leaves
        // the field out.
        if (!TextUtils.isEmpty(str_hygiene_license)){
        storeApplyRequest.setHealthImages(str_hygiene_license);
        }
        Disposable disposable = ApiUtil.getService(1)
                .insertApplyStore(storeApplyRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The dialog closes on every reply. The server message is shown either way,
                    // and only a successful reply closes the screen.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        T.showShort(this,response.getMsg());
                        finish();
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * The checks run in order and stop at the first missing item with a prompt; the hygiene
     * license is the one photo category not checked. The non-cancelable dialog then stays up until
     * a failed upload or the submit reply closes it.
     */
    private void post() {
        if (TextUtils.isEmpty(storeTypeBean.getName())){
            T.showShort(this,"请选择店铺类别");
            return;
        }
        if (TextUtils.isEmpty(et_store_name.getText().toString())) {
            T.showShort(this, "请填写店铺名称");
            return;
        }
        if (TextUtils.isEmpty(et_store_person.getText().toString())) {
            T.showShort(this, "请填写申请人");
            return;
        }
        if (TextUtils.isEmpty(et_store_phone.getText().toString())) {
            T.showShort(this, "请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(et_store_site.getText().toString())) {
            T.showShort(this, "请填写店铺地址");
            return;
        }
        // A size below 2 means only the placeholder is present.
        if (list_ourstore.size() < 2) {
            T.showShort(this, "请上传门店内照片");
            return;
        }
        if (list_environment.size() < 2) {
            T.showShort(this, "请上传门店内环境照片");
            return;
        }
        if (list_legal.size() < 2) {
            T.showShort(this, "请上传手持身份证照片");
            return;
        }
        if (list_business.size() < 2) {
            T.showShort(this, "请上传营业执照");
            return;
        }
        // The dialog is built once and reused if the user submits again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // Starts the chain with category 0; later categories are started from upload replies.
        uploadImage(list_ourstore,0);
    }
}
