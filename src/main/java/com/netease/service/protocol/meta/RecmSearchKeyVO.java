/*
 * Holds a string array of search keys in recmSearchKeyList.
 */
package com.netease.service.protocol.meta;

public class RecmSearchKeyVO {
    public String recmSearchKeyList[];
}
