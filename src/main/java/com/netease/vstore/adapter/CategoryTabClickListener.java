package com.netease.vstore.adapter;

import android.view.View;

import com.netease.vstore.eventbus.events.CategoryEventPayload;
import com.neteaseyx.paopao.R;

/**
 * Toggles one category tab, keeps the adapter's selectedIds, allSelected and allLabel in step,
 * then posts the resulting selection.
 */
class CategoryTabClickListener implements View.OnClickListener {

    final ShopCategoryAdapter.CategoryTabHolder holder;
    final ShopCategoryAdapter adapter;
    final View view;

    CategoryTabClickListener(ShopCategoryAdapter.CategoryTabHolder holder, ShopCategoryAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // An unselected tab becomes selected: its look changes first, then the selection set is
        // updated.
        if (!view.isSelected()) {
            holder.label.setBackgroundResource(R.color.actionbar_title_text);
            holder.label.setTextColor(holder.adapter.context.getResources().getColor(R.color.status_background));
            view.setSelected(true);

            if (holder.e() == 0) { // if select all
                holder.adapter.selectedIds.clear();
                // Replaces any partial selection with every visible id, so selectedIds equals
                // visibleIds afterwards.
                holder.adapter.selectedIds.addAll(holder.adapter.visibleIds);
                holder.adapter.allSelected = true;
                holder.adapter.refreshSelection();
                holder.adapter.allLabel = "ALL";
            } else {
                // Ids left over from the select-all tab are dropped, so only individually picked
                // categories remain.
                if (holder.adapter.selectedIds.containsAll(holder.adapter.visibleIds)){
                    holder.adapter.selectedIds.removeAll(holder.adapter.visibleIds);
                }
                if (holder.adapter.allSelected) {
                    // cancel select all tag
                    holder.adapter.allSelected = false;
                    holder.adapter.refreshTab(0);
                }
                holder.adapter.allLabel = "SINGLE";
                // categories is offset by one against e(), so an e() of 1 reads categories.get(0).
                holder.adapter.selectedIds.add(holder.adapter.categories.get(holder.e()-1).parent.id);
            }
        }else{
            // Deselecting restores the plain tab look. When e() is 0 the whole set is emptied;
            // otherwise only this tab's parent id is removed.
            holder.label.setBackgroundResource(R.drawable.pdt_screen_tab);
            holder.label.setTextColor(holder.adapter.context.getResources().getColor(R.color.actionbar_title_text));
            view.setSelected(false);

            if (holder.e() == 0) {
                holder.adapter.selectedIds.clear();
                if (holder.adapter.allSelected) {
                    holder.adapter.allSelected = false;
                }
                holder.adapter.allLabel = "ALL";
            } else {
                if (holder.adapter.selectedIds.contains(holder.adapter.categories.get(holder.e()-1).parent.id)){
                    holder.adapter.selectedIds.remove(holder.adapter.categories.get(holder.e()-1).parent.id);
                    holder.adapter.allLabel = holder.adapter.categories.get(holder.e()-1).parent.id;
                }
            }
        }
        // broadcast the current selection
        b.a.a.c_2.a().c(new CategoryEventPayload(holder.adapter.selectedIds, holder.adapter.allLabel,
                holder.adapter.allSelected, holder.adapter.visibleIds, holder.adapter.categoryId));
    }
}
