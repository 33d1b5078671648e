/*
 * Adds nothing, so it only holds the empty items and itemIndexes ProductListState creates.
 */
package com.netease.vstore.filter;

public class ProductEmptyList extends ProductListState {
}
