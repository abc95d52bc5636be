/*
 * Shows a paged list of service phone numbers for the category given by the "claid" intent extra,
 * and lets the user dial one. Category "5" loads property contacts through ApiUtil, with a search
 * box for the community name. Every other category sends a GET through BaseInternet, and the
 * results come back to the annotated CallPhoneEvent handler. Both paths share page and mList:
 * refresh and search go back to page 1 and replace the list, while load-more moves to the next
 * page and appends. The adapter shows mList and sends taps back to call(), which asks for
 * CALL_PHONE before opening the dialer.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IFCllPhone so the adapter can hand a tapped row's number back to call().
 */
@ContentView(R.layout.aty_call_phone)
/**
 * 拨打电话
 */
public class CallPhoneActivity extends MyActivity implements IFCllPhone {

    @ViewInject(R.id.aty_listview)
    private RecyclerView     listview;
    /**
     * Holds a reference to mList rather than a copy, so every change to mList must be followed by
     * notifyDataSetChanged.
     */
    private CallPhoneAdapter adapter;
    @ViewInject(R.id.aty_call_refreshLayout)
    private SmartRefreshLayout refreshLayout;
    /**
     * Category code read in initView; "5" selects the property path everywhere, and other values
     * select the BaseInternet path.
     */
    private String             type        = "";
    /**
     * The same instance is handed to the adapter in initView and is only cleared or appended to,
     * never reassigned.
     */
    private List<CallPhoneBean.ListBean> mList;//数据
    /**
     * Tells the event handlers to replace the list (true) or append to it (false); getTel decides
     * by page instead.
     */
    private boolean isRefresh = true;
    /**
     * Starts at 1, so the first load asks for page 1. Refresh and search reset it to 1.
     */
    private int     page      = 1;
    @ViewInject(R.id.aty_call_search)
    private EditText         etSearch;
    @ViewInject(R.id.aty_call_phone_search)
    private LinearLayout     llSearch;
    /**
     * Sent as "title" by getData and as the community name by getTel; only the category "5" search
     * box changes it, so other categories send an empty string.
     */
    private String           title     = "";//搜索内容
    /**
     * Used in call() to send the user to settings when the permission is permanently denied.
     */
    private PermissionSetting mSetting;             //拨打电话

    @Override
    public void initView() {
        mSetting = new PermissionSetting(CallPhoneActivity.this);
        type = getIntent().getStringExtra("claid");
        // Codes "1" to "4" only set a title and hide the search bar; "5" also shows it and wires
        // the search action; any other value sets no title and leaves the bar as the layout has
        // it.
        if (type.equals("1")) {
            LittleUtils.setsimpletitlebar(this, "紧急开锁");
            llSearch.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            LittleUtils.setsimpletitlebar(this, "搬家服务");
            llSearch.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            LittleUtils.setsimpletitlebar(this, "快递服务");
            llSearch.setVisibility(View.GONE);
        } else if (type.equals("4")) {
            llSearch.setVisibility(View.GONE);
            LittleUtils.setsimpletitlebar(this, "家政服务");
        } else if (type.equals("5")) {
            LittleUtils.setsimpletitlebar(this, "联系物业");
            llSearch.setVisibility(View.VISIBLE);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 3 is EditorInfo.IME_ACTION_SEARCH. The handler hides the keyboard, then
                    // reloads page 1 with the typed text; returning false leaves the default
                    // editor handling in place.
                    if (actionId == 3) {
                        View view = getWindow().peekDecorView();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        title = etSearch.getText().toString();
                        page = 1;
                        isRefresh = true;
                        getTel();
                    }
                    return false;
                }
            });
        }
        mList = new ArrayList<>();
        // Mode 1 makes the adapter read phone and communityName, and mode 0 reads telphone and
        // name, matching the two data sources.
        if (type.equals("5")) {
            adapter = new CallPhoneAdapter(1, this, mList, R.layout.item_call_phoen, this);
        } else {
            adapter = new CallPhoneAdapter(0, this, mList, R.layout.item_call_phoen, this);
        }


        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                if (type.equals("5")) {
                    getTel();
                } else {
                    getData();
                }

                // Called right after the request is started, so the spinner stops before data
                // arrives; the event handlers call finishRefresh again with the result.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Incremented before the request, e.g. after page 2 is shown, load-more asks for
                // page 3; an empty answer steps it back.
                page++;
                if (type.equals("5")) {
                    getTel();
                } else {
                    getData();
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initData() {
        if (type.equals("5")) {
            getTel();
        } else {
            getData();
        }
    }

    /**
     * Sends claid, page and title as ordered query parameters; the response arrives later as a
     * CallPhoneEvent delivered to the annotated handler below.
     */
    public void getData() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("claid", type);
        map.put("page", String.valueOf(page));
        map.put("title", title);
        new BaseInternet().getData_Get("http://203.0.113.10:18000/transfer/API/homepage/webgetlist", map,
                CallPhoneBean.class, new CallPhoneEvent<CallPhoneBean>(), false);
    }


    @EventAnnotation
    public void CallPhoneEvent(CallPhoneEvent<CallPhoneBean> event) {
        // A failure clears the list even during load-more, then shows the server message and ends
        // both indicators as failed.
        if (event.getCode() != 200) {
            mList.clear();
            adapter.notifyDataSetChanged();
            T.showShort(this, event.getMsg());
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
            // An empty refresh empties the list. An empty load-more steps page back, e.g. page 3
            // returns nothing, page goes to 2, and the next load-more asks for 3 again.
            if (event.getData().getList().size() == 0) {
                if (isRefresh) {
                    mList.clear();
                } else {
                    page--;
                    mList.addAll(event.getData().getList());
                }
            } else {
                // A non-empty response replaces the list on refresh and appends to it on
                // load-more.
                if (isRefresh) {
                    mList.clear();
                }
                mList.addAll(event.getData().getList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same update rules as CallPhoneEvent, applied to OtherCallPhoneEvent responses.
     */
    @EventAnnotation
    public void OtherCallPhoneEvent(OtherCallPhoneEvent<CallPhoneBean> event) {
        if (event.getCode() != 200) {
            mList.clear();
            adapter.notifyDataSetChanged();
            T.showShort(this, event.getMsg());
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        } else {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
            if (event.getData().getList().size() == 0) {
                if (isRefresh) {
                    mList.clear();
                } else {
                    page--;
                    mList.addAll(event.getData().getList());
                }
            } else {
                if (isRefresh) {
                    mList.clear();
                }
                mList.addAll(event.getData().getList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    //拨打电话
    @Override
    public void call(String phone) {
        // Asks for CALL_PHONE at runtime. When it is granted, opens the dialer with the number
        // filled in and hyphens removed, e.g. "0991-1234567" becomes "tel:09911234567";
        // ACTION_DIAL waits for the user to press call.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone.replace("-", ""));
                    intent.setData(data);
                    startActivity(intent);
                })
                .onDenied(permissions -> {
                    T.showShort(this, "权限获取失败,请给予权限后再使用");
                    // Opens the settings prompt only when the user has chosen never to be asked
                    // again; a plain denial just shows the toast.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        mSetting.showSetting(permissions);
                    }
                }).start();
    }

    /**
     * Builds a request from the stored user id, the search text as community name, the current
     * page and a fixed page size of 10.
     */
    private void getTel() {
        PropertyListRequest request = new PropertyListRequest();
        request.setUserId(LittleUtils.getId(this));
        request.setCommunityName(title);
        request.setPageNumber(page);
        request.setPageSize(10);

        getTel(request);
    }

    /**
     * Asynchronous, and it never touches refreshLayout. On failure it shows the message and keeps
     * the current list.
     */
    private void getTel(PropertyListRequest request) {
        ApiUtil.getService(5).getPropertyList(request)
                .compose(ResponseTransform.transformer())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        // Uses page rather than isRefresh: page 1 replaces the list, and an empty
                        // later page steps page back so the next load-more asks for it again.
                        if (page == 1) {
                            mList.clear();
                        } else if (resp.getData().getList().size() == 0) {
                            page--;
                        }
                        mList.addAll(resp.getData().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        T.showShort(this, resp.getMsg());
                    }
                });
    }

    private Rationale mRationale;
}
