package com.netease.vstore.view;

import android.view.View;

import com.netease.service.protocol.meta.KeyPair;

/**
 * A tap on a chosen filter's tab takes the tab away; the layout's listener hears its pair.
 */
class CategoryDeleteClickListener implements View.OnClickListener {
    final GoodCategoryDeleteLayout layout;

    CategoryDeleteClickListener(GoodCategoryDeleteLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        View tab = (View) v.getParent();
        int position = layout.indexOfChild(tab);
        layout.removeView(tab);
        if (layout.tabItemClickListener != null) {
            layout.tabItemClickListener.onKeyPairClick(v, position, (KeyPair) v.getTag());
        }
    }
}
