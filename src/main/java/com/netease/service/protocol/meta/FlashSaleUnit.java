/*
 * UnitBase subtype that carries an array of FlashSaleItemVO entries.
 */
package com.netease.service.protocol.meta;

public class FlashSaleUnit extends UnitBase {
    public FlashSaleItemVO[] list;
}
