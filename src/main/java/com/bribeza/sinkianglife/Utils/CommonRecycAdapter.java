/*
 * Generic RecyclerView adapter that wraps a backing list with at most one header row and one
 * footer row. Positions are mapped so that row 0 is the header when one is set and the last row is
 * the footer when one is set, with list items in between; getItemCount adds those counts to the
 * list size. Subclasses supply convert to fill content rows, and the IHeadview callback receives
 * the header view as soon as it is inflated. removeItem and insertItem change the list and notify
 * the adapter with the header offset added.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public abstract class CommonRecycAdapter<E> extends RecyclerView.Adapter<ViewHolderRecyc>{

	private Context context;
	private List<E> list = null;
	private int layoutId;
	private static final String Tag = "CommonAdapterRecyc";

	private int headviewLayoutid = -1;
	private int mHeaderCount = 0;
	private static final int ITEM_HEADER_VIEW = 1;
	private static final int ITEM_CONTENT_VIEW = 2;
	private static final int ITEM_FOOTER_VIEW = 3;
	private View headView;
	private View foodView;
	/**
	 * Static, so one value is shared by all instances of this adapter class; onBindViewHolder
	 * reads it to choose its footer-aware branch.
	 */
	private static boolean hasFood = false;
	private IHeadview iHeadview;

	public View getFoodView() {
		return foodView;
	}

	/**
	 * Supplies a ready-made footer view. onCreateViewHolder reuses it unless a footer layout id is
	 * also set, in which case a fresh view is inflated from that layout.
	 */
	public void setFoodView(View foodView) {
		this.foodView = foodView;
		this.hasFood = true;
		this.mFoodCount = 1;
	}

	public IHeadview getiHeadview() {
		return iHeadview;
	}

	public void setiHeadview(IHeadview iHeadview) {
		this.iHeadview = iHeadview;
	}

	private int mFoodCount = 0;
	private int mFoodLayoutId = -1;

	public void setFoodLayoutId(int foodLayoutId) {
		this.mFoodLayoutId = foodLayoutId;
		mFoodCount = 1;
		hasFood = true;
	}

	public CommonRecycAdapter(Context context, List<E> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}
	/**
	 * Only one header is supported: a second call replaces the layout, and the count stays at 1.
	 */
	public void addHeaderView(int res) {
		this.headviewLayoutid = res;
		mHeaderCount = 1;
	}
	@Override
	public ViewHolderRecyc onCreateViewHolder(ViewGroup parent, int viewType) {
		// iHeadview must be set before the header row is created, since it is handed the new view
		// at once.
		if (viewType == ITEM_HEADER_VIEW && headviewLayoutid != -1) {
			headView = LayoutInflater.from(context).inflate(headviewLayoutid, parent, false);
			iHeadview.setheadviewLister(headView);
			return new ViewHolderRecyc(context, headView);
		} else if(viewType == ITEM_FOOTER_VIEW){
			//复用 只要有这个标识位就是food视图
			if(mFoodLayoutId!=-1){foodView=LayoutInflater.from(context).inflate(mFoodLayoutId,parent,false);}
			return new ViewHolderRecyc(context, foodView);
		} else {
			return new ViewHolderRecyc(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
		}
	}
	@Override
	public int getItemViewType(int position) {
		// With a header, a footer and 3 items the count is 5: position 0 is the header, position 4
		// is the footer because 4 + 1 == 5, and positions 1 to 3 are content.
		if(mHeaderCount != 0 && position < mHeaderCount) {
			return ITEM_HEADER_VIEW;
		} else if(mFoodCount != 0 && (position + mFoodCount) == getItemCount()){
			return ITEM_FOOTER_VIEW;
		} else {
			return ITEM_CONTENT_VIEW;
		}
	}


	@Override
	public void onBindViewHolder(ViewHolderRecyc holder, int position) {
		//判断顶部和footer视图同时出现的情况
		if(headviewLayoutid != -1 && this.hasFood){
			//头部出现 尾部出现
			if(position > 0 && position <= (getItemCount() - mFoodCount - mHeaderCount)){
				convert(holder,getItem(position - mHeaderCount));
			}
		}
		else if(headviewLayoutid!=-1){
			//头部出现 尾部不出现
			if(position>0){convert(holder,getItem(position-mHeaderCount));}
		}else if(hasFood){
			//头部不出现 尾部出现
			if(position<(getItemCount()-mFoodCount)){convert(holder,getItem(position));}
		}else {
			//都不出现
			convert(holder,getItem(position));
		}
	}
	public abstract void convert(ViewHolderRecyc holder, E item);
	public Context getContext(){
		return context;
	}
	@Override
	public int getItemCount() {
		// The list's size is read directly, so the list passed to the constructor must not be
		// null.
		return mHeaderCount+list.size()+mFoodCount;
	}

	public E getItem(int position) {
		return list==null?(E)(Integer.valueOf(0)):list.get(position);
	}


	public void removeItem(int postion) {
		list.remove(postion);
		// Notifies at the adapter position, shifted past the header: removing list index 0 with a
		// header set notifies position 1.
		notifyItemRemoved(postion + mHeaderCount);
	}
	public void insertItem(E e) {
		list.add(e);
		// The new item's adapter position is its list index plus the header count.
		notifyItemInserted(mHeaderCount + list.size() - 1);
	}


	public View getHeaderView() {
		return headView;
	}
	public interface IHeadview {
		public void setheadviewLister(View view);
	}



}
