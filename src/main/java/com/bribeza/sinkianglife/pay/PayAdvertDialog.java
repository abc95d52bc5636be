/*
 * Full-screen dialog that shows one advert image from an Ad and acts on a tap according to the
 * ad's prop code. The layout is inflated in the constructor, so the image and close views exist
 * before onCreate. onCreate then attaches the click listeners and stretches the window to the
 * screen size over a transparent background. Depending on prop, a tap on the image opens a shop or
 * merchant screen with a numeric id, opens the ad's url in a viewer, or does nothing.
 */
package com.bribeza.sinkianglife.pay;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;

/**
 * 支付结果广告对话框
 */
public class PayAdvertDialog extends Dialog {

    private Context context;
    private Ad ad;

    private SimpleDraweeView iv_advert;
    private ImageView imgCancel;

    public PayAdvertDialog(Context context, Ad ad) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.ad = ad;
        // Runs in the constructor rather than in onCreate, so init can rely on both views already
        // being found.
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //加载自定义布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_result, null);
        setContentView(view);

        iv_advert = (SimpleDraweeView) view.findViewById(R.id.image_advert);
        imgCancel = (ImageView) view.findViewById(R.id.image_close);
        // Loads the image from the ad's images value, treated as a URI by the drawee view.
        iv_advert.setImageURI(ad.getAd().getImages());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel runs after dismiss, so any cancel listener on the dialog also fires.
                PayAdvertDialog.this.dismiss();
                PayAdvertDialog.this.cancel();
            }
        });

        iv_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSomethingByGet(ad);
            }
        });

        /**
         * 设置窗口实现全屏效果
         */
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A transparent decor lets the layout's own background show around the advert instead
            // of the default dialog frame.
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
            // Width and height take the display's pixel size, so the window covers the screen
            // whatever size the style gives it.
            lp.height = d.heightPixels; // 高度设置为屏幕
            lp.width = d.widthPixels; // 宽度设置为屏幕
            dialogWindow.setAttributes(lp);
        }
    }

    private void doSomethingByGet(Ad ad) {
        // Prop values "0", "4" and "5" do nothing. "-1" and "1" need url to hold a decimal integer
        // id, or parseInt throws NumberFormatException. "3" and any unlisted value open url with
        // ACTION_VIEW. For example, prop "1" with url "42" opens the merchant screen with id 42.
        switch (ad.getAd().getProp()) {
            case "0"://无操作，什么都不做
                break;
            case "-1"://跳店铺详情
                context.startActivity(new Intent(context, ShopDetailActivity.class)
                        .putExtra("id", Integer.parseInt(ad.getAd().getUrl())));//要传店铺id
                break;
            case "1"://跳商家详情
                context.startActivity(new Intent(context, MerchantDetailActivity.class)
                        .putExtra("id", Integer.parseInt(ad.getAd().getUrl())));//要传商家id
                break;
            case "3"://类型3：外部跳转，跳手机默认浏览器
                Uri uri = Uri.parse(ad.getAd().getUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
                break;
            case "4"://类型4：不处理
                break;
            case "5"://类型5：不处理
                break;
            default:
                Uri uri2 = Uri.parse(ad.getAd().getUrl());
                Intent it2 = new Intent(Intent.ACTION_VIEW, uri2);
                context.startActivity(it2);
                break;
        }
    }

    /**
     * 打开浏览器查看
     *
     * @param context ：上下文环境
     * @param link    ：URL地址
     */
    public void openBrowser(Context context, String link) {
        // Opens link through a chooser, but only when some activity can handle it, so an unhandled
        // link does nothing instead of throwing ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        ComponentName comp = intent.resolveActivity(context.getPackageManager());
        if (comp != null) {
            comp = intent.resolveActivity(context.getPackageManager());
            Intent chooser = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(chooser);
        }
    }

}
