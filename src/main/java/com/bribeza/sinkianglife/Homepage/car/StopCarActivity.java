/*
 * Shows a parking payment web page and starts native payment when the page asks for it. The page
 * calls app.setData through the JavaScript bridge, and order forwards those values plus the user
 * id to a backend. The reply comes back as a CarPayEvent, and the handler chooses a payment path
 * from the payType saved by order. That field is shared state, so order must run before the reply
 * is handled.
 */
package com.bribeza.sinkianglife.Homepage.car;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.LsfbWebview;
import com.unionpay.UPPayAssistEx;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_stop_car)
public class StopCarActivity extends LsfbActivity {
    @ViewInject(R.id.activity_stop_car_webView)
    private LsfbWebview webview;
    /**
     * The reply event carries no payment type, so the type from the latest order call is kept here
     * for the handler to branch on.
     */
    private String payType;

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        LittleUtils.setsimpletitlebar(this,"停车缴费");
        Intent intent = getIntent();
        String appId = intent.getStringExtra("appId");
        String secret = intent.getStringExtra("secret");
        String uid = intent.getStringExtra("uid");
        // The query string is built from the intent's uid, appId and secret extras plus the
        // coordinates held in LittleUtils; a missing extra becomes the text null in the URL.
        String url = "http://m.if-yun.com/external/parking/center.php?uid="+uid+"&appid="+appId+"&secret="+secret+"&lat="+LittleUtils.lat+"&lon="+LittleUtils.lng;
        webview.loadUrl(url);
        // Registered under the name "app", so page script calls app.setData(...) to start an
        // order.
        webview.addJavascriptInterface(new WebAppInterface(),"app");
        // Enables DOM storage, so the page can use localStorage.
        webview.getSettings().setDomStorageEnabled(true);
    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Copies the eleven page values into request parameters, renaming some keys (notifyUrl to
     * "url", orderId to "order", insMid to "instMid"), and adds the logged-in user's id.
     */
    private void order(String payType,String money,String notifyUrl,String orderId,String remark ,String mid,String tid,String msgSrc,String msgSrcId ,String sign ,String insMid){
        // Set before the request is sent so the value is in place when the reply event arrives.
        this.payType = payType;
        HashMap<String,String> parmers = new HashMap<>();
        parmers.put("paytype", payType);
        parmers.put("money", money);
        parmers.put("url", notifyUrl);
        parmers.put("order", orderId);
        parmers.put("remark", remark);
        parmers.put("mid", mid);
        parmers.put("tid", tid);
        parmers.put("msgSrc", msgSrc);
        parmers.put("msgSrcId", msgSrcId);
        parmers.put("sign", sign);
        parmers.put("instMid", insMid);
        parmers.put("userid", Config.getUserId());

        // The reply is parsed into CarPayBean and delivered through the CarPayEvent instance
        // passed here.
        new BaseInternet().getData("http://203.0.113.10:18000/transfer/API/ParkingFee/pay", parmers, CarPayBean.class, new CarPayEvent<CarPayBean>(), true);
    }

    @EventAnnotation
    public void CarPayEvent(CarPayEvent<CarPayBean> pay){
        // Any code other than 200 only shows a toast. Otherwise payType "1" goes to payAliPay, "2"
        // goes to payWX, and any other value goes to payCloudQuickPay, each receiving the bean's
        // result string.
        if (pay.code != 200){
            T.showShort(this,"支付唤起失败");
        } else {
            if (payType.equals("1")){
                payAliPay(pay.getData().getResult());
            } else if(payType.equals("2")){
                payWX(pay.getData().getResult());
            } else {
                payCloudQuickPay(pay.getData().getResult());
            }
        }
    }

    /**
     * Wraps the server's payData in a UnifyPayRequest on channel "01"; payAliPay differs only in
     * using "02".
     */
    private void payWX(String payData) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    private void payAliPay(String payData) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = payData;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * Expects payData to be JSON with a "tn" field, so {"tn":"123"} starts payment with "123". A
     * parse failure or missing field shows a toast and returns without starting payment.
     */
    private void payCloudQuickPay(String payData) {
        String TN = "空";
        try {
            JSONObject jsonObject = new JSONObject(payData);
            TN = jsonObject.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
            T.showShort(this,"支付唤起失败");
            return;
        }

        // Passes the parsed tn with two null arguments and mode "00".
        UPPayAssistEx.startPay(this, null, null, TN, "00");
    }
    public class WebAppInterface {
        @JavascriptInterface
        public void setData(String payType,String money,String notifyUrl,String orderId,String remark ,String mid,String tid,String msgSrc,String msgSrcId ,String sign ,String insMid){
            order(payType,money,notifyUrl,orderId,remark ,mid,tid,msgSrc,msgSrcId ,sign ,insMid);
        }
    }
}
