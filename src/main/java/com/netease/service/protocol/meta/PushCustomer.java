/*
 * Push part holding an int notify type and a link URL.
 */
package com.netease.service.protocol.meta;

public class PushCustomer {
    public int notifyType;
    public String linkUrl;
}
