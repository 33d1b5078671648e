/*
 * Holds the access_token member of a Yixin token reply.
 */
package com.netease.service.protocol.meta;

public class YixinTokenInfo {
    public String access_token;
}
