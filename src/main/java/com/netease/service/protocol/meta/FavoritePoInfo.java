/*
 * Holds a list of PoGroupVO entries with hasNext and type values.
 */
package com.netease.service.protocol.meta;

import java.util.List;

public class FavoritePoInfo {
    public List<PoGroupVO> list;
    public int hasNext;
    public int type;
}
