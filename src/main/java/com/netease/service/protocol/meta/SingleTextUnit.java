/*
 * Unit content that is a single piece of text with a link.
 */
package com.netease.service.protocol.meta;

public class SingleTextUnit extends UnitBase {
    public String content;
    public String linkUrl;
}
