/*
 * Holds an array of CategoryList entries with a hasNext value.
 */
package com.netease.service.protocol.meta;

public class ChannelListResult {
    public CategoryList[] list;
    public int hasNext;
}
