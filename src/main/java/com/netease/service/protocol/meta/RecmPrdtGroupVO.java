/*
 * Named group holding an array of RecmPrdtItemVO product items.
 */
package com.netease.service.protocol.meta;

public class RecmPrdtGroupVO {
    public String groupName;
    public RecmPrdtItemVO[] prdtList;
}
