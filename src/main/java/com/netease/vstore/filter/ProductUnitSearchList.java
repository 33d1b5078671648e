/*
 * A separate type with ProductUnitList's fields and numbering unchanged.
 */
package com.netease.vstore.filter;

public class ProductUnitSearchList extends ProductUnitList {
}
