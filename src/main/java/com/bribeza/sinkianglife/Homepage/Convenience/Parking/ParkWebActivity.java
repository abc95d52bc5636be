/*
 * Hosts a per-user parking web page that can start a payment and close the screen through a
 * JavaScript bridge named "jsInteractive". pay asks the server for payment parameters, and
 * parkingFeePayEvent hands them to the unified payment SDK or the UnionPay plugin according to the
 * type. isPay and merOrderId carry the order across the trip to the payment app. When the activity
 * resumes with isPay set, findPayResult asks the server for the outcome, and parkingPayResultEvent
 * either reports failure or loads the web result page with the saved type and money.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking;

import android.app.ProgressDialog;
import android.webkit.JavascriptInterface;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LsfbWebview;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.pay.PayBean;
import com.bribeza.sinkianglife.pay.PayResultBean;
import com.unionpay.UPPayAssistEx;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_park_web)
public class ParkWebActivity extends MyActivity {

    @ViewInject(R.id.webView)
    private LsfbWebview webview;
    public ImmersionBar mImmersionBar;
    /**
     * Payment type chosen by the page; payParkingFee handles "1", "2" and "3", and any other value
     * starts no payment.
     */
    private String payment = "1";
    private ProgressDialog dialog;


    @Override
    public void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .init();
        // The page address ends with the user id from Config, so each user gets their own page.
        webview.loadUrl("http://203.0.113.20:4104/index/"+ Config.getUserId());
        // Exposes this activity's @JavascriptInterface methods, back and pay, to the page's
        // scripts.
        webview.addJavascriptInterface(this, "jsInteractive");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @JavascriptInterface
    public void back() {
        finish();
    }

    @JavascriptInterface
    public void pay(String money, String type) {
        // Bridge calls do not arrive on the UI thread, so the dialog is shown through
        // runOnUiThread.
        runOnUiThread(this::showProgressDialog);
        // Stored for later: payParkingFee reads payment, and the result page address uses both
        // payment and money.
        payment = type;
        this.money = money;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("paytype", type);
        hashMap.put("money", money);
        hashMap.put("userid", Config.getUserId());
        new BaseInternet().getData("http://203.0.113.10:18000/card/API/", hashMap, PayBean.class, new ParkingFeePayEvent(), true);
    }

    @EventAnnotation
    public void parkingFeePayEvent(ParkingFeePayEvent<PayBean> event) {
        // Closes the dialog opened in pay, whether or not the request succeeded.
        progressDialog.dismiss();
        if (event.getCode() != 200) {
            T.showShort(this, "支付唤起失败，请重试");
        } else {
            payParkingFee(event.getData());
        }
    }


    private void payParkingFee(PayBean payBean) {
        // isPay is set before each launch so that onResume checks the result once the user returns
        // from the payment app.
        if (payment.equals("2")) {//微信
            isPay = true;
            payWX(payBean.getResult());
        } else if (payment.equals("1")) {//支付宝
            isPay = true;
            payAliPay(payBean.getResult());
        } else if (payment.equals("3")) {//银联云闪付
            isPay = true;
            payCloudQuickPay(payBean.getResult());
        }
        // Saved for findPayResult, which sends it as the order id to look up.
        merOrderId = payBean.getMerOrderId();


    }

    private String merOrderId;

    private void payWX(String params) {
        UnifyPayRequest msg = new UnifyPayRequest();
        // Channel code for the unified SDK; payAliPay takes the same path and differs only in this
        // code.
        msg.payChannel = "01";
        msg.payData = params;
        //调用统一支付sdk
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    private void payAliPay(String params) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = params;
        //调用统一支付sdk
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    private void payCloudQuickPay(String appPayRequest) {
        // Placeholder kept only until tn is read; the catch returns before the placeholder could
        // be used.
        String tn = "空";
        try {
            JSONObject object = new JSONObject(appPayRequest);
            tn = object.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            // Clears isPay so onResume does not check a payment that was never started.
            isPay = false;
            T.showShort(this, "支付唤起失败，请重试");
            return;
        }
        UPPayAssistEx.startPay(this, null, null, tn, "00");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume checks again only after a new payment has
        // been launched.
        if (isPay) {
            isPay = false;
            findPayResult();
        }
    }

    private void findPayResult() {
        // LinkedHashMap keeps merOrderId ahead of type in the request parameters.
        HashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("merOrderId", merOrderId);
        hashMap.put("type", "5");
        // One dialog is built and then reused; it cannot be cancelled, so the user waits for the
        // reply.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在查询支付结果");
            dialog.setCancelable(false);
        }
        dialog.show();
        new BaseInternet().getData_Get("http://203.0.113.10:18000/card/API/park/search", hashMap, PayResultBean.class, new ParkingPayResultEvent(), true);

    }

    @EventAnnotation
    public void parkingPayResultEvent(ParkingPayResultEvent<PayResultBean> event) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (event.getCode() != 200) {
            T.showShort(this, "支付结果查询失败");
        } else {
            // "0" shows a failure toast and "1" loads the result page; any other value only closes
            // the dialog.
            if (event.getData().getResult().equals("0")) {
                T.showShort(this, "支付失败");
            } else if (event.getData().getResult().equals("1")) {
                // Appends the saved type and amount to the path, so type "2" with money "5.00"
                // ends in result/2/5.00.
                webview.loadUrl("http://203.0.113.20:4104/result/" + payment + "/" + money);
            }
        }
    }

    /**
     * Set when a payment app is launched and consumed in onResume.
     */
    private boolean isPay =false;
    private ProgressDialog progressDialog;
    private String money;


    /**
     * One dialog is reused across payments and its message is reset each time.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在唤起支付~·~请稍后");
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImmersionBar.destroy();
    }
}
