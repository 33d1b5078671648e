/*
 * Holds configuration as a map from string keys to string values.
 */
package com.netease.service.protocol.meta;

import java.util.Map;

public class ConfMeta {

    public Map<String, String> conf;
}
