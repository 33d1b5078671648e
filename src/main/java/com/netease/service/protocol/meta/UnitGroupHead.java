package com.netease.service.protocol.meta;

/**
 * The head row of a unit group: the group's title, summary, "more" link and countdown, copied
 * from its UnitGroupVO.
 */
public class UnitGroupHead extends UnitVO {
    public String id;
    public String icon;
    public String name;
    public String summary;
    public String moreLink;
    public String titleColor;
    public long countDownTime;
    public long endTime;
    public int poStatus;
    public int showMore;
    public int titleHigh;

    public UnitGroupHead(int unitId) {
        this.unitId = unitId;
    }
}
