/*
 * Shows the outcome of a payment from the starting Intent's extras: a success flag, an amount, a
 * payment code, a method type and an optional advert. initView reads these extras once and sets
 * the icons, texts and visibility. The stored succeed flag later decides where the finish button
 * leads. The advert dialog, if one was shown, is dismissed in onDestroy.
 */
package com.bribeza.sinkianglife.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.activity_pay_result)
public class PayResultActivity extends MyActivity {
    @ViewInject(R.id.activity_pay_result_img)
    private ImageView imgResult;
    @ViewInject(R.id.activity_pay_result_tv_result)
    private TextView tvResult;
    @ViewInject(R.id.activity_pay_result_tv_money)
    private TextView tvMoney;
    @ViewInject(R.id.activity_pay_result_img_method)
    private ImageView imgMethod;
    @ViewInject(R.id.activity_pay_result_tv_method)
    private TextView tvMethod;
    @ViewInject(R.id.activity_pay_result_tv_detail)
    private TextView tvDetail;
    @ViewInject(R.id.activity_pay_result_tv_find)
    private TextView tvFind;
    @ViewInject(R.id.activity_pay_result_tv_finish)
    private TextView tvFinish;
    @ViewInject(R.id.activity_pay_result_tv_method_hint)
    private TextView tv_method_title;
    /**
     * Read from the "succeed" extra in initView. It is false when the extra is absent, which sends
     * the finish button down the failure path.
     */
    private boolean succeed;
    private String type;
    /**
     * Kept so onDestroy can dismiss the dialog; it stays null when no advert was shown.
     */
    private PayAdvertDialog advertDialog;

    @OnClick({R.id.activity_pay_result_img_cancel, R.id.activity_pay_result_tv_find, R.id.activity_pay_result_tv_finish, R.id.activity_pay_result_tv_detail})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.activity_pay_result_img_cancel:
                intent = new Intent(PayResultActivity.this, IndexActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an IndexActivity already in the task and
                // finishes every activity above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.activity_pay_result_tv_find:
                // Opens the in-app web page with "url" and "title" extras; initView shows this
                // button only when payment is "1".
                startActivity(new Intent(PayResultActivity.this, WebActivity.class).putExtra("url", "http://www.pay-site.example/baidumap.html").putExtra("title", "点位查询"));
                break;
            case R.id.activity_pay_result_tv_finish:
                // On success the flow returns home; on failure finish() goes back to whatever
                // screen started this one.
                if (succeed) {
                    intent = new Intent(PayResultActivity.this, IndexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void initView() {
        succeed = getIntent().getBooleanExtra("succeed", false);
        String money = getIntent().getStringExtra("money");
        String payment = getIntent().getStringExtra("payment");
        // Defaults to 1, so a caller that omits the extra gets the type-1 icon and label. Values
        // outside 0 to 3 leave the layout's defaults.
        int type = getIntent().getIntExtra("type", 1);
        if ("1".equals(payment)){
            tvFind.setVisibility(View.VISIBLE);
        }else {
            tvFind.setVisibility(View.GONE);
        }
        // Type 0 hides the whole payment-method row: its hint, icon and label.
        if (type == 0) {
            tv_method_title.setVisibility(View.GONE);
            imgMethod.setVisibility(View.GONE);
            tvMethod.setVisibility(View.GONE);
        }else if (type == 1) {
            imgMethod.setImageDrawable(getDrawable(R.mipmap.ic_alipay));
            tvMethod.setText("支付宝");
        } else if (type == 2) {
            imgMethod.setImageDrawable(getDrawable(R.mipmap.ic_wx));
            tvMethod.setText("微信");
        }else if (type == 3){
            imgMethod.setImageDrawable(getDrawable(R.mipmap.ic_pay_cloud));
            tvMethod.setText("银联云闪付");
        }
        if (!TextUtils.isEmpty(payment) && (payment.equals("1") || payment.equals("2")
                || payment.equals("3") || payment.equals("4"))) {
            tvDetail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(money)) {
            // money must be a numeric string, because Double.parseDouble throws on anything else;
            // null or empty leaves the amount text untouched.
            tvMoney.setText(LittleUtils.doubleToString(Double.parseDouble(money)));
        }
        // The finish-button label set here, "完成" (done) on success or "重新支付" (pay again) on
        // failure, matches the two branches in onClick.
        if (succeed) {
            imgResult.setImageDrawable(getResources().getDrawable(R.mipmap.img_pay_succeed));
            tvResult.setText("订单支付成功");
            tvDetail.setVisibility(View.GONE);
            tvFinish.setText("完成");

        } else {
            imgResult.setImageDrawable(getResources().getDrawable(R.mipmap.img_pay_failed));
            tvResult.setText("订单支付失败");
            tvDetail.setVisibility(View.GONE);
            tvFinish.setText("重新支付");
        }
        Ad ad = (Ad) getIntent().getSerializableExtra("ad");
        showAdvert(ad);

    }

    @Override
    public void initData() {

    }

    /**
     * 显示支付广告（无广告则不显示）
     *
     * @param ad 支付广告
     */
    private void showAdvert(Ad ad) {
        if (ad == null || ad.getAd() == null || TextUtils.isEmpty(ad.getAd().getImages()))
            return;
        advertDialog = new PayAdvertDialog(this, ad);
        advertDialog.show();

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while it is still showing, before super.onDestroy, so its window
        // does not outlive the activity.
        if (advertDialog != null && advertDialog.isShowing()) {
            advertDialog.dismiss();
        }
        super.onDestroy();
    }
}
