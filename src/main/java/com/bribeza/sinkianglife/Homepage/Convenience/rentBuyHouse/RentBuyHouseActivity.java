/*
 * Drives a list of house listings for renting or buying, paged ten at a time and narrowed by city,
 * district, street, distance, price, room type and a search title. Each filter popup or tab
 * handler writes its choice into the activity's filter fields, sets pageNum back to 1, shows the
 * progress dialog and calls getRentBuyHouseList(), which turns every non-empty field into a
 * request parameter. The response callback clears the list on page 1 and appends otherwise, and
 * closes the dialog. The city list and its nested districts and streets come from
 * getHouseAreaList(); picking a city fills the district list that the area popup shows, and
 * picking a district fills the street list beside it.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Homepage.Convenience.rentBuyHouse.detail.RentBuyHouseDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.DistrictTbListsBean;
import com.bribeza.sinkianglife.common.HouseAreaBean;
import com.bribeza.sinkianglife.common.StreetTbsBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租售房
 */
@ContentView(R.layout.activity_rent_buy_house)
public class RentBuyHouseActivity extends MyActivity {

    @ViewInject(R.id.activity_rent_buy_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.activity_rent_buy_recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.activity_rent_buy_house_search)
    EditText etSearch;
    @ViewInject(R.id.activity_rent_buy_house_city)
    TextView tv_city;

    @ViewInject(R.id.rent_house_choice_flag)
    View rentChoiceFlag;
    @ViewInject(R.id.buy_house_choice_flag)
    View buyChoiceFlag;

    @ViewInject(R.id.rent_house_name)
    TextView tvRentName;
    @ViewInject(R.id.buy_house_name)
    TextView tvBuyName;

    /**
     * Anchor for the area, distance, price and room-type popups, which all open as drop-downs
     * below this filter bar.
     */
    @ViewInject(R.id.choice_where_layout)
    LinearLayoutCompat selectTitle;

    @ViewInject(R.id.area_type_name)
    TextView areaTypeName;
    @ViewInject(R.id.distance_type_name)
    TextView distanceTypeName;
    @ViewInject(R.id.price_type_name)
    TextView priceTypeName;
    @ViewInject(R.id.door_type_name)
    TextView doorTypeName;

    @ViewInject(R.id.area_type_img)
    ImageView areaTypeImg;
    @ViewInject(R.id.distance_type_img)
    ImageView distanceTypeImg;
    @ViewInject(R.id.price_type_img)
    ImageView priceTypeImg;
    @ViewInject(R.id.door_type_img)
    ImageView doorTypeImg;

    /**
     * Page requested next; every filter change sets it back to 1, load-more adds 1, and an empty
     * later page takes it back down by 1.
     */
    private int pageNum = 1;
    /**
     * Listing kind sent as htypes: 1 while the rent tab is selected, 2 while the buy tab is
     * selected; it also picks which price popup opens.
     */
    private int htypes = 1;
    private String city;
    /**
     * Sent as the city parameter, but only while the city name field is non-empty; it is null when
     * the "不限" city is picked.
     */
    private Integer cityId;
    private String kilometer;//距离区域
    /**
     * Name/id pairs work together: the request checks the name for emptiness and sends the id, so
     * clearing the name alone is enough to drop the filter.
     */
    private String hregion;//地区
    private Integer hregionId;//地区
    private String hstreet;//街道
    private Integer hstreetId;//街道
    /**
     * Both price bounds are strings sent as given; rent choices are in yuan and buy choices in
     * units of 万, and either bound may be null for an open-ended range.
     */
    private String hrentStart;//最低价格
    private String hrentEnd;//最高价格
    private String hstyle;//户型
    private Integer hstyleId;//户型
    /**
     * Updated on every keystroke, but a request only goes out on the keyboard's search action or
     * on any other filter change, which then also carries the typed title.
     */
    private String htitle;//搜索名称


    /**
     * Listings shown by adapter; cleared for page 1 and appended to for later pages.
     */
    List<RentButHouseBean> list;
    RentBuyHouseAdapter adapter;

    /**
     * Each popup is created once, on the first call of its show method, and kept for later calls.
     */
    private PopupWindow popupWindowCity;
    private PopupWindow popupWindowArea;
    private PopupWindow popupWindowArea2;
    private PopupWindow popupWindowArea3;
    private PopupWindow popupWindowDistance;
    private PopupWindow popupWindowPrice;
    private PopupWindow popupWindowPrice2;
    private PopupWindow popupWindowRoomType;
    /**
     * Layout inflated once in initView holding two lists side by side: districts in pop_list_area1
     * and streets in pop_list_area2; the area popup is built around it.
     */
    private View contentView;
    /**
     * Shows distributionList, the districts of the picked city, in the area popup's first column.
     */
    private HouseSelectAdapter citySelectAdapter;

    /**
     * Cities from getHouseAreaList, with a "不限" entry at index 0; stays null until that request
     * succeeds.
     */
    List<HouseAreaBean> areaBeanList;
    /**
     * Districts of the picked city, with a "不限" entry at index 0 whose street list is empty.
     */
    List<DistrictTbListsBean> area2BeanList;
    /**
     * Display items for area2BeanList in the same order, so a position in one matches the same
     * position in the other.
     */
    private List<HouseSelectItemRequest> distributionList;
    /**
     * Streets of the district last picked in the area popup.
     */
    List<StreetTbsBean> area3BeanList;
    private List<HouseSelectItemRequest> streetList;
    /**
     * Display items for areaBeanList in the same order; it is empty until the area request
     * succeeds, so the city popup has nothing to click before then.
     */
    List<HouseSelectItemRequest> cityList;
    /**
     * Not cancelable, so the user waits until a list response arrives and dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        // Create the disposable container only if the base class has not, so the subscriptions
        // added below have somewhere to go.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }

        list = new ArrayList<>();
        // 设置为纵向的格式布局  1列  有分割线
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(
                        1, StaggeredGridLayoutManager.VERTICAL);

        // A one-column vertical staggered grid, which lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(gridLayoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(LittleUtils.getVERTICALLineDivider(
                RentBuyHouseActivity.this, R.color.bg_color, 5));
        adapter = new RentBuyHouseAdapter(list);
        recyclerView.setAdapter(adapter);
        // Shows the empty list until initData's first response arrives.
        adapter.notifyDataSetChanged();

        cityList = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后");
        progressDialog.setCancelable(false);

        area2BeanList = new ArrayList<>();
        distributionList = new ArrayList<>();
        streetList = new ArrayList<>();
        // Inflated once here so that showAreaWindow can reuse the same district list and adapter
        // on every opening; the other popups inflate fresh layouts each time.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_area_list, null, false);
        RecyclerView typeList = contentView.findViewById(R.id.pop_list_area1);
        typeList.setLayoutManager(new LinearLayoutManager(this));
        citySelectAdapter = new HouseSelectAdapter(distributionList);
        typeList.setAdapter(citySelectAdapter);
        // Opens the detail screen for the tapped listing, passing its id under the "id" key.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RentBuyHouseActivity.this, RentBuyHouseDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        // Pull-to-refresh restarts at page 1, while pulling up asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getRentBuyHouseList();
                // The loading and refreshing indicators end as soon as the request is started, not
                // when its response arrives.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getRentBuyHouseList();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void initEvent() {

        // Only afterTextChanged affects state: it copies the text into htitle.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("TAG", "beforeTextChanged: " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("TAG", "onTextChanged: " + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("TAG", "afterTextChanged: " + s.toString());
                htitle = s.toString();
            }
        });
        // On the IME search action, hide the keyboard and reload from page 1 with the current
        // title; returning true consumes the action, and any other action falls through.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(etSearch);
                pageNum = 1;
                getRentBuyHouseList();
                return true;
            }
            return false;
        });
    }

    /**
     * Asks the input method service to hide the soft keyboard attached to the window of the given
     * view.
     */
    public void hideKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void initData() {
        // Loads the city tree for the popups and the first page of listings as two independent
        // requests.
        getHouseAreaList();
        getRentBuyHouseList();
    }

    @OnClick({R.id.activity_rent_buy_house_img_back, R.id.rent_house_layout, R.id.buy_house_layout,
            R.id.activity_rent_buy_house_city, R.id.area_type_layout, R.id.distance_type_layout, R.id.price_type_layout, R.id.door_type_layout})
    public void onClick(View view) {
        // The four filter headers share one pattern: the tapped header gets the theme colour and
        // the checked arrow, the other three return to the plain colour and arrow, then its popup
        // opens.
        switch (view.getId()) {
            case R.id.activity_rent_buy_house_img_back://返回
                finish();
                break;
            case R.id.rent_house_layout:
                // Tapping the tab that is already selected does nothing. Switching tabs keeps all
                // filters except the price range, restarts at page 1 and shows the progress dialog.
                if (htypes != 1) {
                    htypes = 1;
                    tvRentName.setTextColor(getResources().getColor(R.color.theme_color));
                    rentChoiceFlag.setVisibility(View.VISIBLE);
                    tvBuyName.setTextColor(getResources().getColor(R.color.font_color));
                    buyChoiceFlag.setVisibility(View.GONE);
                    // Price bounds are cleared because rent and buy prices use different scales; a
                    // rent bound of 5000 would otherwise be read as a buy price.
                    hrentStart = null;
                    hrentEnd = null;
                    pageNum = 1;
                    progressDialog.show();
                    getRentBuyHouseList();
                }
                break;
            case R.id.buy_house_layout://购房
                // Same steps as the rent tab, with htypes set to 2 and the highlight moved to the
                // buy tab.
                if (htypes != 2) {
                    htypes = 2;
                    tvRentName.setTextColor(getResources().getColor(R.color.font_color));
                    rentChoiceFlag.setVisibility(View.GONE);
                    tvBuyName.setTextColor(getResources().getColor(R.color.theme_color));
                    buyChoiceFlag.setVisibility(View.VISIBLE);
                    hrentStart = null;
                    hrentEnd = null;
                    pageNum = 1;
                    progressDialog.show();
                    getRentBuyHouseList();
                }
                break;
            case R.id.activity_rent_buy_house_city://城市
                showCityWindow();
                break;
            case R.id.area_type_layout://区域
                areaTypeName.setTextColor(getResources().getColor(R.color.theme_color));
                areaTypeImg.setImageResource(R.mipmap.img_down_check);
                distanceTypeName.setTextColor(getResources().getColor(R.color.font_color));
                distanceTypeImg.setImageResource(R.mipmap.img_down);
                priceTypeName.setTextColor(getResources().getColor(R.color.font_color));
                priceTypeImg.setImageResource(R.mipmap.img_down);
                doorTypeName.setTextColor(getResources().getColor(R.color.font_color));
                doorTypeImg.setImageResource(R.mipmap.img_down);
                showAreaWindow();
                break;
            case R.id.distance_type_layout://距离
                areaTypeName.setTextColor(getResources().getColor(R.color.font_color));
                areaTypeImg.setImageResource(R.mipmap.img_down);
                distanceTypeName.setTextColor(getResources().getColor(R.color.theme_color));
                distanceTypeImg.setImageResource(R.mipmap.img_down_check);
                priceTypeName.setTextColor(getResources().getColor(R.color.font_color));
                priceTypeImg.setImageResource(R.mipmap.img_down);
                doorTypeName.setTextColor(getResources().getColor(R.color.font_color));
                doorTypeImg.setImageResource(R.mipmap.img_down);
                showDistanceWindow();
                break;
            case R.id.price_type_layout://价格
                areaTypeName.setTextColor(getResources().getColor(R.color.font_color));
                areaTypeImg.setImageResource(R.mipmap.img_down);
                distanceTypeName.setTextColor(getResources().getColor(R.color.font_color));
                distanceTypeImg.setImageResource(R.mipmap.img_down);
                priceTypeName.setTextColor(getResources().getColor(R.color.theme_color));
                priceTypeImg.setImageResource(R.mipmap.img_down_check);
                doorTypeName.setTextColor(getResources().getColor(R.color.font_color));
                doorTypeImg.setImageResource(R.mipmap.img_down);
                // Buy listings get the 万-scale price choices; rent listings get the yuan-scale
                // choices.
                if (htypes == 2) {
                    showPrice2Window();
                } else {
                    showPriceWindow();
                }
                break;
            case R.id.door_type_layout://户型
                areaTypeName.setTextColor(getResources().getColor(R.color.font_color));
                areaTypeImg.setImageResource(R.mipmap.img_down);
                distanceTypeName.setTextColor(getResources().getColor(R.color.font_color));
                distanceTypeImg.setImageResource(R.mipmap.img_down);
                priceTypeName.setTextColor(getResources().getColor(R.color.font_color));
                priceTypeImg.setImageResource(R.mipmap.img_down);
                doorTypeName.setTextColor(getResources().getColor(R.color.theme_color));
                doorTypeImg.setImageResource(R.mipmap.img_down_check);
                showRoomTypeWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 获取租售房列表
     */
    private void getRentBuyHouseList() {
        // Builds the query from the filter fields; pageNum, pageSize and htypes are always sent.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("htypes", String.valueOf(htypes));
        if (!TextUtils.isEmpty(htitle))
            map.put("htitle", htitle);
        // For city, region, street and room type, the name decides whether the parameter is added
        // and the id is what gets sent; for example, hstyle "二室" with hstyleId 2 sends hstyle=2.
        if (!TextUtils.isEmpty(city))
            map.put("city", String.valueOf(cityId));
        if (!TextUtils.isEmpty(hregion))
            map.put("hregion", String.valueOf(hregionId));
        if (!TextUtils.isEmpty(hstreet))
            map.put("hstreet", String.valueOf(hstreetId));
        if (!TextUtils.isEmpty(kilometer))
            map.put("kilometer", kilometer);
        if (!TextUtils.isEmpty(hstyle))
            map.put("hstyle", String.valueOf(hstyleId));
        if (!TextUtils.isEmpty(hrentStart))
            map.put("hrentStart", hrentStart);
        if (!TextUtils.isEmpty(hrentEnd))
            map.put("hrentEnd", hrentEnd);
        // The coordinates are sent only when both LittleUtils.lat and LittleUtils.lng are
        // non-zero.
        if (LittleUtils.lat != 0 && LittleUtils.lng != 0) {
            Log.e("TAG", "getRentBuyHouseList: " + LittleUtils.lng);
            Log.e("TAG", "getRentBuyHouseList: " + LittleUtils.lat);
            map.put("hlng", String.valueOf(LittleUtils.lng));
            map.put("hlat", String.valueOf(LittleUtils.lat));
        }


        // Every filter path reaches the server through this overload.
        getRentBuyHouseList(map);
    }

    /**
     * 获取租售列表
     */
    private void getRentBuyHouseList(Map<String, String> map) {
        // Decided from the map rather than the field, so the callback acts on the page this
        // request asked for even if pageNum changes before the response arrives.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(1)
                .getRentBuyHouseList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // The dialog is dismissed on any response, success or not, before the rows are
                    // handled.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (response.isSuccess()) {
                        List<RentButHouseBean> rows = response.getRows();
                        if (rows != null) {
                            // Page 1 replaces the list; a later page that returns no rows takes
                            // pageNum back down, so the next load-more asks for the same page
                            // again (pageNum 3 empty becomes 2, and the next pull asks for 3
                            // again).
                            if (firstPage) {
                                list.clear();
                            } else if (rows.size() == 0) {
                                pageNum--;
                            }
                            list.addAll(rows);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // On failure the server message is shown and the current list is kept.
                        Toast.makeText(RentBuyHouseActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 显示城市选择框
     */
    private void showCityWindow() {
        // A fresh layout and adapter over cityList are built on every call.
        View contentView = LayoutInflater.from(RentBuyHouseActivity.this).inflate(R.layout.pop_city_type, null, false);
        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(RentBuyHouseActivity.this));
        CitySelectAdapter citySelectAdapter = new CitySelectAdapter(cityList);
        typeList.setAdapter(citySelectAdapter);

        // The tapped position indexes both cityList and areaBeanList, which getHouseAreaList
        // builds in the same order.
        citySelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            area2BeanList.clear();
            // The districts of the picked city replace the old ones, and a "不限" entry with no
            // streets goes in front.
            area2BeanList.addAll(areaBeanList.get(position).getDistrictTbLists());
            DistrictTbListsBean districtTbListsBean = new DistrictTbListsBean();
            districtTbListsBean.setDistrictName("不限");
            districtTbListsBean.setStreetTbs(new ArrayList<>());
            area2BeanList.add(0, districtTbListsBean);
            streetList.clear();
            city = cityList.get(position).getText();
            // Picking "不限" sets cityId to null and clears city after it is shown in tv_city, so
            // the city parameter is dropped from the request.
            cityId = cityList.get(position).getText().equals("不限") ? null : cityList.get(position).getId();
            tv_city.setText(city);
            if (city.equals("不限")) {
                city = null;
            }

            // District and street names are cleared so their parameters are dropped; their ids
            // stay but are not sent while the names are empty.
            hregion = null;
            hstreet = null;
            pageNum = 1;
            progressDialog.show();
            popupWindowCity.dismiss();
            getRentBuyHouseList();
            // The district display list is rebuilt after the request is sent, so the next opening
            // of the area popup shows the new city's districts.
            distributionList.clear();
            for (int i = 0; i < area2BeanList.size(); i++) {
                HouseSelectItemRequest houseSelectItemRequest = new HouseSelectItemRequest();
                houseSelectItemRequest.setText(area2BeanList.get(i).getDistrictName());
                houseSelectItemRequest.setId(area2BeanList.get(i).getId());
                distributionList.add(houseSelectItemRequest);
            }


        });

        contentView.setOnClickListener(v -> {
            if (popupWindowCity.isShowing()) {
                popupWindowCity.dismiss();
            }
        });

        // Created on the first call only, with a width of tv_city's width plus 100 px and a height
        // of 900 px.
        if (popupWindowCity == null) {
            popupWindowCity = new PopupWindow(contentView, tv_city.getWidth() + 100, 900);
        }

        popupWindowCity.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));

        popupWindowCity.setOutsideTouchable(true);
        popupWindowCity.setTouchable(true);

        // The popup opens only when it is not already showing.
        if (!popupWindowCity.isShowing()) {
            PopupWindowCompat.showAsDropDown(popupWindowCity, tv_city, 0, 0, Gravity.CENTER);
        }

    }

    /**
     * 显示区域
     */
    private void showAreaWindow() {
        // Before any city is picked, distributionList is empty and the district column shows
        // nothing.
        if (area2BeanList == null) {
            return;
        }

        // Refreshes the district column with whatever the last city pick put into
        // distributionList.
        citySelectAdapter.notifyDataSetChanged();

        // Picking a district marks it checked and fills the street column; no request is sent
        // until a street is picked, except for the "不限" district, which clears region and street
        // and reloads at once.
        citySelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            String area2Name = distributionList.get(position).getText();
            int area2Id = distributionList.get(position).getId();
            hregion = area2Name;
            hregionId = area2Id;
            // Only one district is marked checked at a time.
            for (int i = 0; i < distributionList.size(); i++) {
                distributionList.get(i).setIs_checked(false);
            }

            distributionList.get(position).setIs_checked(true);
            citySelectAdapter.notifyDataSetChanged();
            // The street column lives in the same shared layout and is hidden or shown depending
            // on the district picked.
            RecyclerView typeList2 = contentView.findViewById(R.id.pop_list_area2);

            if (area2Name.equals("不限")) {
                hregion = null;
                hregionId = null;
                hstreet = null;
                hstreetId = null;
                if (popupWindowArea != null && popupWindowArea.isShowing()) {
                    popupWindowArea.dismiss();
                }
                pageNum = 1;
                progressDialog.show();
                typeList2.setVisibility(View.GONE);
                getRentBuyHouseList();

            } else {
                // Finds the streets of the district by matching names; if several districts share
                // a name, the last match wins.
                for (int i = 0; i < area2BeanList.size(); i++) {
                    if (area2BeanList.get(i).getDistrictName().equals(area2Name)) {
                        area3BeanList = area2BeanList.get(i).getStreetTbs();
                    }
                }

                // The street list always starts with a "不限" entry, which has no id set.
                streetList.clear();
                HouseSelectItemRequest houseSelectItemRequest3 = new HouseSelectItemRequest();
                houseSelectItemRequest3.setText("不限");
                streetList.add(houseSelectItemRequest3);
                // With no street list, the method returns after only the "不限" entry is added,
                // leaving the street column as it was.
                if (area3BeanList == null) {
                    return;
                }
                for (int i = 0; i < area3BeanList.size(); i++) {
                    HouseSelectItemRequest houseSelectItemRequest4 = new HouseSelectItemRequest();
                    houseSelectItemRequest4.setText(area3BeanList.get(i).getStreetName());
                    houseSelectItemRequest4.setId(area3BeanList.get(i).getId());
                    streetList.add(houseSelectItemRequest4);
                }

                // A new street adapter is made for each district pick, and its listener closes
                // over that pick's streetList.
                typeList2.setVisibility(View.VISIBLE);
                typeList2.setLayoutManager(new LinearLayoutManager(RentBuyHouseActivity.this));
                HouseSelectAdapter streetAdapter = new HouseSelectAdapter(streetList);
                // The street name and id are stored first; picking "不限" then clears both, so only
                // the district filter remains.
                streetAdapter.setOnItemClickListener((adapter2, view2, position2) -> {

                    hstreet = streetList.get(position2).getText();
                    hstreetId = streetList.get(position2).getId();
                    if (popupWindowArea != null && popupWindowArea.isShowing()) {
                        popupWindowArea.dismiss();
                    }
                    pageNum = 1;
                    progressDialog.show();
                    if (streetList.get(position2).getText().equals("不限")) {
                        hstreet = null;
                        hstreetId = null;
                    }

                    for (int i = 0; i < streetList.size(); i++) {
                        streetList.get(i).setIs_checked(false);
                    }
                    streetList.get(position2).setIs_checked(true);
                    streetAdapter.notifyDataSetChanged();
                    getRentBuyHouseList();
                });

                typeList2.setAdapter(streetAdapter);
                streetAdapter.notifyDataSetChanged();
            }
        });
        // Tapping the popup's root, outside both lists, closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowArea.isShowing()) {
                    popupWindowArea.dismiss();
                }
            }
        });
        // Popup height is the screen height minus LittleUtils.dp2px(..., 102); for example, with a
        // 1920 px screen and a helper result of 306, the height is 1614 px.
        int popHeight = LittleUtils.getScreenHeight(RentBuyHouseActivity.this) - LittleUtils.dp2px(RentBuyHouseActivity.this, 102);
        // Built only once; later calls reuse the same window and the shared content view.
        if (popupWindowArea == null) {
            popupWindowArea = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }

        popupWindowArea.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));

        popupWindowArea.setOutsideTouchable(true);
        popupWindowArea.setTouchable(true);

        if (!popupWindowArea.isShowing()) {
            popupWindowArea.showAsDropDown(selectTitle);
        }
    }

    /**
     * 显示距离
     */
    private void showDistanceWindow() {
        // A fresh layout and option list are built on every call, but the window below is created
        // only on the first call.
        View contentView = LayoutInflater.from(RentBuyHouseActivity.this).inflate(R.layout.pop_shop_type, null, false);

        // Six fixed options; the first is "不限", which clears the distance filter.
        List<HouseSelectItemRequest> list = new ArrayList<>();

        HouseSelectItemRequest houseSelectItemRequest = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest1 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest2 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest3 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest4 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest5 = new HouseSelectItemRequest();


        houseSelectItemRequest.setText("不限");
        houseSelectItemRequest1.setText("5km以内");
        houseSelectItemRequest2.setText("10km以内");
        houseSelectItemRequest3.setText("20km以内");
        houseSelectItemRequest4.setText("30km以内");
        houseSelectItemRequest5.setText("50km以内");


        list.add(houseSelectItemRequest);
        list.add(houseSelectItemRequest1);
        list.add(houseSelectItemRequest2);
        list.add(houseSelectItemRequest3);
        list.add(houseSelectItemRequest4);
        list.add(houseSelectItemRequest5);

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(RentBuyHouseActivity.this));
        HouseSelectAdapter distanceAdapter = new HouseSelectAdapter(list);
        typeList.setAdapter(distanceAdapter);

        // After closing the popup, the picked option becomes the only checked one and its label is
        // mapped to kilometer.
        distanceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (popupWindowDistance != null && popupWindowDistance.isShowing()) {
                popupWindowDistance.dismiss();
            }
            list.get(position).setIs_checked(true);
            String areaName = list.get(position).getText();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIs_checked(false);
            }
            list.get(position).setIs_checked(true);
            // The labels must match these case strings exactly; for example, "20km以内" sets
            // kilometer to "20", which is sent as kilometer=20, and an unmatched label leaves
            // kilometer unchanged.
            switch (areaName) {
                case "不限":
                    kilometer = null;
                    break;
                case "5km以内":
                    kilometer = "5";
                    break;
                case "10km以内":
                    kilometer = "10";
                    break;
                case "20km以内":
                    kilometer = "20";
                    break;
                case "30km以内":
                    kilometer = "30";
                    break;
                case "50km以内":
                    kilometer = "50";
                    break;
            }
            distanceAdapter.notifyDataSetChanged();
            pageNum = 1;
            progressDialog.show();
            getRentBuyHouseList();
        });
        contentView.setOnClickListener(v -> {
            if (popupWindowDistance.isShowing()) {
                popupWindowDistance.dismiss();
            }
        });

        int popHeight = LittleUtils.getScreenHeight(RentBuyHouseActivity.this) - LittleUtils.dp2px(RentBuyHouseActivity.this, 102);
        // Same sizing and one-time creation as the area popup.
        if (popupWindowDistance == null) {
            popupWindowDistance = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }

        popupWindowDistance.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));

        popupWindowDistance.setOutsideTouchable(true);
        popupWindowDistance.setTouchable(true);

        if (!popupWindowDistance.isShowing()) {
            popupWindowDistance.showAsDropDown(selectTitle);
        }
    }

    /**
     * 显示租金价格（0-5000元，5000元-10000元，10000元-15000元，15000元以上）
     */
    private void showPriceWindow() {
        // Rent price options in yuan, each label mapped to a start and end bound below.
        View contentView = LayoutInflater.from(RentBuyHouseActivity.this).inflate(R.layout.pop_shop_type, null, false);

        List<HouseSelectItemRequest> list = new ArrayList<>();

        HouseSelectItemRequest houseSelectItemRequest = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest1 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest2 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest3 = new HouseSelectItemRequest();
        HouseSelectItemRequest houseSelectItemRequest4 = new HouseSelectItemRequest();


        houseSelectItemRequest.setText("不限");
        houseSelectItemRequest1.setText("0到5000元");
        houseSelectItemRequest2.setText("5000到10000元");
        houseSelectItemRequest3.setText("10000到15000元");
        houseSelectItemRequest4.setText("15000元以上");


        list.add(houseSelectItemRequest);
        list.add(houseSelectItemRequest1);
        list.add(houseSelectItemRequest2);
        list.add(houseSelectItemRequest3);
        list.add(houseSelectItemRequest4);

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(RentBuyHouseActivity.this));
        HouseSelectAdapter houseSelectAdapter = new HouseSelectAdapter(list);
        typeList.setAdapter(houseSelectAdapter);

        houseSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (popupWindowPrice != null && popupWindowPrice.isShowing()) {
                popupWindowPrice.dismiss();
            }
            String areaName = list.get(position).getText();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIs_checked(false);
            }
            list.get(position).setIs_checked(true);
            // For example, "5000到10000元" sends hrentStart=5000 and hrentEnd=10000.
            switch (areaName) {
                case "不限":
                    hrentStart = null;
                    hrentEnd = null;
                    break;
                case "0到5000元":
                    hrentStart = "0";
                    hrentEnd = "5000";
                    break;
                case "5000到10000元":
                    hrentStart = "5000";
                    hrentEnd = "10000";
                    break;
                case "10000到15000元":
                    hrentStart = "10000";
                    hrentEnd = "15000";
                    break;
                // The top band has only a lower bound, so hrentEnd is null and its parameter is
                // left out.
                case "15000元以上":
                    hrentStart = "15000";
                    hrentEnd = null;
                    break;
            }
            houseSelectAdapter.notifyDataSetChanged();

            pageNum = 1;
            progressDialog.show();
            getRentBuyHouseList();
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowPrice.isShowing()) {
                    popupWindowPrice.dismiss();
                }
            }
        });

        int popHeight = LittleUtils.getScreenHeight(RentBuyHouseActivity.this) - LittleUtils.dp2px(RentBuyHouseActivity.this, 102);

        // Created once and reused, with the screen height minus 102 dp like the other filter
        // popups.
        if (popupWindowPrice == null) {
            popupWindowPrice = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }

        popupWindowPrice.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));

        popupWindowPrice.setOutsideTouchable(true);
        popupWindowPrice.setTouchable(true);

        if (!popupWindowPrice.isShowing()) {
            popupWindowPrice.showAsDropDown(selectTitle);
        }
    }

    /**
     * 显示购买价格（0-10万元，10万元-20万元，20万元-50万元，50万元以上）
     */
    private void showPrice2Window() {
        // Buy price options, whose labels are in 万.
        View contentView = LayoutInflater.from(RentBuyHouseActivity.this).inflate(R.layout.pop_shop_type, null, false);

        List<HouseSelectItemRequest> list = new ArrayList<>();

        HouseSelectItemRequest houseSelectItemRequest = new HouseSelectItemRequest();
        houseSelectItemRequest.setText("不限");

        HouseSelectItemRequest houseSelectItemRequest1 = new HouseSelectItemRequest();
        houseSelectItemRequest1.setText("0到10万元");

        HouseSelectItemRequest houseSelectItemRequest2 = new HouseSelectItemRequest();
        houseSelectItemRequest2.setText("10万到20万元");

        HouseSelectItemRequest houseSelectItemRequest3 = new HouseSelectItemRequest();
        houseSelectItemRequest3.setText("20万到50万元");

        HouseSelectItemRequest houseSelectItemRequest4 = new HouseSelectItemRequest();
        houseSelectItemRequest4.setText("50万元以上");

        list.add(houseSelectItemRequest);
        list.add(houseSelectItemRequest1);
        list.add(houseSelectItemRequest2);
        list.add(houseSelectItemRequest3);
        list.add(houseSelectItemRequest4);

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(RentBuyHouseActivity.this));
        HouseSelectAdapter houseSelectAdapter = new HouseSelectAdapter(list);
        typeList.setAdapter(houseSelectAdapter);

        houseSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (popupWindowPrice2 != null && popupWindowPrice2.isShowing()) {
                popupWindowPrice2.dismiss();
            }
            String areaName = list.get(position).getText();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIs_checked(false);
            }
            list.get(position).setIs_checked(true);
            // The number in front of 万 is sent as is, with no multiplication; for example,
            // "10万到20万元" sends hrentStart=10 and hrentEnd=20.
            switch (areaName) {
                case "不限":
                    hrentStart = null;
                    hrentEnd = null;
                    break;
                case "0到10万元":
                    hrentStart = "0";
                    hrentEnd = "10";
                    break;
                case "10万到20万元":
                    hrentStart = "10";
                    hrentEnd = "20";
                    break;
                case "20万到50万元":
                    hrentStart = "20";
                    hrentEnd = "50";
                    break;
                // Open-ended top band: only the lower bound 50 is sent.
                case "50万元以上":
                    hrentStart = "50";
                    hrentEnd = null;
                    break;
            }
            pageNum = 1;
            progressDialog.show();
            houseSelectAdapter.notifyDataSetChanged();

            getRentBuyHouseList();
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowPrice2.isShowing()) {
                    popupWindowPrice2.dismiss();
                }
            }
        });
        int popHeight = LittleUtils.getScreenHeight(RentBuyHouseActivity.this) - LittleUtils.dp2px(RentBuyHouseActivity.this, 102);
        if (popupWindowPrice2 == null) {
            popupWindowPrice2 = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }

        popupWindowPrice2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));

        popupWindowPrice2.setOutsideTouchable(true);
        popupWindowPrice2.setTouchable(true);

        if (!popupWindowPrice2.isShowing()) {
            popupWindowPrice2.showAsDropDown(selectTitle);
        }
    }

    /**
     * 户型
     */
    private void showRoomTypeWindow() {
        // Room-type options; each room count carries an id from 1 to 5, and "不限" has no id set.
        View contentView = LayoutInflater.from(RentBuyHouseActivity.this).inflate(R.layout.pop_shop_type, null, false);

        List<HouseSelectItemRequest> list = new ArrayList<>();

        HouseSelectItemRequest houseSelectItemRequest = new HouseSelectItemRequest();
        houseSelectItemRequest.setText("不限");

        // The id is what the request sends as hstyle, so "一室" is sent as 1 and "五室以上" as 5.
        HouseSelectItemRequest houseSelectItemRequest1 = new HouseSelectItemRequest();
        houseSelectItemRequest1.setText("一室");
        houseSelectItemRequest1.setId(1);

        HouseSelectItemRequest houseSelectItemRequest2 = new HouseSelectItemRequest();
        houseSelectItemRequest2.setText("二室");
        houseSelectItemRequest2.setId(2);

        HouseSelectItemRequest houseSelectItemRequest3 = new HouseSelectItemRequest();
        houseSelectItemRequest3.setText("三室");
        houseSelectItemRequest3.setId(3);

        HouseSelectItemRequest houseSelectItemRequest4 = new HouseSelectItemRequest();
        houseSelectItemRequest4.setText("四室");
        houseSelectItemRequest4.setId(4);

        HouseSelectItemRequest houseSelectItemRequest5 = new HouseSelectItemRequest();
        houseSelectItemRequest5.setText("五室以上");
        houseSelectItemRequest5.setId(5);

        list.add(houseSelectItemRequest);
        list.add(houseSelectItemRequest1);
        list.add(houseSelectItemRequest2);
        list.add(houseSelectItemRequest3);
        list.add(houseSelectItemRequest4);
        list.add(houseSelectItemRequest5);

        RecyclerView typeList = contentView.findViewById(R.id.pop_shop_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(RentBuyHouseActivity.this));
        HouseSelectAdapter roomTypeAdapter = new HouseSelectAdapter(list);
        typeList.setAdapter(roomTypeAdapter);

        roomTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (popupWindowRoomType != null && popupWindowRoomType.isShowing()) {
                popupWindowRoomType.dismiss();
            }
            String roomTypeName = list.get(position).getText();
            Integer roomTypeId = list.get(position).getId();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIs_checked(false);
            }
            list.get(position).setIs_checked(true);
            // "不限" clears both fields so the room-type parameter is left out; any other option
            // stores its label and id.
            if (roomTypeName.equals("不限")) {
                hstyle = null;
                hstyleId = null;
            } else {
                hstyle = roomTypeName;
                hstyleId = roomTypeId;
            }
            pageNum = 1;
            progressDialog.show();
            roomTypeAdapter.notifyDataSetChanged();
            getRentBuyHouseList();
        });
        contentView.setOnClickListener(v -> {
            if (popupWindowRoomType.isShowing()) {
                popupWindowRoomType.dismiss();
            }
        });
        int popHeight = LittleUtils.getScreenHeight(RentBuyHouseActivity.this) - LittleUtils.dp2px(RentBuyHouseActivity.this, 102);
        if (popupWindowRoomType == null) {
            popupWindowRoomType = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        }

        popupWindowRoomType.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70000000")));

        popupWindowRoomType.setOutsideTouchable(true);
        popupWindowRoomType.setTouchable(true);

        if (!popupWindowRoomType.isShowing()) {
            popupWindowRoomType.showAsDropDown(selectTitle);
        }
    }

    /**
     * 获取地区列表
     */
    private void getHouseAreaList() {
        // Fetches the city, district and street tree once for the city and area popups.
        Disposable disposable = ApiUtil.getService(1)
                .getHouseAreaList()
                .compose(ResponseTransform.transformer())
                .subscribe((Response<List<HouseAreaBean>> response) -> {
                            if (response.isSuccess()) {
                                if (areaBeanList == null) {
                                    areaBeanList = new ArrayList<>();
                                }
                                areaBeanList.clear();
                                // A "不限" city with an empty district list goes at index 0, so
                                // picking it leaves only the "不限" district.
                                HouseAreaBean houseAreaBean = new HouseAreaBean();
                                houseAreaBean.setCityName("不限");
                                houseAreaBean.setDistrictTbLists(new ArrayList<>());
                                areaBeanList.add(houseAreaBean);
                                areaBeanList.addAll(response.getRows());
                                // cityList is rebuilt from areaBeanList in the same order, so it
                                // must have been created in initView before this response arrives.
                                cityList.clear();
                                for (HouseAreaBean bean : areaBeanList) {
                                    HouseSelectItemRequest houseSelectItemRequest = new HouseSelectItemRequest();
                                    houseSelectItemRequest.setText(bean.getCityName());
                                    houseSelectItemRequest.setId(bean.getId());
                                    cityList.add(houseSelectItemRequest);
                                }
                            } else {
                                T.showShort(RentBuyHouseActivity.this, response.getMsg());
                            }
                        }
                );
        mDisposables.add(disposable);
    }


}
