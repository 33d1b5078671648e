/*
 * Click listener for the headline icon; it consumes taps and does nothing with them.
 */
package com.netease.vstore.vholder;

import android.view.View;

class HeadlineIconClickListener implements View.OnClickListener {
    final HeadlineHolder holder;

    HeadlineIconClickListener(HeadlineHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
