/*
 * Holds an id, a title, a subtitle and an image URL string.
 */
package com.netease.service.protocol.meta;

public class DiscoverItemVO {

    public String id;

    public String title;

    public String subTitle;

    public String imageUrl; // image

}
