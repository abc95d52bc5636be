/*
 * Horizontal two-pane view that keeps a type list on the left and an item list on the right in
 * step with each other. Clicking a type scrolls the item list to the first item whose goods type
 * name matches that type. Scrolling the item list by hand selects the type that matches the first
 * visible item. The scrollByClick flag keeps these two paths apart, and index and move carry a
 * click's target across later onScrolled calls. Only the attribute constructor calls init, and
 * setAdapter must run before any click or scroll.
 */
package com.bribeza.sinkianglife.Shop.shopDetail.shopGoods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ListController<T extends ClassifyBean, K extends TypeBean> extends LinearLayout {
    private Context context;
    private RecyclerView typeRecyclerView;//文字的recyclerview
    private RecyclerView itemRecyclerView;
    private List<T> classifyBeansList;//右侧列表
    private List<K> typeBeansList;//左侧数据源
    private ListControllerClickListener controllerClickListener;
    private LinearLayoutManager typeLinearLayoutManager;
    private LinearLayoutManager itemLinearLayoutManager;
    private LayoutParams typeParams;
    private LayoutParams itemParams;
    /**
     * After a type click, the item-list position the click aims at; it ends at
     * classifyBeansList.size() when no item matches the type.
     */
    private int index = 0;//记录当前列表第一项的位置
    /**
     * False when the click target lay past the last visible item, so onScrolled still has to align
     * it to the top.
     */
    private boolean move;
    private boolean scrollByClick = false;//是否由点击视图发起的滚动

    public ListController(Context context) {
        super(context);
        this.context = context;
    }

    public ListController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Builds both panes in code, with the left and right lists in a 1:2 width ratio, and gives
     * each its own LinearLayoutManager.
     */
    private void init() {

        setOrientation(HORIZONTAL);
        typeRecyclerView = new RecyclerView(context);
        itemRecyclerView = new RecyclerView(context);

        // A width of 0 lets the weights split the space, so 1 and 2 give the left list one third
        // of the width.
        typeParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);//类型列表
        typeParams.weight = 1;
        itemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);//商品列表
        itemParams.weight = 2;

        addView(typeRecyclerView, typeParams);
        addView(itemRecyclerView, itemParams);

        typeLinearLayoutManager = new LinearLayoutManager(context);
        itemLinearLayoutManager = new LinearLayoutManager(context);

        typeRecyclerView.setLayoutManager(typeLinearLayoutManager);
        itemRecyclerView.setLayoutManager(itemLinearLayoutManager);
    }

    /**
     * Needs init to have run first, because typeParams and itemParams are only created there.
     */
    public void setWeight(int weight1, int weight2) {

        typeParams.weight = weight1;//分类列表
        itemParams.weight = weight2;

        typeRecyclerView.setLayoutParams(typeParams);
        itemRecyclerView.setLayoutParams(itemParams);

    }

    /**
     * Keeps references to both lists, so every later lookup reads their current contents.
     */
    public void setAdapter(BaseQuickAdapter typeAdapter, BaseQuickAdapter itemAdapter, List<K> typeBeans, List<T> classifyBeans) {
        typeRecyclerView.setAdapter(typeAdapter);
        itemRecyclerView.setAdapter(itemAdapter);
        typeBeansList = typeBeans;
        classifyBeansList = classifyBeans;
        //adapter绑定悬浮头部
        itemRecyclerView.addItemDecoration(new SuspendItemDecoration(new ClassifyListener() {
            @Override
            public String getClassifyName(int position) {//获取类型名称
                // Returns the name of the type that matches the item's goods type name, or null
                // when no type matches.
                for (TypeBean bean : typeBeansList) {
                    if (bean.getTypeName().equals(classifyBeansList.get(position).getGoodsTypeName())) {
                        return bean.getTypeName();
                    }
                }
                return null;
            }

            @Override
            public int setLeft() {
                return 16;
            }
        }, context));

        //类型监听事件
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Counts the items before the first match, so for types [A, B] and items [A, A,
                // B], clicking B gives index 2.
                index = 0;
                for (int i =0 ;i<classifyBeansList.size();i++) {//判断当前类型归属列表中的哪个位置
                    if (typeBeansList.get(position).getTypeName().equals(classifyBeansList.get(i).getGoodsTypeName())) {
                        break;
                    }
                    index++;
                }

                // Set before scrolling so that onScrolled events from this scroll skip the sync
                // path; it is cleared when scrolling goes idle.
                scrollByClick = true;//点击时type的切换,将状态修改为点击状态
                // Is false only when the target lies below the visible range, which leaves the
                // final alignment to onScrolled.
                move = moveToPosition(index,itemRecyclerView);//右侧列表滑动到对应位置
                if (controllerClickListener != null) {
                    controllerClickListener.setSelectItem(position);
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });

        //Rv滑动时候的监听
        itemRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrollByClick) {//非点击触发滚动
                    // There is no first visible position while the list is empty.
                    if (itemLinearLayoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int currentIndex = -1;
                    for (int i = 0; i < typeBeansList.size(); i++) {
                        // Picks the first type whose name equals the first visible item's goods
                        // type name.
                        if (typeBeansList.get(i).getTypeName().equals(classifyBeansList.get(itemLinearLayoutManager.findFirstVisibleItemPosition()).getGoodsTypeName())) {
                            currentIndex = i;
                            break;
                        }
                    }
                    if (currentIndex != -1) {
                        // Brings the matching type into view in the left list.
                        moveToPosition(currentIndex, typeRecyclerView);
                        if (controllerClickListener != null) {
                            controllerClickListener.setSelectItem(currentIndex);
                        }
                        typeAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Runs once after a click whose target was below the screen, as soon as the target
                // is laid out. n is the target's index among the visible children; for example,
                // with index 12 and first visible 9, n is 3. It waits while the target is not laid out yet.
                if (!move) {//第二次滚动才会去移动
                    int n = index - itemLinearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < itemRecyclerView.getChildCount()) {
                        move = true;
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.smoothScrollBy(0, top);//直接滑动到定位距离
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once idle, later finger scrolls update the selected type again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollByClick = false;
                }
            }
        });
    }

    /**
     * Returns false only for the item list when n lies past the last visible item; every other
     * case returns true.
     */
    private boolean moveToPosition(int n, RecyclerView recyclerView) {//直接移到当前位置,但是不会是置顶显示
        //获取所有可见的item位置
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) return true;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();


        // The type list scrolls only when n is at or beyond either visible edge, just enough to
        // show it.
        if (recyclerView == typeRecyclerView) {//判断是否是type的滑动
            if (n <= first) {
                recyclerView.smoothScrollToPosition(n);
                return true;
            } else if (n >= last) {
                recyclerView.smoothScrollToPosition(n);
                return true;
            } else {
                return true;
            }
        }

        // The target is already on screen, so scrolling by its top puts it first; for example,
        // with first at 5 and n at 8, child 3 is used.
        if (n > first && n <= last) {
            int top = recyclerView.getChildAt(n - first).getTop();
            recyclerView.smoothScrollBy(0, top);
            return true;
        } else if (n <= first) {
            recyclerView.smoothScrollToPosition(n);
            return true;
        } else {//item的滚动
            // When scrolling downward, the target stops at the bottom, so the false result tells
            // onScrolled to pull it up later.
            recyclerView.smoothScrollToPosition(n);

            return false;
        }
    }

    /**
     * Optional; without it, a type click moves the item list but does not update the selection.
     */
    public void setControllerClickListener(ListControllerClickListener controllerClickListener) {
        this.controllerClickListener = controllerClickListener;
    }
}
