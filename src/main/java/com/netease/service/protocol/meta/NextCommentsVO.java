/*
 * One page of CommentVO items, with a nextId cursor and a hasNext flag.
 */
package com.netease.service.protocol.meta;

public class NextCommentsVO {
    public String nextId;
    public int hasNext;
    public CommentVO[] list;
}
