/*
 * Holds an array of CommentVO entries with nextId and hasNext values.
 */
package com.netease.service.protocol.meta;

public class CommentListVO {
    public CommentVO[] list;
    public String nextId;
    public int hasNext;
}
