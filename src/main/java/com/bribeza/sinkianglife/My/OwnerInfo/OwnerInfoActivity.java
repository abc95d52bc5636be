/*
 * Lists the owner records bound to the stored phone number and lets the user delete one from a
 * swipe menu. The list is reloaded from the server on every resume, which also brings in records
 * added through OwnerApplyActivity. Each reload rewrites the ishave_owner preference and static
 * flag depending on whether the list is empty. Tapping the delete item calls delOwner with the
 * row's adapter position; on success that record is removed locally. mList is the list handed to
 * the adapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.bribeza.sinkianglife.My.OwnerInfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.OwnerApplyActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_owner_info)
public class OwnerInfoActivity extends MyActivity {

    @ViewInject(R.id.aty_recycler)
    private SwipeMenuRecyclerView aty_recycler;

    private OwnerInfoAdapter adapter;
    private List<OwnerInfoBean3> mList;
    private RecyclerView.LayoutManager mlayoutManager;
    /**
     * Created on the first delete and reused after that; it is not shown during list reloads.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "业主资料");
        mList = new ArrayList<>();
        // Rows are drawn from mList, so the list must be changed in place and never reassigned.
        adapter = new OwnerInfoAdapter(this,mList,R.layout.item_owner_info);
        mlayoutManager = new LinearLayoutManager(this);
        aty_recycler.setLayoutManager(mlayoutManager);
        aty_recycler.addItemDecoration(LittleUtils.getVERTICALLineDivider(this,R.color.bg_color,10));
        aty_recycler.setAdapter(adapter);

        //删除
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The delete item width comes from a dimension resource, and its height matches
                // the row.
                int width = getResources().getDimensionPixelSize(R.dimen.distance_80);
                int height = android.app.ActionBar.LayoutParams.MATCH_PARENT;
                /**
                 * 删除菜单：
                 */
                SwipeMenuItem closeItem = new SwipeMenuItem(OwnerInfoActivity.this)
                        .setBackground(R.color.red_color_dark)
                        .setText("删除")
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(height);
                // Only the right menu gets an item; the left menu stays empty.
                swipeRightMenu.addMenuItem(closeItem); // 各种文字和图标属性设置。

            }
        };

        aty_recycler.setSwipeMenuCreator(mSwipeMenuCreator);

    }

    @Override
    public void initEvent() {
        aty_recycler.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                // 菜单在Item中的Position：
                int direction = menuBridge.getDirection();
                // Used directly as an index into mList, which matches the adapter's rows.
                int adapterPosition = menuBridge.getAdapterPosition();

                // Only direction -1 triggers a delete; any other direction is ignored.
                if (direction == -1) {
                    //删除
                    delOwner(adapterPosition);
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.aty_owner_info_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_owner_info_apply: {
                // Started without a result; the new record shows up because onResume reloads the
                // list on return.
                startActivity(new Intent(this, OwnerApplyActivity.class));
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen comes to the foreground, including the first time, so
        // initData can stay empty.
        getData();
        super.onResume();
    }

    private void getData() {
        // Without a stored phone no request is made, and the list keeps whatever it already holds.
        if (TextUtils.isEmpty((String)SpUtil.get(this, "phone", ""))){
            return;
        }
        ApiUtil.getService(5)
                .getOwenerInfoBean((String) SpUtil.get(this, "phone", ""))
                .compose(ResponseTransform.<List<OwnerInfoBean3>>transformer())
                .subscribe(response -> {
                            // A status of 0 replaces the whole list; any other status leaves it
                            // unchanged and shows the server's description.
                            if (response != null && response.getStatus() ==0){
                                mList.clear();
                                mList.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                                // The flag follows the server list: one or more records set it to
                                // true, and an empty list sets it to false.
                                if (mList.size()!=0){
                                    SPUtils.put(this,"ishave_owner",true);
                                    LittleUtils.ishave_owner = true;
                                }else {
                                    SPUtils.put(this,"ishave_owner",false);
                                    LittleUtils.ishave_owner = false;
                                }

                            }else {
                                T.showShort(this,response.getDesc());
                            }

                        }
                );
    }

    @EventAnnotation
    public void OwnerInfoEvent(OwnerInfoEvent<OwnerInfoBean> event) {
    }

    /**
     * pos must be a valid index into mList. The record is read when the request starts, and on
     * success that same record is removed.
     */
    public void delOwner(int pos) {
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        // Removing by object rather than by index means the removal does not rely on pos still
        // pointing at this row when the response arrives.
        final OwnerInfoBean3 item = mList.get(pos);
        ApiUtil.getService(5)
                .deleteOwner(String.valueOf(item.getId()))
                .compose(ResponseTransform.<String>transformer())
                .subscribe(response -> {
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    // Success here is judged by isSuccess, while getData checks for status 0.
                    if (response.isSuccess()){
                        T.showShort(this,"删除成功");
                        mList.remove(item);
                        adapter.notifyDataSetChanged();

                    }else {
                        T.showShort(this,response.getDesc());
                    }
                });
    }

    @EventAnnotation
    public void OwnerDelEvent(OwnerDelEvent<String> event) {
        // The event route reloads the whole list from the server instead of removing one row.
        if (event.getCode() != 200) {
            T.showShort(this, event.getMsg());
        } else {
            T.showShort(this,"删除成功");

            getData();
        }
    }
}
