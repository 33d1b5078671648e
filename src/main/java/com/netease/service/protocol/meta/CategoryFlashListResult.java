/*
 * Holds an array of CategoryVO entries with a hasNext value.
 */
package com.netease.service.protocol.meta;

public class CategoryFlashListResult {
    public CategoryVO[] list;
    public int hasNext;
}
