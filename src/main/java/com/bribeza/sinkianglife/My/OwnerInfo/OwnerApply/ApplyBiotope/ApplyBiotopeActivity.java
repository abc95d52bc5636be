/*
 * Shows a pickable list of residential communities, fetched once from the server and returned to
 * the calling screen. initView sets the title and hooks the side letter bar, initData starts the
 * request, and the response callback builds an ApplyBiotopeAdapter over mList, after which the
 * letter bar can jump between groups. A row tap is handled in ApplyBiotopeViewHolder, which sets
 * result code 201 and closes this screen.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.bribeza.sinkianglife.MyApplication;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.View.FancyIndexer;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小区页面
 */
@ContentView(R.layout.aty_apply_biotope)
public class ApplyBiotopeActivity extends MyActivity {

    private MyApplication mApplication;

    @ViewInject(R.id.aty_apply_biotope_bar)
    private FancyIndexer mFancyIndexer;

    @ViewInject(R.id.aty_listview)
    private ExpandableListView listview;
    @ViewInject(R.id.progress)
    private ProgressBar progressBar;

    /**
     * Stays null until a non-empty list arrives, which is why the letter listener checks it first.
     */
    private PingyinAdapter adapter;
    private List<ApplyBiotopeResponse> mList;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "小区选择");

        mList = new ArrayList<>();

        // Scans every group heading and selects the one equal to the touched letter, ignoring
        // case; with duplicate headings the last match wins, and an unknown letter changes
        // nothing.
        mFancyIndexer.setOnTouchLetterChangedListener(new FancyIndexer.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String str) {
                if(adapter!=null&&adapter.getKeyMapList()!=null&&adapter.getKeyMapList().getTypes()!=null){
                    int j = adapter.getKeyMapList().getTypes().size();
                    for (int i = 0; i < j; i++) {
                        String str1 = adapter.getKeyMapList().getTypes().get(i).toString();
                        if (str.toUpperCase().equals(str1.toUpperCase())) {
                            listview.setSelectedGroup(i);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getVillageList();
    }


    private void getVillageList() {
        Map<String,Object> map=new HashMap<>();
        map.put("city",1);
        ApiUtil.getService(5).getVillageList(map).compose(ResponseTransform.transformer()).subscribe(response -> {
            progressBar.setVisibility(View.GONE);
            // Status 0 counts as success; the list is cleared before refilling so a repeated call
            // does not duplicate rows.
            if(response!=null&&response.getStatus() == 0){
                mList.clear();
                if(response.getData()!=null&&response.getData().size()!=0){
                    mList.addAll(response.getData());
                }else{
                    // An empty result returns before any adapter is built, so no rows show and the
                    // letter bar does nothing.
                    return;
                }
                // Inside the lambda, this is still the activity, matching the constructor's
                // ApplyBiotopeActivity parameter.
                adapter = new ApplyBiotopeAdapter(this,listview, mList, R.layout.item_apply_biotope);
                adapter.expandGroup();
            }else{
                T.showShort(this,response.getDesc());
            }
        });
    }
}
