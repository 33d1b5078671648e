/*
 * Pairs an int type, which is -1 until set, with an untyped data object.
 */
package com.netease.service.protocol.meta;

public class LoopBack
{
    public int mType = -1;
    public Object mData = null;
}
