/*
 * Row holder for one ApplyBiotopeBean2, wired like ApplyBiotopeViewHolder, except that a tap
 * broadcasts the choice on an event bus instead of returning an activity result.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

class ApplyBiotopeViewHolder2 extends PingyinAdapter<ApplyBiotopeBean2>.ViewHolder
		implements View.OnClickListener {
	ApplyBiotopeAdapter2 adapter;
	public TextView tv_name;
	public ApplyBiotopeViewHolder2(ApplyBiotopeAdapter2 myadapter, ApplyBiotopeBean2 item) {
		myadapter.super(item);
		this.adapter=myadapter;
	}

	@Override
	public PingyinAdapter<ApplyBiotopeBean2>.ViewHolder getHolder(View view) {

		tv_name = (TextView) view.findViewById(R.id.tv_name);

		view.setOnClickListener(this);

		return this;
	}

	@Override
	public void show() {
		ApplyBiotopeBean2 biotope=getItem();
		tv_name.setText(biotope.getName());
	}

	@Override
	public void onClick(View v) {
		// A fresh bean holding only the name, id and building list is posted, so subscribers get
		// those three fields and nothing else from the row item.
		ApplyBiotopeBean2 biotope=new ApplyBiotopeBean2();
		biotope.setName(getItem().getName());
		biotope.setId(getItem().getId());
		biotope.setBuildingList(getItem().getBuildingList());
//		通知刷新
		LsfbEvent.getInstantiation().post(biotope);
		// No setResult is made, so the opener learns of the pick only through the bus post above.
		adapter.activity.finish();
	}
}
