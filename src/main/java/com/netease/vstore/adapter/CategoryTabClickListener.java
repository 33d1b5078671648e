/*
 * Toggles one category filter tab and publishes the resulting selection. A click flips the
 * selected state of the wrapped view, restyles the holder's label, and then edits the adapter's
 * shared selectedIds, allSelected and allLabel fields. Position 0 acts as the "all" tab, and later
 * positions map to adapter.categories shifted by one. Unless the holder has no adapter position,
 * every click ends by posting a CategoryEventPayload on the default EventBus that carries that
 * shared state together with visibleIds and categoryId.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.vstore.eventbus.events.CategoryEventPayload;
import com.neteaseyx.paopao.R;

class CategoryTabClickListener implements View.OnClickListener {

    /**
     * Holder whose label is restyled and whose adapter position decides which category the click
     * targets.
     */
    final ShopCategoryAdapter.CategoryTabHolder holder;
    final ShopCategoryAdapter adapter;
    /**
     * The view whose selected flag is read and flipped; onClick uses it rather than its own
     * argument.
     */
    final View view;

    CategoryTabClickListener(ShopCategoryAdapter.CategoryTabHolder holder, ShopCategoryAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A negative position means the holder is not currently bound to a row, for example during
        // a pending layout. Returning here avoids reading categories at index -2 and posting an
        // event for a stale row.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        if (!view.isSelected()) {
            holder.label.setBackgroundResource(R.color.actionbar_title_text);
            holder.label.setTextColor(adapter.context.getResources().getColor(R.color.status_background));
            view.setSelected(true);

            if (holder.getAdapterPosition() == 0) { // if select all
                adapter.selectedIds.clear();
                // Selecting "all" replaces the set with every visible id. For example, selected
                // {a} with visible {a,b,c} becomes {a,b,c}, and the full refresh lets the other
                // tabs redraw.
                adapter.selectedIds.addAll(adapter.visibleIds);
                adapter.allSelected = true;
                adapter.notifyDataSetChanged();
                adapter.allLabel = "ALL";
            } else {
                // When the set still holds every visible id, as right after tapping "all", those
                // ids are dropped so a single tab starts from its own id. For example, visible
                // {a,b} with selected {a,b}: tapping b's tab empties the set and then adds b,
                // giving {b}.
                if (adapter.selectedIds.containsAll(adapter.visibleIds)){
                    adapter.selectedIds.removeAll(adapter.visibleIds);
                }
                if (adapter.allSelected) {
                    // cancel select all tag
                    adapter.allSelected = false;
                    // Only row 0 is refreshed so the "all" tab loses its selected look.
                    adapter.notifyItemChanged(0);
                }
                adapter.allLabel = "SINGLE";
                // categories is offset by one against the position, so a position of 1 reads categories.get(0).
                adapter.selectedIds.add(adapter.categories.get(holder.getAdapterPosition()-1).parent.id);
            }
        }else{
            // Deselecting restores the plain tab look. When the position is 0 the whole set is emptied;
            // otherwise only this tab's parent id is removed.
            holder.label.setBackgroundResource(R.drawable.pdt_screen_tab);
            holder.label.setTextColor(adapter.context.getResources().getColor(R.color.actionbar_title_text));
            view.setSelected(false);

            if (holder.getAdapterPosition() == 0) {
                adapter.selectedIds.clear();
                if (adapter.allSelected) {
                    adapter.allSelected = false;
                }
                adapter.allLabel = "ALL";
            } else {
                // The id is removed only if present, and only then does allLabel become that id.
                // Otherwise allLabel keeps its previous value.
                if (adapter.selectedIds.contains(adapter.categories.get(holder.getAdapterPosition()-1).parent.id)){
                    adapter.selectedIds.remove(adapter.categories.get(holder.getAdapterPosition()-1).parent.id);
                    adapter.allLabel = adapter.categories.get(holder.getAdapterPosition()-1).parent.id;
                }
            }
        }
        // broadcast the current selection
        de.greenrobot.event.EventBus.getDefault().post(new CategoryEventPayload(adapter.selectedIds, adapter.allLabel,
                adapter.allSelected, adapter.visibleIds, adapter.categoryId));
    }
}
