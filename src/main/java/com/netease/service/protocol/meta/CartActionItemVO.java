/*
 * Groups the shops under one cart action and answers selection questions by asking each
 * CartShopItemVO in shopList, which in turn inspects its skus. CartPayItemVO calls these methods
 * for every action in its own list and merges the results.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 数据 点击确认下单需要
 */
public class CartActionItemVO {

    public List<String> actionIconList;
    public List<CartShopItemVO> shopList;

    /**
     * True only when shopList exists and no shop reports itself unselected. An empty list
     * therefore counts as fully selected.
     */
    public boolean isSelected() {
        if (shopList != null) {
            for (CartShopItemVO vo : shopList) {
                if (!vo.isSelected()) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * True as soon as any shop holds a sku that is both selected and bought in a positive
     * quantity.
     */
    public boolean hasSelection() {
        if (shopList != null) {
            for (CartShopItemVO vo : shopList) {
                if (vo.hasSelection()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    // 选中的sku 使用
    public List<String> getSelectedSkuIds(boolean includeUnselected) {
        // With includeUnselected false, only selected sku ids are gathered. With it true and some
        // shop not fully selected, innerShopList becomes true and every sku id of every shop is
        // returned. For example, shop A fully selected plus shop B with one unselected sku gives
        // all ids of both A and B.
        List<String> skuIdList = new ArrayList<String>();
        if (shopList != null) {
            boolean innerShopList = false;
            if (includeUnselected) {
                for (CartShopItemVO cartShopItemVO : shopList) {
                    if (!cartShopItemVO.isSelected()) {
                        innerShopList = true;
                        break;
                    }
                }
                // every shop already selected: nothing to collect
                if (!innerShopList) {
                    return skuIdList;
                }
            }
            for (CartShopItemVO vo : shopList) {
                skuIdList.addAll(vo.getSelectedSkuIds(innerShopList));
            }
        }
        return skuIdList;
    }

}
