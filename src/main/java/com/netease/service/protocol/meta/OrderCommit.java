/*
 * Order submission result: pay success flag and channel, pay link, close countdown, global flag,
 * order id, share gift and result texts.
 */
package com.netease.service.protocol.meta;

public class OrderCommit {
    public int paySuccess;
    public int payChannel;
    public String payLink;
    public long payCloseCD; //支付关闭的倒计时
    public int isGlobal; //是否为海淘订单
    public String orderId;
    public ShareVO shareGift;
    public String resultOkDesc; //成功描述
    public String giftInfo; //满赠
    public String couponInfo; //代金券
    public String resultErrorDesc; //付款失败描述
}
