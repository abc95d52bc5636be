/*
 * Lists courier services in a paged RecyclerView with pull-to-refresh and load-more, and lets a
 * row start a phone dial. Refresh resets pageNum to 1 and load-more increments it. Each request
 * sends pageNum and a page size of 10 through ApiUtil's service; the response clears list for page
 * 1 or appends otherwise, then notifies the adapter, which holds the same list. Tapping a row
 * calls the IFCllPhone callback, which asks for CALL_PHONE and opens the dialer once granted.
 * Every request adds its subscription to mDisposables, so initView must create it before initData
 * fetches.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.courier;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.IFCllPhone;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.permission.AndPermission;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递服务
 */

@ContentView(R.layout.activity_recycler_list)
public class CourierActivity extends MyActivity {

    /**
     * Its refresh/load-more listener, set in initView, is what drives paging.
     */
    @ViewInject(R.id.list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.list_recyclerView)
    private RecyclerView listview;

    /**
     * One-based page index sent as "pageNum". It is set to 1 on refresh, incremented on load-more
     * and stepped back after a failed response while above 1.
     */
    private int pageNum = 1;

    /**
     * The same instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is how rows change.
     */
    private List<CourierBean> list;
    private CourierAdapter courierAdapter;

    /**
     * Used only to show the settings prompt after a permanent denial.
     */
    private PermissionSetting mSetting;

    @Override
    public void initView() {
        // mDisposables comes from the base class; creating it here keeps the add in
        // getCourierServices from hitting null.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }

        LittleUtils.setsimpletitlebar(this, "快递服务");

        mSetting = new PermissionSetting(this);
        list = new ArrayList<>();

        //打电话的回调
        IFCllPhone ifCllPhone = new IFCllPhone() {
            @Override
            public void call(final String phone) {
                // Every tap requests the permission at runtime; the dialer opens only in
                // onGranted.
                AndPermission.with(CourierActivity.this)
                        .runtime()
                        .permission(Manifest.permission.CALL_PHONE)
                        .onGranted(permissions -> {
                            // 权限申请成功回调。
                            // 这里的permissions代表刚刚申请成功的权限，这里是电话权限。
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Hyphens are stripped, so "0991-1234567" becomes "tel:09911234567".
                            Uri data = Uri.parse("tel:" + phone.replace("-", ""));
                            intent.setData(data);
                            startActivity(intent);   //这里起始就已经可以跳到拨打电话界面了，但是需要再按一个拨打的按钮
                        })
                        .onDenied(permissions -> {  //这里的permissions 代表未授权的权限列表
                            // 权限申请失败回调。
                            T.showShort(CourierActivity.this,"权限获取失败,请给予权限后再使用");
                            // The toast shows on every denial, but the settings prompt appears
                            // only when the permission is denied permanently.
                            if (AndPermission.hasAlwaysDeniedPermission(CourierActivity.this, permissions)) {
                                mSetting.showSetting(permissions);   //再次提示给予权限
                            }
                        })
                        .start();

            }
        };

        // The adapter receives the shared list and the dial callback, and each row is inflated
        // from item_call_phoen.
        courierAdapter = new CourierAdapter(this, list, R.layout.item_call_phoen, ifCllPhone);

        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(courierAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is built, so the map carries the next
                // page number.
                pageNum++;
                getCourierServices();               //上拉加载更多调用
                // This runs right away, before the async response arrives, so the spinner stops
                // whatever the result.
                refreshLayout.finishLoadMore(true);   //完成加载
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response treat itself as a first page and clear the
                // list.
                pageNum = 1;
                getCourierServices();          //下拉刷新调用
                refreshLayout.finishRefresh(true);   //完成刷新
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getCourierServices();
    }

    /**
     * Builds the request from the current pageNum with a fixed page size of 10.
     */
    private void getCourierServices() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        getCourierServices(map);
    }

    private void getCourierServices(Map<String, String> map) {
        // Whether this is a first page is decided from the map when the request is made, not from
        // pageNum when the reply arrives, because a refresh or load-more can change pageNum in
        // between.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(2).getCourierServices(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<CourierBean> courierBeanList = response.getRows();
                        // A null rows value leaves the list and adapter untouched.
                        if (courierBeanList != null) {
                            // A response to a page-1 request replaces the list and later pages
                            // append.
                            if (firstPage) {
                                list.clear();
                            }
                            list.addAll(courierBeanList);
                            courierAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        // Undoes a failed load-more, so the next pull asks for the same page
                        // again: pageNum 3 fails, drops back to 2, and the next load-more requests
                        // 3.
                        if (pageNum > 1) {
                            pageNum--;
                        }

                    }
                });
        // The subscription is kept in mDisposables so it can be disposed along with the activity's
        // other subscriptions.
        mDisposables.add(disposable);
    }
}
