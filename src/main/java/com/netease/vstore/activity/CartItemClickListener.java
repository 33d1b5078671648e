/*
 * Routes clicks inside a cart row to ActivityCart actions by the clicked view's id, using the row
 * at pos from the inherited items list. Quantity, delete and product clicks also record a stat tip
 * under ShoppingBag after their action.
 */
package com.netease.vstore.activity;

import android.view.View;

import com.netease.service.protocol.meta.CartSkuItemVO;
import com.netease.vstore.adapter.CartAdapter;
import com.netease.vstore.adapter.CartItem;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

class CartItemClickListener extends CartAdapter {
    final ActivityCart cart;

    CartItemClickListener(ActivityCart cart) {
        this.cart = cart;
    }

    @Override
    public void onItemClick(View view, int pos) {
        CartItem item = items.get(pos);
        CartSkuItemVO sku = item.sku;
        // statName stays null for select, shop and commit clicks, so only the other cases send the
        // tip below; a shop click sends its own tip.
        String statName = null;
        switch (view.getId()) {
            case R.id.cart_item_icon_select:
                cart.requestRemoveItem(item);
                break;
            case R.id.cart_shop_name:
                // A row with no shop or no shop id ignores the click.
                if (item.shop != null && item.shop.shopId != null) {
                    LoadingHelper.showTip("ShoppingBag", "ToHomePage");
                    ActivityHomePage.start(cart, null, item.shop.shopId, 1);
                }
                break;
            case R.id.cart_item_count_layout:
                // Only status 10 or 1 opens the product detail and records ToGood; any other
                // status does nothing.
                if (sku.status== 10||sku.status==1){
                    ActivityPrdtDetail.startWithPrdtId(cart,sku.prdtId);
                    statName="ToGood";
                }
                break;
            case R.id.cart_item_add:
                // Add and reduce differ only in which of the two trailing flags is 1.
                cart.changeItemCount(sku.skuId, 1, 0);
                statName = "AddOne";
                break;
            case R.id.cart_item_reduce:
                cart.changeItemCount(sku.skuId,0,1);
                statName = "LessOne";
                break;
            case R.id.icon_del:
                cart.confirmDelete(sku.skuId);
                statName = "DeleteProduct";
                break;
            case R.id.cart_commit:
                cart.handleItemAction(item);
                break;
        }
        if (statName != null) {
            LoadingHelper.showTip("ShoppingBag", statName);
        }


    }
}
