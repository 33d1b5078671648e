/*
 * Holds one comment's id, author id, avatar, name, content, userAttr and long time.
 */
package com.netease.service.protocol.meta;

public class CommentVO {
    public String id;
    public String userId;
    public String avatar;
    public String name;
    public String content;
    public int userAttr;
    public long time;
}
