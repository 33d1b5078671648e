/*
 * The active tid, and a map from tid strings to Tid entries.
 */
package com.netease.service.protocol.meta;

import java.util.HashMap;

public class ThemeCfg {
    public String activeTid;
    public HashMap<String, Tid> tidList;
}
