/*
 * UnitBase subtype with a layout index, sum and size ints, and a PrdtItemVO array.
 */
package com.netease.service.protocol.meta;

public class PrdtUnlimitUnit extends UnitBase {
    public String layoutIndex; //规定了该分区商品图片高度等，left，right
    public int sum; //位置最大值
    public int size; //商品类型类型
    public PrdtItemVO[] list; //该分区下的商品列表
}
