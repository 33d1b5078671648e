/*
 * Radio-group listener that turns the checked tab into the pager page to show.
 */
package com.netease.vstore.activity;

import android.widget.RadioGroup;

import com.neteaseyx.paopao.R;

/**
 * The coupon tab shows page 0, the gift-money tab page 1.
 */
class TreasureTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ActivityMyTreasure activity;

    TreasureTabCheckedListener(ActivityMyTreasure activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the coupon tab, including -1 when the group's check is cleared,
        // selects page 1.
        activity.treasurePager.setCurrentItem(checkedId == R.id.treasure_coupon ? 0 : 1);
    }
}
