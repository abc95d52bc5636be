/*
 * Displays one store's detail screen: a header with title, logo and announcement, tabs for goods,
 * reviews and store info, a more menu for collecting and sharing, and a notice dialog. onCreate
 * reads the store id from the intent, then starts two requests. The store-detail request fills the
 * header, builds the tab pager and sets up the share content and favorite state. The activity-list
 * request builds the text shown in the notice dialog. Collect, uncollect and share actions read
 * the state that these responses leave in storeBean, isFavorite and web, and every subscription is
 * cleared in onDestroy.
 */
package com.bribeza.sinkianglife.Shop.shopDetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.shopEvaluate.ShopEvaluateFragment;
import com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.ShopGoodsFragment;
import com.bribeza.sinkianglife.Shop.shopDetail.shopInfo.ShopInfoFragment;
import com.bribeza.sinkianglife.Utils.DialogShare;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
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

@ContentView(R.layout.activity_shop_detail)
public class ShopDetailActivity extends AppCompatActivity implements View.OnClickListener {


    @ViewInject(R.id.activity_shop_detail_tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.activity_shop_detail_viewPager)
    private ViewPager viewPager;

    @ViewInject(R.id.activity_shop_detail_tv_title)
    private TextView tvTitle;//标题
    @ViewInject(R.id.activity_shop_detail_img_logo)
    private SimpleDraweeView imgLogo;
    @ViewInject(R.id.activity_shop_detail_tv_notice)
    private TextView tvNotice;
    @ViewInject(R.id.activity_shop_detail_img_more)
    private ImageView imgMore;
    /**
     * Store id from the intent's "id" extra, 0 when absent; it is sent with the detail, activity
     * and collect requests.
     */
    public int id;
    private DialogShare dialogShare;
    private PopWindowManager popClosing;
    private PopupWindow popupWindow;
    private NoticeDialog noticeDialog;
    /**
     * 1 means collected and any other value means not collected; it stays -1 until the store
     * detail arrives and is then changed by collect and uncollect responses.
     */
    private int isFavorite = -1;//收藏状态
    /**
     * Filled by getMerchantActivity and read when the notice dialog opens; it is still empty if
     * the logo is tapped before that response arrives.
     */
    private String merchantActivityStr = "";


    /**
     * 分享
     */
    private UMWeb web;
    /**
     * True while the more menu is not showing; showMoreWindow uses it to toggle the menu, and the
     * popup's dismiss listener sets it back to true.
     */
    private boolean dismissed = true;


    /**
     * RxAndroid
     */
    public CompositeDisposable mDisposables;
    /**
     * Null until getStoreDetail succeeds; the logo click checks it before opening the notice
     * dialog.
     */
    private StoreBean storeBean;
    private float storeStar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disposable管理
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }

        // Injection has to run before any code or response handler uses the annotated views.
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);

        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)//是否可以修改安卓4.4和emui3.1手机底部的虚拟按键
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();


        id = getIntent().getIntExtra("id", 0);
        initView();
        initEvent();

        // The two requests run concurrently and may finish in either order; neither reads the
        // other's result.
        getStoreDetail();
        getMerchantActivity();
    }


    private void initView() {
        web = new UMWeb("http://www.baidu.com");
    }


    private void initEvent() {
        // The listener removes itself on its first callback, so it runs at most once, after the
        // first layout pass.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }


    /**
     * Only the four ids listed here are bound by annotation; the share-platform ids below reach
     * this method because showShareWindow sets this activity as their click listener.
     */
    @OnClick({R.id.activity_shop_detail_img_back, R.id.activity_shop_detail_img_logo,
            R.id.activity_shop_detail_notice, R.id.activity_shop_detail_img_more})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_shop_detail_img_back:
                finish();
                break;
            case R.id.activity_shop_detail_img_logo:
                // Logo taps are ignored until the store detail has loaded; the dialog gets the
                // activity text as it stands at the moment of the tap.
                if (storeBean != null)
                new NoticeDialog(this, storeBean.getStoreLogoImages(), storeBean.getStoreNames(), Float.valueOf(storeBean.getStar()), merchantActivityStr, storeBean.getAnnouncement()).show();
                break;
            case R.id.activity_shop_detail_notice:
                break;
            case R.id.activity_shop_detail_img_more://分享、收藏
                showMoreWindow();
                break;


            /**分享弹出框**/
            case R.id.popup_share_window_QQ:
                // Each share case closes the share dialog first, then sends the same web content,
                // built from the store detail, to one platform, with failures reported through
                // shareListener.
                dialogShare.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_QZONE:
                dialogShare.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_SINA:
                dialogShare.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_WEIXIN:
                dialogShare.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.popup_share_window_WEIXIN_CIRCLE:
                dialogShare.dismiss();
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
                break;


        }


    }


    /**
     * 商铺详情更多（分享、收藏）
     */
    private void showMoreWindow() {
        // A new content view is inflated on each call, and its collect label follows the current
        // isFavorite, e.g. 1 gives the collected label.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_shop_detail_more, null, false);
        TextView tvCollect = inflate.findViewById(R.id.popup_shop_detail_tv_collect);
        if (isFavorite == 1) {
            tvCollect.setText("已收藏");
        } else {
            tvCollect.setText("收藏");
        }
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the state: a collected store is uncollected, otherwise it is collected.
                // popupWindow is then nulled so that the next call builds a new window around a
                // newly labelled view.
                if (isFavorite == 1) {
                    cancelCollectStore();
                } else {
                    collectStore();
                }
                popupWindow.dismiss();
                popupWindow = null;
            }


        });

        inflate.findViewById(R.id.popup_shop_detail_tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the share dialog opens; popupWindow is kept, so later
                // calls reuse it with the content view it was built with.
                popupWindow.dismiss();
                showShareWindow();
            }
        });


        // The window is created only when none exists; its dismiss listener keeps dismissed in
        // step however the window closes, e.g. by an outside touch or by back.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupWindow_anim_alpha_style);//设置透明度变化
            popupWindow.setOnDismissListener(() -> dismissed = true);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置透明背景
        popupWindow.setOutsideTouchable(true);//设置外边点击关闭
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setFocusable(true);
        // Works as a toggle: when hidden, the menu is shown under imgMore, offset 10 px with right
        // gravity; otherwise it is closed.
        if (dismissed) {
            PopupWindowCompat.showAsDropDown(popupWindow, imgMore, 10, 0, Gravity.RIGHT);
            dismissed = false;
        } else {
            popupWindow.dismiss();
            dismissed = true;
        }
    }


    /**
     * 打烊提示弹出框
     */
    private void showClosingWindow() {
        // The closing popup is built once and reused; tapping its popup_closing view hides it.
        if (popClosing == null) {
            popClosing = new PopWindowManager(this, R.layout.popup_closing) {
                @Override
                public void onViewLister(View contentView, PopWindowManager manager) {
                    contentView.findViewById(R.id.popup_closing).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popClosing.hideWindow();
                        }
                    });

                }
            };
        }
        // Shown centered over the whole decor view.
        popClosing.showWindowsCenter(getWindow().getDecorView());
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open more menu and leaves the screen only when no menu is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing disposes every pending request, so no response handler touches the views of a
        // destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }


    /**
     * 获取商铺详情
     */
    public void getStoreDetail() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", String.valueOf(id));
        Disposable disposable = ApiUtil.getService(1).getStoreDetail(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {

                        storeBean = response.getData();
                        // Taken from the response so the more menu's label and toggle match the
                        // server's favorite state.
                        isFavorite = storeBean.getIsFavorite();
                        web.setTitle(storeBean.getStoreNames());

                        tvTitle.setText(storeBean.getStoreNames());

                        storeStar = storeBean.getStar();

                        // The pager is built only after the detail arrives, because its fragments
                        // need the star score, the getDimension and getLongitude values, the name,
                        // the address and the status. Store type is fixed at -1, and getIsStatus
                        // must hold an integer string or parseInt throws inside this handler.
                        viewPager.setAdapter(new ShopFragmentPagerAdapter(getSupportFragmentManager(), id, -1,
                                storeStar, storeBean.getDimension(), storeBean.getLongitude(),storeBean.getStoreNames(),storeBean.getStroeAddress(),Integer.parseInt(storeBean.getIsStatus())));
                        tabLayout.setupWithViewPager(viewPager);
                        // The logo, announcement, share thumbnail and share description are set
                        // only when a logo image exists; otherwise the share content keeps just
                        // its title.
                        if (!TextUtils.isEmpty(storeBean.getStoreLogoImages())) {
                            tvTitle.setText(storeBean.getStoreNames());
                            tvNotice.setText(storeBean.getAnnouncement());
                            imgLogo.setImageURI(storeBean.getStoreLogoImages());
                            UMImage thumb = new UMImage(this, storeBean.getStoreLogoImages());
                            web.setThumb(thumb);
                            web.setDescription(storeBean.getAnnouncement());
                        }
                    } else {
                        // On failure only a log line is written, and the pager stays without an
                        // adapter.
                        Log.e("TAG", "getStoreDetail: " + response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }


    /**
     * 收藏店铺
     */
    public void collectStore() {
        // Asks the server to mark this store as favorite with store type -1; on success both
        // isFavorite and storeBean are set to 1, so the menu label and the next toggle agree.
        CollectStoreRequest request = new CollectStoreRequest();
        request.setStoreId(id);
        request.setStoreType(-1);
        request.setIsFavorite(1);
        Disposable disposable = ApiUtil.getService(1).collectStore(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                        isFavorite = 1;
                        if (storeBean != null) storeBean.setIsFavorite(1);
                    } else {
                        Log.e("TAG", "collectStore: " + response.getMsg());
                    }
                });
        mDisposables.add(disposable);

    }


    /**
     * 取消收藏
     */
    private void cancelCollectStore() {
        // Sends storeBean's own id rather than the intent id, so storeBean must be loaded before
        // this runs; on success both favorite flags go back to -1.
        Disposable disposable = ApiUtil.getService(1).cancelCollectStore(String.valueOf(storeBean.getId()))
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        Toast.makeText(this, "成功取消收藏", Toast.LENGTH_SHORT).show();
                        isFavorite = -1;
                        storeBean.setIsFavorite(-1);
                    } else {
                        // On failure the server's message is shown to the user as a short toast.
                        com.zendatra.lsfbbasetemplate.utils.T.showShort(this, response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }


    /**
     * 店铺活动
     */
    private void getMerchantActivity() {
        Disposable disposable = ApiUtil.getService(1).getActivityList(id)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Appends each row's content followed by a semicolon, e.g. rows "A" and
                        // "B" give "A;B;". An empty list or a failed response leaves the text
                        // unchanged, and the text is never reset.
                        if (!response.getRows().isEmpty()) {
                            List<MerchantActivityResponse> list = new ArrayList<>(response.getRows());
                            for (MerchantActivityResponse data : list) {
                                merchantActivityStr += (data.getActivityContent()) + ";";
                            }
                        }
                    }
                });
        mDisposables.add(disposable);
    }


    /**
     * 显示分享窗口
     */
    private void showShareWindow() {
        // dialogShare is created once with the first inflated view. Later calls inflate and wire a
        // new view, but the existing dialog keeps the first one, whose buttons were wired on the
        // first call.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_share_window, null);
        if (dialogShare == null) {
            dialogShare = new DialogShare(this, inflate);
        }

        inflate.findViewById(R.id.popup_share_window_QQ).setOnClickListener(this);
        inflate.findViewById(R.id.popup_share_window_QZONE).setOnClickListener(this);
        inflate.findViewById(R.id.popup_share_window_SINA).setOnClickListener(this);
        inflate.findViewById(R.id.popup_share_window_WEIXIN).setOnClickListener(this);
        inflate.findViewById(R.id.popup_share_window_WEIXIN_CIRCLE).setOnClickListener(this);

        dialogShare.show();
    }


    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only errors are reported, as a long toast with the failure message; start, result
            // and cancel do nothing.
            Toast.makeText(getBaseContext(), "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Holds three fragments created in the constructor, in the same order as strTab, so position i
     * gets fragment i and title i.
     */
    static class ShopFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] strTab = {"商品", "评价", "店铺"};
        private List<Fragment> fragmentList = new ArrayList<>();

        public ShopFragmentPagerAdapter(FragmentManager fm, int storeId, int storeType, float storeStar,
                                        double flat, double flng, String shopName, String shopSite,int isStatus) {
            super(fm);
            fragmentList.add(new ShopGoodsFragment(storeId, flat, flng, shopName, shopSite,isStatus));
            fragmentList.add(new ShopEvaluateFragment(storeId, storeStar));
            fragmentList.add(new ShopInfoFragment(storeId, storeType));
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            // This count must stay equal to the sizes of fragmentList and strTab, because getItem
            // and getPageTitle index them directly.
            return 3;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strTab[position];
        }
    }


}
