/*
 * Runs a merchant home screen with a rotating banner, a paged grid of store categories, and a
 * filterable, paged list of stores, all loaded through an RxJava-wrapped Retrofit service.
 * onCreateView inflates and injects the views once, then fires the banner, category and store
 * requests; every subscription goes into mDisposables. The filter fields typeId, kilometer and
 * sortType, plus pageNum, are shared state: the three popup handlers write them, and the
 * no-argument getMerchantList reads them to build the query. Any filter change resets pageNum to
 * 1, so the reply replaces the list, while load-more raises pageNum so the reply is appended.
 * Banner taps are routed by each banner's prop code in doSomethingByGet.
 */
package com.bribeza.sinkianglife.Merchant;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.bribeza.sinkianglife.Homepage.Location.LocationActivity;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopListActivity;
import com.bribeza.sinkianglife.Shop.ShopTypeAdapter;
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
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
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

public class MerchantFragment extends BaseFragment {

    @ViewInject(R.id.fg_homepage_img_msg)
    private ImageView img_msg;
    @ViewInject(R.id.fg_homepage_text_address)
    private TextView text_address;
    @ViewInject(R.id.fg_merchant_text_type)
    private TextView text_type;
    @ViewInject(R.id.fg_merchant_type_gridView)
    private GridViewPager type_gridView;
    @ViewInject(R.id.fg_merchant_type_indicator)
    MagicIndicator type_indicator;
    @ViewInject(R.id.fg_merchant_text_distance)
    private TextView text_distance;
    @ViewInject(R.id.fg_merchant_text_priority)
    private TextView text_priority;
    @ViewInject(R.id.fragment_merchant_recycler)
    private RecyclerView recyclerView;
    @ViewInject(R.id.fragment_merchant_refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.merchant_banner)
    private Banner banner;
    @ViewInject(R.id.fg_merchant_img_type)
    private ImageView img_type;
    @ViewInject(R.id.fg_merchant_img_distance)
    private ImageView img_distance;
    @ViewInject(R.id.fg_merchant_img_priority)
    private ImageView img_priority;
    @ViewInject(R.id.mAppBarLayout)
    private AppBarLayout mAppBarLayout;
    @ViewInject(R.id.select_layout)
    private RelativeLayout selectLayout;


    /**
     * Built in initView over storeTypeList, so it shows whatever getStoreTypeList last put into
     * that shared list.
     */
    private StoreTypeAdapter storeTypeAdapter;

    /**
     * Backing list for shopFragmentAdapter, and read by position in the item click handler;
     * replies change it in place and then notify the adapter.
     */
    private List<StoreBean> list;
    /**
     * pageNum is 1-based and is read when a reply arrives, not when the request is sent; page 1
     * replaces the list and higher pages append to it.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Zero means no filter for each of these, and getMerchantList leaves the matching query key
     * out; sortType can also be -1, so only zero counts as unset.
     */
    private int typeId = 0, kilometer = 0, sortType = 0;
    /**
     * Each popup is created on first use and then reused, so its fixed height and the listeners on
     * its first content view are set only once.
     */
    private PopupWindow popupWindowType, popupWindowDistance, popupWindowSortType;
    private MerchantFragmentAdapter shopFragmentAdapter;
    private List<StoreTypeBean> storeTypeList;
    /**
     * Cached root view; keeping it across onCreateView calls stops the layout from being inflated
     * and injected a second time.
     */
    private View view;
    /**
     * Stored in onAttach and used as the Context for the location screen and for banner
     * navigation.
     */
    private Activity mactivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh CompositeDisposable is made on every onCreateView, before the three requests
        // below add their subscriptions to it.
        mDisposables = new CompositeDisposable();
        if (view == null) {
            // Inflated with a null parent, so the layout's root params are not taken from the
            // container.
            view = inflater.inflate(R.layout.fragment_merchant, null);
            ViewInjectUtils.inject(this, view);// 注入view和事件
        }
        // initView and the three loads run on every onCreateView, even when the cached view is
        // reused, so the adapters and lists are rebuilt before any reply can fill them.
        initView();
        getBannerListData();
        getStoreTypeList();
        getMerchantList();
        return view;
    }

    /**
     * Turns the filter fields into request parameters and forwards them to getMerchantList(Map);
     * every caller sets pageNum first.
     */
    public void getMerchantList() {
        Map<String, String> map = new HashMap<>();

        // Example: picking the most-popular option sets sortType to -1, so isStar=-1 is sent; the
        // default sort (0) sends no isStar key.
        if (sortType != 0) {
            map.put("isStar", String.valueOf(sortType));
        }
        if (kilometer != 0) {
            map.put("distanceKilometer", String.valueOf(kilometer));
        }
        if (typeId != 0) {
            map.put("typeId", String.valueOf(typeId));
        }
        // storeType and isFreeze are always sent as 1, whatever the filters are.
        map.put("storeType", "1");
        map.put("isFreeze", "1");
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));

        // Coordinates are sent only when both are nonzero, so a location that has not been set yet
        // gives a list with no position data.
        if (LittleUtils.lat != 0 && LittleUtils.lng != 0) {
            Log.e("TAG", "getMerchantList: " + LittleUtils.lng);
            Log.e("TAG", "getMerchantList: " + LittleUtils.lat);
            map.put("lng", String.valueOf(LittleUtils.lng));
            map.put("lat", String.valueOf(LittleUtils.lat));
        }

        getMerchantList(map);
    }

    private void initView() {
        // The same list object is shared with storeTypeAdapter, the type popup and the category
        // grid, so it is cleared and refilled in place rather than replaced.
        storeTypeList = new ArrayList<>();
        storeTypeAdapter = new StoreTypeAdapter(storeTypeList);
        storeTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), ShopListActivity.class);
            intent.putExtra("name", storeTypeList.get(position).getName());
            startActivity(intent);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        list = new ArrayList<>();
        shopFragmentAdapter = new MerchantFragmentAdapter(list);
        recyclerView.setAdapter(shopFragmentAdapter);
        // Pull-to-refresh and load-more share one listener; the refresh layout's spinners are
        // stopped in the store list reply.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getStoreTypeList();
                // pageNum is raised before the request so the reply sees a page above 1 and
                // appends; example: after pages 1 and 2, the next load-more asks for page 3 with
                // 10 rows.
                pageNum++;
                getMerchantList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply clear the list; categories and banner are
                // reloaded along with it.
                pageNum = 1;
                getMerchantList();
                getStoreTypeList();
                getBannerListData();
            }
        });

        // Reads the tapped row from list; the adapter was built over that same list, so its
        // positions match.
        shopFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(getActivity(), MerchantDetailActivity.class);
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("storeName", list.get(position).getStoreNames());
            intent.putExtra("storeType", list.get(position).getStoreType());
            intent.putExtra("storeStar", list.get(position).getStar());
            // The store's getDimension value goes under the key flat and getLongitude under flng,
            // beside id, name, type and star for the detail screen.
            intent.putExtra("flat", list.get(position).getDimension());
            intent.putExtra("flng", list.get(position).getLongitude());

            startActivity(intent);

        });


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity = activity;
    }

    /**
     * Handlers are bound through ViewInjectUtils.inject in onCreateView; every id listed here
     * needs a view in the layout or a case below to have any effect.
     */
    @OnClick({R.id.fg_homepage_location, R.id.fg_homepage_search, R.id.fg_homepage_msg, R.id.fg_merchant_type,
            R.id.fg_merchant_distance, R.id.fg_merchant_priority, R.id.fg_merchant_shsc, R.id.fg_merchant_xxyl,
            R.id.fg_merchant_mscy, R.id.fg_merchant_tpyp, R.id.fg_merchant_categories})
    public void onClick(View view) {
        switch (view.getId()) {
            //定位
            case R.id.fg_homepage_location:
                startActivity(new Intent(mactivity, LocationActivity.class));
                break;
            //搜索
            case R.id.fg_homepage_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            //美食餐饮
            case R.id.fg_merchant_mscy:
                // The four shortcut tiles open MerchantListActivity with a fixed category label as
                // the only extra.
                startActivity(new Intent(getActivity(), MerchantListActivity.class).putExtra("name", "美食餐饮"));
                break;
            //生活商超
            case R.id.fg_merchant_shsc:
                startActivity(new Intent(getActivity(), MerchantListActivity.class).putExtra("name", "生活商超"));
                break;
            //休闲娱乐
            case R.id.fg_merchant_xxyl:
                startActivity(new Intent(getActivity(), MerchantListActivity.class).putExtra("name", "休闲娱乐"));
                break;
            //甜品饮品
            case R.id.fg_merchant_tpyp:
                startActivity(new Intent(getActivity(), MerchantListActivity.class).putExtra("name", "甜品饮品"));
                break;
            //类别
            case R.id.fg_merchant_type:
                // Each filter tab highlights its own text and arrow and resets the other two, so
                // exactly one tab looks active.
                text_type.setTextColor(getResources().getColor(R.color.theme_color));
                img_type.setBackgroundResource(R.mipmap.img_down_check);
                text_distance.setTextColor(getResources().getColor(R.color.font_color));
                img_distance.setBackgroundResource(R.mipmap.img_down);
                text_priority.setTextColor(getResources().getColor(R.color.font_color));
                img_priority.setBackgroundResource(R.mipmap.img_down);

                // Collapses the app bar until only the filter bar shows, so the dropdown anchored
                // under selectLayout opens near the top of the screen.
                scrollToTop(false);

                showMoreWindow();
                break;
            //距离
            case R.id.fg_merchant_distance:
                text_type.setTextColor(getResources().getColor(R.color.font_color));
                img_type.setBackgroundResource(R.mipmap.img_down);
                text_distance.setTextColor(getResources().getColor(R.color.theme_color));
                img_distance.setBackgroundResource(R.mipmap.img_down_check);
                text_priority.setTextColor(getResources().getColor(R.color.font_color));
                img_priority.setBackgroundResource(R.mipmap.img_down);

                scrollToTop(false);

                showDistanceWindow();
                break;
            //优先
            case R.id.fg_merchant_priority:
                text_type.setTextColor(getResources().getColor(R.color.font_color));
                img_type.setBackgroundResource(R.mipmap.img_down);
                text_distance.setTextColor(getResources().getColor(R.color.font_color));
                img_distance.setBackgroundResource(R.mipmap.img_down);
                text_priority.setTextColor(getResources().getColor(R.color.theme_color));
                img_priority.setBackgroundResource(R.mipmap.img_down_check);

                scrollToTop(false);

                showSortTypeWindow();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again, for example on a tab switch, to refresh the city
        // label and the unread-message dot.
        if (!hidden) {
            text_address.setText(LittleUtils.city);
            getMsgCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register2 in onResume so the fragment is on the event bus only while it is
        // resumed.
        LsfbEvent.getInstantiation().unregister2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LsfbEvent.getInstantiation().register2(this);
        text_address.setText(LittleUtils.city);
    }

    /**
     * Moves the app bar by setting its behavior offset directly; true returns it to fully expanded
     * (offset 0), false scrolls it up.
     */
    public void scrollToTop(boolean b) {
        AppBarLayout appBarLayout = mAppBarLayout;
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams()).getBehavior();
        // If the layout params carry any other behavior, nothing moves.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (b) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                // keep only the filter bar visible
                int hight = mAppBarLayout.getHeight() - selectLayout.getHeight();
                // Example: a 600 px app bar with a 120 px filter bar gives hight 480 and offset
                // -480, leaving just the 120 px filter bar visible.
                appBarLayoutBehavior.setTopAndBottomOffset(-hight);
            }
        }
    }

    /**
     * Builds the type picker from storeTypeList with an extra all-types entry at the top; if no
     * categories have loaded yet, only that entry is shown.
     */
    private void showMoreWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shop_type, null, false);
        List<String> list = new ArrayList<>();
        list.add("全部类型");
        if (storeTypeList != null) {
            if (storeTypeList.size() > 0) {
                for (int i = 0; i < storeTypeList.size(); i++) {
                    list.add(storeTypeList.get(i).getName());
                }
            }
        }
        RecyclerView typeList = (RecyclerView) contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(list);
        typeList.setAdapter(shopTypeAdapter);

        shopTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap closes the popup first, then applies the filter and reloads from page 1.
                if (popupWindowType != null && popupWindowType.isShowing()) {
                    popupWindowType.dismiss();
                }
                String typeName = list.get(position);
                if (position != 0) {
                    // The prepended entry shifts positions by one; example: position 3 maps to
                    // storeTypeList index 2, and that category's id becomes typeId.
                    typeId = storeTypeList.get(position - 1).getId();
                } else {
                    typeId = 0;
                }
                text_type.setText(typeName);
                pageNum = 1;
                getMerchantList();
            }
        });

        // Tapping the content view outside the list closes the popup; by then popupWindowType has
        // been created below.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowType.isShowing()) {
                    popupWindowType.dismiss();
                }
            }
        });

        // Popup height is screen height minus 88 dp converted to pixels; it is used only when the
        // window is first created.
        int popHeight = LittleUtils.getScreenHeight(getActivity()) - LittleUtils.dp2px(getActivity(), 88);
        if (popupWindowType == null) {

            popupWindowType = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        } else {
            // On reuse the new content view is swapped in, so the window shows the current
            // category list and its listeners.
            popupWindowType.setContentView(contentView);
        }
        popupWindowType.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
        popupWindowType.setOutsideTouchable(true);
        popupWindowType.setTouchable(true);
        if (!popupWindowType.isShowing()) {
            // showAsDropDown places the popup just below selectLayout; an open popup is left as it
            // is.
            popupWindowType.showAsDropDown(selectLayout);
        }


    }

    /**
     * Fixed distance choices; the labels map to kilometer values 0, 1, 3 and 5, sent as
     * distanceKilometer.
     */
    private void showDistanceWindow() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shop_type, null, false);
        List<String> list = new ArrayList<>();
        list.add("距离最近");
        list.add("1Km");
        list.add("3Km");
        list.add("5Km");

        RecyclerView typeList = (RecyclerView) contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(list);
        typeList.setAdapter(shopTypeAdapter);


        shopTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            String s = list.get(position);
            // The switch keys on the label text, so a label changed in the list must also change
            // here or the tap updates nothing before the reload.
            switch (s) {
                case "距离最近":
                    // 0 drops the distance filter and shows the nearest-first label instead.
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
            pageNum = 1;
            getMerchantList();
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowDistance.isShowing()) {
                    popupWindowDistance.dismiss();
                }
            }
        });

        int popHeight = LittleUtils.getScreenHeight(getActivity()) - LittleUtils.dp2px(getActivity(), 88);
        // The window is made once with this first content view and not given a new one afterwards.
        if (popupWindowDistance == null) {

            popupWindowDistance = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }
        popupWindowDistance.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
        popupWindowDistance.setOutsideTouchable(true);
        popupWindowDistance.setTouchable(true);
        if (!popupWindowDistance.isShowing()) {
            popupWindowDistance.showAsDropDown(selectLayout);
        }

    }

    /**
     * Sort choices map to sortType 0 (default, nothing sent), 1 (rating first) and -1 (most
     * popular), sent as isStar.
     */
    private void showSortTypeWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shop_type, null, false);
        List<String> list = new ArrayList<>();
        list.add("默认排序");
        list.add("评分优先");
        list.add("人气最高");

        RecyclerView typeList = (RecyclerView) contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        ShopTypeAdapter shopTypeAdapter = new ShopTypeAdapter(list);
        typeList.setAdapter(shopTypeAdapter);


        shopTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s = list.get(position);
                switch (s) {
                    case "默认排序":
                        sortType = 0;
                        text_priority.setText("默认排序");
                        break;
                    case "评分优先":
                        sortType = 1;
                        text_priority.setText("评分优先");
                        break;
                    case "人气最高":
                        sortType = -1;
                        text_priority.setText("人气最高");
                        break;
                }
                if (popupWindowSortType != null && popupWindowSortType.isShowing()) {
                    popupWindowSortType.dismiss();
                }
                pageNum = 1;
                getMerchantList();
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowSortType.isShowing()) {
                    popupWindowSortType.dismiss();
                }
            }
        });

        int popHeight = LittleUtils.getScreenHeight(getActivity()) - LittleUtils.dp2px(getActivity(), 88);
        // As with the distance popup, the window keeps the content view it was first built with.
        if (popupWindowSortType == null) {

            popupWindowSortType = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }
        popupWindowSortType.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));
        popupWindowSortType.setOutsideTouchable(true);
        popupWindowSortType.setTouchable(true);
        if (!popupWindowSortType.isShowing()) {
            popupWindowSortType.showAsDropDown(selectLayout);
        }
    }

    /**
     * Sends the store list request through service 1 and applies the reply to list, choosing
     * replace or append from pageNum at reply time.
     */
    public void getMerchantList(Map<String, String> requestMap) {

        Disposable subscribe = ApiUtil.getService(1).getStoreList(requestMap).compose(ResponseTransform2.transformer()).subscribe(
                response -> {
                    // Both refresh and load-more are finished on every reply, success or not, so
                    // neither spinner stays running.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (response.isSuccess()) {
                        List<StoreBean> rows = response.getRows();
                        // A null rows value leaves the current list as it is.
                        if (rows != null) {
                            // Only page 1 replaces the list; later pages append. An empty page 1
                            // empties the list.
                            if (pageNum == 1) {
                                list.clear();
                            }
                            list.addAll(rows);
                            shopFragmentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed reply shows the server message as a short toast and leaves the
                        // list unchanged.
                        T.showShort(getActivity(), response.getMsg());
                    }
                });
        mDisposables.add(subscribe);
    }


    /**
     * Fetches the store categories for storeType 1, ordered by the isSort column in ascending
     * order.
     */
    public void getStoreTypeList() {
        Map<String, String> map = new HashMap<>();
        map.put("storeType", "1");
        map.put("orderByColumn", "isSort");
        map.put("isAsc", "asc");
        Disposable subscribe = ApiUtil.getService(1).getStoreTypeList(map).compose(ResponseTransform.transformer()).subscribe(
                response -> {
                    if (response.isSuccess()) {
                        List<StoreTypeBean> rows = response.getRows();
                        // Only a non-empty reply replaces the categories, so an empty or failed
                        // reply keeps the previous ones on screen.
                        if (rows != null && rows.size() != 0) {
                            storeTypeList.clear();
                            storeTypeList.addAll(rows);
                            // The grid and its page indicator are rebuilt on every successful
                            // load.
                            setHorizontalGridView(storeTypeList);
                        }
                    }
                });
        mDisposables.add(subscribe);
    }

    /**
     * Fetches banners of type 3, sorted by the sort column in descending order; the banner is set
     * up only when at least one row comes back.
     */
    public void getBannerListData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("orderByColumn", "sort");
        map.put("isAsc", "desc");
        Disposable subscribe = ApiUtil.getService(1).getBannerListData(map).compose(ResponseTransform.transformer()).subscribe(
                (Response<List<BannerBean>> response) -> {
                    if (response.isSuccess()) {
                        List<BannerBean> rows = response.getData();
                        if (rows != null) {
                            if (rows.size() > 0) {
                                setBanner(rows);
                            }
                        }
                    }
                });
        mDisposables.add(subscribe);
    }

    /**
     * Builds one image URL per banner in the same order as listBeans, so a click position can
     * index straight into listBeans.
     */
    private void setBanner(List<BannerBean> listBeans) {
        List<String> images = new ArrayList<>();
        for (BannerBean bannerListBean : listBeans) {
            // Values already starting with http (which covers https too) are used as is; any other
            // value is treated as a relative path and prefixed with the image server base.
            if (bannerListBean.getImages().startsWith("http")) {
                images.add(bannerListBean.getImages());
            } else {
                images.add("http://203.0.113.10:18000/" + bannerListBean.getImages());
            }
        }
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Auto-play advances every 3000 ms; start must come last, after the images, loader and
        // listener are set.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner's prop chooses the action and its url is the target; the title
                // argument is always null here.
                doSomethingByGet(null, listBeans.get(position).getProp(), listBeans.get(position).getUrl());
            }
        });
        banner.start();
    }

    private void setHorizontalGridView(List<StoreTypeBean> list) {

        // The grid adapter shares the caller's list, so the click handler can index it by the grid
        // position i.
        StoreTypeGridAdapter storeTypeGridAdapter = new StoreTypeGridAdapter(R.layout.item_store_type, getContext(), list);
        type_gridView.setGVPAdapter(storeTypeGridAdapter);
        storeTypeGridAdapter.setOnItemClickListener(new OnItemClickListener<StoreTypeBean>() {
            @Override
            public void onItemClick(View view, int i, StoreTypeBean storeTypeBean) {
                Intent intent = new Intent(getActivity(), ShopListActivity.class);
                intent.putExtra("name", list.get(i).getName());
                intent.putExtra("typeId", list.get(i).getId());
                // storeType 1 is passed along with the category's name and id, matching the
                // storeType used when the categories were requested.
                intent.putExtra("storeType", 1);
                startActivity(intent);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // one page per 8 types
                int num = (list.size()) / 8;
                if (list.size() % 8 > 0) {
                    num += 1;
                }
                // An empty list reports 0 pages, which the division above would also give.
                return list.isEmpty() ? 0 : num;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each page gets a small image dot that switches between two drawables as its page
                // is selected or left.
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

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
                // Returning null means no sliding indicator is drawn; only the dots show the
                // current page.
                return null;
            }
        });
        type_indicator.setNavigator(commonNavigator);

        // Binding links the dots to the grid pager so swiping a page selects the matching dot.
        ViewPagerHelper.bind(type_indicator, type_gridView);
    }

    //根据不同类型处理
    private void doSomethingByGet(String title, String form, String goal) {
        // form is the banner's prop. "0", "4" and "5" do nothing. "-1" and "1"
        // parse goal as an integer id for a detail screen. "3" and any unlisted value open goal as
        // a URI with ACTION_VIEW.
        switch (form) {
            // Value "0" and values "4" and "5" below do nothing, and "3" matches the default
            // branch.
            case "0":
                break;
            case "-1":
                // goal must be decimal integer text here and for "1"; otherwise Integer.parseInt
                // throws NumberFormatException.
                startActivity(new Intent(mactivity, ShopDetailActivity.class).putExtra("id", Integer.parseInt(goal)));
                break;
            case "1":
                startActivity(new Intent(mactivity, MerchantDetailActivity.class).putExtra("id", Integer.parseInt(goal)));
                break;
            case "3":
                //外链接
                Uri uri = Uri.parse(goal);
                // ACTION_VIEW leaves it to the system to pick an app for the URI, such as a
                // browser for a web link.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case "4":
            case "5":
                break;
            default:
                // Any prop not listed, including unexpected ones, is opened as a URI in the same
                // way as "3".
                Uri uri2 = Uri.parse(goal);
                Intent it2 = new Intent(Intent.ACTION_VIEW, uri2);
                startActivity(it2);
                break;
        }
    }

    /**
     * Asks for the unread message count and shows the message dot when it is above zero, hiding it
     * otherwise.
     */
    public void getMsgCount() {
        Disposable subscribe = ApiUtil.getService(1).getMsgCount().compose(ResponseTransform.transformer()).subscribe(response -> {
            if (response.isSuccess()) {
                // The data is cast straight to int, so this branch expects the reply's data to be
                // an Integer.
                if ((int) response.getData() > 0) {
                    img_msg.setVisibility(View.VISIBLE);
                } else {
                    img_msg.setVisibility(View.GONE);
                }
            }
        });
        mDisposables.add(subscribe);
    }
}
