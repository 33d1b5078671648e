package com.netease.service.protocol.meta;

/**
 * One recommended app: its name, a line about it, its icon and where to download it.
 */
public class AppVO {
    public String name;
    public String desc;
    public String icon;
    public String downloadUrl;
}
