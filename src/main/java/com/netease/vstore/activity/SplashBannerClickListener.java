/*
 * Opens ActivityHome when a splash banner is tapped, passing the banner's linkUrl as "scheme_url",
 * then finishes the splash screen.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.view.View;

import com.netease.service.protocol.meta.BannerImage;

class SplashBannerClickListener implements View.OnClickListener {
    final ActivitySplash activity;
    final BannerImage banner;

    SplashBannerClickListener(ActivitySplash activity, BannerImage banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // splashDone is set first so that SplashTimeoutRunnable, if it runs later, does not also
        // call goHome.
        activity.splashDone = true;

        Intent intent = new Intent(activity, ActivityHome.class);
        intent.putExtra("scheme_url", banner.linkUrl);
        activity.startActivity(intent);
        activity.finish();
    }
}
