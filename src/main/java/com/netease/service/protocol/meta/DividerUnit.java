/*
 * UnitBase subtype that carries only an int height.
 */
package com.netease.service.protocol.meta;

public class DividerUnit extends UnitBase {
    public int height;
}
