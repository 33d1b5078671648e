/*
 * UnitBase subtype with an icon and KeyPairStr text entries.
 */
package com.netease.service.protocol.meta;

public class ScrollTextUnit extends UnitBase {
    public String icon;
    public KeyPairStr[] textList;
}
