/*
 * Shows a paged list of stores with three filter popups (category, distance, sort order), a
 * rotating banner and a swipeable grid of store categories. onCreateView inflates and injects the
 * views once, then initView sets up the list and the refresh listener, and three network loads
 * start. The filter state lives in typeId, kilometer, sortType and pageNum. Each popup choice
 * writes one of these, resets pageNum to 1 and calls getStoreList(), which turns the state into a
 * request map. The map overload then merges the response rows into list. Every subscription is
 * added to mDisposables, and the unread-message badge is refreshed on resume and whenever the
 * fragment is shown again.
 */
package com.bribeza.sinkianglife.Shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.bribeza.sinkianglife.Homepage.Location.LocationActivity;
import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.Utils.GlideImageLoader;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.common.BannerBean;
import com.bribeza.sinkianglife.common.StoreTypeAdapter;
import com.bribeza.sinkianglife.common.StoreTypeBean;
import com.bribeza.sinkianglife.common.StoreTypeGridAdapter;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform2;
import com.bribeza.sinkianglife.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yhy.gvp.listener.OnItemClickListener;
import com.yhy.gvp.widget.GridViewPager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * mDisposables is not declared here and reaches this class through BaseFragment. onCreateView
 * creates it if it is missing, before any request adds to it.
 */
public class ShopFragment extends BaseFragment {


    @ViewInject(R.id.shop_banner)
    private Banner banner;
    /**
     * All three filter popups drop down from this bar. scrollToTop subtracts its height so the bar
     * stays on screen when the header collapses.
     */
    @ViewInject(R.id.title_select)
    private RelativeLayout selectTitle;   //下拉

    /**
     * Collapsed or expanded in scrollToTop by setting the offset on its CoordinatorLayout
     * behaviour.
     */
    @ViewInject(R.id.mAppBarLayout)
    private AppBarLayout mAppBarLayout;

    //下拉刷新,加载更多
    @ViewInject(R.id.fg_shop_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    /**
     * Unread-message badge. getMsgCount shows it when the server count is above zero and hides it
     * otherwise.
     */
    @ViewInject(R.id.fg_homepage_img_msg)
    private ImageView img_msg;
    @ViewInject(R.id.fg_homepage_text_address)
    private TextView text_address;

    @ViewInject(R.id.fg_shop_recycler)
    private RecyclerView recyclerView;

    /**
     * These six views are the three filter tabs. onClick recolours all of them at once, so only
     * the tab that was tapped shows the theme colour and the checked arrow.
     */
    @ViewInject(R.id.fg_shop_img_type)
    private ImageView img_type;
    @ViewInject(R.id.fg_shop_img_distance)
    private ImageView img_distance;
    @ViewInject(R.id.fg_shop_img_priority)
    private ImageView img_priority;
    @ViewInject(R.id.fg_shop_text_type)
    private TextView text_type;
    @ViewInject(R.id.fg_shop_text_distance)
    private TextView text_distance;
    @ViewInject(R.id.fg_shop_text_priority)
    private TextView text_priority;


    /**
     * Pages of category tiles, eight per page, matching the page count worked out in
     * setHorizontalGridView.
     */
    @ViewInject(R.id.fg_shop_type_recyclerView)
    private GridViewPager recyclerViewType;
    /**
     * One image per category page, switched between grey and transparent to mark the current page.
     */
    @ViewInject(R.id.fg_shop_type_indicator)
    MagicIndicator type_indicator;


    /**
     * Cached root view, so that repeated onCreateView calls reuse the same inflated and injected
     * layout.
     */
    private View view;

    /**
     * One-based page index. onLoadMore increments it, refresh and every filter change reset it to
     * 1, and the response handler uses it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Sent unchanged with every store request.
     */
    private int pageSize = 10;
    /**
     * 0 means all categories, and getStoreList() then leaves typeId out of the request.
     */
    private int typeId = 0;
    /**
     * 0 means no distance limit. The distance popup sets 1, 3 or 5, sent as distanceKilometer.
     */
    private int kilometer = 0;  //距离最近
    /**
     * Sent as isStar only when it is not 0.
     */
    private int sortType = 0; //0默认 1好评优先 -1人气最高

    /**
     * Each popup is created on its first opening and kept in its field afterwards.
     */
    private PopupWindow popupWindowType, popupWindowSortType, popupWindowDistance;//分类弹窗  默认排序  距离最近


    /**
     * Backing list of the store adapter. It is changed in place, so the adapter built on it in
     * initView sees every update.
     */
    private List<StoreBean> list;
    private ShopFragmentAdapter adapter;
    private Activity mactivity;

    /**
     * Filled by getStoreTypeList. In the category popup, row i maps to entry i - 1 here, because
     * row 0 is the added all-types label.
     */
    private List<StoreTypeBean> storeTypeList; //商铺类型
    private StoreTypeAdapter storeTypeAdapter; //商铺分类

    /**
     * Created on the first store request and dismissed when a store response arrives.
     */
    private ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and injection happen only when no view is cached, so the injected fields keep
        // pointing at the cached layout.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop, null);
            //注入
            ViewInjectUtils.inject(this, view);
        }
         // Must run before the loads below, because each one adds its subscription to
         // mDisposables.
         if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        // Runs before the loads because their callbacks use list, adapter and storeTypeList, which
        // initView creates. It runs on every onCreateView, so the list and adapter are rebuilt
        // each time.
        initView();
        getBannerListData();
        getStoreTypeList();
        getStoreList();
        return view;
    }


    //获取商铺列表
    public void getStoreList() {
        // One dialog is reused for all store requests. Being cancelable, it can be dismissed with
        // back while a request is still pending.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        // Only non-default filters go into the map. For example, sortType -1, kilometer 3, typeId
        // 0 and pageNum 2 give isStar=-1, distanceKilometer=3, storeType=-1, pageNum=2,
        // pageSize=10 and isFreeze=1, with no typeId key.
        if (sortType != 0) {
            map.put("isStar", String.valueOf(sortType));
        }
        if (kilometer != 0) {
            map.put("distanceKilometer", String.valueOf(kilometer));
        }
        if (typeId != 0) {
            map.put("typeId", String.valueOf(typeId));
        }
        map.put("storeType", "-1");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("isFreeze", "1");
        // Coordinates are sent only when both are non-zero, so a zero value in either one drops
        // both from the request.
        if (LittleUtils.lat != 0 && LittleUtils.lng != 0) {
            Log.e("TAG", "getMerchantList: " + LittleUtils.lng);
            Log.e("TAG", "getMerchantList: " + LittleUtils.lat);
            map.put("lng", String.valueOf(LittleUtils.lng));
            map.put("lat", String.valueOf(LittleUtils.lat));
        }
        getStoreList(map);
    }

    private void initView() {
        // Status bar colour is set from the white colour resource each time the view is set up.
        StateAppBar.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.white));
        storeTypeList = new ArrayList<>();
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopFragmentAdapter(list);
        recyclerView.setAdapter(adapter);

        //下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //此方法在加载更多时调用
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, so after page 1 has loaded the next
                // call asks for page 2.
                pageNum++;
                getStoreList();
            }

            //此方法在刷新时调用
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the categories and the banner as well, and restarts the
                // store list from page 1 so the response replaces the list.
                getStoreTypeList();
                getBannerListData();
                pageNum = 1;
                getStoreList();
            }
        });

        // 商家列表条目点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mactivity, ShopDetailActivity.class);
            intent.putExtra("id", list.get(position).getId());
            startActivity(intent);
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that intents can be built with the host activity.
        mactivity = activity;
    }

    /**
     * Only ids with a case below do something. The other ids listed here, such as fg_homepage_msg,
     * fall through the switch with no effect.
     */
    @OnClick({R.id.fg_homepage_location, R.id.fg_homepage_search, R.id.fg_homepage_msg, R.id.fg_shop_type,
            R.id.fg_shop_distance, R.id.fg_shop_priority, R.id.fg_merchant_shsc, R.id.fg_merchant_xxyl,
            R.id.fg_merchant_mscy, R.id.fg_merchant_tpyp, R.id.fg_shop_categories, R.id.fg_shop_type_layout,
            R.id.fg_shop_header})
    public void onClick(View view) {
        // The three filter tabs recolour every tab first, then collapse the header with
        // scrollToTop(false) before opening their popup. The popup then drops down from a filter
        // bar that sits at the top.
        switch (view.getId()) {
            case R.id.fg_homepage_location://定位
                startActivity(new Intent(mactivity, LocationActivity.class));
                break;
            case R.id.fg_homepage_search://搜索
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.fg_shop_type://分类
                text_type.setTextColor(getResources().getColor(R.color.theme_color));
                img_type.setBackgroundResource(R.mipmap.img_down_check);
                text_distance.setTextColor(getResources().getColor(R.color.font_color));
                img_distance.setBackgroundResource(R.mipmap.img_down);
                text_priority.setTextColor(getResources().getColor(R.color.font_color));
                img_priority.setBackgroundResource(R.mipmap.img_down);
                scrollToTop(false);
                showMoreWindow();
                break;
            case R.id.fg_shop_distance://距离
                text_type.setTextColor(getResources().getColor(R.color.font_color));
                img_type.setBackgroundResource(R.mipmap.img_down);
                text_distance.setTextColor(getResources().getColor(R.color.theme_color));
                img_distance.setBackgroundResource(R.mipmap.img_down_check);
                text_priority.setTextColor(getResources().getColor(R.color.font_color));
                img_priority.setBackgroundResource(R.mipmap.img_down);
                scrollToTop(false);
                showDistanceWindow();
                break;
            case R.id.fg_shop_priority://优先
                text_type.setTextColor(getResources().getColor(R.color.font_color));
                img_type.setBackgroundResource(R.mipmap.img_down);
                text_distance.setTextColor(getResources().getColor(R.color.font_color));
                img_distance.setBackgroundResource(R.mipmap.img_down);
                text_priority.setTextColor(getResources().getColor(R.color.theme_color));
                img_priority.setBackgroundResource(R.mipmap.img_down_check);
                scrollToTop(false);
                showSortTypeWindow();
                break;
            // The four shortcut tiles open ShopListActivity with only a "name" extra. The grid
            // tiles in setHorizontalGridView also pass typeId and storeType.
            case R.id.fg_merchant_mscy://美食餐饮
                startActivity(new Intent(getActivity(), ShopListActivity.class).putExtra("name", "美食餐饮"));
                break;
            case R.id.fg_merchant_tpyp://甜品饮品
                startActivity(new Intent(getActivity(), ShopListActivity.class).putExtra("name", "甜品饮品"));
                break;
            case R.id.fg_merchant_xxyl://休闲娱乐
                startActivity(new Intent(getActivity(), ShopListActivity.class).putExtra("name", "休闲娱乐"));
                break;
            case R.id.fg_merchant_shsc://生活商超
                startActivity(new Intent(getActivity(), ShopListActivity.class).putExtra("name", "生活商超"));
                break;

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the city label and the message
        // badge are refreshed here as well.
        if (!hidden) {
            text_address.setText(LittleUtils.city);
            getMsgCount();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with register2 in onResume, so this fragment is registered for events only while
        // it is in the foreground.
        LsfbEvent.getInstantiation().unregister2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads LittleUtils.city whenever the fragment comes back to the foreground, so a city
        // set while it was away is shown.
        text_address.setText(LittleUtils.city);
        LsfbEvent.getInstantiation().register2(this);
        getMsgCount();
    }


    /**
     * true expands the header to offset 0. false pushes it up by the app bar height minus the
     * filter bar height. For example, a 600 px app bar with a 120 px filter bar gets offset -480,
     * which leaves only the filter bar visible. Nothing happens unless the behaviour is an
     * AppBarLayout.Behavior.
     */
    public void scrollToTop(boolean b) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (b) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                int hight = mAppBarLayout.getHeight() - selectTitle.getHeight();
                appBarLayoutBehavior.setTopAndBottomOffset(-hight);
            }
        }
    }

    /**
     * The content view, the list and the click handlers are rebuilt each time the category popup
     * opens, so categories loaded since the last opening are included.
     */
    private void showMoreWindow() {
        //填充显示内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shop_type, null, false);

        // This local list hides the field of the same name. Row 0 is the all-types label and row n
        // is storeTypeList entry n - 1.
        List<String> list = new ArrayList<>();
        list.add("全部类型");
        if (storeTypeList != null && storeTypeList.size() > 0) {
            for (int i = 0; i < storeTypeList.size(); i++) {
                list.add(storeTypeList.get(i).getName());
            }
        }

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));

        ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(list);
        typeList.setAdapter(shopTypeAdapter);
        shopTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the popup before the new filter is applied and the list reloads.
                if (popupWindowType != null && popupWindowType.isShowing()) {
                    popupWindowType.dismiss();
                }
                String typeName = list.get(position);
                // Position 2, for example, picks storeTypeList.get(1).getId(). Position 0 sets
                // typeId to 0, which drops the typeId key from the request.
                if (position != 0) {
                    typeId = storeTypeList.get(position - 1).getId();
                } else {
                    typeId = 0;
                }
                text_type.setText(typeName);
                // Back to page 1, so the filtered response replaces the list instead of adding to
                // it.
                pageNum = 1;
                getStoreList();
            }
        });
        //添加pop窗体关闭事件
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowType.isShowing()) {
                    popupWindowType.dismiss();
                }
            }
        });

        // The popup height is the screen height minus LittleUtils.dp2px for 88, so the popup fills
        // the screen below the top area.
        int PopHeight = LittleUtils.getScreenHeight(getActivity()) - LittleUtils.dp2px(getActivity(), 88);

        // Later openings reuse the same PopupWindow and swap in the newly built content with
        // setContentView.
        if (this.popupWindowType == null) {
            popupWindowType = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, PopHeight);
        } else {
            popupWindowType.setContentView(contentView);
        }
        // The translucent dark background dims the part of the screen the popup covers. With
        // outside touch enabled, taps outside the popup close it.
        popupWindowType.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
        popupWindowType.setOutsideTouchable(true);
        popupWindowType.setTouchable(true);
        // Shown only if not already showing, so a second tap on the tab does not open a second
        // popup.
        if (!popupWindowType.isShowing()) {
            popupWindowType.showAsDropDown(selectTitle);
        }
    }

    /**
     * Same popup layout as the category popup, with four fixed distance choices.
     */
    private void showDistanceWindow() {
        //填充显示内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shop_type, null, false);

        List<String> list = new ArrayList<>();
        list.add("距离最近");
        list.add("1Km");
        list.add("3Km");
        list.add("5Km");

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));

        ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(list);
        typeList.setAdapter(shopTypeAdapter);
        shopTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch matches on the row label. The tab text adds 以内 to the label for the
                // 1, 3 and 5 Km choices, while kilometer gets the bare number.
                switch (list.get(position)) {
                    case "距离最近":
                        kilometer = 0;
                        text_distance.setText("距离最近");
                        break;
                    case "1Km":
                        kilometer = 1;
                        text_distance.setText("1Km以内");
                        break;
                    case "3Km":
                        kilometer = 3;
                        text_distance.setText("3Km以内");
                        break;
                    case "5Km":
                        kilometer = 5;
                        text_distance.setText("5Km以内");
                        break;
                }
                if (popupWindowDistance != null && popupWindowDistance.isShowing()) {
                    popupWindowDistance.dismiss();
                }
                // A new distance filter restarts at page 1 so its results replace the list.
                pageNum = 1;
                getStoreList();
            }
        });
        //添加pop窗体关闭事件
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowDistance.isShowing()) {
                    popupWindowDistance.dismiss();
                }
            }
        });

        int PopHeight = LittleUtils.getScreenHeight(getActivity()) - LittleUtils.dp2px(getActivity(), 88);

        // Created only once, with no setContentView afterwards. Later calls keep showing the first
        // content view, whose rows and handlers are the same as the ones rebuilt on each call.
        if (this.popupWindowDistance == null) {
            popupWindowDistance = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, PopHeight);
        }
        popupWindowDistance.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
        popupWindowDistance.setOutsideTouchable(true);
        popupWindowDistance.setTouchable(true);
        if (!popupWindowDistance.isShowing()) {
            popupWindowDistance.showAsDropDown(selectTitle);
        }
    }

    /**
     * Sort popup. Its three labels map to sortType 0, 1 and -1, and 0 leaves isStar out of the
     * request.
     */
    private void showSortTypeWindow() {
        //填充显示内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shop_type, null, false);

        List<String> list = new ArrayList<>();
        list.add("默认排序");
        list.add("评分优先");
        list.add("人气最高");

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));

        ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(list);
        typeList.setAdapter(shopTypeAdapter);
        shopTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 默认排序 gives 0, 评分优先 gives 1 and 人气最高 gives -1, and the tab text is set to the
                // chosen label.
                switch (list.get(position)) {
                    case "默认排序":
                        sortType = 0; //0默认 1好评优先 -1人气最高
                        text_priority.setText("默认排序");
                        break;
                    case "评分优先":
                        sortType = 1; //0默认 1好评优先 -1人气最高
                        text_priority.setText("评分优先");
                        break;
                    case "人气最高":
                        sortType = -1; //0默认 1好评优先 -1人气最高
                        text_priority.setText("人气最高");
                        break;
                }
                if (popupWindowSortType != null && popupWindowSortType.isShowing()) {
                    popupWindowSortType.dismiss();
                }
                // A new sort order restarts at page 1 so the response replaces the list.
                pageNum = 1;
                getStoreList();
            }
        });
        //添加pop窗体关闭事件
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowSortType.isShowing()) {
                    popupWindowSortType.dismiss();
                }
            }
        });

        int PopHeight = LittleUtils.getScreenHeight(getActivity()) - LittleUtils.dp2px(getActivity(), 88);

        // Like the distance popup, it is created once with its first content view and reused with
        // that view.
        if (this.popupWindowSortType == null) {
            popupWindowSortType = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, PopHeight);
        }
        popupWindowSortType.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
        popupWindowSortType.setOutsideTouchable(true);
        popupWindowSortType.setTouchable(true);
        if (!popupWindowSortType.isShowing()) {
            popupWindowSortType.showAsDropDown(selectTitle);
        }
    }

    /**
     * Sends the prepared map and merges the store rows from the response into list.
     */
    public void getStoreList(Map<String, String> requestMap) {

        // pageNum is captured when the request is sent. A response is applied only if pageNum has
        // not changed since then. For example, if a filter change resets pageNum to 1 while page 2
        // is still loading, the page-2 response is dropped.
        final int requestPage = pageNum;
        Disposable disposable = ApiUtil.getService(1)
                .getStoreList(requestMap)
                .compose(ResponseTransform2.transformer())//数据解析前的准备，觉的怪就别管它
                .subscribe(response -> {
                    // The dialog and both refresh indicators are stopped on every response,
                    // whether or not it reports success.
                    progressDialog.dismiss();

                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();

                    // A response that is not a success, or that has null rows, leaves the list as
                    // it was.
                    if (response.isSuccess()) {
                        List<StoreBean> rows = response.getRows();
                        if (rows != null && requestPage == pageNum) {
                            // Page 1 replaces the list and later pages append to it, so a filter
                            // that matches nothing shows an empty list.
                            if (pageNum == 1) {
                                list.clear();
                            }
                            list.addAll(rows);
                            // The whole adapter is refreshed after each replace or append.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        // Kept with the other subscriptions in mDisposables.
        mDisposables.add(disposable);  //添加到manager里

    }


    //首页商铺分类列表
    public void getStoreTypeList() {
        // Requests the store categories for storeType -1, sorted ascending by isSort.
        Map<String, String> map = new HashMap<>();
        map.put("storeType", "-1");
        map.put("orderByColumn", "isSort");
        map.put("isAsc", "asc");
        Disposable disposable = ApiUtil.getService(1)
                .getStoreTypeList(map)
                .compose(ResponseTransform.transformer())//数据解析前的准备，觉的怪就别管它
                .subscribe(response -> {
                    // Non-null rows replace the whole category list. An empty result clears it but
                    // leaves the grid as it was, because setHorizontalGridView is skipped.
                    if (response.isSuccess()) {
                        List<StoreTypeBean> rows = response.getRows();
                        if (rows != null) {
                            storeTypeList.clear();
                            storeTypeList.addAll(rows);

                            if (!storeTypeList.isEmpty()) {
                                setHorizontalGridView(storeTypeList);
                            }

                        }
                    }
                });

        mDisposables.add(disposable);  //添加到manager里

    }

    /**
     * 首页首页轮播
     */
    public void getBannerListData() {
        // Requests banners of type 2, sorted descending by sort.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("orderByColumn", "sort");
        map.put("isAsc", "desc");

        Disposable disposable = ApiUtil.getService(1)
                .getBannerListData(map)
                .compose(ResponseTransform.transformer())//数据解析前的准备，觉的怪就别管它
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<BannerBean> rows = response.getData();
                        // A null or empty banner list keeps whatever banner is already showing.
                        if (rows != null && rows.size() > 0) {
                            setBanner(rows);
                        }
                    }
                });
        mDisposables.add(disposable);  //添加到manager里
    }

    /**
     * Turns each banner's images value into one URL, configures and starts the banner, and sends
     * clicks to doSomethingByGet.
     */
    private void setBanner(List<BannerBean> listBeans) {
        List<String> images = new ArrayList<>();
        // The image list and listBeans share indexes, so the click position picks the matching
        // banner entry.
        for (BannerBean bannerListBean : listBeans) {
            // Paths that already start with "http" are used as they are, and all others get the
            // server base prefixed.
            if (bannerListBean.getImages().startsWith("http")) {
                images.add(bannerListBean.getImages());
            } else {
                images.add("http://203.0.113.10:18000/" + bannerListBean.getImages());
            }
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //指示器的位置
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3 * 1000);
        //设置轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner prop is passed as form and url as goal. The title argument is null and
                // doSomethingByGet does not read it.
                doSomethingByGet(null, listBeans.get(position).getProp(), listBeans.get(position).getUrl());
            }
        });

        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    // 首页底部分类
    private void setHorizontalGridView(List<StoreTypeBean> list) {
        // A new adapter is built on every category load and replaces the previous one in the
        // pager.
        final StoreTypeGridAdapter storeTypeGridAdapter = new StoreTypeGridAdapter(R.layout.item_store_type, getContext(), list);
        //  设置适配器
        recyclerViewType.setGVPAdapter(storeTypeGridAdapter);
        // position indexes the list passed in, which is the same storeTypeList the tiles were
        // built from.
        storeTypeGridAdapter.setOnItemClickListener(new OnItemClickListener<StoreTypeBean>() {
            @Override
            public void onItemClick(View view, int position, StoreTypeBean data) {
                Intent intent = new Intent(getActivity(), ShopListActivity.class);
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("typeId", list.get(position).getId());
                intent.putExtra("storeType", -1);
                startActivity(intent);
            }
        });


        //加载指示器
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The page count is size / 8 rounded up. 17 categories give 2 full pages plus 1
                // more, so 3. 16 give exactly 2. An empty list gives 0.
                int num = list.size() / 8;
                int dy = list.size() % 8;
                if (dy > 0) {
                    num = num + 1;
                }
                return list.isEmpty() ? 0 : num;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each page gets a title view holding one image. It turns grey when its page is
                // selected and transparent otherwise, which makes it a page dot.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = View.inflate(context, R.layout.single_image_layout, null);
                ImageView iv_image = view.findViewById(R.id.iv_image);
                iv_image.setImageResource(R.drawable.bg_trans);
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        iv_image.setImageResource(R.drawable.bg_grey);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        iv_image.setImageResource(R.drawable.bg_trans);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning no indicator means no sliding bar is drawn, so the title images alone
                // show the current page.
                return null;
            }
        });
        type_indicator.setNavigator(commonNavigator);

        // Keeps the selected dot in step with swipes on the category pager.
        ViewPagerHelper.bind(type_indicator, recyclerViewType);

    }

    /**
     * 根据form类型和goal跳转
     */
    private void doSomethingByGet(String title, String form, String goal) {
        // form must be non-null, since a switch on a null string throws. "0", "4" and "5" do
        // nothing. "-1" and "1" parse goal as an int id and open store or merchant details, so a
        // non-numeric goal throws NumberFormatException. "3" and any unknown value open goal as a
        // URI with ACTION_VIEW.
        switch (form) {
            case "0":
                break;
            case "-1"://商铺详情
                startActivity(new Intent(mactivity, ShopDetailActivity.class).putExtra("id", Integer.parseInt(goal)));
                break;
            case "1"://商家详情
                startActivity(new Intent(mactivity, MerchantDetailActivity.class).putExtra("id", Integer.parseInt(goal)));
                break;
            case "3":
                Uri uri = Uri.parse(goal);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case "4":
            case "5":
                break;
            default:
                Uri uri2 = Uri.parse(goal);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(intent2);
        }
    }

    /**
     * Shows the badge when the unread count is above zero and hides it otherwise. A failed
     * response shows its message in a short toast and leaves the badge unchanged.
     */
    public void getMsgCount() {
        Disposable disposable = ApiUtil.getService(1)
                .getMsgCount()
                .compose(ResponseTransform.transformer())//数据解析前的准备，觉的怪就别管它
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if (response.getData() > 0) {
                            img_msg.setVisibility(View.VISIBLE);
                        } else {
                            img_msg.setVisibility(View.GONE);
                        }
                    } else {
                        T.showShort(getActivity(), response.getMsg());
                    }
                });
        mDisposables.add(disposable);  //添加到manager里
    }

}
