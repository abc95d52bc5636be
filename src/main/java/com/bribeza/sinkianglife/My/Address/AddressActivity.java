/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list, with a swipe-to-delete action
 * on each row. onResume and pull-to-refresh reset pageNum to 1 and fetch; load-more increments it
 * and fetches. getAddressList merges each response into the list that MyAddressAdapter displays. A
 * row tap or the add button opens AddAddressActivity with or without that row's bean. Because both
 * are started without a result request, the list is reloaded from page 1 each time this screen
 * resumes. Deleting asks the server first and removes the row locally only on success.
 */
package com.bribeza.sinkianglife.My.Address;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.My.Address.AddAddress.AddAddressActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.AddressBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 我的地址
 */
@ContentView(R.layout.aty_address)
public class AddressActivity extends MyActivity {

    ProgressDialog progressDialog;

    @ViewInject(R.id.my_address_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.my_address_recycler)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Page the next request asks for. It is also compared against responses to spot stale ones,
     * and it is rolled back when a later page comes back empty or fails.
     */
    private int pageNum = 1;

    /**
     * The same list is handed to the adapter. The code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<AddressBean> list;
    private MyAddressAdapter addressAdapter;

    @Override
    public void initView() {
        if (mDisposables == null) mDisposables = new CompositeDisposable();
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new MyAddressAdapter(list, this);
        recyclerView.setAdapter(addressAdapter);
        // Every row gets the same single right-side delete item, as wide as the distance_80
        // dimension and as tall as the row.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.distance_80);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                //侧滑菜单
                SwipeMenuItem closeItem = new SwipeMenuItem(AddressActivity.this)
                        .setBackground(R.color.red_color_dark)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(height);
                //添加到右侧菜单
                swipeRightMenu.addMenuItem(closeItem);
            }
        };
        //给侧滑菜单赋值
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Incremented before the request so getAddressList captures the new page. The
                // loading indicator is finished at once, without waiting for the response.
                pageNum++;
                getAddress();
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response clear the list before adding rows. It also
                // makes any later-page response still in flight get dropped.
                pageNum = 1;
                getAddress();
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void initEvent() {
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first, so the swiped row slides back whatever happens to the
                // delete.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position；
                // -1 为右侧菜单
                if (direction == -1) {
                    // Only the right menu deletes. The adapter position indexes the same list the
                    // adapter displays.
                    deleteAddress(adapterPosition);
                }
            }
        });
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //编辑地址
                Intent intent = new Intent(getBaseContext(), AddAddressActivity.class);
                // The row's bean puts AddAddressActivity into edit mode. It is started without a
                // result request, so onResume's reload shows the change.
                intent.putExtra("bean", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.aty_address_back, R.id.aty_address_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_address_back:
                finish();
                break;
            case R.id.aty_address_add:
                //添加地址
                startActivity(new Intent(AddressActivity.this, AddAddressActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and after returning from either address screen, and always replaces
        // the list with page 1.
        pageNum = 1;
        getAddress();
    }

    /**
     *  获取地址
     */
    private void getAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        // Fixed page size of 10. The number of rows returned is not compared against it, so the
        // end of the data shows up only as an empty page.
        map.put("pageSize", "10");
        getAddressList(map);
    }

    /**
     * 获取地址信息
     */
    public void getAddressList(Map<String, String> requestMap) {
        // The page this request asks for, read when the request is sent.
        final int requestPage = pageNum;
        Disposable disposable = ApiUtil.getService(1)
                .getAddressList(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<List<AddressBean>>>() {
                    // Example of the stale check below: load-more sends page 3, then a refresh
                    // sets pageNum to 1. When page 3 arrives, 3 > 1, so it is ignored and cannot
                    // append onto the fresh page 1.
                    @Override
                    public void accept(Response<List<AddressBean>> response) {
                        // A later page requested before a reload back to page 1 is dropped.
                        if (requestPage > pageNum) return;
                        if (response.isSuccess()){
                            List<AddressBean> rows = response.getRows();
                            // Worked case: pageNum is 2 and load-more asks for 3, but the server
                            // returns no rows. requestPage 3 equals pageNum 3, so pageNum falls
                            // back to 2 and the next load-more asks for 3 again. Null rows also
                            // roll back but leave the list untouched.
                            if ((rows == null || rows.isEmpty()) && requestPage > 1 && requestPage == pageNum) pageNum--;
                            if (rows != null){
                                // This uses the page captured when the request was sent, not
                                // pageNum when the response arrives.
                                if (requestPage == 1){
                                    // Page 1 replaces the contents; later pages append.
                                    list.clear();
                                }
                                list.addAll(rows);
                                addressAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // A failed later page is rolled back the same way, so load-more
                            // retries it. A failed page 1 keeps the current list.
                            if (requestPage > 1 && requestPage == pageNum) pageNum--;
                            T.showShort(AddressActivity.this, response.getMsg());
                        }
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * The id is read from the list at this index when the request is sent. The same index is
     * removed when the success response arrives.
     */
    public void deleteAddress(final int position){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(AddressActivity.this);
            progressDialog.setMessage("删除中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        Disposable disposable = ApiUtil.getService(1).deleteUserAddress(list.get(position).getId())
                .compose(ResponseTransform.transformer())
                .subscribe(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) {
                        // The dialog is dismissed and the server message shown on both outcomes;
                        // the row is removed only when the server reports success.
                        progressDialog.dismiss();
                        T.showShort(AddressActivity.this, response.getMsg());
                        if (response.isSuccess()){
                            list.remove(position);
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                });
        mDisposables.add(disposable);
    }
}
