/*
 * Holds a list of AppVO entries together with a hasNext flag.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class AppVOList {
    public List<AppVO> list;

    public boolean hasNext;
}
