/*
 * One shop's skus in the cart, with helpers that read each CartSkuItemVO's selected and buyCount
 * values.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;
import java.util.List;

public class CartShopItemVO {

    public String shopId;
    public String shopName;
    public List<CartSkuItemVO> skuList;

    /**
     * Any selected value other than 0 counts as selected. A null list is reported as not selected,
     * but an empty list as selected.
     */
    public boolean isSelected() {
        if (skuList != null) {
            for (CartSkuItemVO vo : skuList) {
                if (vo.selected == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean hasSelection() {
        if (skuList != null) {
            for (CartSkuItemVO vo : skuList) {
                // A sku counts only when selected equals 1 and buyCount is positive, so a selected
                // sku with buyCount 0 is not enough.
                if (vo.buyCount > 0 && vo.selected == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<String> getSelectedSkuIds(boolean includeUnselected) {
        List<String> skuIdList = new ArrayList<String>();
        if (skuList != null) {
            for (CartSkuItemVO vo : skuList) {
                // When includeUnselected is true, every sku id is added whatever its selected
                // value.
                if (includeUnselected || vo.selected == 1) {
                    skuIdList.add(vo.skuId);
                }
            }
        }
        return skuIdList;
    }

}
