/*
 * UnitBase subtype that carries an array of PrdtItemVO products.
 */
package com.netease.service.protocol.meta;

public class PrdtUnit extends UnitBase {
    public PrdtItemVO[] list; //该分区下的商品列表
}
