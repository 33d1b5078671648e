/*
 * Selects the price tab of the sort header and flips the sort direction on each tap, then forwards
 * the click to priceClickListener if one is set.
 */
package com.netease.vstore.view;

import android.view.View;

import com.neteaseyx.paopao.R;

class SortHeaderToggleListener implements View.OnClickListener {
    final SortHeaderView1 sortHeader;

    SortHeaderToggleListener(SortHeaderView1 sortHeader) {
        this.sortHeader = sortHeader;
    }

    public void onClick(View v) {
        sortHeader.defaultText.setTextColor(this.sortHeader.notSelectedColor);
        this.sortHeader.defaultText.setBackgroundColor(0);
        this.sortHeader.priceText.setTextColor(this.sortHeader.selectedColor);
        this.sortHeader.priceContainer.setBackgroundResource(R.drawable.classify_icon_text_line_highlight);
        this.sortHeader.filterText.setTextColor(this.sortHeader.notSelectedColor);
        this.sortHeader.filterText.setBackgroundColor(0);
        // A currentSort of 1 becomes -1 with the up arrow, and -1 becomes 1 with the down arrow.
        // Any other value, such as 9 after the filter tab, starts at -1 with the up arrow.
        // Repeated taps coming from another tab therefore give -1, 1, -1 and so on.
        if (this.sortHeader.currentSort == -1 || this.sortHeader.currentSort == 1) {
            if (this.sortHeader.currentSort == 1) {
                this.sortHeader.currentSort = -1;
                this.sortHeader.priceArrow.setImageResource(R.drawable.classify_icon_up_highlight);
            } else {
                this.sortHeader.currentSort = 1;
                this.sortHeader.priceArrow.setImageResource(R.drawable.classify_icon_down_highlight);
            }
        } else {
            this.sortHeader.currentSort = -1;
            this.sortHeader.priceArrow.setImageResource(R.drawable.classify_icon_up_highlight);
        }
        if (this.sortHeader.priceClickListener != null) {
            this.sortHeader.priceClickListener.onClick(v);
        }
    }
}
