/*
 * Product item with name, image URL, BigDecimal original and discounted prices, status, tags,
 * brand and link.
 */
package com.netease.service.protocol.meta;

import java.math.BigDecimal;

public class RecmPrdtItemVO {
    public String prdtName;
    public String imageURL;
    public BigDecimal originPrice;
    public BigDecimal disPrice;
    public int status;
    public String[] tag; //商品标签
    public String brand;
    public String linkUrl;
}
