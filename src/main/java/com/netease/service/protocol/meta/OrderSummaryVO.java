/*
 * One order in a list, with an id, a Date end time and a millisecond countdown, a status code and
 * text, a total, a delivery URL, packages, button codes and a pay channel.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;
import java.util.Date;

public class OrderSummaryVO {
    public String orderId;
    public Date endTime;
    public long countDownTime; //ms计数
    public long orderTime;
    public int status;
    public String statusStr;
    public BigDecimal totalPrice;
    public String deliverURL;
    public PackageVO[] packages; //包裹信息
    public int[] buttonList; //需要显示的按钮,取消点击状态
    public int payChannel;
}
