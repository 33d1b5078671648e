/*
 * Unit content made of an array of single-image items.
 */
package com.netease.service.protocol.meta;

public class SingleImageUnit extends UnitBase {
    public SingleImageItemVO[] list;
}
