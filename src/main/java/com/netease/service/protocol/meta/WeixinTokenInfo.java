/*
 * Holds the access_token member of a Weixin token reply.
 */
package com.netease.service.protocol.meta;

public class WeixinTokenInfo {
    public String access_token;
}
