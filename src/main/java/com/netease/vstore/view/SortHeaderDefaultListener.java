/*
 * Writes the sort header's package-private fields directly. All of this happens before the
 * header's own default listener runs, so that listener already sees currentSort as 0 and the
 * header repainted.
 */
package com.netease.vstore.view;

import android.graphics.Color;
import android.view.View;

import com.neteaseyx.paopao.R;

/**
 * Click handler for the default header. It sets currentSort to 0, highlights only the default text
 * and passes the click on.
 */
class SortHeaderDefaultListener implements View.OnClickListener {
    final SortHeaderView1 sortHeader;

    SortHeaderDefaultListener(SortHeaderView1 sortHeader) {
        this.sortHeader = sortHeader;
    }

    public void onClick(View v) {
        sortHeader.currentSort = 0;
        sortHeader.defaultText.setTextColor(sortHeader.selectedColor);
        sortHeader.defaultText.setBackgroundResource(R.drawable.classify_icon_text_line_highlight);
        // The price text, arrow and container, and the filter text, go back to their unselected
        // look, so only the default control appears chosen.
        sortHeader.priceText.setTextColor(sortHeader.notSelectedColor);
        sortHeader.priceArrow.setImageResource(R.drawable.classify_icon_normal);
        sortHeader.priceContainer.setBackgroundColor(Color.TRANSPARENT);
        sortHeader.filterText.setTextColor(sortHeader.notSelectedColor);
        sortHeader.filterText.setBackgroundColor(Color.TRANSPARENT);
        if (sortHeader.defaultClickListener != null) {
            sortHeader.defaultClickListener.onClick(v);
        }
    }
}
