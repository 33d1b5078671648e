/*
 * One page of OrderSummaryVO entries held in a List, with hasNext and a nextId cursor.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class OrderListVO {
    public int hasNext;
    public List<OrderSummaryVO> list;
    public String nextId;
}
