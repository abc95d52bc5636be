/*
 * Lists moving-service entries ten per page and dials a chosen entry's contact after the call
 * permission is granted. initView sets up the shared list, the adapter with its dialing callback
 * and the refresh listeners, and initData requests page 1. Refresh sets pageNum to 1 and load-more
 * adds one, and both call getCourierServices, which builds the query from pageNum. The
 * asynchronous response then clears and refills the list for page 1 or appends for later pages,
 * and notifies the adapter.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.moveHouse;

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

@ContentView(R.layout.activity_recycler_list)
public class MoveHouseActivity extends MyActivity {

    @ViewInject(R.id.list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MoveHouseAdapter moveHouseAdapter;
    @ViewInject(R.id.list_recyclerView)
    private RecyclerView listview;
    private int pageNum = 1;
    private List<MoveHouseBean> list;
    private PermissionSetting mSetting;

    @Override
    public void initView() {
        // The base activity's composite may still be null, and it must exist before
        // getCourierServices adds subscriptions to it.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this, "搬家服务");
        mSetting = new PermissionSetting(this);
        // The adapter keeps a reference to this list, so responses must mutate it rather than
        // assign a new list.
        list = new ArrayList<>();
        moveHouseAdapter = new MoveHouseAdapter(this, list, R.layout.item_call_phoen, new IFCllPhone() {
            @Override
            public void call(String phone) {
                // The CALL_PHONE runtime grant is required before dialing. When it is refused
                // permanently, the settings screen is offered as well as the toast.
                AndPermission.with(MoveHouseActivity.this)
                        .runtime()
                        .permission("android.permission.CALL_PHONE")
                        .onGranted(permissions -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // A number such as "0991-1234567" is dialed as "tel:09911234567",
                            // prefilled in the dialer, not called directly.
                            Uri data = Uri.parse("tel:" + phone.replace("-",""));
                            intent.setData(data);
                            startActivity(intent);
                        })
                        .onDenied(permissions ->
                        {
                            T.showShort(MoveHouseActivity.this, "权限获取失败,请给予权限后再使用");
                            if (AndPermission.hasAlwaysDeniedPermission(MoveHouseActivity.this, permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        })
                        .start();
            }
        });
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(moveHouseAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The increment comes first so the request asks for the next page. The subscriber
                // undoes it if the server reports failure.
                pageNum++;
                getCourierServices();
                refreshlayout.finishLoadMore(true);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getCourierServices();
                // Finishing does not wait for the response, which updates the list later.
                refreshlayout.finishRefresh(true);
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


    private void getCourierServices() {
        Map<String, String> map = new HashMap<>();
        // A pageNum of 3 gives the query {pageNum=3, pageSize=10}.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        getCourierServices(map);
    }


    private void getCourierServices(Map<String, String> map) {
        // This is read from the map at request time so that a response still counts as page 1 even
        // if pageNum changed while it was in flight.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(2)
                .getMoveHouseServices(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<MoveHouseBean> list = response.getRows();
                        if (list != null) {
                            // A response to a page-1 request replaces the rows. A null row list
                            // leaves the shown rows as they are.
                            if (firstPage) {
                                this.list.clear();
                            }
                            this.list.addAll(list);
                            moveHouseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        // A failure steps pageNum back once, so the next load-more retries the
                        // same page. Page 1 stays at 1, and success with no rows keeps the
                        // advanced value.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
        mDisposables.add(disposable);
    }
}
