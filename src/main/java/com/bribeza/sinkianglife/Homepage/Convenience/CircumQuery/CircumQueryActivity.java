/*
 * Shows places of one category near the device in a list, and opens a tapped place in Baidu Map.
 * initView turns the intent's "type" into a title and a search keyword, asks for location
 * permission and starts a location client. Each location callback sets the search centre and runs
 * a nearby search. MyPoiSearchListenner writes the results into mlist, the list the adapter also
 * holds. Pull-to-refresh resets page and replaces the list, while load-more moves to the next page
 * and appends; the IsRefresh flag tells the result callback which of the two it is serving. Row
 * taps come back through IFAddress.click.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CircumQuery;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_circum_query)
public class CircumQueryActivity extends MyActivity implements IFAddress {
    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    private CircumQueryAdapter adapter;
    /**
     * The same list instance is given to the adapter, so the result callback changes it in place
     * and then calls notifyDataSetChanged.
     */
    private List<PoiInfo> mlist;
    /**
     * Continues the permission request at once, without showing the user an explanation first.
     */
    private Rationale mRationale = (context, data, executor) -> executor.execute();
    PermissionSetting mSetting;
    @ViewInject(R.id.aty_circum_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String type = "";
    String key = "";

    @Override
    public void initView() {
        // Only "1" to "4" pick a title and keyword; any other value leaves the title unset and key
        // as "", so the search keyword is empty.
        type = getIntent().getStringExtra("type");
        // Created before the location client starts, because the location callback calls
        // searchNearby on it.
        mPoiSearch = PoiSearch.newInstance();
        if (type.equals("1")) {
            LittleUtils.setsimpletitlebar(this, "周边医院");
            key = "医院";
        } else if (type.equals("2")) {
            LittleUtils.setsimpletitlebar(this, "周边学校");
            key = "学校";
        } else if (type.equals("3")) {
            LittleUtils.setsimpletitlebar(this, "周边银行");
            key = "银行";
        } else if (type.equals("4")) {
            LittleUtils.setsimpletitlebar(this, "政务查询");
            key = "政务";
        }

        mSetting = new PermissionSetting(this);

        // The granted action is empty, and the location client below starts without waiting for
        // this request to finish.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .rationale(mRationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        T.showShort(CircumQueryActivity.this, R.string.no_have_permission);
                        // The settings prompt is shown only when the user has chosen never to be
                        // asked again; otherwise a toast is all they see.
                        if (AndPermission.hasAlwaysDeniedPermission(CircumQueryActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();

        mLocationClient = new LocationClient(this);

        mLocationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        // With a 1000 ms scan span the client delivers a fix every second until onReceiveLocation
        // stops it.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);

        mLocationClient.start();

        mlist = new ArrayList<>();
        adapter = new CircumQueryAdapter(mlist, R.layout.item_circum_query, this);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // A refresh resets page to 0 and sets IsRefresh, so the result replaces the whole list
        // instead of being appended.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            page = 0;
                            IsRefresh = true;
                            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                    .keyword(key)
                                    .sortType(PoiSortType.distance_from_near_to_far)
                                    .location(point)
                                    .radius(5000)
                                    .pageNum(page));
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // No search runs on denial, so no result callback will end the refresh
                            // animation; it has to be ended here.
                            refreshLayout.finishRefresh();
                            T.showShort(CircumQueryActivity.this, R.string.no_have_permission);
                            if (AndPermission.hasAlwaysDeniedPermission(CircumQueryActivity.this, permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        }
                    })
                    .start();

        });
        // Load-more increments page before the search, so after the first page 0 the next request
        // asks for page 1.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            AndPermission.with(this)
                    .permission(Permission.Group.LOCATION)
                    .rationale(mRationale)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Makes the result callback append to mlist rather than clear it.
                            IsRefresh = false;
                            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                                    .keyword(key)
                                    .sortType(PoiSortType.distance_from_near_to_far)
                                    .location(point)
                                    .radius(5000)
                                    .pageNum(++page));
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            refreshLayout.finishLoadMore();
                            T.showShort(CircumQueryActivity.this, R.string.no_have_permission);
                            if (AndPermission.hasAlwaysDeniedPermission(CircumQueryActivity.this, permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        }
                    })
                    .start();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Listening and the client are stopped before the search object is destroyed, so a late
        // fix cannot start a search on a destroyed PoiSearch.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mPoiSearch.destroy();
        super.onDestroy();
    }

/**
 * Opens a Baidu Map marker at the tapped place, but only when that app is installed; otherwise it
 * just shows a toast.
 */
@Override
    public void click(double lat, double lng, String name, String address) {
        if (LittleUtils.isBaiduInstalled(this)) {
            // Name and address are URI-encoded so characters in them cannot break the query; the
            // coordinates are joined into it as plain decimals.
            String URI = "intent://map/marker?location=" + lat + "," + lng + "&title=" + Uri.encode(name) + "&content=" + Uri.encode(address) + "&&src=examplecorp|demoapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = null;
            try {
                // Intent.getIntent parses the "intent:" URI; if parsing fails, the error is
                // logged, a toast is shown and no activity is started.
                intent = Intent.getIntent(URI);
            } catch (URISyntaxException e) {
                LsfbLog.e(e.getMessage());
                T.showShort(this,"跳转百度出错");
                return;
            }
            startActivity(intent);
        } else {
            T.showShort(this, "尚未安装百度地图");
        }
    }

    /*----------------------百度地图定位---------------------*/
    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    public MyPoiSearchListenner myPoiListener = new MyPoiSearchListenner();
    PoiSearch mPoiSearch;
    /**
     * Centre of every nearby search; it is null until the first location callback arrives.
     */
    LatLng point;
    /**
     * Zero-based result page sent with each nearby search.
     */
    int page = 0;
    /**
     * True means the next result replaces mlist, false means it is appended.
     */
    boolean IsRefresh = true;

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A latitude equal to Double.MIN_VALUE is taken as no fix. A real fix also stores the
            // city in LittleUtils.city and stops the client, so it gives one search. On a failed
            // fix the client keeps running, so a search from the fallback coordinates in
            // LittleUtils runs every second until a real fix comes.
            if (location.getLatitude() != Double.MIN_VALUE) {
                LittleUtils.city = location.getCity();
                point = new LatLng(location.getLatitude(), location.getLongitude());
                LsfbLog.e("定位结果" + location.getLatitude() + "," + location.getLongitude());
                mLocationClient.stop();
            } else {
                point = new LatLng(LittleUtils.lat, LittleUtils.lng);
            }

            // The result listener is attached here, right before the first search, so that results
            // have somewhere to go.
            mPoiSearch.setOnGetPoiSearchResultListener(myPoiListener);
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(key)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(point)
                    .radius(5000)
                    .pageNum(page));

        }


    }

    public class MyPoiSearchListenner implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Both animations are ended because this one callback serves refresh as well as
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A null list leaves mlist unchanged, so an empty result neither clears the old rows
            // nor adds any.
            if (poiResult.getAllPoi() != null) {
                if (IsRefresh) {
                    mlist.clear();
                }
                mlist.addAll(poiResult.getAllPoi());
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Detail and indoor results only get logged; the list never uses them.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            LsfbLog.e("搜索结果1" + poiDetailResult.getAddress());

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            LsfbLog.e("搜索结果2" + poiDetailSearchResult.getPoiDetailInfoList().toString());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            LsfbLog.e("搜索结果3" + poiIndoorResult.getmArrayPoiInfo().toString());
        }
    }


}
