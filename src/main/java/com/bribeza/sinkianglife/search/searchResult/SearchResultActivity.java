/*
 * Shows a paged list of stores whose names match a search term, with the store type and term taken
 * from the launching intent, and lets the user change either and search again. initView reads the
 * "storeType" and "storeNames" extras and wires the adapter and the refresh/load-more listener,
 * and initData loads the first page. getStoreList() builds a query from the shared fields
 * storeType, storeNames and pageNum, and its overload sends it and merges the rows into
 * storeBeans. Refresh, the keyboard search action and the type popup all go back to page 1 through
 * autoRefresh, while load-more moves to the next page.
 */
package com.bribeza.sinkianglife.search.searchResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Merchant.StoreBean;
import com.bribeza.sinkianglife.Merchant.merchantDetail.MerchantDetailActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Shop.ShopFragmentAdapter;
import com.bribeza.sinkianglife.Shop.shopDetail.ShopDetailActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.SearchHistoryUtil;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends MyActivity {
    /**
     * Page index starting at 1; refresh resets it to 1, load-more increments it, and it is sent as
     * "pageNum".
     */
    private int pageNum = 1;
    @ViewInject(R.id.search_result_sv)
    SmartRefreshLayout sv_search_result;
    private ShopFragmentAdapter shopFragmentAdapter;
    /**
     * This list is handed to the adapter in initView; getStoreList clears and appends to it in
     * place before calling notifyDataSetChanged.
     */
    private List<StoreBean> storeBeans;
    @ViewInject(R.id.search_result_rv)
    RecyclerView rv_search_result;
    /**
     * "-1" selects shops and any other value selects merchants (the popup sets "1"); it picks the
     * label, the detail screen and the "storeType" query value.
     */
    private String storeType;
    private String storeNames;
    @ViewInject(R.id.include_search_et_search)
    private EditText etSearch;
    /**
     * This field and tv_type below are bound to the same view id, so writing either one changes
     * the same label.
     */
    @ViewInject(R.id.include_search_tv_type)
    private TextView tv_store_type;
    @ViewInject(R.id.include_search_tv_type)
    TextView tv_type;
    private PopupWindow popupWindow;
    /**
     * True while the type popup is hidden, so that each tap on the type selector toggles the popup
     * between shown and hidden.
     */
    private boolean dismissed = true;

    @Override
    public void initView() {
        // mDisposables comes from the base class and is created here if missing, so getStoreList
        // can add subscriptions to it.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        storeType = getIntent().getStringExtra("storeType");
        storeNames = getIntent().getStringExtra("storeNames");

        // Uses the same two labels that the type popup writes.
        tv_type.setText(storeType.equals("-1") ? "店铺" : "商家");
        etSearch.setText(storeNames);

        storeBeans = new ArrayList<>();
        shopFragmentAdapter = new ShopFragmentAdapter(storeBeans);
        rv_search_result.setLayoutManager(new LinearLayoutManager(this));
        rv_search_result.setAdapter(shopFragmentAdapter);

        sv_search_result.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Incremented before the fetch so the request asks for the next page, and its rows
                // are appended because they are not page 1.
                pageNum++;
                getStoreList();
                sv_search_result.finishLoadMore();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                pageNum = 1;
                getStoreList();
                sv_search_result.finishRefresh();
            }
        });

        // position indexes storeBeans, which backs the adapter rows; the tapped store's id is
        // passed as the "id" extra to the shop or merchant detail screen.
        shopFragmentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (storeType.equals("-1")) {
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("id", storeBeans.get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MerchantDetailActivity.class);
                intent.putExtra("id", storeBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is included so an Enter key with no IME action also starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    View one = getCurrentFocus();
                    if (one != null) {
                        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(one.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // The trimmed text is used only for the emptiness check, while the untrimmed
                    // text is saved to history and searched, so "  tea " is sent with its spaces.
                    String key = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        T.showShort(SearchResultActivity.this, "请输入商家名称");
                    } else {
                        SearchHistoryUtil.saveSearchHistory(etSearch.getText().toString(), SearchResultActivity.this);
                        storeNames = etSearch.getText().toString();
                        // autoRefresh runs onRefresh, which resets pageNum to 1 and fetches with
                        // the new storeNames.
                        sv_search_result.autoRefresh();
                    }
                }
                // Returns true for every editor action, including those not handled above, so the
                // default handling never runs.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        getStoreList();
    }


    @OnClick({R.id.include_search_tv_cancel,R.id.include_search_img_delete,R.id.include_search_tv_type_ll,R.id.activity_search_result_layout})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.include_search_tv_cancel:{
                LsfbAppManager.getAppManager().finishActivity();
                break;
            }
            case R.id.include_search_img_delete:{
                // Clears only the field; storeNames and the shown list stay until the next search.
                etSearch.setText("");
                break;
            }
            case R.id.include_search_tv_type_ll:{
                showMoreWindow();
                break;
            }
        }
    }



    public void getStoreList() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("storeType",storeType);
        requestMap.put("pageNum", String.valueOf(pageNum));
        // Fixed page size of 10, so pageNum 3 asks for rows 21 to 30.
        requestMap.put("pageSize", String.valueOf(10));
        requestMap.put("storeNames",storeNames);
        requestMap.put("isFreeze","1");
        // lng and lat are added only when both are non-zero; otherwise the query has no location
        // keys.
        if(LittleUtils.lat!=0&&LittleUtils.lng!=0){
            Log.e("TAG", "getMerchantList: "+LittleUtils.lng );
            Log.e("TAG", "getMerchantList: "+LittleUtils.lat );
            requestMap.put("lng", String.valueOf(LittleUtils.lng));
            requestMap.put("lat", String.valueOf(LittleUtils.lat));
        }
        getStoreList(requestMap);
    }

    public void getStoreList(Map<String, String> requestMap) {
        final int requestPage = pageNum;
        Disposable disposable = ApiUtil.getService(1).getStoreList(requestMap)
                .compose(ResponseTransform2.transformer()).subscribe(response -> {
                    if (response.isSuccess()) {
                        // Page 1 replaces the list, and later pages append to it. pageNum is read
                        // when the request is sent, not when the response arrives.
                        if (requestPage == 1) {
                            storeBeans.clear();
                        }
                        storeBeans.addAll(response.getRows());
                        shopFragmentAdapter.notifyDataSetChanged();
                    } else {
                        // On failure the list is left unchanged and the server's message is shown.
                        T.showShort(this, response.getMsg());
                    }
                });
        // The subscription is kept in mDisposables together with the activity's other
        // subscriptions.
        mDisposables.add(disposable);
    }


    private void showMoreWindow() {
        // A new view is inflated and given listeners on every call, but the window below is
        // created only once, so only the view from the first call is ever shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null, false);
        contentView.findViewById(R.id.popup_search_type_tv_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeType = "-1";
                tv_store_type.setText("店铺");
                popupWindow.dismiss();
                sv_search_result.autoRefresh();
            }
        });
        contentView.findViewById(R.id.popup_search_type_tv_merchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeType = "1";
                tv_store_type.setText("商家");
                popupWindow.dismiss();
                sv_search_result.autoRefresh();
            }
        });
        // The popup is created once and reused; the settings below are applied again on every
        // call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> dismissed = true);

        // Shows the popup under the type label if it is hidden, otherwise hides it, which lets the
        // same tap open and close it.
        if (dismissed) {
            PopupWindowCompat.showAsDropDown(popupWindow, findViewById(R.id.include_search_tv_type), 10, 10, Gravity.BOTTOM);
            dismissed = false;
        } else {
            popupWindow.dismiss();
            dismissed = true;
        }
    }


}
