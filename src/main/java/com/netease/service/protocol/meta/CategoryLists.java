package com.netease.service.protocol.meta;

import java.util.List;

/**
 * The old protocol's category list: the top-level categories in the shop's order.
 */
public class CategoryLists {
    public List<CategoryList> categoryList;
}
