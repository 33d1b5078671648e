/*
 * A notice with an icon, text content, a link URL and a long expire value.
 */
package com.netease.service.protocol.meta;

public class NoticeVO {
    public String icon;
    public String content;
    public String linkUrl;
    public long expire;
}
