/*
 * Plain holder of one category's id, name and icon, filled field by field.
 */
package com.netease.service.protocol.meta;

public class CategoryItemVO {
    public String id;
    public String name;
    public String icon;
}
