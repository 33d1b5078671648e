/*
 * One page of GiftMoneyVO records, with paging cursor fields and a money amount.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;
import java.util.List;

public class GiftMoneyVOList {
    public String nextId;
    public int hasNext;
    public List<GiftMoneyVO> list;
    public BigDecimal money;
}
