/*
 * Same string name and id layout as KeyPair; used for saleInfo2 and textList.
 */
package com.netease.service.protocol.meta;

public class KeyPairStr {
    public String name;
    public String id;
}
