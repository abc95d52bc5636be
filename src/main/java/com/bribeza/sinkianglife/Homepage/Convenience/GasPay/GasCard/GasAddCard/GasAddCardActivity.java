/*
 * Screen for adding a gas account. The user types a gas user number or IoT meter number, then
 * picks a card type in CardTypeChooseDialog, and each pick at once asks the server for the account
 * holder's name, which is shown in tvName. Submitting checks that both a number and a type are
 * present, then shows a confirmation dialog; only a confirm sends the bind request, and the screen
 * closes when the server reports success. The shared type field ties these steps together: a type
 * pick sets it, and any change to the number or a failed lookup clears it, so submit is refused
 * until a fresh type is chosen.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.KeyBoardUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

@ContentView(R.layout.aty_gas_add_card)        /*添加燃气账户*/
public class GasAddCardActivity extends MyActivity {
    @ViewInject(R.id.aty_gas_add_card_tv_type)          /*账户类型*/
    private TextView tvType;
    @ViewInject(R.id.aty_card_tv_name)                  /*用户名*/
    private TextView tvName;
    @ViewInject(R.id.aty_card_et_number)                /*输入的号码*/
    private EditText et_number;

    /**
     * Code of the chosen card type, taken from the dialog callback. Null means none is chosen,
     * which isComplete rejects; the text watcher and a failed name lookup both set it back to
     * null.
     */
    private String type;
    /**
     * Built on the first type click and reused after that, so its listener is attached only once.
     */
    private CardTypeChooseDialog dialog;
    /**
     * Built lazily once, then shown again on every submit that passes validation.
     */
    private AlertDialog warnDialog;

    /**
     * Shared by getHouseHolder and bindCard and created by whichever runs first, so it keeps the
     * message set at that moment for both uses.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "添加账户");
    }

    @Override
    public void initEvent() {
        // Any edit to the number, even a single character, drops the chosen type and the looked-up
        // name, because both belonged to the previous number. The user must pick a type again,
        // which runs the lookup again.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                type = null;
                tvType.setText("请选择");
                tvName.setText("");
            }
        });
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.aty_card_post, R.id.aty_gas_add_card_cl_type, R.id.aty_gas_add_card_tv_find})
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.aty_card_post:
            {
                    /*提交*/
                /*收起键盘*/
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every submit tap, even when validation then fails.
                imm.hideSoftInputFromWindow(et_number.getWindowToken(), 0);
                // isComplete shows its own toast when it returns false, so nothing else is needed
                // here.
                if(isComplete())
                {
                    showWarnDialog();
                }
            }
                break;
            case R.id.aty_gas_add_card_cl_type:
            {
                    /*选择账户类型*/
                if(et_number.getText().toString().isEmpty())
                {
                    // A type cannot be picked without a number, because every pick immediately
                    // looks up the holder for the current number.
                    T.showShort(GasAddCardActivity.this, "请输入燃气用户号或物联网表号");
                    return;
                }
                // Created with its listener only on the first click; later clicks just show the
                // same dialog again.
                if(dialog == null)
                {
                    dialog = new CardTypeChooseDialog(GasAddCardActivity.this);
                    // All nine callbacks do the same four things: show the type name, store
                    // strCode in type, close the dialog and start the holder lookup. strFlag is
                    // not used by any of them.
                    dialog.setOnClickListener(new CardTypeChooseDialog.OnClickListener() {
                        @Override
                        public void cardTypeGC1021(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeQF(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeGC1022(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeGC4442(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeTXLZ(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeXAJD(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeXFGY(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeCQJS1(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }

                        @Override
                        public void cardTypeCQJS2(String strName, String strFlag, String strCode) {
                            tvType.setText(strName);
                            type = strCode;
                            dialog.dismiss();
                            getHouseHolder();
                        }
                    });
                }
                // The dialog is shown whether it was just built or reused.
                dialog.show();
            }
                break;
            case R.id.aty_gas_add_card_tv_find:
            {
                // Opens the screen for finding a user number; nothing is read back from it here.
                startActivity(new Intent(GasAddCardActivity.this, FindUserNumberActivity.class));
            }
                break;
        }
    }


    private void showWarnDialog()
    {
        if(warnDialog == null)
        {
            // Confirm and Return both close this dialog. Only Confirm goes on to bindCard.
            warnDialog = new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("请仔细确认卡号和姓名是否正确，交错卡费用将无法退还")
                    .setPositiveButton("我已确认", (dialog, which) -> {
                        // The dialog is closed before the bind request starts, so the progress
                        // dialog is not stacked on top of it.
                        warnDialog.dismiss();
                        bindCard();
                    })
                    .setNegativeButton("返回", (dialog, which) -> warnDialog.dismiss())
                    .create();
        }
        warnDialog.show();
    }

    /**
     * Returns true only when the number text is non-empty and a type code is set. For example,
     * number "123" with type null gives false plus the card-type toast; an empty number gives
     * false plus the number toast, whatever the type.
     */
    private boolean isComplete()
    {
        if(et_number.getText().toString().isEmpty())
        {
            T.showShort(GasAddCardActivity.this, "请输入燃气用户号或物联网表号");
            return false;
        }
        if(TextUtils.isEmpty(type))
        {
            T.showShort(GasAddCardActivity.this, "请选择卡片类型");
            return false;
        }
        return true;
    }

    private void bindCard()
    {
        // The request carries the number exactly as typed and the type code chosen in the dialog.
        GasNameBeanRequest recharge = new GasNameBeanRequest();
        recharge.setCardNumber(et_number.getText().toString());
        recharge.setCardType(type);
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(GasAddCardActivity.this);
            progressDialog.setMessage("请稍等···");
            // It can be cancelled by the user, but that only closes the dialog; the subscription
            // below still receives the response.
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        // Only a value callback is given to subscribe. The server message is always toasted; on
        // success the screen finishes, and otherwise the form stays for another try.
        ApiUtil.getService(1).addGasCard(recharge)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    T.showShort(GasAddCardActivity.this, response.getMsg());
                    if(response.isSuccess())
                    {
                        finish();
                    }
                });
    }

    /**
     * Looks up the account holder for the current number and type. Every card type callback calls
     * it right after storing the type.
     */
    private void getHouseHolder()
    {
        GasNameBeanRequest nameBeanRequest = new GasNameBeanRequest();
        nameBeanRequest.setCardNumber(et_number.getText().toString());
        // Uses the type just stored by the dialog callback, so the callback must set type before
        // calling this method.
        nameBeanRequest.setCardType(type);
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(GasAddCardActivity.this);
            progressDialog.setMessage("查询用户中,请稍后···");
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        ApiUtil.getService(1).getGasHouseHolder(nameBeanRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    // On success getData fills tvName. On failure type is cleared and the selector
                    // is reset, so submit stays blocked until another pick gives a good lookup.
                    if(response.isSuccess())
                    {
                        tvName.setText(response.getData());
                    }
                    else
                    {
                        type = null;
                        tvType.setText("请选择");
                        T.showShort(GasAddCardActivity.this, response.getMsg());
                    }
                });
    }

    /**
     * The keyboard is hidden on every finish, including the one after a successful bind.
     */
    @Override
     public void finish(){
        KeyBoardUtils.hide(GasAddCardActivity.this);
        super.finish();}



}
