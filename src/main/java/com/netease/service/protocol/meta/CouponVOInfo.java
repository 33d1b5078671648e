/*
 * Holds a list of CouponVO entries with hasNext and nextId values.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class CouponVOInfo {
    public List<CouponVO> list;
    public int hasNext;
    public String nextId;
}
