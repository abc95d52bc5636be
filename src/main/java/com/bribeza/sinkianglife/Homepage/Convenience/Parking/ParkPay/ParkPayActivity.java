/*
 * Shows a parking bill handed in by the caller and passes it to the shared payment screen, with an
 * image carousel above the bill. initView reads the bill and the commkey string from the launching
 * intent, fills the text views from the bill, then starts a banner request. When the pay button is
 * tapped, it reads the same bill and commkey to build a ParkPayRequest for PayActivity. The banner
 * reply feeds setBanner, whose click handler sends each tap through doSomethingByGet according to
 * the banner's prop field.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkPay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.Parking.ParkingResponse;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.Utils.GlideImageLoader;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.BannerBean;
import com.bribeza.sinkianglife.pay.ParkPayRequest;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_park_pay)
public class ParkPayActivity extends MyActivity {
    @ViewInject(R.id.activity_park_license_car)
    TextView tv_license_car;//车牌号码
    @ViewInject(R.id.tv_park_price)
    TextView tv_park_price;//金额
    @ViewInject(R.id.tv_park_time_hour)
    TextView tv_park_time;//停车时长
    @ViewInject(R.id.tv_appearance_time)
    TextView tv_appearance_time;//出场时间
    @ViewInject(R.id.tv_admission_time)
    TextView tv_admission_time;//入场时间
    @ViewInject(R.id.tv_order_number)
    TextView tv_order_number;//订单编号
    @ViewInject(R.id.tv_parking_lot)
    TextView tv_parking_lot;//停车场名称
    @ViewInject(R.id.tv_parking_lot_location)
    TextView tv_parking_lot_location;//停车场位置
    @ViewInject(R.id.tv_receive_amount)
    TextView tv_receive_amount;//应收
    @ViewInject(R.id.tv_discount_amount)
    TextView tv_discount_amount;//折扣
    @ViewInject(R.id.tv_actually_amount)
    TextView tv_actually_amount;//实收
    @ViewInject(R.id.tv_pay_amount)
    TextView tv_pay_amount;//支付金额
    @ViewInject(R.id.car_park_banner)
    Banner banner;
    /**
     * Bill read from the "parkResponse" extra in initView; the pay click reads it again, so it
     * must stay set for the activity's life.
     */
    ParkingResponse.DataBean dataBean;
    /**
     * Comes from the "commkey" extra and is sent twice in the pay request: as its commkey and as
     * the car entry's park id.
     */
    private String commkey;
    @ViewInject(R.id.bv_pay)
    Button bv_pay;
    @Override
    public void initView() {
        LittleUtils.setsimpletitlebarNoLine(this, "停车缴纳");
        // Created before getBanner runs, because getBanner adds its subscription to this container
        // and would fail on a null one.
        mDisposables = new CompositeDisposable();
        // Expects the caller to put a ParkingResponse.DataBean under "parkResponse"; setDataBean
        // dereferences it straight away.
        dataBean = (ParkingResponse.DataBean) getIntent().getSerializableExtra("parkResponse");
        commkey=getIntent().getStringExtra("commkey");
        setDataBean(dataBean);
        getBanner();
    }

    @Override
    public void initEvent() {
        bv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the order fields from the bill; the amount sent is money, the same value
                // the screen shows as the pay amount.
                ParkPayRequest parkPayRequest=new ParkPayRequest();
                parkPayRequest.setAmount(dataBean.getMoney());
                parkPayRequest.setCarCode(dataBean.getPlateNum());
                parkPayRequest.setCommkey(commkey);
                parkPayRequest.setOrderNo(dataBean.getOrderNo());
                // Same code as the "payment" extra passed below, so the two must be changed
                // together.
                parkPayRequest.setPayMentType("5");


                // Per-car detail: chargeMoney goes in as the should-pay amount, saleMoney as the
                // discount and money as the final amount, matching the three amount rows on
                // screen.
                ParkPayRequest.CarListBean carListBean=new ParkPayRequest.CarListBean();
                carListBean.setAddress(dataBean.getAddr());
                carListBean.setDiscountMoney(dataBean.getSaleMoney());
                carListBean.setEndTime(dataBean.getOutTime());
                carListBean.setLicensePlateNumber(dataBean.getPlateNum());
                carListBean.setMoney(dataBean.getMoney());
                carListBean.setParkName(dataBean.getUnitName());
                carListBean.setParkTime(dataBean.getParkTime());
                carListBean.setShouldMoney(dataBean.getChargeMoney());
                carListBean.setStartTime(dataBean.getInTime());
                carListBean.setParkId(commkey);
                carListBean.setPlateNumColor(dataBean.getPlateColor());
                parkPayRequest.setCarListBean(carListBean);

                Intent intent = new Intent();
                intent.setClass(ParkPayActivity.this.getBaseContext(), PayActivity.class);
                // PayActivity gets the payment code, the whole request and the money already
                // formatted by LittleUtils.doubleToString.
                intent.putExtra("payment","5")
                        .putExtra("parkPayRequest",parkPayRequest)
                        .putExtra("money",LittleUtils.doubleToString(dataBean.getMoney()));
                ParkPayActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }
    /**
     * Builds the image list in the same order as listBeans, so a click position indexes straight
     * back into listBeans.
     */
    private void setBanner(List<BannerBean> listBeans) {
        List<String> images = new ArrayList<>();
        for (BannerBean bannerListBean : listBeans) {
            // Paths that do not start with "http" (a test that also passes "https") get the server
            // base put in front, so "img/a.jpg" becomes the base followed by "img/a.jpg".
            if (bannerListBean.getImages().startsWith("http")) {
                images.add(bannerListBean.getImages());
            } else {
                images.add("http://203.0.113.10:18000/" + bannerListBean.getImages());
            }
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);//设置图片集合
        banner.setBannerAnimation(Transformer.Default);//设置幻灯片播放效果
        banner.isAutoPlay(true);//设置自动播放
        banner.setDelayTime(3000);//设置轮播时间
        banner.setOnBannerListener(new OnBannerListener() {//设置点击事件
            @Override
            public void OnBannerClick(int position) {
                // title is passed as null; prop chooses the action and url is its target.
                doSomethingByGet(null, listBeans.get(position).getProp(), listBeans.get(position).getUrl());
            }
        });
        banner.start();
    }
    /**
     * Null order number, lot name and address show as empty text, while the other string fields go
     * to setText unchanged. The receivable, discount and actual rows show chargeMoney, saleMoney
     * and money, and the price and pay-amount rows also show money.
     */
    public void setDataBean(ParkingResponse.DataBean dataBean) {
        tv_license_car.setText(dataBean.getPlateNum());
        tv_park_price.setText(LittleUtils.doubleToString(dataBean.getMoney()));
        tv_park_time.setText(dataBean.getParkTime());
        tv_admission_time.setText(dataBean.getInTime());
        tv_appearance_time.setText(dataBean.getOutTime());
        tv_order_number.setText((dataBean.getOrderNo() == null ? "" : dataBean.getOrderNo()));
        tv_parking_lot.setText((dataBean.getUnitName() == null ? "" : dataBean.getUnitName()));
        tv_parking_lot_location.setText((dataBean.getAddr() == null ? "" : dataBean.getAddr()));
        tv_receive_amount.setText(LittleUtils.doubleToString(dataBean.getChargeMoney()));
        tv_discount_amount.setText(LittleUtils.doubleToString(dataBean.getSaleMoney()));
        tv_actually_amount.setText(LittleUtils.doubleToString(dataBean.getMoney()));
        tv_pay_amount.setText(LittleUtils.doubleToString(dataBean.getMoney()));

    }
    /**
     * Requests banner rows of type "7", ordered by the sort column, descending.
     */
    private void getBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "7");
        map.put("orderByColumn", "sort");//排序字段
        map.put("isAsc", "desc");//降序；
        Disposable disposable = ApiUtil.getService(1)
                .getBannerListData(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<BannerBean> rows = response.getData();
                        // A missing or empty list leaves the banner unset instead of starting it
                        // with no images.
                        if (rows != null && rows.size() > 0) {
                            setBanner(rows);
                        }
                    } else {
                        // On failure the server's own message is shown as a toast.
                        T.showShort(this, response.getMsg());
                    }
                });
        // Kept in mDisposables so this subscription is held with the activity's others and can be
        // disposed with them.
        mDisposables.add(disposable);
    }
    /**
     * Routes a banner click by form: "0", "4" and "5" do nothing. "-1" opens a shop detail and "1"
     * a merchant detail, with goal parsed as an int id. "3" and any other value open goal as a URI
     * with ACTION_VIEW.
     */
    private void doSomethingByGet(String title, String form, String goal) {
        switch (form) {
            case "0":
            case "4":
            case "5":
                // 这些类型点击不做处理
                break;
            case "-1":
                // goal must be a decimal integer string here, or Integer.parseInt throws
                // NumberFormatException.
                startActivity(new Intent(this, ShopDetailActivity.class).putExtra("id", Integer.parseInt(goal)));
                break;
            case "1":
                startActivity(new Intent(this, MerchantDetailActivity.class).putExtra("id", Integer.parseInt(goal)));
                break;
            case "3":
            // Unknown form values fall into this case, so a new banner type opens its url unless
            // it gets its own case.
            default:
                Uri uri = Uri.parse(goal);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);

        }

    }


}
