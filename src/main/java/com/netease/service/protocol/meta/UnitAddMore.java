package com.netease.service.protocol.meta;

/**
 * The load-more row at the end of a unit list; hasNext is the page's flag (0 = no more).
 */
public class UnitAddMore extends UnitVO {
    public int hasNext;

    public UnitAddMore(int unitId, int hasNext) {
        this.unitId = unitId;
        this.hasNext = hasNext;
    }
}
