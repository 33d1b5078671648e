/*
 * Holds a package id and the related OrderSummaryVO.
 */
package com.netease.service.protocol.meta;

public class ConfirmReceiptResult {
    public int packageId;
    public OrderSummaryVO orderSummary;
}
