package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CategoryExtendVO;

/**
 * Row click handler for CategoryListAdapter. It records the choice in the owner's filterState and
 * posts message 0 carrying the chosen parent id, or "" for all.
 */
class CategoryClickListener
implements android.view.View.OnClickListener
{

    final CategoryListAdapter.CategoryViewHolder holder;
    final CategoryListAdapter owner;

    CategoryClickListener(CategoryListAdapter.CategoryViewHolder categoryviewholder, CategoryListAdapter categorylistadapter)
    {
        holder = categoryviewholder;
        owner = categorylistadapter;
    }

    public void onClick(View view)
    {
        int i = holder.e();
        // Any click marks the filter as user-changed, even one that changes nothing else.
        holder.outer.filterState.userChanged = true;
        // the first item, and in some layouts the last one, selects all categories
        if (i == 0 || i == -1 + holder.outer.itemCount && ((holder.outer.columns == 1 && holder.outer.hasSpareOne) || holder.outer.columns == 3 && holder.outer.hasSpareThree))
        {
            // && binds tighter than ||, so position 0 always lands here, while the last position
            // does only when the column flags hold. Re-selecting all sends no message and triggers
            // no reload.
            if (!holder.outer.filterState.allSelected)
            {
                holder.outer.filterState.allSelected = true;
                holder.outer.filterState.selectedCategoryIds.clear();
                holder.outer.filterState.needsReload = true;
                holder.outer.filterState.selectedFilters.clear();
                holder.outer.handler.sendMessage(holder.outer.handler.obtainMessage(0, ""));
                holder.outer.notifyDataSetChanged();
            }
            return;
        } else
        {
            holder.outer.filterState.allSelected = false;
            holder.outer.filterState.needsReload = true;
            holder.outer.filterState.selectedFilters.clear();
            // Positions are offset by one from categories because position 0 is the all entry. For
            // example, position 3 reads categories.get(2).
            String s = ((CategoryExtendVO)holder.outer.categories.get(i - 1)).parent.id;
            // Only one category is selected at a time.
            holder.outer.filterState.selectedCategoryIds.clear();
            holder.outer.filterState.selectedCategoryIds.add(s);
            holder.outer.handler.sendMessage(holder.outer.handler.obtainMessage(0, s));
            holder.outer.notifyDataSetChanged();
            return;
        }
    }
}
