/*
 * Handles taps on the category icon grid in the same way as the brand listener. The difference is
 * that it recognises both the leading and the optional trailing "all" cell from the adapter's
 * itemCount, columns and spare flags. Tapping an "all" cell sets loadable and clears excludedIds.
 * Tapping a category toggles its parent id in excludedIds and flips the tapped holder's mark.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CategoryExtendVO;

import java.util.List;

class GridItemClickListener implements View.OnClickListener {
    final CategoryGridAdapter2.GridViewHolder holder;
    final CategoryGridAdapter2 adapter;

    GridItemClickListener(CategoryGridAdapter2.GridViewHolder holder, CategoryGridAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A negative value (NO_POSITION) means the holder has no current position, so the tap is
        // dropped.
        int pos = holder.getAdapterPosition();
        if (pos < 0) {
            return;
        }
        boolean shouldNotify = true;

        adapter.filterState.hasMore = true;
        // This test must match the one in bindGridItem. Otherwise a trailing "all" cell would be
        // read as categories.get(itemCount - 2), which is one past the last category.
        if (pos == 0 || (pos == adapter.itemCount - 1 && ((adapter.columns == 1 && adapter.hasSpareOne) || (adapter.columns == 3 && adapter.hasSpareThree)))) {
            if (!adapter.filterState.loadable) {
                adapter.filterState.loadable = true;
                adapter.filterState.excludedIds.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }

        adapter.filterState.loadable = false;

        List<CategoryExtendVO> categories = adapter.categories;
        String id = categories.get(pos - 1).parent.id;
        // A full redraw is needed only when the set becomes empty or stops being empty, because
        // only then do the "all" cells' marks change. In every other case only this holder's mark
        // is flipped.
        if (adapter.filterState.excludedIds.contains(id)) {
            adapter.filterState.excludedIds.remove(id);
            if (adapter.filterState.excludedIds.size() == 0) {
                adapter.filterState.loadable = true;
            } else {
                shouldNotify = false;
            }
            holder.selectedMark.setVisibility(View.INVISIBLE);
        } else {
            if (adapter.filterState.excludedIds.size() == 0) {
                adapter.filterState.loadable = false;
            } else {
                shouldNotify = false;
            }
            adapter.filterState.excludedIds.add(id);
            holder.selectedMark.setVisibility(View.VISIBLE);
        }
        if (shouldNotify) {
            adapter.notifyDataSetChanged();
        }
    }
}
