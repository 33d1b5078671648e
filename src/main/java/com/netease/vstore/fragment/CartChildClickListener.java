/*
 * Maps a tapped child row back to a product. The adapter gives the row's skuId, which is then
 * looked up through the pay, action, shop and sku levels of the fragment's last loaded cart.
 */
package com.netease.vstore.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.netease.service.protocol.meta.CartActionItemVO;
import com.netease.service.protocol.meta.CartPayItemVO;
import com.netease.service.protocol.meta.CartShopItemVO;
import com.netease.service.protocol.meta.CartSkuItemVO;
import com.netease.vstore.activity.ActivityPrdtDetail;

/**
 * A tapped sku row opens its product, found by the sku in the cart the server sent.
 */
class CartChildClickListener implements ExpandableListView.OnChildClickListener {
    final FragmentHomeCart fragment;

    CartChildClickListener(FragmentHomeCart fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        String skuId = fragment.cartAdapter.getChild(groupPosition, childPosition).skuId;
        // Needs cartDetail to be loaded; the first sku whose id equals the row's wins, and the
        // search stops there.
        for (CartPayItemVO pay : fragment.cartDetail.cartDetail.payList) {
            for (CartActionItemVO action : pay.actionList) {
                for (CartShopItemVO shop : action.shopList) {
                    for (CartSkuItemVO sku : shop.skuList) {
                        if (sku.skuId.equals(skuId)) {
                            ActivityPrdtDetail.startWithPrdtId(fragment.getActivity(), sku.prdtId);
                            // Returning true marks the click as handled.
                            return true;
                        }
                    }
                }
            }
        }
        // When no sku matches, the click is left unhandled and nothing opens.
        return false;
    }
}
