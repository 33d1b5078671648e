/*
 * Groups three numeric ids, for po, supplier and product, as longs.
 */
package com.netease.service.protocol.meta;

public class IDPrdtVO {
    public long poId;
    public long supplierId;
    public long productId;
}
