/*
 * Lists community announcements (type 1) or community news (type 2) in a paged, pull-to-refresh
 * list, choosing the title, adapter and query from the "type" intent extra. initView builds the
 * adapter over the shared communityNewsList, and initData loads the first page. The refresh and
 * load-more listeners reset or advance page, then call the same request path. Both query builders
 * feed getCommunityManageList, which replaces or appends rows in communityNewsList and notifies
 * the adapter that type selected. Tapping a row opens the detail screen with the type and the row
 * id.
 */
package com.bribeza.sinkianglife.Homepage.info;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.CommunityInfoAdapter;
import com.bribeza.sinkianglife.Homepage.CommunityManageBean;
import com.bribeza.sinkianglife.Homepage.CommunityNoticeAdapter;
import com.bribeza.sinkianglife.Homepage.notice.CommunityNoticeDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_info)
public class InfoActivity extends MyActivity {

    /**
     * Current page number, starting at 1. Refresh resets it to 1, load-more increments it before
     * the request is sent, and getCommunityManageList steps it back when a page brings nothing.
     */
    private int page = 1;


    private int type;//    根据type调用接口 type: 1-公告   2-资讯



    /**
     * Backing list shared by whichever adapter is built. It is created once and changed in place,
     * so the adapter keeps seeing the same list.
     */
    private List<CommunityManageBean> communityNewsList;


    private CommunityInfoAdapter adapter;//资讯适配器

    private CommunityNoticeAdapter noticeAdapter;//公告适配器

    @ViewInject(R.id.activity_info_recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.activity_info_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @Override
    public void initView() {
        // getCommunityManageList adds its subscriptions to this container, so it must exist before
        // initData sends the first request.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        type = getIntent().getIntExtra("type", 0);
        communityNewsList = new ArrayList<>();
        // For a type other than 1 or 2, neither adapter is created, no title is set and the
        // listeners below send no request.
        if (type == 1) {
            LittleUtils.setsimpletitlebar(this, "社区公告");
            noticeAdapter = new CommunityNoticeAdapter(communityNewsList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(noticeAdapter);
            noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The id is passed as a string, and the detail screen uses type to pick its title.
                startActivity(new Intent(InfoActivity.this, CommunityNoticeDetailActivity.class).putExtra("type",this.type)
                        .putExtra("id",String.valueOf(communityNewsList.get(position).getId())));
            });
        } else if (type == 2) {
            LittleUtils.setsimpletitlebar(this, "社区资讯");
            adapter = new CommunityInfoAdapter(this, R.layout.item_homepage_news, communityNewsList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener((adapter, view, position) -> {
                startActivity(new Intent(InfoActivity.this, CommunityNoticeDetailActivity.class).putExtra("type",this.type)
                        .putExtra("id",String.valueOf(communityNewsList.get(position).getId())));
            });
        }
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            if (type == 1) {
                getCommunityNoticeData();
            } else if (type == 2) {
                getData();
            }
            // The spinner is closed as soon as the request is sent, without waiting for the
            // response.
            refreshLayout.finishLoadMore(true);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            if (type == 1) {
                getCommunityNoticeData();
            } else if (type == 2) {
                getData();
            }
            refreshLayout.finishRefresh(true);
        });
    }

    @Override
    public void initData() {
        if (type == 1) {
            getCommunityNoticeData();
        } else if (type == 2) {
            getData();
        }
    }


    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", "10");
        // mtype selects the category: 2 here for news, 1 for announcements and 3 in
        // getCommunityActiveData. mstates is 1 in each.
        map.put("mstates", "1");
        map.put("mtype", "2");
        map.put("orderByColumn", "createTime");//按时间排序
        map.put("isAsc", "desc");//按时间排序
        getCommunityManageList(map);
    }
    private void getCommunityNoticeData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("mstates", "1");
        map.put("mtype", "1");
        map.put("orderByColumn", "createTime");//按时间排序
        map.put("isAsc", "desc");//按时间排序
        getCommunityManageList(map);
    }

    private void getCommunityActiveData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("mstates", "1");
        map.put("mtype", "3");
        getCommunityManageList(map);
    }

    public void getCommunityManageList(Map<String, String> paramsSte) {
        Disposable disposable = ApiUtil.getService(1)
                .getCommunityManageList(paramsSte)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<CommunityManageBean> data = response.getRows();
                        if (data != null) {
                            // Only a first-page result replaces the list; results for later pages
                            // are appended.
                            if (paramsSte.get("pageNum").equals("1")) {
                                communityNewsList.clear();
                            }
                            //没有更多数据时回退页码
                            if (page != 0 && response.getRows().size() == 0) {
                                page--;
                            }
                            communityNewsList.addAll(data);
                            if (type == 1) {
                                noticeAdapter.notifyDataSetChanged();
                            } else if (type == 2) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                });

        mDisposables.add(disposable);
    }


}
