/*
 * Lets the user create a new delivery address or edit an existing one, depending on whether the
 * launching Intent carries an AddressBean under "bean". initView reads that extra, and in edit
 * mode setViewData copies it into an UpdateAddressRequest and into the form. In add mode the
 * AddAddressRequest built in the constructor is filled instead. Gender taps, the location picker
 * result and the save button all write into whichever request matches the mode, and save checks
 * the four text fields before sending it. On a successful response the screen sets result code 11,
 * hides the keyboard and finishes.
 */
package com.bribeza.sinkianglife.My.Address.AddAddress;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribeza.sinkianglife.Homepage.Location.LocationActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.AddressBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.KeyBoardUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@ContentView(R.layout.aty_add_address)
public class AddAddressActivity extends MyActivity {

    @ViewInject(R.id.aty_address_img_man)
    private ImageView img_man;
    @ViewInject(R.id.aty_address_img_woman)
    private ImageView img_woman;
    /**
     * Gender code sent with the request: 1 for the man option and -1 for the woman option. It
     * starts at 1, so a new address defaults to man until the woman button is tapped.
     */
    private int type = 1;
    @ViewInject(R.id.aty_address_text_community)
    private TextView text_community;
    @ViewInject(R.id.aty_address_et_address)
    private EditText et_address;
    @ViewInject(R.id.aty_address_et_name)
    private EditText et_name;
    @ViewInject(R.id.aty_address_et_phone)
    private EditText et_phone;
    private ProgressDialog progressDialog;
    private AddressBean bean;//传过来的地址，为null即为添加

    /**
    * 添加地址请求
    */
    private AddAddressRequest addRequest;

    /**
     * 编辑地址请求
     */
    private UpdateAddressRequest updateAddress;

    /**
     * Built when the activity is constructed, so add mode always has a request to fill.
     * updateAddress exists only after setViewData runs in edit mode, which is why every use of it
     * sits behind a bean != null check.
     */
    public AddAddressActivity(){
        addRequest = new AddAddressRequest();
    }

    @Override
    public void initView() {
        // Creates the inherited disposable container only when it is not set yet; both request
        // methods add their subscriptions to it.
        if (mDisposables==null) mDisposables = new CompositeDisposable();
        // A non-null bean puts the screen in edit mode with a filled form; a null one leaves an
        // empty form for adding.
        bean = (AddressBean) getIntent().getSerializableExtra("bean");
        if(bean!=null){
            LittleUtils.setsimpletitlebar(this,"修改地址");
            setViewData(bean);
        }else{
            LittleUtils.setsimpletitlebar(this,"新增地址");

        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Seeds the update request with every stored field, so fields the form never edits, such as
     * id, coordinates and the default flag, go back unchanged. Save later overwrites only gender,
     * name, phone and the two address strings.
     */
    private void setViewData(AddressBean bean) {
        updateAddress = new UpdateAddressRequest();
        updateAddress.setAddress(bean.getAddress());
        updateAddress.setEasyAddress(bean.getEasyAddress());
        updateAddress.setLat(bean.getLat());
        updateAddress.setLng(bean.getLng());
        updateAddress.setId(bean.getId());
        updateAddress.setDefaultAddress(bean.getDefaultAddress());
        updateAddress.setGender(bean.getGender());
        updateAddress.setReceiverName(bean.getReceiverName());
        updateAddress.setReceiverPhone(bean.getReceiverPhone());
        // The user id is always sent as 1 here, not read from the bean.
        updateAddress.setUserId(1);
        et_name.setText(bean.getReceiverName());
        et_phone.setText(bean.getReceiverPhone());
        // A gender other than 1 or -1 leaves type at 1 and changes neither icon.
        int gender = bean.getGender();
        if(gender==1){
            type = 1;
            img_man.setBackgroundResource(R.mipmap.img_checked);
            img_woman.setBackgroundResource(R.mipmap.img_check);
        }else if(gender==-1){
            type = -1;
            img_man.setBackgroundResource(R.mipmap.img_check);
            img_woman.setBackgroundResource(R.mipmap.img_checked);
        }
        // The community label holds the coarse address and the edit text holds the detail part;
        // save reads both back from these views.
        text_community.setText(bean.getAddress());
        et_address.setText(bean.getEasyAddress());
    }

    /**
     * Each gender button swaps the checked and unchecked icons and records its code. The community
     * row opens LocationActivity for a result under request code 123, which onActivityResult
     * matches.
     */
    @OnClick({R.id.aty_address_man, R.id.aty_address_woman, R.id.aty_address_select_community, R.id.aty_address_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_address_man:
                img_man.setBackgroundResource(R.mipmap.img_checked);
                img_woman.setBackgroundResource(R.mipmap.img_check);
                type = 1;
                break;
            case R.id.aty_address_woman:
                img_man.setBackgroundResource(R.mipmap.img_check);
                img_woman.setBackgroundResource(R.mipmap.img_checked);
                type = -1;
                break;
            case R.id.aty_address_select_community:
                Intent intent = new Intent(AddAddressActivity.this, LocationActivity.class);
                startActivityForResult(intent, 123);
                break;
            case R.id.aty_address_save:
                // Validation stops at the first empty field, in the order name, phone, community,
                // detail, and shows that field's toast.
                String userName = et_name.getText().toString();
                if(TextUtils.isEmpty(userName)){
                    Toast.makeText(this, "用户名不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String userPhone = et_phone.getText().toString();
                if(TextUtils.isEmpty(userPhone)){
                    Toast.makeText(this, "电话不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The address is taken from the label, not from the picker result, so whatever
                // text onActivityResult put there is what gets saved.
                String address = text_community.getText().toString();
                if(TextUtils.isEmpty(address)){
                    Toast.makeText(this, "地址不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String addressDetail = et_address.getText().toString();
                if(TextUtils.isEmpty(addressDetail)){
                    Toast.makeText(this, "详细地址不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the request for the current mode is changed. Coordinates were already set
                // on it by onActivityResult or, in edit mode, copied from the bean.
                if(bean!=null){
                    //update
                    updateAddress.setGender(type);
                    updateAddress.setReceiverName(userName);
                    updateAddress.setReceiverPhone(userPhone);
                    updateAddress.setEasyAddress(addressDetail);
                    updateAddress.setAddress(address);
                    updateUserAddress(updateAddress);
                }else{
                    //add
                    addRequest.setGender(type);
                    addRequest.setReceiverName(userName);
                    addRequest.setReceiverPhone(userPhone);
                    addRequest.setEasyAddress(addressDetail);
                    addRequest.setAddress(address);
                    addUserAddress(addRequest);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker started with request code 123, and only when it returned
        // RESULT_OK with data.
        if (requestCode == 123 && resultCode == RESULT_OK && data!= null) {
            double lat = data.getDoubleExtra("lat", 0d);
            double lng = data.getDoubleExtra("lng", 0D);
            String address = data.getStringExtra("address");
            // A missing extra reads as 0, so a 0 in either coordinate keeps the request's earlier
            // location. For example, lat 0 with lng 87.6 changes neither coordinate nor the
            // request's address string.
            if(lat!=0&&lng!=0){
                if(bean!=null){
                    updateAddress.setLat(lat);
                    updateAddress.setLng(lng);
                    updateAddress.setAddress(address);
                }else{
                    addRequest.setLat(lat);
                    addRequest.setLng(lng);
                    addRequest.setAddress(address);
                }
            }
            // The label is updated even when the coordinates were rejected, and save copies this
            // label into the request's address.
            text_community.setText(address);
        }
    }

    /**
     * Sends the edit with no progress dialog. On success it reports result code 11, hides the
     * keyboard and closes the screen. On failure it shows the server message and leaves the form
     * open for another try.
     */
    private void updateUserAddress(final UpdateAddressRequest request) {
        Disposable disposable = ApiUtil.getService(1)
                .updateUserAddress(request)
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) {
                        if (response.isSuccess()) {
                            Toast.makeText(AddAddressActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            setResult(11);
                            KeyBoardUtils.hide(AddAddressActivity.this);
                            finish();
                        } else {
                            Toast.makeText(AddAddressActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Kept in the shared container with the other subscriptions so they can be disposed
        // together.
        mDisposables.add(disposable);
    }

    /**
     * The dialog is created once and reused on later taps. It cannot be cancelled, so it stays up
     * until the response dismisses it.
     */
    private void addUserAddress(AddAddressRequest request) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(AddAddressActivity.this);
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        Disposable disposable = ApiUtil.getService(1)
                .addUserAddress(request)
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) {
                        // Dismissed first, so the dialog closes on success and on failure.
                        progressDialog.dismiss();
                        if (response.isSuccess()) {
                            Toast.makeText(AddAddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            // Result code 11 reaches a caller that started this screen for a
                            // result, such as the adapter's edit button. AddressActivity reloads
                            // its list in onResume instead.
                            setResult(11);
                            KeyBoardUtils.hide(AddAddressActivity.this);
                            finish();
                        } else {
                            Toast.makeText(AddAddressActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        mDisposables.add(disposable);
    }
}
