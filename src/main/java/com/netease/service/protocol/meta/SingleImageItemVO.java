/*
 * One single-image item: its id, image URL, link and caption text.
 */
package com.netease.service.protocol.meta;

public class SingleImageItemVO {
    public String id;
    public String imgUrl;
    public String linkUrl;
    public String text;
}
