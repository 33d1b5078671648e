/*
 * UnitBase subtype that carries an array of PrdtSimpleItemVO products.
 */
package com.netease.service.protocol.meta;

public class PrdtSimpleUnit extends UnitBase {
    public PrdtSimpleItemVO[] list; //该分区下的商品列表
}
