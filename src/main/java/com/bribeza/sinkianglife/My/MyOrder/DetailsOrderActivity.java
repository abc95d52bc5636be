/*
 * Shows the detail screen for one order and lets the user copy its order number to the system
 * clipboard. The layout named in @ContentView supplies the views, and the base template binds each
 * @ViewInject field to the view with the matching id. initView only installs a titled bar. The
 * single click handler does work only for the copy view.
 */
package com.bribeza.sinkianglife.My.MyOrder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.View.StarBar;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.activity_dispatching_order)
public class DetailsOrderActivity extends MyActivity {
    @ViewInject(R.id.activity_order_detail_tv_status)
    private TextView tvStatus;
    @ViewInject(R.id.activity_order_detail_tv_status_hint)
    private TextView tvStatusHint;
    @ViewInject(R.id.activity_order_detail_tv_status_left)
    private TextView tvStatusLeft;
    @ViewInject(R.id.activity_order_detail_tv_status_right)
    private TextView tvStatusRigth;
    @ViewInject(R.id.activity_order_detail_tv_name)
    private TextView tvName;
    @ViewInject(R.id.activity_order_detail_tv_address)
    private TextView tvAddress;
    @ViewInject(R.id.activity_order_detail_tv_shop_name)
    private TextView tvShopName;
    @ViewInject(R.id.activity_shop_detail_tv_money)
    private TextView tvMoney;
    @ViewInject(R.id.activity_order_detail_tv_remark)
    private TextView tvRemark;
    @ViewInject(R.id.activity_order_detail_tv_discount)
    private TextView tvDiscount;
    @ViewInject(R.id.activity_order_detail_tv_shipping_fee)
    private TextView tvShippingFee;
    @ViewInject(R.id.activity_order_detail_tv_payment)
    private TextView tvPayment;
    @ViewInject(R.id.activity_order_detail_tv_info)
    private TextView tvInfo;
    @ViewInject(R.id.activity_order_detail_tv_number)
    private TextView tvNumber;
    @ViewInject(R.id.activity_order_detail_tv_time)
    private TextView tvTime;
    @ViewInject(R.id.activity_order_detail_tv_score)
    private TextView tvScore;
    @ViewInject(R.id.activity_order_detail_starBar_score)
    private StarBar starBarScore;


    @Override
    public void initView() {
        // Installs a simple title bar on this activity with the fixed caption 订单详情.
        LittleUtils.setsimpletitlebar(this,"订单详情");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Registered for the two side status views, the status view and the copy view. Only the copy
     * view has a branch below, so taps on the three status views reach this method and change
     * nothing.
     */
    @OnClick({R.id.activity_order_detail_tv_status_left, R.id.activity_order_detail_tv_status_right, R.id.activity_order_detail_tv_status, R.id.activity_order_detail_tv_copy})
    public void onClick(View v) {
        if (v.getId() == R.id.activity_order_detail_tv_copy) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled 订单号码, and its text is whatever tvNumber shows at the moment of
            // the tap, not a value stored in this class.
            ClipData clipData = ClipData.newPlainText("订单号码", tvNumber.getText());
            // getSystemService can return null for a service, so the clip is set only when a
            // clipboard manager was obtained. Otherwise the tap is silently dropped.
            if (cmb != null) {
                cmb.setPrimaryClip(clipData);
            }
        }
    }
}
