/*
 * Post list entry with an id, an image, the poster's name and avatar, and a long time.
 */
package com.netease.service.protocol.meta;

public class PostSummaryVO {
    public String id;
    public String imageUrl;
    public String posterName;
    public long time;
    public String avatar;
}
