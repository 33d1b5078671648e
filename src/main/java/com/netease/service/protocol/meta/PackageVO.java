/*
 * One package of an order: status code and text, id, item count, reject and cancel reasons, SKU
 * lines and button codes.
 */
package com.netease.service.protocol.meta;

public class PackageVO {
    public int packageStatus; //包裹状态
    public String statusStr;
    public String packageId;
    public int prdtCount; //包裹中商品数量
    public String rejectInfo; //客服驳回时的原因
    public String cancelReason; //取消时的原因
    public PackageSkuVO[] skuList;
    public int[] buttonList; //需要显示的按钮,取消点击状态
}
