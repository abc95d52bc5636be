/*
 * Shows a paged list of household service entries from the server, ten per page, and lets the user
 * dial an entry's contact number. initView builds the list, the adapter and a dialing callback
 * that asks for the call permission first, then initData loads page 1. Pull-to-refresh resets
 * pageNum to 1 and load-more increments it. Both go through getHousekeepingServices, whose
 * response either replaces the rows (page 1) or appends them to the shared list that backs the
 * adapter.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.housekeeping;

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
public class HousekeepingActivity extends MyActivity {

    private HousekeepingAdapter courierAdapter;
    @ViewInject(R.id.list_recyclerView)
    private RecyclerView listview;
    @ViewInject(R.id.list_refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int pageNum = 1;
    private List<HousekeepingBean> list;
    private PermissionSetting mSetting;

    @Override
    public void initView() {
        // The composite belongs to the base activity and is created here if still null, because
        // every request in getHousekeepingServices adds its subscription to it.
        if(mDisposables == null){
            mDisposables = new CompositeDisposable();
        }
        LittleUtils.setsimpletitlebar(this,"家政服务");
        mSetting = new PermissionSetting(this);
        // The adapter is given this same instance, so later clear and addAll calls change it in
        // place and the field must not be reassigned.
        list = new ArrayList<>();
        courierAdapter = new HousekeepingAdapter(this, list, R.layout.item_call_phoen, new IFCllPhone() {
            @Override
            public void call(String phone) {
                // The dialer opens only after the runtime CALL_PHONE grant. On denial a toast is
                // shown, and the settings prompt opens only if the user chose never to be asked
                // again.
                AndPermission.with(HousekeepingActivity.this)
                        .runtime()
                        .permission("android.permission.CALL_PHONE")
                        .onGranted(permissions -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Dashes are stripped first, so "0991-1234567" becomes
                            // "tel:09911234567". ACTION_DIAL fills in the number without placing
                            // the call.
                            Uri data = Uri.parse("tel:" + phone.replace("-",""));
                            intent.setData(data);
                            startActivity(intent);
                        })
                        .onDenied(permissions ->
                        {
                            T.showShort(HousekeepingActivity.this,"权限获取失败,请给予权限后再使用");
                            if (AndPermission.hasAlwaysDeniedPermission(HousekeepingActivity.this, permissions)) {
                                mSetting.showSetting(permissions);
                            }
                        })
                        .start();
            }
        });
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(courierAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request so that the new value goes into the
                // query map. A failed response steps it back.
                pageNum++;
                getHousekeepingServices();
                // The footer is finished as soon as the request is sent, and the rows arrive later
                // in the subscriber.
                refreshlayout.finishLoadMore(true);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getHousekeepingServices();
                refreshlayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getHousekeepingServices();
    }


    private void getHousekeepingServices(){
        Map<String,String> map = new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize","10");
        getHousekeepingServices(map);
    }


    private void getHousekeepingServices(Map<String,String> map){
        // The first-page case is fixed from the request's own map, not from pageNum at response
        // time, so a later refresh or load-more cannot change how this response is applied.
        final boolean firstPage = "1".equals(map.get("pageNum"));
        Disposable disposable = ApiUtil.getService(2)
                .getHousekeepingServices(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response.isSuccess()){
                        List<HousekeepingBean> list = response.getRows();
                        if(list!=null){
                            // A response to a page-1 request replaces the rows. A null row list
                            // leaves the current rows untouched.
                            if(firstPage){
                                this.list.clear();
                            }
                            this.list.addAll(list);
                            courierAdapter.notifyDataSetChanged();
                        }
                    }else{
                        Toast.makeText(this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        // On a reported failure the counter is rolled back so the next load-more
                        // asks for the same page again: a failed page 3 leaves pageNum at 2. It
                        // never goes below 1, and a successful empty or null page is not rolled
                        // back.
                        if(pageNum > 1){
                            pageNum--;
                        }
                    }
                });
        mDisposables.add(disposable);
    }

}
