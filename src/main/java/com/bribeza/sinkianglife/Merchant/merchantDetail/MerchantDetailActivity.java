/*
 * Shows one merchant's detail page. It loads the store by the intent's "id" extra, then builds
 * four tabs (goods, reviews, merchant info, activities) and fills the header and a share link from
 * the response. A second request gathers the store's activity texts into one string for the notice
 * dialog shown when the logo is tapped. The "more" popup toggles the collected state through
 * collect and cancel requests and opens the share dialog. The share dialog routes its buttons back
 * into onClick. Every request subscription goes into one CompositeDisposable that is cleared when
 * the activity is destroyed.
 */
package com.bribeza.sinkianglife.Merchant.merchantDetail;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.discounts.MerchantActivityResponse;
import com.bribeza.sinkianglife.Merchant.merchantDetail.discounts.MerchantDiscountsFragment;
import com.bribeza.sinkianglife.Merchant.merchantDetail.evaluate.MerchantEvaluateFragment;
import com.bribeza.sinkianglife.Merchant.merchantDetail.goods.MerchantGoodsFragment;
import com.bribeza.sinkianglife.Merchant.merchantDetail.info.MerchantInfoFragment;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.NoticeDialog;
import com.bribeza.sinkianglife.Utils.DialogShare;
import com.bribeza.sinkianglife.common.CollectStoreRequest;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家详情
 */
@ContentView(R.layout.activity_merchant_detail)
public class MerchantDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @ViewInject(R.id.activity_merchant_detail_img_more)
    private ImageView imgMore;
    @ViewInject(R.id.activity_merchant_detail_tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.activity_merchant_detail_viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.activity_merchant_detail_tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.activity_merchant_detail_img_logo)
    private SimpleDraweeView imgLogo;
    @ViewInject(R.id.activity_merchant_detail_tv_notice)
    private TextView tvNotice;

    /**
     * isFavorite starts at -1 (not collected) until the detail response arrives, and 1 means
     * collected. storeId comes from the intent extra "id" and falls back to 0 when the extra is
     * absent.
     */
    private int isFavorite = -1, storeId;

    /**
     * Created lazily by the first showShareWindow call and then reused.
     */
    private DialogShare dialogShare;
    /**
     * Built lazily by showMoreWindow. The collect click sets it back to null so the next call
     * builds a fresh popup.
     */
    private PopupWindow popupWindow;
    private StoreBean storeBean;
    /**
     * Share content, assigned only when the detail request succeeds, so it is null before then.
     */
    private UMWeb web;
    /**
     * Of the four callbacks, only onError does anything: it toasts "失败" followed by the error
     * message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * 分享结果
         *
         * @param platform 通过哪个平台进行分享
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getBaseContext(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Accumulates every activity's content followed by ";". For example, rows "A" and "B" give
     * "A;B;". The result is passed to the notice dialog and stays empty when the request fails or
     * returns no rows.
     */
    private String merchantActivityStr = "";

    /**
     * Holds every request subscription so onDestroy can dispose them together, which keeps late
     * responses from touching a finished activity.
     */
    private CompositeDisposable mDisposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDisposables == null) mDisposables = new CompositeDisposable();
        // Injection must come before initView, which uses tabLayout and viewPager.
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this).navigationBarEnable(false).navigationBarWithKitkatEnable(false).fitsSystemWindows(true).barColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        storeId = getIntent().getIntExtra("id", 0);
        initView();
        initEvent();
        // The two requests run independently and may finish in either order. A logo tap can
        // therefore open the notice dialog before the activity text has arrived.
        getStoreDetail();
        getMerchantActivity();
    }

    @Override
    protected void onDestroy() {
        // Disposes any request still pending, so its callback never runs after destruction.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initView() {
        // Links the tabs to the pager now. The tab titles appear once getStoreDetail sets the
        // adapter, whose getPageTitle supplies them.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initEvent() {
    }

    /**
     * The annotation wires the listed ids to this method. The share ids reach it through listeners
     * set in showShareWindow. Ids without a matching case, such as the notice and pager, fall
     * through and do nothing.
     */
    @OnClick({R.id.activity_merchant_detail_notice, R.id.activity_merchant_detail_img_back, R.id.activity_merchant_detail_img_more, R.id.activity_merchant_detail_viewPager, R.id.activity_merchant_detail_img_logo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_merchant_detail_img_back:
                finish();
                break;
            case R.id.activity_merchant_detail_img_more:
                showMoreWindow();
                break;
            // Each share case first closes the share dialog, then sends the same web content to
            // one platform, reporting failures through shareListener.
            case R.id.popup_share_window_QQ:
                dialogShare.dismiss();
                new ShareAction(MerchantDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web).setCallback(shareListener)
                        .share();
                break;
            case R.id.popup_share_window_QZONE:
                dialogShare.dismiss();
                new ShareAction(MerchantDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web).setCallback(shareListener)
                        .share();
                break;
            case R.id.popup_share_window_WEIXIN_CIRCLE:
                dialogShare.dismiss();
                new ShareAction(MerchantDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.popup_share_window_SINA:
                dialogShare.dismiss();
                new ShareAction(MerchantDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.popup_share_window_WEIXIN:
                dialogShare.dismiss();
                new ShareAction(MerchantDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web).setCallback(shareListener)
                        .share();
                break;
            case R.id.activity_merchant_detail_img_logo:
                // storeBean is null until the detail request succeeds, so a tap before that does
                // nothing.
                if (storeBean != null) {
                    new NoticeDialog(MerchantDetailActivity.this, storeBean.getStoreLogoImages(), storeBean.getStoreNames(), storeBean.getStar(), merchantActivityStr, storeBean.getAnnouncement()).show();
                }
                break;
        }
    }

    private void showMoreWindow() {
        // A new content view is inflated on every call, and the collect label is chosen from the
        // current isFavorite.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop_detail_more, null, false);
        TextView tvCollect = contentView.findViewById(R.id.popup_shop_detail_tv_collect);
        if (isFavorite == 1) {
            tvCollect.setText("已收藏");
        } else {
            tvCollect.setText("收藏");
        }
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the state: a collected store is cancelled, any other state is collected.
                if (isFavorite == 1) {
                    cancelCollectStore();
                } else {
                    collectStore();
                }
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        contentView.findViewById(R.id.popup_shop_detail_tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                showShareWindow();
            }
        });

        // A popup left over from an earlier share click is reused rather than rebuilt.
        if(popupWindow == null){
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupWindow_anim_alpha_style);
        }

        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Pressing "more" while the popup is showing closes it instead of opening it again.
        if (!popupWindow.isShowing()) {
            // Anchors the popup below imgMore, end-aligned, offset 10 pixels in each direction.
            PopupWindowCompat.showAsDropDown(popupWindow, imgMore, 10, 10, Gravity.END);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 商家详情
     */
    public void getStoreDetail() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", String.valueOf(storeId));//商家id
        requestMap.put("storeType", "1");//商家类型
        // On success this keeps the bean and its favourite flag, builds the share link and
        // installs the pager adapter. Failures are only logged.
        Disposable disposable = ApiUtil.getService(1).getStoreDetail(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        storeBean = response.getData();
                        isFavorite = storeBean.getIsFavorite();

                        web = new UMWeb("http://www.baidu.com");
                        web.setTitle(storeBean.getStoreNames());

                        // Integer.parseInt throws here if isStatus is null or not a decimal
                        // integer. getDimension fills the storeLat parameter and getLongitude
                        // fills storeLng.
                        MerchantFragmentPagerAdapter merchantFragmentPagerAdapter = new MerchantFragmentPagerAdapter(this.getSupportFragmentManager(), storeId, storeBean.getStoreType(), storeBean.getStar(), storeBean.getDimension(), storeBean.getLongitude(), Integer.parseInt(storeBean.getIsStatus()));
                        merchantFragmentPagerAdapter.saveState();
                        viewPager.setAdapter(merchantFragmentPagerAdapter);
                        // Title, notice, logo and the share thumbnail and description are filled
                        // only when a logo URL is present.
                        if (!TextUtils.isEmpty(storeBean.getStoreLogoImages())) {
                            tvTitle.setText(storeBean.getStoreNames());
                            tvNotice.setText(storeBean.getAnnouncement());
                            imgLogo.setImageURI(storeBean.getStoreLogoImages());

                            UMImage thumb = new UMImage(this, storeBean.getStoreLogoImages());
                            web.setThumb(thumb);
                            web.setDescription(storeBean.getAnnouncement());
                        }
                    } else {
                        Log.e("TAG", "getStoreDetail: " + response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 收藏商家
     */
    public void collectStore() {
        CollectStoreRequest request = new CollectStoreRequest();
        request.setStoreId(storeId);//商家id
        request.setStoreType(1);//商家类型
        // The popup calls this method only when isFavorite is not 1, so from there this always
        // sends 1 (collect).
        request.setIsFavorite(isFavorite == 1 ? -1 : 1);//是否收藏 1表示收藏 -1表示取消
        Disposable disposable = ApiUtil.getService(1)
                .collectStore(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        // Local state changes only on success, so the popup label stays consistent
                        // with the server's answer.
                        isFavorite = 1;
                        if (storeBean != null) storeBean.setIsFavorite(1);
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "collectStore: " + response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 取消收藏商家
     */
    private void cancelCollectStore() {
        // Cancelling sends just the store id as a string and ignores the server message on
        // success, showing a fixed toast instead.
        Disposable disposable = ApiUtil.getService(1)
                .cancelCollectStore(String.valueOf(storeId))
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        Toast.makeText(this, "成功取消收藏", Toast.LENGTH_SHORT).show();
                        isFavorite = -1;
                        if (storeBean != null) storeBean.setIsFavorite(-1);
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "collectStore: " + response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 获取商家活动
     */
    private void getMerchantActivity() {
        Disposable disposable = ApiUtil.getService(1)
                .getActivityList(storeId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // An unsuccessful response or an empty row list leaves merchantActivityStr
                    // unchanged.
                    if (response.isSuccess() && !response.getRows().isEmpty()) {
                        List<MerchantActivityResponse> list = new ArrayList<>(response.getRows());
                        for (MerchantActivityResponse merchantActivityResponse : list) {
                            // Appends to the existing string. It is not reset first, so it stays
                            // correct only because onCreate is the sole caller.
                            merchantActivityStr += merchantActivityResponse.getActivityContent() + ";";
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    private void showShareWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_share_window, null);
        // The dialog is built once with the first inflated view. Its buttons call back into this
        // activity's onClick.
        if (dialogShare == null) dialogShare = new DialogShare(this, view);
        view.findViewById(R.id.popup_share_window_QQ).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_QZONE).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_WEIXIN).setOnClickListener(this);
        view.findViewById(R.id.popup_share_window_WEIXIN_CIRCLE).setOnClickListener(this);
        dialogShare.show();
    }

    /**
     * Builds all four tab fragments eagerly in the constructor. getCount uses the title array's
     * length, so strTab and fragmentList must keep the same size and order, four entries each, or
     * getItem would index past the list.
     */
    static class MerchantFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles in order: goods, reviews, merchant, activities. Each position matches the
         * fragment added at the same index.
         */
        private String[] strTab = new String[]{"商品", "评价", "商家", "活动"};
        private List<Fragment> fragmentList = new ArrayList<>();

        public MerchantFragmentPagerAdapter(FragmentManager fm, int storeId, int storeType, float storeStar, double storeLat, double storeLng, int isStatus) {
            super(fm);
            fragmentList.add(new MerchantGoodsFragment(storeId, storeLat, storeLng, isStatus));
            fragmentList.add(new MerchantEvaluateFragment(storeId, storeStar));
            fragmentList.add(new MerchantInfoFragment(storeId, storeType));
            fragmentList.add(new MerchantDiscountsFragment(storeId));
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return strTab.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strTab[position];
        }
    }
}
