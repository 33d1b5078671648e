/*
 * One payable group of cart actions with price and tax data. Its selection helpers delegate to
 * each CartActionItemVO in actionList.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 每一项的确认下单内数据
 */
public class CartPayItemVO {
    public int ablePay; // 0 不可支付  1可支付
    public String tip;  // 订单提示文案
    public List<CartActionItemVO> actionList;
    public List<CartSkuItemVO> invalidSkuList;//无产品信息
    //无效无法下单
    public BigDecimal discountPrice;

    public BigDecimal poTotalPrice;//下单信息
    public int isGlobal; //0 非境外   1 境外
    public int needTax; // 0不需要缴税 1需要
    public BigDecimal tax;//该商品的税费

    public String taxTag;

    /**
     * Only skus reachable through actionList are considered; invalidSkuList is never consulted.
     */
    public boolean hasSelection() {
        if (actionList != null) {
            for (CartActionItemVO vo : actionList) {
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
    public List<String> getSelectedSkuIds() {
        // Passes false down the chain, so only skus whose selected equals 1 are returned, in
        // action, then shop, then sku order.
        List<String> skuIdList = new ArrayList<String>();
        if (actionList != null) {
            for (CartActionItemVO vo : actionList) {
                skuIdList.addAll(vo.getSelectedSkuIds(false));
            }
        }
        return skuIdList;
    }

}
