/*
 * Post detail: id, time, title, comments, product groups, comment count, poster, detail URL,
 * favorite flag and share info.
 */
package com.netease.service.protocol.meta;

public class PostDetailVO {
    public String id;
    public long time;
    public String title;
    public CommentListVO commentList;
    public PostPrdtGroupVO[] prdtGroupList;
    public int commentCount;
    public String posterName;
    public String avatar;
    public String detailUrl;
    public int isFavorite;
    public ShareVO shareInfo;
}
