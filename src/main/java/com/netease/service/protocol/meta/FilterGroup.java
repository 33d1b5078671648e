/*
 * Holds a filter group's name and its KeyPair array.
 */
package com.netease.service.protocol.meta;

public class FilterGroup {
    public String name;
    public KeyPair[] list;
}
