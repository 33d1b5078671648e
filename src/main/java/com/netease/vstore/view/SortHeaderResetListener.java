/*
 * Switches the sort header to its filter tab. It sets currentSort to 9, greys the default and
 * price labels and clears their backgrounds, restores the neutral price arrow, and highlights the
 * filter label with its underline background. It then forwards the click to filterClickListener if
 * one is set.
 */
package com.netease.vstore.view;

import android.view.View;

import com.neteaseyx.paopao.R;

class SortHeaderResetListener implements View.OnClickListener {
    final SortHeaderView1 sortHeader;

    SortHeaderResetListener(SortHeaderView1 sortHeader) {
        this.sortHeader = sortHeader;
    }

    public void onClick(View v) {
        this.sortHeader.currentSort = 9;
        this.sortHeader.defaultText.setTextColor(this.sortHeader.notSelectedColor);
        this.sortHeader.defaultText.setBackgroundColor(0);
        this.sortHeader.priceText.setTextColor(this.sortHeader.notSelectedColor);
        this.sortHeader.priceArrow.setImageResource(R.drawable.classify_icon_normal);
        this.sortHeader.priceContainer.setBackgroundColor(0);
        this.sortHeader.filterText.setTextColor(this.sortHeader.selectedColor);
        this.sortHeader.filterText.setBackgroundResource(R.drawable.classify_icon_text_line_highlight);
        if (this.sortHeader.filterClickListener != null) {
            this.sortHeader.filterClickListener.onClick(v);
        }
    }
}
