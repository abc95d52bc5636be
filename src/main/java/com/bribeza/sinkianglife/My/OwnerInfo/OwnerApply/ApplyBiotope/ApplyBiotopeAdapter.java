/*
 * Binds ApplyBiotopeResponse items to the base PingyinAdapter: it gives the base class each item's
 * name and creates an ApplyBiotopeViewHolder per item. The activity is kept so those holders can
 * set a result on it and close it.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import android.widget.ExpandableListView;

import java.util.List;

public class ApplyBiotopeAdapter extends PingyinAdapter<ApplyBiotopeResponse> {
	ApplyBiotopeActivity activity;
	public ApplyBiotopeAdapter(ApplyBiotopeActivity activity, ExpandableListView listView, List<ApplyBiotopeResponse> list,
							   int childrenViewId) {
		super(listView,list, childrenViewId);
		this.activity=activity;
	}

	@Override
	public String getItemName(ApplyBiotopeResponse biotope) {
		return biotope.getName();
	}

	@Override
	public ViewHolder getViewHolder(ApplyBiotopeResponse item) {
		return new ApplyBiotopeViewHolder(this,item);
	}
}
