/*
 * Lists comment notifications (message type 2) from the server ten per page, with pull-to-refresh,
 * load-more, tap to open a community topic, and a right swipe menu to delete. loadMsgList reads
 * the shared pageNum: page 1 replaces the list, later pages append, and a failed page is rolled
 * back so the next load-more asks for it again. A tap first marks the item read, locally and on
 * the server, then opens SocialDetailActivity. Deleting shows a blocking dialog and removes the
 * row only after the server reports success.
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

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.SocialDetailActivity;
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

/**
 * 评论 Fragment
 */
public class CommentFragment2 extends Fragment {
    @ViewInject(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created on the first delete and reused for later ones.
     */
    ProgressDialog progressDialog;
    private View view;
    private MsgAdapter msgAdapter;
    /**
     * Shared with MsgAdapter, which displays this same list; every update changes it in place and
     * then notifies the adapter.
     */
    private List<MsgBean> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once and cached, so coming back to this fragment keeps the same views and
        // injected fields.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycler, null);
            ViewInjectUtils.inject(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        msgAdapter = new MsgAdapter(list);
        recyclerView.setAdapter(msgAdapter);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // 标记已读
                updateMsg(position);
                // 跳转至社区详情页面
                Intent intent = new Intent(getContext(), SocialDetailActivity.class);
                // The code treats pushContent as a numeric string and passes it as the integer
                // extra topicContentId.
                intent.putExtra("topicContentId", Integer.valueOf(list.get(position).getPushContent()));
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded, load-more sets pageNum to 3 and requests the
                // next ten rows; if that fails, loadMsgList sets it back to 2.
                pageNum++;
                loadMsgList();
                // The load-more animation ends right away, before the asynchronous response
                // arrives, and is always reported as successful.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response clear the list before adding rows, so a
                // refresh replaces the content instead of appending to it.
                pageNum = 1;
                loadMsgList();
                refreshLayout.finishRefresh(true);
            }

        });
        pageNum = 1;
        loadMsgList();
    }

    private void loadMsgList() {
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", 2);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        ApiUtil.getService(1)
                .selectMsgList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The list is cleared inside the callback, not before the request, so old
                        // rows stay visible until new ones arrive.
                        if (pageNum == 1) {
                            list.clear();
                        }
                        list.addAll(response.getRows());
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        // Only pages after the first are rolled back; a failed first page keeps
                        // pageNum at 1 and leaves the list as it was. The server message is shown
                        // as a short toast.
                        if (pageNum > 1) pageNum--;
                        T.showShort(getContext(), response.getMsg());
                    }
                });
    }

    /**
     * 侧滑菜单点击事件
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

            // The creator only adds a right-side menu, and only direction -1 leads to deletion.
            if (direction == -1) {
                deleteMsg(adapterPosition);
            }
        }
    };

    /**
     * 侧滑菜单创建器
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Every row gets one red "删除" item on the right; its width comes from a dimension
            // resource and its height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.distance_86);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem closeItem = new SwipeMenuItem(getContext()).setBackground(R.color.red_ed2d32)
                    .setText("删除")
                    .setTextSize(14)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(closeItem); // 添加菜单到右侧。
        }
    };

    /**
     * 删除消息
     *
     * @param position 消息位置
     */
    private void deleteMsg(int position) {
        // Not cancelable, so the user cannot dismiss it while the delete request is running.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("请稍等");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        ApiUtil.getService(1)
                .deleteMsg(list.get(position).getId())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    T.showShort(getContext(), response.getMsg());
                    if (response.isSuccess()) {
                        list.remove(position);
                        msgAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 标记消息为已读
     *
     * @param position 消息位置
     */
    private void updateMsg(int position) {
        // Only items whose isRead is -1 are updated; since the item is then set to 1, a second tap
        // sends no request.
        if (list.get(position).getIsRead() != -1) {
            return;
        }
        MsgUpdateRequest msgUpdateRequest = new MsgUpdateRequest();
        msgUpdateRequest.setId(list.get(position).getId());
        msgUpdateRequest.setRead(1);
        // The local item changes before the request is sent, and the empty subscriber ignores the
        // response, so the row shows as read whatever the server answers.
        list.get(position).setIsRead(1);
        msgAdapter.notifyDataSetChanged();
        ApiUtil.getService(1)
                .updateMsg(msgUpdateRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                });
    }
}
