/*
 * Holds an array of CategoryExtendVO trees with a hasNext value.
 */
package com.netease.service.protocol.meta;

public class CategoryListResult {
    public CategoryExtendVO[] list;
    public int hasNext;
}
