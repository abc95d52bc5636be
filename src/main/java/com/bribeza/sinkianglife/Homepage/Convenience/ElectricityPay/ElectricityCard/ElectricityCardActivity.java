/*
 * Lists the owner's saved cards and lets the user pick or delete one. The list is fetched with
 * type "2" on every onResume, so it loads at first display and again after returning from the add
 * screen. Tapping a row posts an ElectricityCardSelectEvent holding that row's bean and closes the
 * screen. Swiping a row reveals a delete button that sends the card id, and a successful reply
 * triggers a fresh fetch. mList is the one list shared by the adapter, the click handlers and the
 * reply handlers.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityAddCard.ElectricityAddCardActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卡号列表
 */

@ContentView(R.layout.aty_electricity_card)
public class ElectricityCardActivity extends MyActivity {


    @ViewInject(R.id.aty_recycler)
    private SwipeMenuRecyclerView aty_recycler;

    private ElectricityCardAdapter adapter;

    private RecyclerView.LayoutManager mlayoutManager;

    /**
     * Same instance handed to the adapter. The handlers clear and refill it rather than
     * reassigning it, so the adapter keeps seeing current rows after notifyDataSetChanged.
     */
    private List<ElectricityCardBean.ListBean> mList;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "选择卡号");

        mList = new ArrayList<>();
        adapter = new ElectricityCardAdapter(this, mList, R.layout.item_electricity_card);

        mlayoutManager = new LinearLayoutManager(this);
        aty_recycler.setLayoutManager(mlayoutManager);
        aty_recycler.setAdapter(adapter);
        //设置菜单监听
        aty_recycler.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The creator runs for each row and gives it the single delete button built below.
        aty_recycler.setSwipeMenuCreator(mSwipeMenuCreator);

        // A plain tap on a row is treated as choosing that card.
        aty_recycler.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ElectricityCardSelectEvent event = new ElectricityCardSelectEvent();
                // The tapped position is used directly as an index into mList.
                event.setData(mList.get(position));
                // The chosen card is broadcast through LsfbEvent before this screen finishes, so a
                // subscribing screen receives it.
                LsfbEvent.getInstantiation().post(event);
                finish();
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_card_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_card_add://添加卡号

                // No result is requested; the list is refreshed by onResume when the user comes
                // back.
                startActivity(new Intent(this, ElectricityAddCardActivity.class));
                break;

        }
    }

    @Override
    public void initData() {

    }


    /**
     * 创建左侧/右侧侧菜单。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            // Button width comes from a dimension resource, converted to whole pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.distance_86);
            // 添加一个按钮到右侧侧菜单。
            SwipeMenuItem closeItem = new SwipeMenuItem(ElectricityCardActivity.this)
                    .setBackground(R.color.theme_color)
                    .setText("删除")
                    .setTextSize(14)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
            // Only the right menu gets an item, and the left menu stays empty.
            swipeRightMenu.addMenuItem(closeItem); // 添加菜单到右侧。
        }
    };


    /**
     * RecyclerView的Item的Menu点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的位置。
            // Per the inline comment, -1 marks the right menu. That menu holds only the delete
            // button, so this branch means delete.
            if (direction == -1) { // 右侧菜单

                // The card id is taken from the row at the adapter position that was swiped.
                String id = mList.get(adapterPosition).getId();
                delCard(id);
            }
        }
    };


    /**
     * Queries the card list with type "2". The reply is parsed as ElectricityCardBean and handled
     * by the ElectricityCardEvent method below.
     */
    public void getDta() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData_Get("http://203.0.113.10:18000/API/owner/cardlist", map, ElectricityCardBean.class, new ElectricityCardEvent(), true, false);
    }


    @EventAnnotation
    public void ElectricityCardEvent(ElectricityCardEvent<ElectricityCardBean> event) {
        // On failure the list is emptied so old rows are not shown next to an error. On success it
        // is replaced whole; three shown rows and a reply of two leave exactly two.
        if (event.getCode() != 200) {
            mList.clear();
            adapter.notifyDataSetChanged();
            T.showShort(ElectricityCardActivity.this, event.getMsg());
        } else {
            mList.clear();
            mList.addAll(event.getData().getList());
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends only the card id. Rows are not removed locally; the list changes only through the
     * reload after a successful reply.
     */
    public void delCard(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData("http://203.0.113.10:18000/API/owner/delcard", map, String.class, new DelCardEvent(), true);
    }

    @EventAnnotation
    public void DelCardEvent(DelCardEvent<String> event) {
        // Both branches show the server message, but only code 200 triggers a reload of the list.
        if (event.getCode() != 200) {
            T.showShort(ElectricityCardActivity.this, event.getMsg());
        } else {
            T.showShort(ElectricityCardActivity.this, event.getMsg());
            getDta();
        }
    }

    /**
     * Loading here rather than in initData is what refreshes the list after a card is added on the
     * other screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDta();
    }
}
