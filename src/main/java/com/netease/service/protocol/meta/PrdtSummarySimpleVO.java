/*
 * Minimal product summary: id, name, image URL and a double price.
 */
package com.netease.service.protocol.meta;

public class PrdtSummarySimpleVO {
    public String id;
    public String name;
    public String imageUrl;
    public double price;
}
