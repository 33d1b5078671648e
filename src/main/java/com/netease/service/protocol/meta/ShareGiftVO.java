/*
 * Holds a gift status code with a gift share template and share URL.
 */
package com.netease.service.protocol.meta;

public class ShareGiftVO {
    public int status; //无满赠抽奖        0
    //有满赠抽奖        1
    //不开启该功能,屏蔽满赠，分享相关     2
    //该用户列表中无满赠，但有抽奖           3
    public String giftShareTemplate;
    public String giftShareURL;
}
