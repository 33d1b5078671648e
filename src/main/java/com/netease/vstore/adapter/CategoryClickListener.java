/*
 * Handles a tap on a cell of CategoryListAdapter's list. It rewrites the adapter's shared
 * filterState, posts message 0 to its handler with the chosen category id or an empty string, and
 * redraws the list. Position 0 stands for all categories, so category cells are offset by one into
 * owner.categories.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CategoryExtendVO;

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
        // A negative position means the holder is no longer bound to an adapter position, so the
        // tap is dropped.
        int i = holder.getAdapterPosition();
        if (i < 0) {
            return;
        }
        // Set before either branch, so it applies even when the all-categories branch returns
        // without doing anything else.
        owner.filterState.hasMore = true;
        // the first item, and in some layouts the last one, selects all categories
        if (i == 0 || i == -1 + owner.itemCount && ((owner.columns == 1 && owner.hasSpareOne) || owner.columns == 3 && owner.hasSpareThree))
        {
            // Choosing all while filterState is already refreshable does nothing, so repeated taps
            // send no further message.
            if (!owner.filterState.refreshable)
            {
                owner.filterState.refreshable = true;
                owner.filterState.prdtIds.clear();
                owner.filterState.loadable = true;
                owner.filterState.excludedIds.clear();
                owner.handler.sendMessage(owner.handler.obtainMessage(0, ""));
                owner.notifyDataSetChanged();
            }
            return;
        } else
        {
            owner.filterState.refreshable = false;
            owner.filterState.loadable = true;
            owner.filterState.excludedIds.clear();
            // Cell i shows category i - 1. For example, tapping position 3 selects
            // categories.get(2) and narrows prdtIds to that category's parent id alone.
            String s = ((CategoryExtendVO)owner.categories.get(i - 1)).parent.id;
            owner.filterState.prdtIds.clear();
            owner.filterState.prdtIds.add(s);
            owner.handler.sendMessage(owner.handler.obtainMessage(0, s));
            owner.notifyDataSetChanged();
            return;
        }
    }
}
