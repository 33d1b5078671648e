/*
 * Starts a pull-to-refresh on the shop home page. It puts the toolbar back into the style
 * ShopScrollListener uses when the list rests at the top: full alpha, no background, the normal2
 * back arrow, no shop name and the first cart icon. It then restarts loading through pullHelper.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopHeaderRefreshHandler extends PtrHandler {
    final FragmentShopHomePage page;

    ShopHeaderRefreshHandler(FragmentShopHomePage fragment) {
        page = fragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        page.toolbar.setAlpha(1.0f);
        page.toolbar.setBackgroundResource(0);
        page.toolbarBack.setImageResource(R.drawable.common_icon_arrow_left_normal2);
        page.shopNameText.setVisibility(8);
        page.cartEntrance.setVisibility(0);
        page.cartEntrance1.setVisibility(8);
        page.pullHelper.onRetry();
    }
}
