/*
 * Adapts a List<E> to a RecyclerView, with an optional single header row before the data rows and
 * an optional single footer row after them. getItemViewType picks the row type from the header and
 * footer counts. onCreateViewHolder inflates the matching layout, and onBindViewHolder subtracts
 * the header offset before handing the element to the subclass's convert. addHeaderView,
 * setFoodLayoutId and setFoodView notify nothing, so they have to be called before the
 * RecyclerView reads the item count.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

/**
 * recyclerview适配器
 *
 * @param <E> 集合里面的实体
 */
public abstract class CommonRecycAdapter<E> extends RecyclerView.Adapter<ViewHolderRecyc> {

    private static final String Tag = "CommonAdapterRecyc";
    //item视图类型，头部，底部，普通
    private static final int ITEM_HEADER_VIEW = 1;
    private static final int ITEM_CONTENT_VIEW = 2;
    private static final int ITEM_FOOTER_VIEW = 3;
    //数据集合
    private List<E> list = null;
    private Context context;
    private int layoutId;
    /**
     * -1 means no header layout; onCreateViewHolder and onBindViewHolder both test for this value.
     */
    private int headviewLayoutid = -1;
    private IHeadview iHeadview;
    private View headView;
    //头部数目
    private int mHeaderCount = 0;
    //底部数目
    private int mFoodCount = 0;
    /**
     * Static, so it is shared by every adapter instance; onBindViewHolder only uses it to pick a
     * branch, and the per-instance mFoodCount keeps the bounds right when this instance has no
     * footer.
     */
    private static boolean hasFood = false;
    private int mFoodLayoutId = -1;
    private View foodView;

    /**
     * 适配器构造函数
     *
     * @param context  上下文
     * @param list     集合
     * @param layoutId item layoutId
     */
    public CommonRecycAdapter(Context context, List<E> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public View getFoodView() {
        return foodView;
    }

    /**
     * 设置底部view
     *
     * @param foodView
     */
    public void setFoodView(View foodView) {
        // Supplies an already-built footer view, which onCreateViewHolder uses when no footer
        // layout id has been set.
        this.foodView = foodView;
        hasFood = true;
        mFoodCount = 1;
    }

    public IHeadview getiHeadview() {

        return iHeadview;
    }

    /**
     * 添加监听
     *
     * @param iHeadview
     */
    public void setiHeadview(IHeadview iHeadview) {
        this.iHeadview = iHeadview;
    }

    /**
     * 底部itemView
     *
     * @param foodLayoutId
     */
    public void setFoodLayoutId(int foodLayoutId) {
        // When this is set, onCreateViewHolder inflates the layout and overwrites foodView with
        // the result, so it wins over setFoodView.
        this.mFoodLayoutId = foodLayoutId;
        mFoodCount = 1;
        hasFood = true;
    }

    /**
     * 头部item视图接口
     */
    public interface IHeadview {
        void setheadviewLister(View view);
    }

    /**
     * 设置头部item布局
     *
     * @param res 资源id
     */
    public void addHeaderView(int res) {
        // Only one header is supported: the count is fixed at 1, and a second call just replaces
        // the layout.
        headviewLayoutid = res;
        mHeaderCount = 1;
    }

    @Override
    public ViewHolderRecyc onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER_VIEW && headviewLayoutid != -1) {
            //头部ViewHolder
            headView = LayoutInflater.from(context)
                    .inflate(headviewLayoutid, parent, false);
            // setiHeadview must have been called before the header row is created, because the
            // listener is called without a null check; it gets the new header view so callers can
            // wire up its children.
            iHeadview.setheadviewLister(headView);
            return new ViewHolderRecyc(context, headView);
        } else if (viewType == ITEM_FOOTER_VIEW) {
            //底部ViewHolder
            if (mFoodLayoutId != -1) {
                foodView = LayoutInflater.from(context)
                        .inflate(mFoodLayoutId, parent, false);
            }
            return new ViewHolderRecyc(context, foodView);
        } else {
            //普通ViewHolder
            return new ViewHolderRecyc(context, (LayoutInflater.from(context).inflate(layoutId, parent, false)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        LsfbLog.e("-------get item view postion" + position);
        // Example with a header, 3 items and a footer: the count is 5, position 0 is the header, 4
        // is the footer because 4 + 1 == 5, and positions 1 to 3 are content.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部view
            return ITEM_HEADER_VIEW;
        } else if (mFoodCount != 0 && position + mFoodCount == getItemCount()) {
            //底部view
            return ITEM_FOOTER_VIEW;
        } else {
            return ITEM_CONTENT_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderRecyc holder, int position) {
        //数据绑定的实现，在实现类里面，可以整个split实现在不同的view上面
        if (headviewLayoutid != -1 && hasFood) {
            //含有头部底部
            LsfbLog.e("postion:" + position);
            // With the same example, positions 1 to 3 pass (3 <= 5 - 1 - 1) and map to list
            // indexes 0 to 2; the header and footer rows get no convert call.
            if (position > 0 && position <= getItemCount() - mFoodCount - mHeaderCount) {
                LsfbLog.e("------------:" + (position - mHeaderCount));
                E t = getItem(position - mHeaderCount);
                convert(holder, t);
            }

        } else if (headviewLayoutid != -1) {
            //只含有头部的
            if (position > 0) {
                // Position 0 is the header, so data starts at 1 and the list index is position -
                // 1.
                E t = getItem(position - mHeaderCount);
                convert(holder, t);
            }

        } else if (hasFood) {
            //只含有底部的
            if (position < getItemCount() - mFoodCount) {
                // Only the last position is the footer, so the positions below it map straight to
                // list indexes.
                E t = getItem(position);
                convert(holder, t);
            }
        } else {
            E t = getItem(position);
            convert(holder, t);
        }
    }

    @Override
    public int getItemCount() {
        //总数目
        return mHeaderCount + list.size() + mFoodCount;
    }

    /**
     * 获取item数据
     *
     * @param position item位置
     * @return 数据
     */
    public E getItem(int position) {
        Log.d(Tag, "getItem:" + position);
        if (list == null) {
            return (E) Integer.valueOf(0);
        }
        return list.get(position);
    }

    /**
     * 移除item
     *
     * @param postion item位置
     */
    public void removeItem(int postion) {
        // postion is a list index, not an adapter position, so the header offset is added for the
        // notification to target the right row.
        list.remove(postion);
        notifyItemRemoved(postion + mHeaderCount);
    }

    /**
     * 添加item
     *
     * @param e 数据
     */
    public void insertItem(E e) {
        list.add(e);
        // The element is appended to the data, so its adapter position comes after the header and
        // just before any footer.
        notifyItemInserted(mHeaderCount + list.size() - 1);
    }

    /**
     * 获取头部视图
     * @return
     */
    public View getHeaderView() {
        return headView;
    }

    /**
     * 填充数据的抽象方法
     *
     * @param holder
     * @param item
     */
    public abstract void convert(ViewHolderRecyc holder, E item);
}
