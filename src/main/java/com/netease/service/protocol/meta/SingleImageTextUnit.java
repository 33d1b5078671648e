/*
 * Unit content made of single-image items, each shown with its text.
 */
package com.netease.service.protocol.meta;

public class SingleImageTextUnit extends UnitBase {
    public SingleImageItemVO[] list;
}
