/*
 * Handles a tap on a category tile. Taps with no adapter position, or on the tile that is already
 * selected, are ignored. Otherwise the new index is recorded, the listener gets that category, and
 * every tile is redrawn.
 */
package com.netease.vstore.adapter;

import android.view.View;

class CategoryClickListener2 implements View.OnClickListener {
	
	final CategoryAdapter.CategoryViewHolder holder;
	final CategoryAdapter outer;
	
	CategoryClickListener2(CategoryAdapter.CategoryViewHolder holder, CategoryAdapter outer) {
		this.holder = holder;
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		int index = holder.getAdapterPosition();
		if (index < 0) {
			return;
		}
		if (index != outer.selectedIndex) {
			outer.selectedIndex = index;
			outer.listener.onCategorySelected(outer.categories.get(index));
			outer.notifyDataSetChanged();
		}
	}
}
