package com.netease.vstore.adapter;

import android.content.Context;

import com.netease.service.protocol.meta.CartGroupVO;
import com.netease.service.protocol.meta.OrderFakeVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The old order form's list: the cart's list of groups and sku rows, a group per order headed by
 * the order's name. The list type is 2 for the order form.
 */
public class OrderGroupAdapter extends CartGroupAdapter {

    public OrderGroupAdapter(Context context, List<OrderFakeVO> orders, int listType) {
        super(context, groups(orders), listType);
    }

    static List<CartGroupVO> groups(List<OrderFakeVO> orders) {
        List<CartGroupVO> groups = new ArrayList<CartGroupVO>();
        for (OrderFakeVO order : orders) {
            CartGroupVO group = new CartGroupVO();
            group.actionDes = new String[]{order.orderName};
            group.skuList = order.skuVOList;
            groups.add(group);
        }
        return groups;
    }
}
