package com.netease.service.request.base;

/**
 * How long a response may be served from the disk cache: within softTtl it is served without a
 * network call, within ttl it is served and then refreshed from the network.
 */
public class CachePolicy {
    public final boolean enabled;
    public final long ttl;
    public final long softTtl;

    public CachePolicy(boolean enabled, long ttl, long softTtl) {
        this.enabled = enabled;
        this.ttl = ttl;
        this.softTtl = softTtl;
    }
}
