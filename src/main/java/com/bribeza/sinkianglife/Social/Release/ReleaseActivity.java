/*
 * Screen for publishing a topic post with optional images. The topic comes from ChooseTypeActivity
 * under request code 0 with result 1. Images come from ImagePicker under REQUEST_CODE_PREVIEW and
 * are compressed into list_img, whose index 0 holds the sentinel "0" that stands for the add tile.
 * Submit runs in a fixed order: validate, then filterWords, then createTopicContent, which either
 * publishes directly or first uploads each image one at a time through uploadImage. The upload
 * builds a comma-joined string and then publishes it. Final outcomes are posted to handler, which
 * shows a toast and, on success, sets the result and finishes.
 */
package com.bribeza.sinkianglife.Social.Release;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bribeza.sinkianglife.My.JoinUs.BecomeDeliveryman.PicassoImageLoader;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.ChooseImgAdapter;
import com.bribeza.sinkianglife.My.JoinUs.StoreJoin.DeleteImgItem;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.Bean.FilterWordsRequest;
import com.bribeza.sinkianglife.Social.ChooseTopic.ChooseTypeActivity;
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

/**
 * 发布
 */

@ContentView(R.layout.aty_release)
public class ReleaseActivity extends MyActivity implements DeleteImgItem{
    @ViewInject(R.id.aty_release_tv_type)
    private TextView aty_release_tv_type;
    @ViewInject(R.id.aty_release_list_img)
    private RecyclerView recycler_img;
    @ViewInject(R.id.aty_release_edit_content)
    private EditText etContent;

    /**
     * Index 0 always holds the sentinel "0", and real entries are compressed file paths from index
     * 1 onward, so a size of 1 means no images.
     */
    private ArrayList<String> list_img;
    private ChooseImgAdapter storeImgAdapter;

    /**
     * This rationale resumes the permission request at once, without showing any explanation.
     */
    private Rationale mRationale = (context, data, executor) -> executor.execute();
    /**
     * This value serves both as the image-picker request code and as the result code set after a
     * successful publish.
     */
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Remaining picker selection limit, recomputed in inteImagepicker before each pick.
     */
    private int number=1;

    InputMethodManager imm;

    private ProgressDialog progressDialog;

    /**
     * 0 means no topic has been chosen yet. The submit handler rejects it, and onActivityResult
     * falls back to 0 when the "id" extra is missing.
     */
    private int topicId;
    private String topicName;
    private String topicContent;

    /**
     * This flag stops the upload chain. It is reset before each upload run and set on failure or
     * once the last image is uploaded.
     */
    private boolean isUploadFailed=false;

    /**
     * Collects the values returned by the server for each upload, separated by commas, for
     * publisherImages.
     */
    private StringBuilder list_img_network;
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity. what 0
     * reports an upload failure, and what 1 reports success, sets result 101 and finishes.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    T.showShort(ReleaseActivity.this,"上传失败");
                    break;
                case 1://发布成功
                    T.showShort(ReleaseActivity.this,"发布成功");
                    setResult(REQUEST_CODE_PREVIEW);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this,"发布");
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        list_img_network=new StringBuilder();
        list_img=new ArrayList<>();
        // This sentinel keeps the add tile as the first grid item. click() treats it as "open
        // picker" rather than "remove".
        list_img.add("0");

        storeImgAdapter=new ChooseImgAdapter(this,list_img,R.layout.item_release_choose_img,this);
        // Five columns, scrolling vertically.
        StaggeredGridLayoutManager staggered=new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL);
        recycler_img.setLayoutManager(staggered);
        recycler_img.setAdapter(storeImgAdapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.aty_release_bt_submit,R.id.aty_release_img_choose,R.id.release_relative})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aty_release_bt_submit:
                // The topic is checked before the content, and each failed check shows one toast
                // and stops the submit.
                if (topicId==0){
                    T.showShort(this,"请选择话题类型");
                    return;
                }
                topicContent=etContent.getText().toString();
                if (TextUtils.isEmpty(topicContent)){
                    T.showShort(this,"请输入话题内容");
                    return;
                }
                // Publishing continues only from the filterWords callback.
                filterWords();//过滤非法词汇
                break;
            case R.id.aty_release_img_choose://选择图片

                // Camera and storage permissions are requested each time. The picker opens only
                // once they are granted.
                AndPermission.with(this).runtime()
                        .permission(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA")
                        .rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The size counts the placeholder, so this opens the picker only
                                // while 8 or fewer images are present.
                                if (list_img.size()<10){//拍照算一张
                                    inteImagepicker();
                                    Intent intent = new Intent(ReleaseActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                                }else {
                                    T.showShort(ReleaseActivity.this,"最多只能上传九张");
                                }
                            }

                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(ReleaseActivity.this,"权限获取失败");
                    }
                }).start();

                break;
            case R.id.release_relative:
                Intent intent=new Intent();
                intent.setClass(this,ChooseTypeActivity.class);
                // The current label is sent so that ChooseTypeActivity can pre-check the matching
                // topic.
                intent.putExtra("name",aty_release_tv_type.getText());
                // Request code 0 is matched against result 1 in onActivityResult.
                startActivityForResult(intent,0);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so backing out of the chooser leaves the earlier topic in place.
        if (requestCode==0&&resultCode==1){
            topicId=data.getIntExtra("id",0);
            topicName=data.getStringExtra("name");
            aty_release_tv_type.setText(topicName);
        }
        // Each picked image is passed to FileUtil.compressed. Its callback appends the compressed
        // file's path to list_img and refreshes the grid.
        if (resultCode==ImagePicker.RESULT_CODE_ITEMS&&requestCode==REQUEST_CODE_PREVIEW){
            if(data !=null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                for (int i=0;i<images.size();i++){
                    FileUtil fileUtil=new FileUtil(this, new FileUtil.CompressedThen() {
                        @Override
                        public void whatTodo(File file) {
                            list_img.add(file.getPath());
                            storeImgAdapter.notifyDataSetChanged();
                        }
                    });
                    fileUtil.compressed(images.get(i).path);
                }

            }else{
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void click(String imgUrl) {
        if (imgUrl.equals("0")){
            AndPermission.with(this).runtime()
                    .permission(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA")
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (list_img.size()<10){//拍照算一张
                                inteImagepicker();
                                Intent intent = new Intent(ReleaseActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                            }else {
                                T.showShort(ReleaseActivity.this,"最多只能上传九张");
                            }
                        }
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    T.showShort(ReleaseActivity.this,"权限获取失败");
                }
            }).start();

        }else {
            list_img.remove(imgUrl);
            storeImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The singleton picker is configured before each launch. The limit is 10 minus the list size,
     * so with the sentinel plus 3 images (size 4) the limit is 6, capping the total at 9.
     */
    private void inteImagepicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                         //显示拍照按钮
        imagePicker.setCrop(false);                              //不允许裁剪
        imagePicker.setSaveRectangle(true);                      //是否按矩形区域保存
        number=10-list_img.size();
        imagePicker.setSelectLimit(number);//选中数量限制

    }

    /**
     * 过滤词汇
     */
    public void filterWords(){
        if (progressDialog==null){
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        FilterWordsRequest request=new FilterWordsRequest();
        request.setText(topicContent);
        Disposable disposable= ApiUtil.getService(1).filterWords(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    // Publishing goes on only when the call succeeds and the returned list is
                    // empty. Any returned entries count as flagged words.
                    if (response.isSuccess()&&response.getData().isEmpty()){
                        createTopicContent();//提交话题
                    }else {
                        progressDialog.dismiss();//取消进度条
                        // An empty list here means the call itself failed, so the server message
                        // is shown. Otherwise the sensitive-content toast is shown.
                        if (response.getData().isEmpty()){
                            T.showShort(this,response.getMsg());
                        }else {
                            T.showShort(this,"你发布的内容中包含敏感词汇,请重新修改发布");
                        }
                    }
                });
        mDisposables.add(disposable);

    }

    /**
     * 创建话题内容
     */
    public void createTopicContent(){
        // The keyboard is hidden before the upload or publish starts.
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        // A size above 1 means at least one real image. Before uploading, the failure flag, the
        // position and the accumulated string are reset so that a retry starts fresh.
        if(list_img.size()>1){
            isUploadFailed=false;
            position=1;
            list_img_network.setLength(0);
            uploadImage(list_img);
        }else {
            // With no images the request goes out without publisherImages.
            PushTopicContentRequest request=new PushTopicContentRequest();
            request.setTopicId(topicId);
            request.setTopicContent(topicContent);
            request.setTopicTypeName(topicName);
            releaseTopicContent(request);
        }
    }

    /**
     * 话题内容提交
     */
    public void releaseTopicContent(PushTopicContentRequest request){
        // The dialog is dismissed whatever the outcome. Success goes through handler message 1,
        // and failure shows the server message and stays on the screen.
        Disposable disposable= ApiUtil.getService(1).createTopicContent(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    progressDialog.dismiss();
                    if (response.isSuccess()){
                        handler.sendEmptyMessage(1);
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }


    /**
     * Index into list_img of the image being uploaded. It starts at 1 to skip the sentinel.
     */
    private int position=1;//从第一个开始
    /**
     * Uploads one image per call. The next call is made only from the previous success callback,
     * so uploads run in list order. For size 4, positions 1 and 2 append "a," and "b,", and
     * position 3 appends "c", giving "a,b,c".
     */
    private void uploadImage(List<String> list) {
        //多文件
        if (isUploadFailed){
            return;
        }
        // The file is sent as a multipart form part named "file".
        File file = new File(list.get(position));
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",file.getName(), photoRequestBody)
                .build();
        Disposable disposable= ApiUtil.getService(1).uploadFile(requestBody)
                .compose(ResponseTransform.transformer())
        .subscribe(response->{
            if (response.isSuccess()){
                LsfbLog.e("得到回调");
                // The uploaded image's reference is taken from the response message, not from its
                // data.
                String  data=response.getMsg();
                if (position<list.size()-1){
                    list_img_network.append(data+",");
                }else {
                    list_img_network.append(data);
                }

                // After the last image, the position is reset and the flag is set so that any
                // further call returns immediately. Then the post is published with the joined
                // string.
                if (position==list.size()-1){//最后一张
                    position=1;
                    isUploadFailed=true;
                    PushTopicContentRequest request=new PushTopicContentRequest();
                    request.setTopicId(topicId);
                    request.setTopicContent(topicContent);
                    request.setTopicTypeName(topicName);
                    request.setPublisherImages(list_img_network.toString());
                    //图片上传成功 提交话题
                    releaseTopicContent(request);
                }else {
                    position++;
                    // The next image is uploaded with list_img, the same list createTopicContent
                    // passed in.
                    uploadImage(list_img);
                }

            }else {//上传失败
                // A failure stops the chain and closes the dialog. The partial string stays in
                // place until the next submit resets it.
                isUploadFailed=true;
                progressDialog.dismiss();//取消进度条
                handler.sendEmptyMessage(0);
            }
        });
        mDisposables.add(disposable);
    }



}
