/*
 * Shows a paged list of emergency unlock service entries and lets the user dial one of them.
 * initView builds the adapter over a shared list and wires pull-to-refresh and load-more, which
 * set pageNum before each request; initData then fetches the first page. Every request goes
 * through the retrofit service, and its subscription is collected in mDisposables. Tapping an
 * entry asks for the call permission and then opens the dialer with the entry's contact number.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.unlock;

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
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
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
 * @desrcption:紧急开锁
 */
@ContentView(R.layout.activity_recycler_list)
public class UnLockActivity extends MyActivity {
    /**
     * Page counter is 1-based. A response to a request made for page 1 replaces the list; any
     * other page appends to it.
     */
    @ViewInject(R.id.list_recyclerView)
    private RecyclerView listview;
    @ViewInject(R.id.list_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int pageNum = 1;
    /**
     * The adapter is built over this same instance, so the response handler changes it in place
     * and then only notifies the adapter.
     */
    private List<UnLockBean> list;
    private UnLockAdapter courierAdapter;
    private PermissionSetting mSetting;

    @Override
    public void initView() {

        // mDisposables comes from MyActivity and is created here only if it does not exist yet.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "紧急开锁");

        mSetting = new PermissionSetting(this);

        list = new ArrayList<>();
        // The callback receives the contact string of the tapped row.
        courierAdapter = new UnLockAdapter(this, list, R.layout.item_call_phoen, new IFCllPhone() {
            @Override
            public void call(String info) {
                // On grant the dialer opens. On denial a toast is shown, and if the user chose
                // never to be asked again, the settings prompt opens so they can grant it there.
                AndPermission.with(UnLockActivity.this)
                        .runtime()
                        .permission("android.permission.CALL_PHONE")
                        .onGranted(permissions -> {
                            // ACTION_DIAL only fills in the number in the dialer and does not
                            // place the call. Hyphens are removed first, so "123-456" becomes
                            // "tel:123456".
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + info.replace("-", ""));
                            intent.setData(data);
                            startActivity(intent);
                        })
                        .onDenied(permissions -> {
                            T.showShort(UnLockActivity.this, "权限获取失败,请给予权限后再使用");
                            if (AndPermission.hasAlwaysDeniedPermission(UnLockActivity.this, permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        })
                        .start();
            }
        });
        listview.setLayoutManager(new LinearLayoutManager(UnLockActivity.this));
        listview.setAdapter(courierAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // finishLoadMore and finishRefresh run right after the request is sent, not when
                // the response arrives, so the indicators stop before the list changes.
                pageNum++;
                getUnLockLists();
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getUnLockLists();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getUnLockLists();
    }

    private void getUnLockLists() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        // The page size of 10 is fixed and the same for every page.
        map.put("pageSize", "10");
        getUnLockLists(map);
    }

    private void getUnLockLists(Map<String, String> map) {
        // Whether the response replaces the list is decided from this request's own map when it is
        // sent, not from pageNum when the response arrives.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(2)
                .getUnLockLists(map)
                .compose(ResponseTransform.transformer())
                .subscribe((Response<List<UnLockBean>> response) -> {
                    if (response.isSuccess()) {
                        List<UnLockBean> rows = response.getRows();
                        // A null rows value leaves the list as it was. A response that is not a
                        // success only shows the server message.
                        if (rows != null) {
                            if (firstPage) {
                                list.clear();
                            }
                            list.addAll(rows);
                            courierAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
        mDisposables.add(disposable);
    }
}
