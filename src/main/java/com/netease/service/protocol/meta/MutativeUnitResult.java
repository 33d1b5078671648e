/*
 * UnitGroupVO groups with an int hasNext flag but no page index.
 */
package com.netease.service.protocol.meta;

public class MutativeUnitResult {
    public int hasNext;
    public UnitGroupVO[] list;
}
