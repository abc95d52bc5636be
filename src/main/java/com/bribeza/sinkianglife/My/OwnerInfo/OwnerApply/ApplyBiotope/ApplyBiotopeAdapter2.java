/*
 * Counterpart of ApplyBiotopeAdapter for ApplyBiotopeBean2 items, giving the base adapter each
 * item's name and an ApplyBiotopeViewHolder2 per item; the stored ApplyBiotopeActivity2 lets those
 * holders finish the screen after a pick.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import android.widget.ExpandableListView;

import java.util.List;

public class ApplyBiotopeAdapter2 extends PingyinAdapter<ApplyBiotopeBean2> {
	ApplyBiotopeActivity2 activity;
	public ApplyBiotopeAdapter2(ApplyBiotopeActivity2 activity, ExpandableListView listView, List<ApplyBiotopeBean2> list,
								int childrenViewId) {
		super(listView,list, childrenViewId);
		this.activity=activity;
	}

	@Override
	public String getItemName(ApplyBiotopeBean2 biotope) {
		return biotope.getName();
	}

	@Override
	public ViewHolder getViewHolder(ApplyBiotopeBean2 item) {
		return new ApplyBiotopeViewHolder2(this,item);
	}
}
