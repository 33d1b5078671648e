package com.netease.vstore.view;

import android.view.View;

import com.netease.service.protocol.meta.KeyPair;

/**
 * A tap on a filter tab: "all" ("-1") stands alone, selected with no other; any other tab turns
 * on or off and takes "all" off. The layout's listener hears the tab.
 */
class FilterCategoryClickListener implements View.OnClickListener {
    final GoodPopFilterCategoryLayout layout;

    FilterCategoryClickListener(GoodPopFilterCategoryLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        KeyPair pair = (KeyPair) v.getTag();
        if ("-1".equals(pair.id)) {
            layout.updateSelection();
        } else {
            v.setSelected(!v.isSelected());
            layout.getCurView().setSelected(false);
        }
        if (layout.tabItemClickListener != null) {
            layout.tabItemClickListener.onKeyPairClick(v, layout.indexOfChild((View) v.getParent()), pair);
        }
    }
}
