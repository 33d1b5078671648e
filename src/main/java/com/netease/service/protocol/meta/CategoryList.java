package com.netease.service.protocol.meta;

/**
 * Holds an entry's id, name, subName, icon, int color and two boolean selection flags.
 */
public class CategoryList {
    public int id;
    public String name;
    public String subName;
    public String icon;
    public int color;
    public boolean isSelected;
    public boolean isKeyPairSelected;
}
