package com.netease.service.protocol.meta;

/**
 * Holds an array of BrandSimpleVO entries with hasNext and nextId values.
 */
public class BrandSimpleList {

    public BrandSimpleVO[] list;
    public int hasNext;
    public String nextId;
}
