package com.netease.vstore.vholder;

import android.view.View;

class LeftBrandClickListener implements View.OnClickListener {
    final BrandPairHolder brandHolder;

    LeftBrandClickListener(BrandPairHolder holder) {
        this.brandHolder = holder;
    }

    @Override
    public void onClick(View v) {
        // two brands per row, rows start at adapter position 2
        int pos = (brandHolder.getAdapterPosition() - 2) * 2;
        // Example: 4 from getAdapterPosition() gives index 4.
        brandHolder.onBrandClick(pos);
    }
}
