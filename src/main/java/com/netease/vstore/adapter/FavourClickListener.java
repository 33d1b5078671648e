/*
 * Turns a tap on the favour icon into an empty message 0 on the adapter's actionHandler.
 */
package com.netease.vstore.adapter;

import android.view.View;

class FavourClickListener implements View.OnClickListener {
	
	final PostDetailAdapter.ActionViewHolder holder;
	final PostDetailAdapter outer;
	
	FavourClickListener(PostDetailAdapter.ActionViewHolder holder, PostDetailAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.actionHandler.sendEmptyMessage(0);
	}
}
