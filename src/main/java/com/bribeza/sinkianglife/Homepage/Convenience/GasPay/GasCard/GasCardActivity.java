/*
 * Drives the card list through the activity lifecycle: every onResume refetches the list and
 * refills mList in place. A row tap finishes with the chosen card. A swipe delete calls the server
 * and, on success, records the id in delId and drops the row. The overridden finish then reports
 * the collected ids only when the screen closes without a pick, because finishByClick suppresses
 * that branch.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.GasAddCardActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.AppConfig;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.KeyBoardUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's gas cards. Tapping a row returns that card to the caller with RESULT_CODE_GAS,
 * and swiping a row offers a delete button.
 */
@ContentView(value = R.layout.aty_gas_card)
public class GasCardActivity extends MyActivity {
    @ViewInject(value = R.id.aty_recycler)
    private SwipeMenuRecyclerView aty_recycler;

    private GasCardAdapter adapter;

    private RecyclerView.LayoutManager mlayoutManager;

    /**
     * Ids of cards deleted successfully during this visit, returned from finish when no card is
     * picked.
     */
    private List<String> delId;
    private List<GasCardBean> mList;
    /**
     * Set just before finish on a row tap, so finish leaves the pick result in place instead of
     * the delete result.
     */
    private boolean finishByClick;


    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"选择卡号");
        delId = new ArrayList<>();
        finishByClick = false;
        mList = new ArrayList<>();
        // mList is handed to the adapter and afterwards changed in place and followed by
        // notifyDataSetChanged, rather than being replaced.
        adapter = new GasCardAdapter(this, mList, R.layout.item_gas_card);
        mlayoutManager = new LinearLayoutManager(this);
        aty_recycler.setLayoutManager(mlayoutManager);
        aty_recycler.setAdapter(adapter);
        aty_recycler.setSwipeMenuItemClickListener(mMenuItemClickListener);
        aty_recycler.setSwipeMenuCreator(mSwipeMenuCreator);
        // Returns the tapped card as the extras cardNum, cardId, cardType (catType as a string,
        // e.g. 2 becomes "2") and name.
        aty_recycler.setSwipeItemClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("cardNum",mList.get(position).getCarNum());
            intent.putExtra("cardId",mList.get(position).getId());
            intent.putExtra("cardType",String.valueOf(mList.get(position).getCatType()));
            intent.putExtra("name",mList.get(position).getName());
            setResult(AppConfig.RESULT_CODE_GAS,intent);
            finishByClick = true;
            finish();
        });
    }


    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // -1 is the right-side menu, the only side mSwipeMenuCreator fills, so this is the
            // delete button.
            if (direction == -1)
            {
                delCard(adapterPosition);
            }
        }
    };

    /**
     * Builds the same single right-side delete button for every view type, as wide as the
     * distance_86 dimension and as tall as the row.
     */
    private SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        /* 设置宽度 */
        int width = getResources().getDimensionPixelSize(R.dimen.distance_86);
        /* 设置高度 */
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        SwipeMenuItem closeItem = new SwipeMenuItem(this).
                setBackground(R.color.theme_color).
                setText("删除").
                setTextSize(14).
                setTextColor(getResources().getColor(R.color.white)).
                setWidth(width).
                setHeight(height);
        swipeRightMenu.addMenuItem(closeItem); // 添加一个按钮到右侧侧菜单。

    };

    @Override
    public void initEvent() {

    }

    @OnClick(value = {R.id.aty_card_add})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.aty_card_add://添加卡号
                // Hides the keyboard before opening the add screen; coming back triggers onResume,
                // which reloads the list with any new card.
                KeyBoardUtils.hide(this);
                startActivity(new Intent(this,GasAddCardActivity.class));
                break;
        }
    }

    @Override
    public void initData() {

    }

    public void getDta(){
        // On success the list is cleared and refilled from the response rows; on failure the
        // server message is shown and the current rows are kept.
        ApiUtil.getService(1)
                .getGasCardList()
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()){
                        mList.clear();
                        mList.addAll(response.getRows());
                        adapter.notifyDataSetChanged();
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });
    }


    public void delCard(int position){
        // The card is captured before the request, so the response handler removes it by id rather
        // than by a position that may have shifted in the meantime.
        final GasCardBean card = mList.get(position);
        ApiUtil.getService(1)
                .removeCard(card.getCarNum())
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()){
                        T.showShort(this,"删除成功");
                        delId.add(card.getId());
                        // Walks backwards so that removing an entry does not shift the indices
                        // still to be checked; every row with the id is removed, e.g. ids [a, b,
                        // a] become [b].
                        for (int i = mList.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(mList.get(i).getId(), card.getId())) {
                                mList.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after each return from another screen, so the list is fetched
        // anew every time.
        getDta();
    }

    @Override
    public void finish() {
        // When leaving without picking a card, hands back the entries of delId as a String array
        // under result DELETE_RESULT. If delId is empty, no result is set.
        if (!finishByClick){
            if (delId.size() >0){
                Intent intent = new Intent();
                String[] strdelId = new String[delId.size()];
                delId.toArray(strdelId);
                intent.putExtra("delId",strdelId);
                setResult(AppConfig.DELETE_RESULT,intent);
            }
        }
        super.finish();
    }
}
