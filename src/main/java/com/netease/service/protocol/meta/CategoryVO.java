/*
 * Pairs one parent CategoryItemVO with an array of child items.
 */
package com.netease.service.protocol.meta;

public class CategoryVO {
    public CategoryItemVO parent;
    public CategoryItemVO[] children;
}
