package com.netease.service.protocol.meta;

/**
 * Holds brand fields and a product summary array; every field is package-private.
 */
public class BrandExtendVO {

    String brandId;
    String brandName;
    String logoImage;
    int prdtCount;
    String decorateImg;
    String begin;
    int isFavorite;
    PrdtSummary[] prdtList;
}
