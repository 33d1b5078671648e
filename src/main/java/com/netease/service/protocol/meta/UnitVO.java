/*
 * Spacing and ratio of one unit, plus its content, a UnitBase subclass.
 */
package com.netease.service.protocol.meta;

public class UnitVO {
    public int unitId;
    public double ratio;
    public int itemDivider;
    public int unitDivider;
    public int itemPadding;
    public int sidePadding;
    public UnitBase unitContent;
}
