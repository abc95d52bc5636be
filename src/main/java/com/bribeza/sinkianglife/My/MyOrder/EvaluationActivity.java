/*
 * Collects a customer's rating of a store and, for some orders, of the delivery rider, then
 * submits both ratings. Chosen photos are compressed into local paths in list_img, behind a
 * placeholder entry "0" that the grid shows as its add tile. On submit, uploadImage sends each
 * path as its own request and gathers the returned strings into list_img_network in file order.
 * Once every reply has arrived it calls evaluate(), which builds one or two EvaluationRequest
 * objects and passes them to evaluatePost(). Upload and submit failures go through handler, which
 * dismisses the progress dialog and shows a toast; a successful submit sets result 201 and closes
 * the screen.
 */
package com.bribeza.sinkianglife.My.MyOrder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.PicassoImageLoader;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.ChooseImgAdapter;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.DeleteImgItem;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.FileUtil;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
import com.bribeza.sinkianglife.Utils.View.StarBar;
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
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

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
 * 评价
 */
@ContentView(R.layout.aty_evaluation)
public class EvaluationActivity extends MyActivity implements DeleteImgItem {
    @ViewInject(R.id.aty_evaluation_store_name)
    private TextView tvStoreName;
    @ViewInject(R.id.rider_start_bar)//送单员评价
    private StarBar sb_rider;
    @ViewInject(R.id.ev_rider_content)//送单员评论
    private EditText ev_rider_content;

    @ViewInject(R.id.shop_start_bar)
    private StarBar sb_shop;

    @ViewInject(R.id.text_shop_start_bar)
    private TextView tv_shop_star;

    @ViewInject(R.id.ev_merchant_shop_content)
    private EditText ev_merchant_shop_content;
    @ViewInject(R.id.aty_evaluation_recycler_img)
    private RecyclerView recycler_img;

    @ViewInject(R.id.text_rider_start_bar)
    private TextView tv_rider_star;

    private ChooseImgAdapter storeImgAdapter;

    /**
     * Container for the rider rating widgets. initView hides it when rtype is 1.
     */
    @ViewInject(R.id.ll_rider)
    private LinearLayout ll_rider;

    /**
     * Position 0 holds the placeholder "0" added in initView, and compressed file paths follow
     * from position 1. The picture count is therefore size() - 1, and the nine-picture limit is
     * checked as size() < 10.
     */
    private List<String> list_img;//负责显示图片
    /**
     * Rebuilt at the end of each complete upload round as a comma-joined list of the server
     * replies. It is left untouched when only the placeholder is present, and evaluate() sends its
     * content as the store request's images.
     */
    private StringBuilder list_img_network;//上传的网络图片

    /**
     * Request code used when launching ImageGridActivity. onActivityResult reads only results that
     * come back with this code.
     */
    private static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Permission rationale that resumes the request at once, without showing the user any
     * explanation.
     */
    private Rationale mRationale = (context, data, executor) -> executor.execute();

    private PopWindowManager replay;

    /**
     * Created on the first upload and reused after that. It stays up through upload and submit and
     * is dismissed by handler or by evaluatePost on success.
     */
    private ProgressDialog progressDialog;

    /**
     * Number of pictures the picker may still return. inteImagepicker recomputes it before every
     * launch.
     */
    private int number = 1;
    /**
     * Handler built with the constructing thread's looper. Code 0 reports failure and leaves the
     * screen open for another submit, code 1 reports success and finishes, and any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both branches null-check the dialog, so a message that arrives before any upload has
            // run cannot throw.
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    T.showShort(EvaluationActivity.this, "上传失败");
                    break;
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    T.showShort(EvaluationActivity.this, "上传成功");
                    finish();
                    break;
            }
        }
    };
    /**
     * Order context read from the launching Intent in initView. Absent extras give storeId 0,
     * rtype -1 and takeoutType 0, and the rtype and takeoutType values decide whether a rider
     * rating is sent.
     */
    private int storeId;
    private String orderId;
    private String deliveryerId;
    private int rtype;
    private int takeoutType;

    @Override
    public void initView() {
        // mDisposables is not declared in this class, so it comes from MyActivity. It is created
        // here when still null, so the upload subscriptions can be added to it later.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        String storeName = getIntent().getStringExtra("storeName");
        storeId = getIntent().getIntExtra("storeId", 0);
        orderId = getIntent().getStringExtra("orderId");
        deliveryerId = getIntent().getStringExtra("deliveryerId");
        rtype = getIntent().getIntExtra("rtype", -1);
        takeoutType = getIntent().getIntExtra("takeoutType", 0);
        tvStoreName.setText(storeName);
        list_img = new ArrayList<>();
        list_img_network = new StringBuilder();

        // The 提交 text view created next becomes the submit button. Its click listener is attached
        // at the end of initView, after the rating bars and image grid are set up.
        LsfbTitleBar lsfbTileBar = LittleUtils.setsimpletitlebar(this, "评价");
        TextView textView = LittleUtils.rightbtn(this, "提交");
        lsfbTileBar.setRightView(textView, 0, 0, DensityUtils.dp2px(this, 10), 0);

        // rtype 1 hides the rider section. evaluate() also leaves out the rider request for this
        // value, because it requires rtype -1.
        if (rtype == 1) {
            ll_rider.setVisibility(View.GONE);
        }

        //--------------商家/店铺评价-------------
        sb_shop.setStarMark(5.0f);
        sb_shop.setIntegerMark(true);
        sb_shop.setFridomStar(false);
        // Maps the mark to a label through ranges that do not overlap: up to 1 gives 非常差, above 1
        // to 2 gives 差, above 2 to 3 gives 一般, above 3 to 4 gives 满意, and above 4 gives 非常满意. For
        // example, 3.0 falls in (2,3] and shows 一般. The listener is attached after
        // setStarMark(5.0f), so the initial five stars do not trigger it.
        sb_shop.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                Log.e("EvaluationActivity:改变星星", String.valueOf(mark));

                if (mark <= 1)
                    tv_shop_star.setText("非常差");
                if (mark > 1 && mark <= 2)
                    tv_shop_star.setText("差");
                if (mark > 2 && mark <= 3)
                    tv_shop_star.setText("一般");
                if (mark > 3 && mark <= 4)
                    tv_shop_star.setText("满意");
                if (mark > 4)
                    tv_shop_star.setText("非常满意");
            }
        });

        //------------送单员评价-----------
        sb_rider.setStarMark(5.0f);
        sb_rider.setIntegerMark(true);
        sb_rider.setFridomStar(false);
        // Uses the same five ranges as the store bar but writes to tv_rider_star. For example, 5.0
        // is above 4 and shows 非常满意.
        sb_rider.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                Log.e("EvaluationActivity:改变星星", String.valueOf(mark));
                if (mark <= 1) {
                    tv_rider_star.setText("非常差");
                }

                if (mark > 1 && mark <= 2) {
                    tv_rider_star.setText("差");
                }

                if (mark > 2 && mark <= 3) {
                    tv_rider_star.setText("一般");
                }

                if (mark > 3 && mark <= 4) {
                    tv_rider_star.setText("满意");
                }
                if (mark > 4) {
                    tv_rider_star.setText("非常满意");
                }
            }
        });


        //------------图片集合-----------
        //因为第一张是加号，所以先添加一张加号图片
        list_img.add("0");
        // The adapter reads list_img directly and reports taps back through click(), which this
        // class implements as DeleteImgItem. Every add or remove on the list is followed by
        // notifyDataSetChanged.
        storeImgAdapter = new ChooseImgAdapter(this, list_img, R.layout.item_release_choose_img, this);
        // Five vertical columns, so the placeholder tile and up to nine pictures fill two rows.
        StaggeredGridLayoutManager staggered = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);
        recycler_img.setLayoutManager(staggered);
        recycler_img.setAdapter(storeImgAdapter);

        //------------提交-----------
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any view's window token in this window hides the keyboard, so the rider field's
                // token works even when the shop field has focus.
                imm.hideSoftInputFromWindow(ev_rider_content.getWindowToken(), 0);

                //开始上传
                List<File> list22 = new ArrayList<>();
                Map<String, String> params = new HashMap<>();
                for (int i = 1; i < list_img.size(); i++) {
                    list22.add(new File(list_img.get(i)));
                    params.put("file" + i, list_img.get(i));
                    Log.e("路径", "onClick: " + list_img.get(i));

                }
                // The whole list is passed, placeholder included. uploadImage skips position 0
                // itself.
                uploadImage(list_img);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Runs the same permission check and picker launch as tapping the placeholder tile in click().
     */
    @OnClick({R.id.aty_evaluation_img_choose})
    public void onClick(View v) {
        if (v.getId() == R.id.aty_evaluation_img_choose) {
            //从本地选择图片
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // size() < 10 means fewer than nine real pictures sit beside the
                            // placeholder. For example, size 7 (six pictures) opens the picker
                            // with a limit of 3.
                            if (list_img.size() < 10) {
                                // Configures the shared ImagePicker instance before every launch,
                                // so the selection limit reflects the current count.
                                inteImagepicker();
                                Intent intent1 = new Intent(EvaluationActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
                            } else {
                                T.showShort(EvaluationActivity.this, "最多只能上传九张");
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            T.showShort(EvaluationActivity.this, "权限获取失败");
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request that carry RESULT_CODE_ITEMS are read; all other results
        // are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_PREVIEW) {
            if (data != null) {
                // For each selected item, FileUtil compresses its path and hands back a file. The
                // callback appends that file's path and refreshes the grid, so the pictures enter
                // list_img in the order FileUtil calls back.
                List<ImageItem> list_select = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                //循环将图片的路径压缩
                for (int i = 0; i < list_select.size(); i++) {
                    FileUtil fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
                        @Override
                        public void whatTodo(File file) {
                            //将返回的文件路径放到一个对象里
                            list_img.add(file.getPath());
                            storeImgAdapter.notifyDataSetChanged();
                        }
                    });
                    fileUtil.compressed(list_select.get(i).path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 图片回调方法
     */
    @Override
    public void click(String imgUrl) {
        // The placeholder "0" opens the picker once permissions are granted. Any other value is a
        // picture path: List.remove(Object) drops the first equal entry, so if the same path was
        // added twice, only one copy goes.
        if (imgUrl.equals("0")) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (list_img.size() < 10) {
                                inteImagepicker();
                                Intent intent1 = new Intent(EvaluationActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_PREVIEW);
                            } else {
                                T.showShort(EvaluationActivity.this, "最多只能上传九张");
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            T.showShort(EvaluationActivity.this, "权限获取失败");
                        }
                    })
                    .start();
        } else {
            list_img.remove(imgUrl);
            storeImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the Picasso loader, a camera button, no cropping, rectangle saving, and a limit of 10
     * minus the list size. For example, the placeholder plus four pictures (size 5) allows 5 more,
     * which keeps the total at nine.
     */
    private void inteImagepicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        number = 10 - list_img.size();//设置查询的个数（10减去已有的个数）
        imagePicker.setSelectLimit(number);    //选中数量限制
    }

    /**
     * Shows the dialog first. It then either uploads every picture or, when only the placeholder
     * is present, calls evaluate() at once.
     */
    private void uploadImage(List<String> mFilePath) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        //第一张图不用 因为这是加号
        success = true;
        // success was set to true just above for this round. The loop checks it before each
        // request, and a failed reply clears it.
        if (mFilePath.size() > 1) {
            String[] urls = new String[mFilePath.size() - 1];
            // urls has one slot per picture, and done counts replies in a one-element array so the
            // lambdas can increment it. Slot finalI - 1 keeps file order whatever order the
            // replies come in. For example, with three pictures whose replies arrive for 3, 1, 2,
            // slots 2, 0, 1 are filled, and the third reply triggers evaluate().
            int[] done = {0};
            for (int i = 1; i < mFilePath.size(); i++) {
                File file = new File(mFilePath.get(i));
                // Each file goes in its own multipart form, with a single part named file that
                // carries the raw file content under the file's own name.
                RequestBody requestFile =
                        new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                                .build();

                final int finalI = i;
                if (!success) return;
                // Each request is subscribed without waiting for the earlier ones, so several
                // uploads can be in flight together. Every Disposable is kept in mDisposables.
                Disposable loadUpdate = ApiUtil.getService(1).uploadFile(requestFile)
                        .compose(ResponseTransform.transformer())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                LsfbLog.e("得到回调");
                                // The reply's message string is what gets stored as this picture's
                                // entry in list_img_network.
                                String data1 = response.getMsg();
                                // evaluate() runs once all replies are in; the URLs are joined
                                // with commas in file order.
                                urls[finalI - 1] = data1;
                                if (++done[0] == urls.length) {
                                    // Cleared before the join, so a resubmit after a failed submit
                                    // does not carry strings from an earlier round.
                                    list_img_network.setLength(0);
                                    list_img_network.append(TextUtils.join(",", urls));
                                    evaluate();
                                }
                            } else {
                                // Clears the round's flag and routes to handler code 0, which
                                // dismisses the dialog and shows 上传失败. evaluate() is not reached
                                // from this reply.
                                success = false;
                                handler.sendEmptyMessage(0);
                            }
                        });
                mDisposables.add(loadUpdate);
            }
        } else {
            //没有图片
            evaluate();
        }
    }


    /**
     * Builds the list for evaluatePost. The store request always comes first, and a rider request
     * is added only when rtype is -1 and takeoutType is 1.
     */
    private void evaluate() {
        List<EvaluationRequest> evaluationRequestList = new ArrayList<>();
        EvaluationRequest evaluationMerchantShopRequest = new EvaluationRequest();
        // Empty text is replaced by a fixed sentence, so the store request's content is never sent
        // empty. The same rule applies to the rider text below.
        if (TextUtils.isEmpty(ev_merchant_shop_content.getText().toString())) {
            evaluationMerchantShopRequest.setContent("客官什么也没有留下...");
        } else {
            evaluationMerchantShopRequest.setContent(ev_merchant_shop_content.getText().toString());
        }
        Log.e("上传的网络图片", list_img_network.toString());
        evaluationMerchantShopRequest.setStar(String.valueOf(sb_shop.getStarMark()));
        evaluationMerchantShopRequest.setStoreId(String.valueOf(storeId));
        // 这个从网络上传下来的图片
        evaluationMerchantShopRequest.setImages(list_img_network.toString());
        evaluationMerchantShopRequest.setOrderId(orderId);
        // The store request carries the incoming rtype unchanged, which is -1 when the Intent had
        // none.
        evaluationMerchantShopRequest.setRtype(String.valueOf(rtype));
        evaluationRequestList.add(evaluationMerchantShopRequest);

        //如果是送餐上门并且外卖则需要给送餐员评价
        if (rtype == -1 && takeoutType == 1) {
            // The rider request reuses storeId and orderId, adds deliveryerId from the Intent, and
            // takes its star mark from sb_rider.
            EvaluationRequest evaluationMerchantShopRequest2 = new EvaluationRequest();
            if (TextUtils.isEmpty(ev_rider_content.getText().toString())) {
                evaluationMerchantShopRequest2.setContent("客官什么也没有留下...");
            } else {
                evaluationMerchantShopRequest2.setContent(ev_rider_content.getText().toString());
            }
            evaluationMerchantShopRequest2.setStar(String.valueOf(sb_rider.getStarMark()));
            evaluationMerchantShopRequest2.setStoreId(String.valueOf(storeId));
            evaluationMerchantShopRequest2.setDeliveryerId(deliveryerId);
            evaluationMerchantShopRequest2.setOrderId(orderId);
            evaluationMerchantShopRequest2.setRtype(String.valueOf(0));//送餐员
            evaluationRequestList.add(evaluationMerchantShopRequest2);
        }
        evaluatePost(evaluationRequestList);
    }

    /**
     * Shared by the upload loop and its reply lambdas. uploadImage sets it to true at the start of
     * each round.
     */
    private boolean success = false;

    /**
     * 提交评价
     */
    private void evaluatePost(List<EvaluationRequest> evaluationRequestList) {
        // Sends the one- or two-item list in a single call. On success the dialog is dismissed,
        // the server message is toasted, result 201 is set for the caller and the screen closes.
        // Otherwise handler code 0 reports failure and keeps the inputs for another try.
        ApiUtil.getService(1)
                .evaluateMerchantShop(evaluationRequestList)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                T.showShort(EvaluationActivity.this, response.getMsg());
                                setResult(201);
                                finish();
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                );
    }

}
