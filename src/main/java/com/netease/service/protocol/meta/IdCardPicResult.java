/*
 * Holds two ID card picture strings, idCardPic1 and idCardPic2.
 */
package com.netease.service.protocol.meta;

public class IdCardPicResult {
    public String idCardPic1;
    public String idCardPic2;
}
