/*
 * Collects a deliveryman application: name, phone, bank name, card number, an 18-character ID
 * number, one picked photo and an agreement toggle. Pressing submit with the toggle on runs
 * post(). post() validates the fields, shows a non-cancelable progress dialog and calls
 * uploadImage. That method compresses the photo through FileUtil and uploads it as multipart. If
 * the upload succeeds, the server's message is passed as the image URL to insertApplyStore, which
 * sends the form and finishes the screen on success. The progress dialog and mDisposables are
 * shared across these asynchronous steps. The dialog is dismissed in the upload-failure branch or
 * after the form response.
 */
package com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.FileUtil;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ContentView(R.layout.aty_become_deliveryman)
public class BecomeDeliverymanActivity extends MyActivity {

    /**
     * Matches the picker's result in onActivityResult to the request started from the photo view.
     */
    private static final int            REQUEST_CODE_PREVIEW               = 101;

    /**
     * Continues the permission request straight away without showing any explanation to the user.
     */
    private Rationale                   mRationale = (context, data, executor) -> executor.execute(); // 提示权限框
    ProgressDialog                      progressDialog;                 // 进度框
    @ViewInject(R.id.aty_deliveryman_et_name)
    private EditText                    et_name;
    @ViewInject(R.id.aty_deliveryman_et_phone)
    private EditText                    et_phone;
    /**
     * 银行名称
     */
    @ViewInject(R.id.aty_deliveryman_tv_bank_name)
    private EditText                    et_bank_name;
    @ViewInject(R.id.aty_deliveryman_tv_bank_number)
    private EditText                    et_bank_number;
    @ViewInject(R.id.aty_deliveryman_et_idCard)
    private EditText                    et_id_card;
    @ViewInject(R.id.aty_deliveryman_img_legalper)
    private ImageView                   img_legalper;
    @ViewInject(R.id.img_delivery_agreed)
    private ImageView                   img_delivery_agreed;                // 协议图片
    /**
     * Set only by onActivityResult; stays null until a photo is picked, which post() rejects.
     */
    private String                      image;                              // 手持身份证照片路径
    /**
     * 鲁班压缩后的文件路径
     */
    private String                      luBanUrl                           = "";
    /**
     * 0 means not agreed and 1 means agreed; each tap on the agreement row flips it, and submit
     * proceeds only at 1.
     */
    private int                         agreed                 = 0;                                // 是否同意协议


    /**
     * 消息封装
     */
    private Handler handler = new Handler(){
        // what 0 shows an upload-failure toast; what 1 shows success and finishes. Other values
        // are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    T.showShort(BecomeDeliverymanActivity.this,"上传失败");
                    break;
                case 1:
                    T.showShort(BecomeDeliverymanActivity.this,"上传成功");
                    finish();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "成为配送员");
        // Must exist before any upload, since both network callbacks add their subscriptions to
        // it.
        mDisposables = new CompositeDisposable();
        // ImagePicker.getInstance returns a shared instance, so these settings are reapplied every
        // time this screen opens.
        inteImagepicker();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.aty_delivery_linear_agreed, R.id.aty_deliveryman_bt_submit, R.id.aty_deliveryman_img_legalper})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_delivery_linear_agreed:
                switch (agreed) {
                    case 0:
                        agreed = 1;
                        img_delivery_agreed.setImageResource(R.mipmap.img_agreed_blue);
                        break;
                    case 1:
                        agreed = 0;
                        img_delivery_agreed.setImageResource(R.mipmap.img_agreed);
                        break;
                }
                break;
            case R.id.aty_deliveryman_bt_submit:
                // Field validation runs only after the agreement is on; otherwise a toast is shown
                // and nothing is sent.
                if (agreed == 1) {
                    post();
                } else {
                    T.showShort(BecomeDeliverymanActivity.this, "尚未同意协议");
                }
                break;
            case R.id.aty_deliveryman_img_legalper:
                // The picker opens only from onGranted, once storage and camera permissions are
                // held; denial only shows a toast.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                Intent intent = new Intent(BecomeDeliverymanActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PREVIEW);  // 打开选择图片界面
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        T.showShort(BecomeDeliverymanActivity.this, "权限获取失败");
                    }
                }).start();
                break;
        }

    }

    /**
     * 返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's own result code and this screen's request code must match before the
        // data is read.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == REQUEST_CODE_PREVIEW) {
                if (data != null) {
                    // The select limit is 1, so only the first item is used; the list is assumed
                    // to be non-empty.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // Previews the picked file and keeps its path for the later upload. Picking
                    // again replaces the earlier choice.
                    Glide.with(BecomeDeliverymanActivity.this).load(Uri.fromFile(new File(String.valueOf(images.get(0).path)))).into(img_legalper);
                    image = images.get(0).path;
                } else {
                    Toast.makeText(BecomeDeliverymanActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 初始化照片选择插件
     */
    private void inteImagepicker() {
        //图片选择插件
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setCrop(false);                        //不裁剪
        imagePicker.setSaveRectangle(true);               //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
    }


    /**
     * 上传图片
     *
     * @param url
     */
    private void uploadImage(String url) {

        // The upload runs inside the compression callback, so nothing is sent until FileUtil hands
        // back the compressed file.
        FileUtil fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
            @Override
            public void whatTodo(File newFile) {

                // Sends a single form part named "file" that carries the compressed image.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", newFile.getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), newFile))
                        .build();
                Disposable disposable = ApiUtil.getService(1).uploadFile(requestBody)
                        .compose(ResponseTransform.transformer())
                        .subscribe(host -> {
                            // On success, the server message is used as the uploaded image URL,
                            // and the dialog stays up until the form response. On failure, the
                            // dialog is dismissed and handler message 0 shows a toast.
                            if (host.isSuccess()) {
                                LsfbLog.e("得到回调");
                                insertApplyStore(host.getMsg());
                            } else {
                                progressDialog.dismiss();
                                handler.sendEmptyMessage(0);
                            }
                        });
                mDisposables.add(disposable);

            }
        });
        // Starts compression; the method returns before anything is uploaded.
        fileUtil.compressed(url);

    }

    /**
     * Field values are read here, when the upload finishes, not when submit was pressed. The
     * non-cancelable dialog keeps the user from editing in between.
     */
    private void insertApplyStore(String imgUrl) {
        BecomeDeliveryManRequest request = new BecomeDeliveryManRequest();
        request.setUserNames(et_name.getText().toString()); // 姓名
        request.setUserPhone(et_phone.getText().toString()); // 电话
        request.setBankName(et_bank_name.getText().toString()); // 银行名
        request.setBankCardNumber(et_bank_number.getText().toString()); // 银行卡号
        request.setUserIdCard(et_id_card.getText().toString()); // 身份证号
        request.setHandCardImages(imgUrl); // 手持身份证图片地址

        Disposable d = ApiUtil.getService(1).insertApplyDelivery(request)
                .compose(ResponseTransform.transformer())
                .subscribe(host ->{
                    // The dialog is dismissed and the server message shown in both outcomes. The
                    // screen finishes only on success, so a failed form stays open for another
                    // try.
                    progressDialog.dismiss();
                    T.showShort(BecomeDeliverymanActivity.this, host.getMsg());
                    if (host.isSuccess()){
                        finish();
                    }
                });
        mDisposables.add(d);
    }


    /**
     * 提交
     */
    private void post() {

        // Checks run in form order and stop at the first failing field with its own toast, before
        // any network work starts.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            T.showShort(BecomeDeliverymanActivity.this, "请填写申请人");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            T.showShort(BecomeDeliverymanActivity.this, "请填写手机号");
            return;
        }
        if (TextUtils.isEmpty(et_bank_name.getText().toString())) {
            T.showShort(BecomeDeliverymanActivity.this, "请填写银行名称");
            return;
        }
        if (TextUtils.isEmpty(et_bank_number.getText().toString())) {
            T.showShort(BecomeDeliverymanActivity.this, "请填写银行卡号");
            return;
        }
        // Only the length is checked: exactly 18 characters passes, so 17 or 19 is rejected,
        // whatever the characters are.
        if (TextUtils.isEmpty(et_id_card.getText().toString()) || et_id_card.getText().length() != 18) {
            T.showShort(BecomeDeliverymanActivity.this, "请填写18位身份证号");
            return;
        }
        if (TextUtils.isEmpty(image)) {
            T.showShort(BecomeDeliverymanActivity.this, "请上传手持身份证");
            return;
        }
        // Created once and reused on later submits; non-cancelable so the form cannot be changed
        // during the upload.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BecomeDeliverymanActivity.this);
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        uploadImage(image);
    }

}
