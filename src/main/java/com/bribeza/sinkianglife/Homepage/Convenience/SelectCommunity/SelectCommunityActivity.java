/*
 * Lets the user pick one householder record from a list loaded for the stored phone number, then
 * returns it to the caller. initView builds the title bar, the confirm button and an adapter over
 * a shared list, and initData fetches records into that same list. Item clicks keep one record
 * checked and remember it in chooseOwnerInfoBean. The confirm button sends that record back as the
 * activity result.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean3;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_select_community)
public class SelectCommunityActivity extends MyActivity {

    @ViewInject(R.id.activity_select_community_recyclerView)
    private RecyclerView recyclerView;

    private SelectCommunityAdapter selectCommunityAdapter;
    /**
     * This is the same list instance the adapter was built with. getData refills it in place, so
     * the adapter sees the new records.
     */
    private List<OwnerInfoBean3> list;

    /**
     * Stays null until the user taps a row, and confirm refuses to finish while it is null.
     */
    private OwnerInfoBean3 chooseOwnerInfoBean;

    @Override
    public void initView() {
        LsfbTitleBar titleBar = LittleUtils.setsimpletitlebar(this, "户主选择");
        TextView textView = LittleUtils.rightbtn(this, "确定");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooseOwnerInfoBean == null){
                    T.showShort(SelectCommunityActivity.this,"请选择户主");
                    return;
                }
                // Returns result code 101 with the chosen record under the key "ownerInfoBean3";
                // the caller must check for that code and key.
                Intent data = new Intent();
                data.putExtra("ownerInfoBean3",chooseOwnerInfoBean);
                setResult(101,data);
                finish();
            }
        });
        titleBar.setRightView(textView,0,0, DensityUtils.dp2px(this,10),0);

        list = new ArrayList<>();
        selectCommunityAdapter = new SelectCommunityAdapter(R.layout.item_select_community,list);
        selectCommunityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks every entry that is not the tapped object, compared by reference, then
                // checks the tapped entry and stores it. notifyDataSetChanged redraws all rows so
                // the old check mark disappears.
                for (int i=0; i<list.size(); i++){
                    if(list.get(i) != list.get(position)){
                        list.get(i).setCheck(false);
                    }else{
                        list.get(position).setCheck(true);
                        chooseOwnerInfoBean = list.get(position);
                    }
                }
                selectCommunityAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectCommunityAdapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getData();
    }


    /**
     * Requests records from service index 5 for the phone number saved under "phone", or an empty
     * string if none is saved. Status 0 means success and replaces the list contents; any other
     * status shows the response description through T.showShort. This relies on list and adapter
     * having been created in initView.
     */
    private void getData(){
        ApiUtil.getService(5).getOwenerInfoBean((String)SpUtil.get(this,"phone",""))
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if(response != null && response.getStatus() == 0){
                        list.clear();
                        list.addAll(response.getData());
                        selectCommunityAdapter.notifyDataSetChanged();
                    }else{
                        T.showShort(SelectCommunityActivity.this,response.getDesc());
                    }
                });
    }
}
