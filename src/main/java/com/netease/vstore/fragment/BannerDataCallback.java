/*
 * Applies a banner response to HomeFragment2's header. On success it shows or hides the task icon,
 * then fills, sizes and shows the image banner, or hides the banner when there are no images. A
 * null result leaves every view as it was. On error the banner is hidden. getTag hands back the
 * fragment as the request's tag.
 */
package com.netease.vstore.fragment;

import android.text.TextUtils;
import android.view.View;

import com.netease.service.protocol.meta.BannerImage;
import com.netease.service.protocol.meta.BannerInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.LayoutSizeUtil;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

class BannerDataCallback implements RequestCallback<BannerInfo> {
    BannerDataCallback(HomeFragment2 fragment) {
        outerFragment = fragment;
    }

    final HomeFragment2 outerFragment;

    @Override
    public void onSuccess(BannerInfo result) {
        if (result != null) {

            // A positive task count alone doesn't show the icon, because it is hidden first. A
            // zero or negative count hides it outright.
            if (result.task > 0) {
                // The task icon shows only when the task comes with an icon.
                outerFragment.taskIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(result.taskIcon)) {
                    outerFragment.taskIcon.setLoadingImage(result.taskIcon);
                    outerFragment.taskIcon.setPlaceholderImage(0);
                    outerFragment.taskIcon.setVisibility(View.VISIBLE);
                }
            } else {
                outerFragment.taskIcon.setVisibility(View.GONE);
            }

            if (result.imageBanners != null && result.imageBanners.length > 0) {
                // The banners are copied in array order into a list sized to the array, which is
                // the form setData receives.
                List<BannerImage> list = new ArrayList<BannerImage>(result.imageBanners.length);
                for (BannerImage bannerImage : result.imageBanners) {
                    list.add(bannerImage);
                }

                // The height comes from the screen width and the 2.07 ratio argument. Only
                // sizes[1] is used below, as the banner height.
                int[] sizes = LayoutSizeUtil.computeSizesFromScreenWidth(1.0, 0, 2.07,
                        outerFragment.getActivity());
                outerFragment.bannerView.setVisibility(View.VISIBLE);
                // One indicator per banner image, with separate normal and highlight drawables.
                outerFragment.bannerView.initIndicator(R.drawable.home_icon_bannernormal,
                        R.drawable.home_icon_bannerhighlight, result.imageBanners.length, 0);
                outerFragment.bannerView.getLayoutParams().height = sizes[1];
                outerFragment.bannerView.setData(list);
            } else {
                outerFragment.bannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(int errorCode, final String errorMsg) {
        // Any error hides the banner, but the task icon keeps whatever state the last success gave
        // it.
        outerFragment.bannerView.setVisibility(View.GONE);
    }

    @Override
    public Object getTag() {
        return outerFragment;
    }

}
