package com.netease.vstore.activity;

import com.netease.vstore.view.ActionListener;

/**
 * The brand detail screen's view listener (nothing calls it).
 */
class BrandViewListener implements ActionListener {
    final ActivityBrandDetail activity;

    BrandViewListener(ActivityBrandDetail activity) {
        this.activity = activity;
    }
}
