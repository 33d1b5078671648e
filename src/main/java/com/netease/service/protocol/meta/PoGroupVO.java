/*
 * Groups PoSummaryVO items under an active description, an active time and a flag.
 */
package com.netease.service.protocol.meta;

public class PoGroupVO {
    public String activeDesc;
    public long activeTime;
    public int isActive; //是否激活
    public PoSummaryVO[] poList;
}
