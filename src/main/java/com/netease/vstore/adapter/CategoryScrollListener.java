/*
 * Forwards each scroll of the category strip to the adapter's handler as message 0. The horizontal
 * delta goes in arg1 and the first visible position from the adapter's layoutManager goes in arg2.
 */
package com.netease.vstore.adapter;

import android.os.Message;
import android.support.v7.widget.RecyclerView;

class CategoryScrollListener extends RecyclerView.OnScrollListener {
	
	final PostDetailAdapter.CategoriesViewHolder holder;
	final PostDetailAdapter outer;
	
	CategoryScrollListener (PostDetailAdapter.CategoriesViewHolder holder, PostDetailAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		Message message = outer.handler.obtainMessage(0);
		message.arg1 = dx;
		message.arg2 = outer.layoutManager.findFirstVisibleItemPosition();
		outer.handler.sendMessage(message);
	}
}
