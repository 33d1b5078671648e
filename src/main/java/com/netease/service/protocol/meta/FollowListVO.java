/*
 * Holds an array of FollowVO entries with nextId and hasNext values.
 */
package com.netease.service.protocol.meta;

public class FollowListVO {
    public FollowVO[] list;
    public String nextId;
    public int hasNext;
}
