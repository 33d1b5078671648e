/*
 * String name and id pair, used here for express channels, coupons and filters.
 */
package com.netease.service.protocol.meta;

public class KeyPair {
    public String name;
    public String id;
}
