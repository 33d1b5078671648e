/*
 * Full order detail: id, long end time and countdown, Date order time, ship address, status, price
 * info, invoice and deliverer, packages, chosen and available pay channels, and a share gift.
 */
package com.netease.service.protocol.meta;

import java.util.Date;

public class OrderVO {
    public String orderId;
    public long endTime;
    public long countDownTime;
    public Date orderTime;
    public AddressVO shipAddress; //收货地址信息
    public int status;
    public String statusStr;
    public OrderPriceVO priceInfo;
    public String invoiceTitle;
    public String deliverer;
    public String deliverURL; //物流信息展示Url
    public PackageVO[] packageList; //包裹信息
    public int payChannel;
    public int[] payChannelList; //支付方式
    public ShareVO shareGift;
}
