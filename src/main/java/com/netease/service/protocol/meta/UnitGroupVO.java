/*
 * A group of units with its header data; unitList holds the group's own units.
 */
package com.netease.service.protocol.meta;

public class UnitGroupVO {
    public String id;
    public String icon;
    public String name;
    public String summary;
    public long countDownTime;
    public long endTime;
    public int poStatus;
    public int showMore;
    public String moreLink;
    public int titleHigh;
    public String titleColor;
    public UnitVO[] unitList;
}
