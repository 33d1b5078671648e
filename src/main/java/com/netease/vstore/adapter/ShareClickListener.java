/*
 * Turns a tap on the share icon into an empty message 1 on the adapter's actionHandler, next to
 * message 0 used for favour.
 */
package com.netease.vstore.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	
	final PostDetailAdapter.ActionViewHolder holder;
	
	final PostDetailAdapter outer;
	
	ShareClickListener(PostDetailAdapter.ActionViewHolder holder, PostDetailAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.actionHandler.sendEmptyMessage(1);
	}
}
