/*
 * Shows the details of one house listing whose numeric id arrives in the launching intent.
 * initView reads the id, installs an empty placeholder bean and requests the detail. A successful
 * response replaces the bean and setViewData fills the text views, the image banner and the
 * address click. A failed response shows the server message. Until the response arrives, the
 * placeholder's phone is null, so the call button does nothing. Once the phone is set, the button
 * asks for the call permission at runtime and then opens the dialer.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.detail;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.RentButHouseBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.Utils.GlideImageLoader;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ContentView(R.layout.activity_rent_buy_house_detail)
public class RentBuyHouseDetailActivity extends MyActivity {


    @ViewInject(R.id.house_title_name)
    TextView tvTitleName;
    @ViewInject(R.id.room_area)
    TextView tvRoomArea;
    @ViewInject(R.id.house_year)
    TextView tvHouseYear;
    @ViewInject(R.id.house_address)
    TextView tvHouseAddress;
    @ViewInject(R.id.house_describe)
    TextView tvHouseDescribe;
    @ViewInject(R.id.decorate_type)
    TextView tvDecorateType;
    @ViewInject(R.id.room_type)
    TextView tvRoomType;
    @ViewInject(R.id.house_type)
    TextView tvHouseType;
    @ViewInject(R.id.house_floor)
    TextView tvHouseFloor;
    @ViewInject(R.id.rent_price)
    TextView tvRentPrice;
    @ViewInject(R.id.rent_price_describe)
    TextView tvRentPriceDescribe;
    @ViewInject(R.id.room_toward)
    TextView tvRoomToward;
    @ViewInject(R.id.house_img_banner)
    Banner banner;
    @ViewInject(R.id.house_address_layout)
    LinearLayout llHouseAddress;

    /**
     * Taken from the "id" extra, with -1 when it is absent; the request sends it as a decimal
     * string, so a missing extra still sends "-1".
     */
    private int id;
    /**
     * A blank bean that is replaced by the response data on success; setViewData assumes it holds
     * that response.
     */
    private RentButHouseBean rentButHouseBean;

    /**
     * Used only when the call permission has been permanently denied, to send the user to the
     * app's settings.
     */
    private PermissionSetting mSetting;

    @Override
    public void initView() {
        // Created here only if the base activity has not already provided one, because
        // getHouseDetail adds its subscription to it.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        id = getIntent().getIntExtra("id", -1);
        rentButHouseBean = new RentButHouseBean();
        mSetting = new PermissionSetting(this);

        // This must run last, after id and the placeholder bean are set, since the request reads
        // id and the callback reads and replaces the bean.
        getHouseDetail();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * This is called only from the successful response path, so every getter reads server data
     * rather than the placeholder.
     */
    private void setViewData() {

        LittleUtils.setsimpletitlebar(this,rentButHouseBean.getHtitle());

        // For htypes 1 the description comes from the pay-type value; for htypes 2 or any other
        // value it is the fixed per-area text.
        if (rentButHouseBean.getHtypes()==1){
            tvRentPriceDescribe.setText(rentButHouseBean.getHpayTypeValue());
        }else {
            tvRentPriceDescribe.setText("每平米");
        }
        tvRentPrice.setText(rentButHouseBean.getHrent()+"元");
        tvTitleName.setText(rentButHouseBean.getHtitle());
        tvRoomArea.setText(rentButHouseBean.getHarea() + " 平方");
        // This checks for 0 because it is both the int default and the server's way of omitting
        // the value; for example, 2010 is shown as "2010年".
        if (rentButHouseBean.getHyears() == 0) {
            tvHouseYear.setText("暂无");
        } else {
            tvHouseYear.setText(rentButHouseBean.getHyears() + "年");
        }
        tvHouseAddress.setText(rentButHouseBean.getHsimpleAddress());
        tvHouseDescribe.setText(rentButHouseBean.getHdescription());
        tvRoomType.setText(rentButHouseBean.getHstyleTypeValue());
        tvHouseType.setText(getHTypeStr(rentButHouseBean.getHtypes()));
        tvHouseFloor.setText(getHfloorTypeStr(rentButHouseBean.getHfloorType()) + " / 共" + rentButHouseBean.getHtotalFloor() + "层");
        setBanner(rentButHouseBean.getImages());

        // The listener is attached only after the data is loaded, so the map jump always reads
        // coordinates from the response.
        llHouseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jumpToBaiduMap();
            }
        });

        // A String switch needs a non-null code; codes other than "1" to "3" fall to the default
        // label.
        switch (rentButHouseBean.getHdecorationType()) {
            case "1":
                tvDecorateType.setText("精装");
                break;
            case "2":
                tvDecorateType.setText("简装");
                break;
            case "3":
                tvDecorateType.setText("毛坯");
                break;
            default:
                tvDecorateType.setText("未知");

                break;
        }

        // Orientation codes "1" to "5" each get a label, and any other non-null code gets the
        // default.
        switch (rentButHouseBean.getHturnTowards()) {
            case "1":
                tvRoomToward.setText("南北");
                break;
            case "2":
                tvRoomToward.setText("朝南");
                break;
            case "3":
                tvRoomToward.setText("朝东");
                break;
            case "4":
                tvRoomToward.setText("朝北");
                break;
            case "5":
                tvRoomToward.setText("朝西");
                break;
            default:
                tvRoomToward.setText("未知");
                break;
        }
    }

    @OnClick({R.id.house_call_phone_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //拨打电话
            case R.id.house_call_phone_btn:
                String phoneStr = rentButHouseBean.getHphone();
                // A null phone, as on the placeholder bean before the response, ends the click
                // without asking for any permission.
                if (phoneStr == null) {
                    break;
                }

                // AndPermission runs exactly one of the two callbacks after the runtime request;
                // the lambdas capture phoneStr, so the number used is the one read at click time.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CALL_PHONE")
                        .onGranted(permissions -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Hyphens are stripped before building the tel: URI, so "12-34"
                            // becomes tel:1234.
                            Uri data = Uri.parse("tel:" + phoneStr.replace("-", ""));
                            intent.setData(data);
                            startActivity(intent);
                        })
                        .onDenied(permissions -> {
                            T.showShort(this, "权限获取失败,请给予权限后再使用");

                            // The settings prompt appears only when the user has chosen never to
                            // be asked again; a plain denial shows just the toast.
                            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        })
                        .start();

                break;
            default:
                break;
        }

    }

    /**
     * Maps the floor-level code "1", "2" or "3" to a label and anything else to "暂无"; str must be
     * non-null for the switch.
     */
    private String getHfloorTypeStr(String str) {
        String result;
        switch (str) {
            case "1":
                result = "底层";
                break;
            case "2":
                result = "中层";
                break;
            case "3":
                result = "高层";
                break;
            default:
                result = "暂无";
                break;
        }
        return result;
    }

    /**
     * Maps 1 and 2 to the two listing-kind labels and any other int, including the default 0, to
     * "暂无".
     */
    private String getHTypeStr(int htypes) {
        String result;
        switch (htypes) {
            case 1:
                result = "租房";
                break;
            case 2:
                result = "买房";
                break;
            default:
                result = "暂无";
                break;
        }
        return result;
    }

    private void setBanner(String images) {
        // The comma-separated addresses are split into pages, so "a.jpg,b.jpg" gives two pages;
        // copying them into an ArrayList gives the banner a resizable list instead of the
        // fixed-size Arrays.asList view.
        List<String> image = new ArrayList<>(Arrays.asList(images.split(",")));
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(image);
        //设置轮播动画，可选样式见Transformer
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播是否为自动轮播（默认自动）
        banner.isAutoPlay(true);
        //设置自动轮播的时间（间隔时间）
        banner.setDelayTime(3000);
        //设置banner的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 拉起百度地图客户端，将房源的纬度和经度带上，显示在百度地图上
     */
    private void jumpToBaiduMap() {
        if (LittleUtils.isBaiduInstalled(this)) {

            // The title and address are URI-encoded so that characters such as & or # cannot break
            // the query. The coordinates are appended as Java prints doubles, latitude first.
            String URI = "intent://map/marker?location=" + rentButHouseBean.getHlat() + "," + rentButHouseBean.getHlng() +
                    "&title=" + Uri.encode(rentButHouseBean.getHtitle()) + "&content=" +
                    Uri.encode(rentButHouseBean.getHsimpleAddress()) + "&&src=lsfb|duishangbao#Intent;scheme" +
                    "=bdapp;package=com.baidu.BaiduMap;end";

            Intent intent = null;
            try {
                // The intent: URI is parsed into an Intent aimed at the map package; if parsing
                // fails, the error is logged, a toast is shown and no activity is started.
                intent = Intent.getIntent(URI);
            } catch (URISyntaxException e) {
                LsfbLog.e(e.getMessage());
                T.showShort(this, "跳转百度出错");
                return;
            }
            startActivity(intent); //启动调用
        } else { //未安装
            T.showShort(this, "尚未安装百度地图");
        }
    }

    /**
     * loading() runs before the request. On success the views are filled before loadComplete(); on
     * failure loadError() runs and the server message is shown.
     */
    private void getHouseDetail() {
        loading();
        Disposable disposable = ApiUtil.getService(1).getHouseDetail(String.valueOf(id))
                .compose(ResponseTransform.transformer()).subscribe(response -> {

                    if (response.isSuccess()) {
                        rentButHouseBean = response.getData();

                        setViewData();

                        loadComplete();
                    } else {
                        loadError();
                        T.showShort(this, response.getMsg());
                    }
                });
        // The subscription is kept in the shared composite so that it is disposed together with
        // the activity's other subscriptions.
        mDisposables.add(disposable);
    }

    //按来源类型跳转：店铺、商家详情或打开链接
    private void doSomethingByGet(String title, String form, String goal) {
        // "-1" opens the shop detail and "1" the merchant detail, both needing goal to be a
        // decimal integer for Integer.parseInt. "0", "4" and "5" do nothing. "3" and any other
        // code open goal as a URI with ACTION_VIEW.
        switch (form) {
            case "0":
                break;
            case "-1":
                startActivity(new Intent(this, ShopDetailActivity.class)
                        .putExtra("id", Integer.parseInt(goal)));
                break;
            case "1":
                startActivity(new Intent(this, MerchantDetailActivity.class)
                        .putExtra("id", Integer.parseInt(goal)));
                break;
            case "4":
            case "5":
                break;
            case "3":
            default:
                Uri uri = Uri.parse(goal);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(viewIntent);
                break;
        }
    }

}
