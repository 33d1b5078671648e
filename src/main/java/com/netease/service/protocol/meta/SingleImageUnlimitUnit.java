/*
 * Single-image unit content, with the counts carried in sum and size.
 */
package com.netease.service.protocol.meta;

public class SingleImageUnlimitUnit extends UnitBase {
    public SingleImageItemVO[] list;
    public int sum;
    public int size;
}
