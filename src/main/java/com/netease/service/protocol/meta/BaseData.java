package com.netease.service.protocol.meta;

import com.google.gson.JsonElement;

/**
 * Holds an int code, a message string and a raw JSON result element.
 */
public class BaseData {
    public int code;
    public String message;
    public JsonElement result;
}
