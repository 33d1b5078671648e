package com.netease.service.protocol.meta;

import java.util.List;

/**
 * Holds a list of Area entries with a timestamp and a hasNext value.
 */
public class AreaInfo {
    
    public long timestamp;
    public List<Area> list;
    public int hasNext;
    
}
