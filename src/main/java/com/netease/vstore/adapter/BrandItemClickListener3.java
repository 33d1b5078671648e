/*
 * Handles a tap on a brand cell by updating the shared filter state and the tapped cell's mark.
 * Tapping the "all" cell sets loadable and clears excludedIds. Tapping a brand toggles its parent
 * id in excludedIds.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CategoryExtendVO;

import java.util.List;

class BrandItemClickListener3 implements View.OnClickListener {

    final BrandFilterAdapter.BrandViewHolder holder;
    final BrandFilterAdapter adapter;

    BrandItemClickListener3(BrandFilterAdapter.BrandViewHolder holder, BrandFilterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is negative (NO_POSITION) while the holder has no current position,
        // so such taps are dropped.
        int pos = holder.getAdapterPosition();
        if (pos < 0) {
            return;
        }
        boolean shouldNotify = true;

        adapter.filterState.hasMore = true;
        if (pos == 0) {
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
        // A full redraw happens only when the set becomes empty or stops being empty, because only
        // then does the "all" cell's mark change. In every other case only this holder's mark is
        // flipped directly.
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
