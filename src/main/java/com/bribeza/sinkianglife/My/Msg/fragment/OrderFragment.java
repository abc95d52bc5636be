/*
 * Lists order messages (msgType 3) in pages of ten with pull-to-refresh and load-more, tracking
 * the page in pageNum and the rows in list. onViewCreated installs the adapter, the right-side
 * delete button and the refresh listeners, then fetches page 1. A tap marks the row read, then
 * goWhere opens one of three order detail screens chosen from storeType and takeoutType, passing
 * pushContent as the order id. A delete removes the message on the server and drops the row only
 * after a successful response.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.DispatchingOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.ReserveOrderActivity;
import com.bribeza.sinkianglife.My.MyOrder.OrderDetails.SelfOrderActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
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
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class OrderFragment extends Fragment {

    /**
     * Set by ViewInjectUtils.inject in onCreateView and used in onViewCreated, so it is null
     * before injection.
     */
    @ViewInject(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Keeps the inflated root so the layout is inflated and injected once per fragment instance.
     */
    private View view;
    private MsgAdapter msgAdapter;
    /**
     * Rows the adapter displays; each change is followed by notifyDataSetChanged.
     */
    private List<MsgBean> list = new ArrayList<>();
    /**
     * One-based page number sent with each list request.
     */
    private int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and injects; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycler, null);
            ViewInjectUtils.inject(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Also runs for the cached view, so the adapter and listeners are recreated and page 1 is
        // fetched again each time.
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        msgAdapter = new MsgAdapter(list);
        recyclerView.setAdapter(msgAdapter);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int adapterPosition) {
                // The row is marked read before navigating, so the unread dot is already cleared
                // on return.
                updateMsg(adapterPosition);


                // Opens the order screen that matches this row's store and takeout types.
                goWhere(adapterPosition);

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // The page moves forward before the request; loadMsgList moves it back if the
                // response fails.
                pageNum++;
                loadMsgList();

                // The footer closes immediately; new rows appear only when the response callback
                // runs.
                refreshlayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Page 1 makes the callback clear the list first, so a refresh replaces the old
                // rows.
                pageNum = 1;
                loadMsgList();

                refreshlayout.finishRefresh(true);

            }
        });
        // Every new view begins from the first page.
        pageNum = 1;
        loadMsgList();
    }


    /**
     * Fetches page pageNum of order messages, ten per page, using msgType 3. On success, page 1
     * replaces list and later pages append, so pages 1 and 2 give up to 20 rows. On failure, a
     * page above 1 is stepped back, for example from 4 to 3, so the next load-more retries page 4.
     * The failure message is toasted.
     */
    private void loadMsgList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msgType", 3);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiUtil.getService(1).selectMsgList(params)
                .compose(ResponseTransform.<List<MsgBean>>transformer())
                .subscribe(new Consumer<Response<List<MsgBean>>>() {
                    @Override
                    public void accept(Response<List<MsgBean>> response) throws Exception {
                        if (response.isSuccess()) {
                            if (pageNum == 1) list.clear();
                            list.addAll(response.getRows());
                            msgAdapter.notifyDataSetChanged();
                        } else {
                            if (pageNum > 1) pageNum--;
                            T.showShort(getContext(), response.getMsg());
                        }

                    }
                });
    }

    /**
     * Closes the swipe menu, then deletes only for taps on the right-side menu.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position；

            // The only button is created in the right menu, so this is the path that every delete
            // tap takes.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                deleteMsg(adapterPosition);
            }
        }
    };

    /**
     * Created on the first delete and kept for later ones. It cannot be cancelled, so it blocks
     * until the response dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Deletes the row's message on the server by id, showing a dialog while waiting and toasting
     * the server message afterwards. The row at the captured position is removed from list only
     * when the response reports success.
     */
    private void deleteMsg(int position) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        ApiUtil.getService(1).deleteMsg(list.get(position).getId())
                .compose(ResponseTransform.<String>transformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) {
                        progressDialog.dismiss();
                        T.showShort(getContext(), response.getMsg());

                        if (response.isSuccess()) {
                            list.remove(position);
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {


            // The button width is a dimension resource converted to pixels for the device.
            int width = getResources().getDimensionPixelSize(R.dimen.distance_86);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem closeItem = new SwipeMenuItem(getContext())
                    .setBackground(R.color.red_ed2d32)
                    .setText("删除")
                    .setTextSize(14)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(closeItem); // 添加菜单到右侧。

        }
    };

    /**
     * Marks an unread row (isRead -1) as read; any other isRead value returns without a request.
     * The local flag becomes 1 and the list redraws before the server call, whose response is not
     * checked.
     */
    private void updateMsg(int position) {
        if (list.get(position).getIsRead() != -1) return;

        MsgUpdateRequest msgUpdateRequest = new MsgUpdateRequest();
        msgUpdateRequest.setId(list.get(position).getId());
        msgUpdateRequest.setRead(1);

        list.get(position).setIsRead(1);
        msgAdapter.notifyDataSetChanged();

        ApiUtil.getService(1).updateMsg(msgUpdateRequest)
                .compose(ResponseTransform.<String>transformer())
                .subscribe(new Consumer<Response>() {
                    @Override
                    public void accept(Response response) {
                    }
                });
    }

    /**
     * Chooses the order detail screen and passes pushContent as the orderId extra. With storeType
     * -1, takeoutType 1 opens the dispatching order screen and takeoutType -1 the self order
     * screen, and any other takeoutType opens nothing. Any storeType other than -1 opens the
     * reserve order screen whatever the takeoutType. For example, storeType 2 with takeoutType 1
     * goes to the reserve screen.
     */
    private void goWhere(int position) {
        MsgBean msgBean = new MsgBean();

        msgBean = list.get(position);

        if (msgBean.getStoreType() == -1) {
            if (msgBean.getTakeoutType() == 1) {
                Intent intent = new Intent(getContext(), DispatchingOrderActivity.class);
                intent.putExtra("orderId", msgBean.getPushContent());
                startActivity(intent);
            } else if (msgBean.getTakeoutType() == -1) {
                Intent intent = new Intent(getContext(), SelfOrderActivity.class);
                intent.putExtra("orderId", msgBean.getPushContent());
                startActivity(intent);
            }
        } else {
            // Every storeType other than -1 reaches this branch, so takeoutType is not consulted
            // here.
            Intent intent = new Intent(getContext(), ReserveOrderActivity.class);
            intent.putExtra("orderId", msgBean.getPushContent());
            startActivity(intent);
        }

    }

}
