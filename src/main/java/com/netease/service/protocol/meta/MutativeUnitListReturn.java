/*
 * One page of UnitGroupVO groups, with a hasNext flag and the next page index.
 */
package com.netease.service.protocol.meta;

public class MutativeUnitListReturn {
    public UnitGroupVO[] list;
    public int hasNext;
    public int nextPageIndex;
}
