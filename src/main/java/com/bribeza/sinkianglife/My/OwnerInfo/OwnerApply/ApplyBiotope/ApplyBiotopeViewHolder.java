/*
 * Row holder for one ApplyBiotopeResponse: getHolder finds the name view and makes the whole row
 * clickable, show writes the item's name, and a tap sends the item back to the screen that opened
 * the picker.
 */
package com.bribeza.sinkianglife.My.OwnerInfo.OwnerApply.ApplyBiotope;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribeza.sinkianglife.R;

class ApplyBiotopeViewHolder extends PingyinAdapter<ApplyBiotopeResponse>.ViewHolder
		implements View.OnClickListener {
	ApplyBiotopeAdapter adapter;
	public TextView tv_name;
	public ApplyBiotopeViewHolder(ApplyBiotopeAdapter myadapter, ApplyBiotopeResponse item) {
		myadapter.super(item);
		this.adapter=myadapter;
	}

	@Override
	public PingyinAdapter<ApplyBiotopeResponse>.ViewHolder getHolder(View view) {

		tv_name = (TextView) view.findViewById(R.id.tv_name);

		view.setOnClickListener(this);

		return this;
	}

	@Override
	public void show() {
		ApplyBiotopeResponse biotope=getItem();
		tv_name.setText(biotope.getName());
	}

	@Override
	public void onClick(View v) {
		ApplyBiotopeResponse biotope=getItem();
		Intent intent = new Intent();
		// The item goes whole under the key applyBiotopeResponse with result code 201, so the
		// caller must check that code and key when the result comes back.
		intent.putExtra("applyBiotopeResponse", biotope);
		adapter.activity.setResult(201, intent);
		adapter.activity.finish();
	}
}
