/*
 * Shows a paged list of messages of msgType -1, ten per page, held in the shared list that
 * msgAdapter displays. Pull-to-refresh reloads page 1 and load-more asks for the next page; both
 * go through loadMsgList, which merges the returned rows into the list. Tapping a row marks it
 * read through updateMsg and opens ShopDetailActivity. Swiping a row shows a right-side delete
 * button that calls deleteMsg. pageNum is shared by the listeners and the response handler, which
 * compares it with the page each request captured so that stale results are dropped.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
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
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends Fragment {

    /**
     * Created lazily by the first deleteMsg and reused for every later delete.
     */
    ProgressDialog progressDialog;

    @ViewInject(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MsgAdapter msgAdapter;
    /**
     * Backs msgAdapter; every update mutates it in place and then notifies the adapter, so it must
     * stay the same instance.
     */
    private List<MsgBean> list=new ArrayList<>();
    /**
     * Page most recently requested, starting at 1; loadMsgList steps it back when a load-more
     * fails.
     */
    private int pageNum=1;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so inflation
        // and field injection run once per fragment instance.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_recycler, null);
            // Binds the @ViewInject fields to views in the inflated layout; onViewCreated uses
            // them, so this must run first.
            ViewInjectUtils.inject(this,view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        msgAdapter=new MsgAdapter(list);
        recyclerView.setAdapter(msgAdapter);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                updateMsg(position);
                Intent intent=new Intent(getContext(), ShopDetailActivity.class);
                // pushContent is parsed as the detail id, so it must hold a decimal integer;
                // otherwise Integer.valueOf throws NumberFormatException.
                intent.putExtra("id",Integer.valueOf(list.get(position).getPushContent()));
                startActivity(intent);
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                loadMsgList();
                // The indicator is closed right away, not when the response arrives.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                loadMsgList();
                refreshLayout.finishRefresh(true);
            }
        });
        pageNum=1;
        loadMsgList();
    }

    private void loadMsgList() {
        // Snapshot of the requested page; by the time the callback runs, pageNum may have moved on
        // through another refresh or load-more.
        final int page=pageNum;
        Map<String,Object> map=new HashMap<>();
        map.put("msgType",-1);
        map.put("pageNum",page);
        map.put("pageSize",10);
        ApiUtil.getService(1).selectMsgList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // A later page requested before a reload back to page 1 is dropped.
                    if(page>pageNum) return;
                    if(response.isSuccess()){
                        // Page 1 replaces the list and later pages append. Example: rows a and b
                        // are shown and a refresh returns c, so the list becomes just c.
                        if(page==1){
                            list.clear();
                        }
                        list.addAll(response.getRows());
                        msgAdapter.notifyDataSetChanged();
                    }else {
                        // A failed load-more is rolled back only if no other page was requested
                        // since. Example: page 3 fails, so pageNum drops to 2 and the next
                        // load-more asks for page 3 again.
                        if(page>1 && pageNum==page) pageNum--;
                        T.showShort(getContext(),response.getMsg());
                    }
                });
    }

    private SwipeMenuItemClickListener mMenuItemClickListener=new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // Item在列表中的Position：
            int adapterPosition = menuBridge.getAdapterPosition();
            menuBridge.getPosition();
            // -1 为右侧菜单（删除）
            if (direction == -1) {
                deleteMsg(adapterPosition);
            }
        }
    };

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.distance_86);
            // MATCH_PARENT 自适应高度，保持和Item一样高
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // swipeLeftMenu stays empty, so only the right-side menu, whose clicks report
            // direction -1, has an item.
            SwipeMenuItem closeItem = new SwipeMenuItem(getContext())
                    .setBackground(R.color.red_ed2d32)
                    .setText("删除")
                    .setTextSize(14)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(closeItem); // 添加到右侧菜单。
        }
    };

    private void deleteMsg(final int position){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        // The dialog is dismissed only inside the response callback.
        progressDialog.show();
        ApiUtil.getService(1).deleteMsg(list.get(position).getId())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    T.showShort(getContext(),response.getMsg());
                    if(response.isSuccess()){
                        // The same position is used to pick the id and to remove the entry on
                        // success.
                        list.remove(position);
                        msgAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void updateMsg(int position){
        // Only unread messages (isRead -1) are sent; tapping a message that is already read skips
        // the request.
        if(list.get(position).getIsRead()!=-1) {
            return;
        }
        MsgUpdateRequest msgUpdateRequest=new MsgUpdateRequest();
        msgUpdateRequest.setId(list.get(position).getId());
        msgUpdateRequest.setRead(1);

        // The local flag flips to read (1) before the server replies; the response is ignored, so
        // a failed update is not reverted.
        list.get(position).setIsRead(1);
        msgAdapter.notifyDataSetChanged();

        ApiUtil.getService(1).updateMsg(msgUpdateRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {});
    }

}
