/*
 * Changes the shop page toolbar and shows or hides the outer sort bar as the product list scrolls.
 * While row 0 is on screen, the toolbar alpha scales with how far that row's top has moved, up to
 * 180 dp. A top of exactly 0 brings back the transparent style; any other offset gives the white
 * style. Once row 0 has left the screen, extraCount, the running sum of vertical deltas, decides
 * whether the sort bar shows, and the toolbar stays fully opaque.
 */
package com.netease.vstore.fragment;

import android.support.v7.widget.RecyclerView;

import com.neteaseyx.paopao.R;

import com.netease.util.helper.DisplayUtils;

class ShopScrollListener extends RecyclerView.OnScrollListener {
    final FragmentShopHomePage page;

    ShopScrollListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int l, int t) {
        // Added on every scroll, including while row 0 is on screen; a negative t lowers it.
        page.extraCount += t;
        // At least one child view is needed; the offset is used as a distance, whatever its sign.
        int top = Math.abs(recyclerView.getChildAt(0).getTop());
        if (page.layoutManager.findFirstVisibleItemPosition() == 0) {
            page.toolbar.setVisibility(0);
            // The alpha reaches headerAlpha once row 0 has moved up the full 180 dp.
            page.toolbar.setAlpha(page.headerAlpha * top / DisplayUtils.dpToPx(page.getActivity(), 180.0f));
            if (top >= DisplayUtils.dpToPx(page.getActivity(), 180.0f)) {
                page.sortOutside.setVisibility(0);
            } else {
                page.sortOutside.setVisibility(4);
            }
            // A top of exactly 0 means the list rests at its start; the return then skips the
            // white style below.
            if (recyclerView.getChildAt(0).getTop() == 0) {
                page.toolbar.setAlpha(1.0f);
                page.toolbar.setBackgroundResource(0);
                page.toolbarBack.setImageResource(R.drawable.common_icon_arrow_left_normal2);
                page.shopNameText.setVisibility(8);
                page.cartEntrance.setVisibility(0);
                page.cartEntrance1.setVisibility(8);
                return;
            }
            page.toolbar.setBackgroundResource(R.color.white);
            page.toolbarBack.setImageResource(R.drawable.common_icon_arrow_left_normal);
            page.shopNameText.setVisibility(0);
            page.cartEntrance.setVisibility(8);
            page.cartEntrance1.setVisibility(0);
            return;
        }
        // Past row 0, only extraCount decides whether the sort bar shows.
        if (page.extraCount >= DisplayUtils.dpToPx(page.getActivity(), 180.0f)) {
            page.sortOutside.setVisibility(0);
        } else {
            page.sortOutside.setVisibility(4);
        }
        page.toolbar.setAlpha(1.0f);
    }
}
