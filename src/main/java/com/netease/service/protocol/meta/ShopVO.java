package com.netease.service.protocol.meta;

/**
 * Plain data for one shop; unset float coordinates stay 0 and unset strings stay null.
 */
public class ShopVO {
    /**
     * Shop status of an open shop (ShopSimpleVO.status).
     */
    public static final int NORMAL = 0;

    /**
     * longitude
     */
    public float longitude;

    /**
     * zipcode
     */
    public String zipcode;

    /**
     * latitude
     */
    public float latitude;

    /**
     * shopName
     */
    public String shopName;

    /**
     * shopAddressDesc
     */
    public String shopAddressDesc;

    /**
     * shopPhone
     */
    public String shopPhone;

    /**
     * shopId
     */
    public long shopId;

}
