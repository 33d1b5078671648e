/*
 * Full product detail: titles, discount and price tags, global icon, title and tax text, tags,
 * status, timing, images, detail URL, sale pairs, price arrays, shop, freight, SKUs, share
 * template, and int flags for favorite, rectangle and global purchase.
 */
package com.netease.service.protocol.meta;

public class PrdtVO {
    public String prdtId;
    public String skuAttrName;
    public String title; //商品标题 带商标
    public String prdtName; //商品标题 无商标
    public String fromTo;
    public String discountDesc; //活动描述
    public String priceTag;
    public String globalIcon;
    public String globalTitle;
    public String globalTaxDesc;
    public String[] tag; //商品标签
    public int status; //商品状态
    public String presellDesc; //预售商品状态描述
    public int isFavorite;
    public long endTime;
    public long countDownTime;
    public String[] imageURLs;
    public String detailURL; //大图展示页面Webview
    public KeyPairStr[] saleInfo2;
    public int promotionType; //这个和po一样
    /**
     * These price arrays hold doubles, unlike the BigDecimal prices in the order classes, so their
     * values are binary floating point.
     */
    public double[] orignPrices;
    public double[] payPrices;
    public ShopSimpleVO shop;
    public double freight; //邮费
    public SkuVO[] skuList;
    public String attrChoiceTitle;
    public int isRectangle;
    public ShareVO shareTemplate;
    public int isGlobal; // 是否为海淘商品 true 表示是
    public int globalLimit; //海淘限购
    public int globalType;
}
