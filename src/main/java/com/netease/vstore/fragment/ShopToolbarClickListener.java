/*
 * A single click handler for the shop page toolbar: either cart icon opens the cart screen, back
 * finishes the host activity, and any other view id is ignored.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.vstore.activity.ActivityCart;
import com.neteaseyx.paopao.R;

class ShopToolbarClickListener implements View.OnClickListener {
    final FragmentShopHomePage page;

    ShopToolbarClickListener(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cart icons share this branch because ShopScrollListener shows one or the other
            // depending on the toolbar style.
            case R.id.title_cart_entrance:
            case R.id.title_cart_entrance1:
                ActivityCart.start(page.getActivity(), new String[0]);
                return;
            case R.id.toolbar_back1:
                // Back is ignored when getActivity() returns null.
                if (page.getActivity() != null) {
                    page.getActivity().finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
