/*
 * Subject unit content: a background image, names and a link.
 */
package com.netease.service.protocol.meta;

public class SubjectUnit extends UnitBase {
    public String bgUrl;
    public String name;
    public String subName;
    public String linkUrl;
}
