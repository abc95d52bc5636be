/*
 * Edits the signed-in user's profile: getData fetches it from the server and fills the nickname,
 * email, phone, gender and avatar, and the save button sends the form back through updateUser.
 * Changing the avatar goes through a permission request, capture or album pick by LsfbCamera,
 * cropping in onActivityResult, and uploadAvator, whose returned value replaces mimage and is
 * shown through the handler. userName and userId are set only by getData and must be filled before
 * upData sends anything. sex and mimage are shared by loading, the gender popup, the upload and
 * the save request.
 */
package com.bribeza.sinkianglife.My.MyPersonal;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.My.UpinfoEvent;
import com.bribeza.sinkianglife.My.UserInfoBean;
import com.bribeza.sinkianglife.My.UserInfoEvent;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.NameLengthFilter;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SN;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.Camera.LsfbCamera;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@ContentView(R.layout.aty_my_personal)
public class MyPersonalActivity extends MyActivity {

    @ViewInject(R.id.aty_personal_img_head)
    private SimpleDraweeView img_head;

    @ViewInject(R.id.aty_personal_et_nikename)
    private EditText et_nikename;

    @ViewInject(R.id.aty_personal_et_mailbox)
    private EditText et_mailbox;

    @ViewInject(R.id.aty_personal_text_gender)
    private TextView text_gender;

    @ViewInject(R.id.aty_personal_text_phone)
    private EditText et_text_phone;

    /**
     * Holds the most recently built gender popup; selectGender replaces it on each call.
     */
    private PopWindowManager replay;

    //运行时权限
    private Rationale mRationale = (context, data, executor) -> executor.execute();
    /**
     * Camera helper whose resultUri callback stores the uri it reports in muri; onActivityResult
     * reads muri for the crop and upload steps.
     */
    private LsfbCamera camera;
    private Uri muri;//拿到的图片uri
    /**
     * Avatar value sent with the profile save. It is filled from the loaded profile when that is
     * non-empty and replaced by the server's reply after an upload.
     */
    private String mimage="";
    /**
     * userName and userId are filled only by getData, and upData refuses to save while either is
     * still empty.
     */
    private String userName="";
    private String userId="";
    /**
     * Gender code sent as the sex parameter; the popup sets 1 for male and 0 for female, and
     * upData accepts only those two values.
     */
    private String sex="0";

    /**
     * Created on the thread that builds the activity, so its messages are handled there;
     * uploadAvator reports through messages 2 and 3, and selectGender posts 1 with a delay.
     */
    private final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // 1 reapplies the transparent status bar color, 2 loads mimage into the avatar view,
            // and 3 shows the upload failure toast.
            switch (msg.what)
            {
                case 1:
                    //设置状态栏沉浸
                    immersionBar.statusBarColor(R.color.lucency_color).init();
                    break;
                case 2:
                    img_head.setImageURI(mimage);
                    break;
                case 3:
                    T.showShort(MyPersonalActivity.this,"图片上传失败，请检查网络链接状况");
                    break;
            }
        }
    };

    @Override
    public void initView() {
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "个人资料");
        TextView rightbtn = LittleUtils.rightbtn(this, "\u4fdd\u5b58");
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Both text fields are asked to drop the keyboard, since either may hold focus
                // when save is tapped.
                imm.hideSoftInputFromWindow(et_nikename.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_mailbox.getWindowToken(), 0);
                upData();
            }
        });
        titleBar.setRightView(rightbtn,0,0, DensityUtils.dp2px(this,10),0);

        camera = new LsfbCamera() {
            @Override
            public void resultUri(Uri uri) {
                muri = uri;
            }
        };
        // Limits nickname input through NameLengthFilter with a limit of 20.
        InputFilter[] filters={new NameLengthFilter(20)};
        et_nikename.setFilters(filters);
        // The phone field starts with the value stored under phone in preferences, or empty;
        // getData overwrites it when the server returns a phone number.
        et_text_phone.setText(SPUtils.get(this,"phone","").toString());
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_personal_modify_head,R.id.aty_personal_select_gender})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.aty_personal_modify_head:
                // Requests storage and camera permissions at runtime. mRationale continues the
                // request at once without showing an explanation; on grant the camera picker
                // opens, and on denial a toast is shown.
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA).rationale(mRationale)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                camera.show(MyPersonalActivity.this, MyPersonalActivity.this);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(MyPersonalActivity.this,"权限获取失败");
                    }
                }).start();
                break;

            case R.id.aty_personal_select_gender:
                selectGender();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a message: empty
     * nickname, a sex other than 0 or 1, empty email, empty phone, bad email format, then missing
     * userName or userId. For example, a filled form with sex 2 stops at the gender prompt and
     * sends nothing.
     */
    public void upData()
    {
        if(et_nikename.getText().toString().isEmpty())
        {
            SN.SnackShow(img_head, "请输入用户名");
            return;
        }else if(!sex.equals("0") && !sex.equals("1"))
        {
            SN.SnackShow(img_head, "请选择性别");
            return;
        }else if(et_mailbox.getText().toString().isEmpty())
        {
            SN.SnackShow(img_head, "请输入邮箱");
            return;
        }
        else if(et_text_phone.getText().toString().isEmpty())
        {
            SN.SnackShow(img_head, "请输入电话");
            return;
        }
        else if(!LittleUtils.isEmail(et_mailbox.getText().toString()))
        {
            SN.SnackShow(img_head,"邮箱格式不正确");
            return;
        }else if(userName.isEmpty())
        {
            T.showShort(this,"未找到用户信息,请重新进入");
            return;
        }else if(userId.isEmpty())
        {
            T.showShort(this,"未找到用户信息,请重新进入");
            return;
        }
        // All seven fields go to updateUser as strings. avatar is whatever mimage holds at this
        // moment, so an upload must have finished for the new picture to be saved.
        HashMap<String,String> params=new HashMap<>();
        params.put("avatar",mimage);
        params.put("nickName",et_nikename.getText().toString());
        params.put("sex",sex);
        params.put("email",et_mailbox.getText().toString());
        params.put("phonenumber",et_text_phone.getText().toString());
        params.put("userName",userName);
        params.put("userId",userId);

        ApiUtil.getService(1)
                .updateUser(params)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // On success the activity closes; otherwise the server message is shown and
                    // the form stays open for another try.
                    if(response.isSuccess())
                    {
                        T.showShort(this,"个人资料更新成功");
                        finish();
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });
    }

    /**
     * Handles a save result delivered as an event: code 200 closes the screen with a success
     * toast, and any other code shows the event message in a snackbar.
     */
    @EventAnnotation
    public void UpDataEvent(UpinfoEvent<String> event)
    {
        if(event.getCode() != 200)
        {
            SN.SnackShow(img_head,event.getMsg());
        }else {
            T.showShort(this,"个人资料更新成功");
            finish();
        }
    }

    public void selectGender()
    {
        // Reapplies the status bar color through handler message 1, 300 ms after this call.
        handler.sendEmptyMessageDelayed(1,300);
        // The popup's views are wired in onViewLister; each choice writes both the label and sex
        // before hiding the window.
        replay = new PopWindowManager(this, R.layout.pop_sex) {
            @Override
            public void onViewLister(View contentView, PopWindowManager manager) {
                RelativeLayout relativeLayout=contentView.findViewById(R.id.relativeLayout);
                LinearLayout ll_select=contentView.findViewById(R.id.ll_select);
                TextView select_man=contentView.findViewById(R.id.pop_select_man);
                TextView select_woman=contentView.findViewById(R.id.pop_select_woman);
                TextView select_center=contentView.findViewById(R.id.pop_select_center);

                select_man.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text_gender.setText("男");
                        sex="1";
                        text_gender.setTextColor(MyPersonalActivity.this.getResources().getColor(R.color.font_color));
                        manager.hideWindow();
                    }
                });

                select_woman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text_gender.setText("女");
                        sex="0";
                        text_gender.setTextColor(MyPersonalActivity.this.getResources().getColor(R.color.font_color));
                        manager.hideWindow();
                    }
                });

                // The middle option only hides the window and leaves sex unchanged.
                select_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        manager.hideWindow();
                    }
                });
                // The empty listener makes the options panel clickable, so taps on it stop there
                // and do not reach relativeLayout, whose click closes the popup.
                ll_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        manager.hideWindow();
                    }
                });
            }
        };
        replay.showWindowsCenter(getWindow().getDecorView());
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Loads the current user with getUserInfo and copies each field into the form; an empty phone,
     * email or avatar leaves the existing field or mimage unchanged.
     */
    public void getData() {

        HashMap<String,String> params=new HashMap<>();
        ApiUtil.getService(1)
                .getUserInfo("app")
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                         // A successful response that carries no user changes nothing.
                         if (response.getUser() != null) {
                            userName=response.getUser().getUserName();
                            userId=response.getUser().getUserId();
                            et_nikename.setText(response.getUser().getNickName());
                            if (!TextUtils.isEmpty(response.getUser().getAvatar())) {
                                if(response.getUser().getAvatar().startsWith("http"))
                                {
                                    img_head.setImageURI(Uri.parse(response.getUser().getAvatar()));
                                }else {
                                    img_head.setImageURI(Uri.parse("https://assets.example/" + response.getUser().getAvatar()));
                                }
                            } else {
                                img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
                            }
                            // Here 1 shows male and 0 shows female. Any other value leaves the
                            // label as it was but is still stored in sex, which upData then
                            // rejects.
                            sex = response.getUser().getSex();
                            if(response.getUser().getSex().equals("1"))
                            {
                                text_gender.setText("男");
                            }else if(response.getUser().getSex().equals("0"))
                            {
                                text_gender.setText("女");
                            }

                            if (!TextUtils.isEmpty(response.getUser().getPhonenumber())) {
                                et_text_phone.setText(response.getUser().getPhonenumber());
                            }

                            if (!TextUtils.isEmpty(response.getUser().getEmail())) {
                                et_mailbox.setText(response.getUser().getEmail());
                            }

                            if (!TextUtils.isEmpty(response.getUser().getAvatar())) {
                                mimage=response.getUser().getAvatar();
                            }
                        }
                    } else {
                        T.showShort(MyPersonalActivity.this, response.getMsg());
                    }
                });
    }

    /**
     * Applies profile data delivered as an event in the same way as getData, except that it does
     * not set userName or userId.
     */
    @EventAnnotation
    public void UserInfoEvent(UserInfoEvent<UserInfoBean> event)
    {
        if(event.getCode() != 200)
        {
           T.showShort(this,event.getMsg());
        }else {
            et_nikename.setText(event.getData().getNickName());
            if (!TextUtils.isEmpty(event.getData().getAvatar())) {
                if(event.getData().getAvatar().startsWith("http"))
                {
                    img_head.setImageURI(Uri.parse(event.getData().getAvatar()));
                }else {
                    img_head.setImageURI(Uri.parse("https://assets.example/" + event.getData().getAvatar()));
                }
            } else {
                img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_head));
            }

            sex = event.getData().getSex();
            // This handler labels 0 with the choose prompt, 1 as male and 2 as female.
            if(event.getData().getSex().equals("0"))
            {
                text_gender.setText("请选择");
            }else if(event.getData().getSex().equals("1"))
            {
                text_gender.setText("男");
            }else if(event.getData().getSex().equals("2"))
            {
                text_gender.setText("女");
            }

            if (!TextUtils.isEmpty(event.getData().getPhonenumber())) {
                et_text_phone.setText(event.getData().getPhonenumber());
            }

            if (!TextUtils.isEmpty(event.getData().getEmail())) {
                et_mailbox.setText(event.getData().getEmail());
            }

            if (!TextUtils.isEmpty(event.getData().getAvatar())) {
               mimage=event.getData().getAvatar();
            }
        }
    }

    /**
     * Request code for the write-settings check; on Android 6.0 and later the outcome is read from
     * Settings.System.canWrite, not from resultCode.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 2;

    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LsfbLog.e("requestCode" + requestCode);
        LsfbLog.e("resultCode" + resultCode);

        if (requestCode == REQUEST_CODE_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                LsfbLog.e("onActivityResult write settings granted");
            }else {
                LsfbLog.e("请求失败");
            }
        }

        // The image steps below run only on a RESULT_OK result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Crops the uri that resultUri stored in muri; muri must already be set, because
                // toString is called on it first.
                case 1000:
                    LsfbLog.e(muri.toString());
                    camera.crop(muri, 700);
                    break;

                case 1001://裁剪照片
                    List<File> list = new ArrayList<>();
                    LsfbLog.e("---------------------------------------------:" + muri.getPath());
                    list.add(new File(muri.getPath()));
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("file", muri.getPath());
                    // The upload reads the path of the cropped file that muri points to.
                    uploadAvator(muri.getPath());
                    break;

                case 1002://使用相册

                    LsfbLog.e(data.getData().toString());
                    String path = "file://" + LsfbCamera.getPath(MyPersonalActivity.this, data.getData());
                    LsfbLog.e("22222222222222" + path);
                    muri = Uri.parse(path);
                    camera.crop(muri, 700);
                    break;
            }
        }
    }

    /**
     * Sends the file as a single multipart form part named file, under the file's own name; the
     * msg field of the reply is taken as the new avatar value.
     */
    private void uploadAvator(String mFilePath)
    {
        File file = new File(mFilePath);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        ApiUtil.getService(1).uploadFile(requestBody)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess())
                    {
                        LsfbLog.e("得到回调");
                        String avatarUrl=response.getMsg();
                        mimage=avatarUrl;
                        // Message 2 shows the new avatar from mimage; a failed reply sends 3 for
                        // the network warning.
                        handler.sendEmptyMessage(2);
                    }else {
                        handler.sendEmptyMessage(3);
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the status bar setup each time the window gains focus.
        if (hasFocus) {
            initStatusBar();
        }
    }
}
