/*
 * Lists the user's saved addresses page by page, lets a swipe delete one and a tap pick one, and
 * returns the picked address to the caller. initView sets up the title bar with an add button and
 * the pull-to-refresh and load-more handlers, initEvent wires the swipe menu clicks, and initData
 * builds the list, adapter and menu before it loads page 1. pageNum is shared state: the refresh
 * and load-more handlers change it, getAddress reads it, and getAddressList checks each response's
 * page against it to keep the list in step. Coming back from the add or edit screen with result
 * code 11 reloads from page 1.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.confirm.ipam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bribeza.sinkianglife.My.Address.AddAddress.AddAddressActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.AddressBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_choose_address)
public class ChooseAddressActivity extends MyActivity {
    /**
     * Backs the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<AddressBean> list;

    @ViewInject(R.id.choose_address_recycler)
    SwipeMenuRecyclerView recyclerView;
    ProgressDialog progressDialog;
    private ChooseAddressAdapter chooseAddressAdapter;
    /**
     * The last page asked for, starting at 1; it is lowered again when a load-more page comes back
     * empty or fails.
     */
    private int pageNum = 1;
    @ViewInject(R.id.choose_address_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void initView() {
        // Subscriptions from both network calls are added to mDisposables, so it is created here
        // if it is still null.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "选择收货地址");
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_append);
        titleBar.setRightView(imageView, 0, 0, DensityUtils.dp2px(this, 10), 0);
        // The cast relies on setRightView placing the image in a LinearLayout; the icon is then
        // sized to 22dp square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.height = DensityUtils.dp2px(this, 22);
        params.width = DensityUtils.dp2px(this, 22);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ChooseAddressActivity.this, AddAddressActivity.class), 1);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // finishLoadMore and finishRefresh are called right after the request is sent, so
                // the spinner stops before the data arrives.
                pageNum++;
                getAddress();
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                getAddress();
                refreshlayout.finishRefresh();
            }
        });

    }

    @Override
    public void initEvent() {
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

                // Only the right menu has an item, the delete button added in initData, so a
                // right-side tap deletes the row at that position.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    deleteAddress(adapterPosition);

                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the result code is checked, so both the add request (1) and the adapter's edit
        // request (101) trigger a reload when they return 11; autoRefresh runs onRefresh, which
        // goes back to page 1.
        if (resultCode == 11) {
            refreshLayout.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void initData() {
        list = new ArrayList<AddressBean>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chooseAddressAdapter = new ChooseAddressAdapter(list, this);
        recyclerView.setAdapter(chooseAddressAdapter);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.distance_80);
                // 1。MATCH_PARENT 自适应高度，保持和Item一样高;2。指定具体的高，比如80;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem closeItem = new SwipeMenuItem(ChooseAddressActivity.this).setBackground(R.color.red_color_dark)
                        .setText("删除") // 文字。
                        .setTextSize(14) // 文字大小。
                        .setTextColor(getResources().getColor(R.color.white)) // 文字颜色。
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(closeItem); // 添加一个按钮到右侧菜单。
            }
        };
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping a selected row clears its flag, and tapping any other row selects it
                // alone. Either way the tapped address is returned with RESULT_CODE_ADDRESS and
                // the screen closes, so the returned bean carries the toggled flag.
                boolean isSelect = list.get(position).isSelect();
                if (isSelect) {
                    list.get(position).setSelect(!isSelect);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setSelect(true);
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }
                }

                chooseAddressAdapter.notifyDataSetChanged();


                Intent intent = new Intent();
                intent.putExtra("addressBean", (Serializable) list.get(position));
                setResult(AppConfig.RESULT_CODE_ADDRESS, intent);

                finish();
            }
        });
        //使用侧滑删除
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Loads page 1 once the adapter and listeners are in place.
        getAddress();
    }

    private void getAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        // Pages hold 10 addresses.
        map.put("pageSize", "10");
        getAddressList(map);
    }

    public void getAddressList(Map<String, String> map) {
        // The page is captured when the request is made, so the response can be checked against
        // pageNum, which may have changed in the meantime.
        final int requestPage = pageNum;
        Disposable subscribe = ApiUtil.getService(1).getAddressList(map)
                .compose(ResponseTransform.<List<AddressBean>>transformer())
                .subscribe(response -> {
                    // A later page requested before a reload back to page 1 is dropped.
                    if (requestPage > pageNum) return;
                    if (response.isSuccess()) {
                        List<AddressBean> rows = response.getRows();
                        // An empty or missing page beyond the first undoes the increment, so the
                        // next load-more asks for the same page again: load-more moves pageNum to
                        // 3, page 3 comes back empty, pageNum drops to 2, and the next swipe
                        // requests 3 again.
                        if ((rows == null || rows.isEmpty()) && requestPage > 1 && requestPage == pageNum) pageNum--;
                        if (rows == null) {
                            return;
                        }
                        // Page 1 replaces the list, as after a pull-to-refresh, while later pages
                        // append.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        list.addAll(rows);

                        chooseAddressAdapter.notifyDataSetChanged();
                    } else if (requestPage > 1 && requestPage == pageNum) {
                        pageNum--;
                    }
                });

        mDisposables.add(subscribe);
    }

    public void deleteAddress(int adapterPosition) {
        // A new dialog is made for each delete; it cannot be cancelled and closes when the
        // response arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("删除中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Disposable subscribe = ApiUtil.getService(1).deleteUserAddress(list.get(adapterPosition).getId())
                .compose(ResponseTransform.<String>transformer())
                .subscribe(objectResponse -> {
                    progressDialog.dismiss();
                    T.showShort(this, objectResponse.getMsg());
                    if (objectResponse.isSuccess()) {
                        // The row is removed by the position captured when the swipe button was
                        // tapped, and only after the server reports success.
                        list.remove(adapterPosition);
                        chooseAddressAdapter.notifyDataSetChanged();
                    }
                });
        mDisposables.add(subscribe);
    }
}
