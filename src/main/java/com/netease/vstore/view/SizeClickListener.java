package com.netease.vstore.view;

import android.view.View;

import com.neteaseyx.paopao.R;

/**
 * The chooser's minus and plus buttons: the quantity goes down to 1 or up by one, then the chosen
 * size's stock and limits are applied again.
 */
class SizeClickListener implements View.OnClickListener {
    final SizeChooseView chooser;

    SizeClickListener(SizeChooseView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.size_reduce && chooser.quantity > 1) {
            chooser.quantity--;
        } else if (v.getId() == R.id.size_add) {
            chooser.quantity++;
        }
        chooser.numberText.setText(String.valueOf(chooser.quantity));
        chooser.bindProduct(chooser.product, true, chooser.sizeTabLayout.selectedIndex);
    }
}
