/*
 * On a click on a category cell, records a tip event with the category's name and opens its
 * product list, passing the category id and the constant 53 on unchanged.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.helper.LoadingHelper;

class CategoryGridClickListener implements View.OnClickListener {
    final CategoryGridAdapter.CategoryHolder holder;
    final CategoryGridAdapter adapter;

    CategoryGridClickListener(CategoryGridAdapter.CategoryHolder holder, CategoryGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is read at click time, so a recycled cell reports the category it
        // shows now.
        LoadingHelper.showTipWithAction("FirstCategory", "ToSecondCategory", ((CategoryExtendVO) adapter.items.get(holder.getAdapterPosition())).parent.name);
        ActivityPrdtList.start(adapter.context, ((CategoryExtendVO) adapter.items.get(holder.getAdapterPosition())).parent.id, 53, new String[0]);
    }
}
