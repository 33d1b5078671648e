package com.netease.vstore.activity;

import android.view.View;

import com.neteaseyx.paopao.R;

/**
 * The header's favorite button acts as the favorite menu item; the shops' area line and arrow open
 * the first shop on the map.
 */
class BrandClickHandler implements View.OnClickListener {
    final ActivityBrandDetail activity;

    BrandClickHandler(ActivityBrandDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_favorite) {
            if (activity.favoriteMenuItem != null && activity.favoriteMenuItem.isEnabled()) {
                activity.onOptionsItemSelected(activity.favoriteMenuItem);
            }
        } else if (activity.brandDetail != null && activity.brandDetail.shopList != null
                && activity.brandDetail.shopList.length > 0) {
            ActivityBrandLocationMap.start(activity, activity.brandDetail.shopList[0]);
        }
    }
}
