/*
 * Shows a list of store categories fetched from the server for one store type, and returns the one
 * the user taps. initView builds an empty list and adapter and reads the type from the launching
 * intent. initData then shows a loading state and requests the list, and the returned rows replace
 * the shared list in place. A tap puts the chosen bean in the result intent under "storeType" with
 * result code 1 and closes the screen.
 */
package com.bribeza.sinkianglife.My.JoinUs.StoreJoin;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.common.StoreTypeBean;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.aty_store_type_choose)
public class StoreTypeChooseActivity extends MyActivity {
    @ViewInject(R.id.atv_store_type_choose_rv)
    private RecyclerView recyclerView;
    private StoreTypeChooseAdapter storeTypeAdapter;
    private List<StoreTypeBean> storeTypeList;
    private int storeType;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "类别选择");

        storeTypeList = new ArrayList<>();
        // The adapter is built around this same list object, so later clear and addAll calls on it
        // are what the adapter displays; assigning a new list to the field would not reach the
        // adapter.
        storeTypeAdapter = new StoreTypeChooseAdapter(storeTypeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(storeTypeAdapter);

        // Defaults to -1 when the caller passes no type, and that value is then sent to the server
        // as the string "-1".
        storeType = getIntent().getIntExtra("storeType", -1);
        storeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The chosen bean is cast to Serializable to travel in the intent, under the same
                // key name used for the incoming int type.
                intent.putExtra("storeType", (Serializable) storeTypeList.get(position));
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        loading();
        getStoreTypeList();
    }

    public void getStoreTypeList() {
        Map<String, String> map = new HashMap<>();
        map.put("storeType", String.valueOf(storeType));
        map.put("orderByColumn", "isSort");
        map.put("isAsc", "asc");
        ApiUtil.getService(1)
                .getStoreTypeList(map)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        loadComplete();
                        List<StoreTypeBean> list = response.getRows();
                        // A successful response with null rows leaves the current list untouched,
                        // although loadComplete has already ended the loading state.
                        if (list != null) {
                            storeTypeList.clear();
                            storeTypeList.addAll(list);
                            storeTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        loadError();
                    }
                });
    }
}
