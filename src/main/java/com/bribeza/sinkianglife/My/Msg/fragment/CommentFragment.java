/*
 * Shows a refreshable list of comment rows built from five empty CommentBean items created
 * locally, with no server request. The view is inflated once and kept, and both pull-to-refresh
 * and load-more simply end their animations at once.
 */
package com.bribeza.sinkianglife.My.Msg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View view;
    private CommentAdapter commentAdapter;
    private List<CommentBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a later onCreateView for the same fragment
        // returns it without injecting the fields again.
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
        // Each call to onViewCreated appends five more items to the same field list, since the
        // list is not cleared here.
        for (int i = 0; i < 5; i++) {
            list.add(new CommentBean());
        }
        commentAdapter = new CommentAdapter(list);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

        // Both callbacks report success immediately without changing the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
            }

        });
    }
}
