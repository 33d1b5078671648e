/*
 * A theme pack's download URL together with its md5 digest.
 */
package com.netease.service.protocol.meta;

public class Tid {
    public String packUrl;
    public String md5;
}
