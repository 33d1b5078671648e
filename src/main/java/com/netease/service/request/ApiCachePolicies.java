package com.netease.service.request;

import com.netease.service.request.base.CachePolicy;

import java.util.HashMap;

/**
 * Maps API method names to the cache policy applied to their responses. Only the names registered
 * in the constructor have a policy.
 */
public class ApiCachePolicies {
    private HashMap<String, CachePolicy> policies;

    /**
     * Returns null for any name not registered in the constructor, so callers must handle a
     * missing policy.
     */
    public CachePolicy getPolicy(String str) {
        return policies.get(str);
    }

    public ApiCachePolicies() {
        CachePolicy cachePolicy = new CachePolicy(true, 518400000L, 0L);
        CachePolicy cachePolicy2 = new CachePolicy(true, 518400000L, 3600000L);
        CachePolicy cachePolicy3 = new CachePolicy(true, 518400000L, 10000L);
        CachePolicy cachePolicy4 = new CachePolicy(true, 1296000000L, 0L);
        CachePolicy cachePolicy5 = new CachePolicy(true, 1296000000L, 60000L);
        CachePolicy cachePolicy6 = new CachePolicy(true, 1296000000L, 600000L);
        CachePolicy cachePolicy7 = new CachePolicy(true, 1296000000L, 86400000L);
        this.policies = new HashMap<>();
        // Several names share one CachePolicy instance, so changing that object changes the policy
        // for every name mapped to it.
        this.policies.put("getPrdtList", cachePolicy);
        this.policies.put("getPrdtDetail", cachePolicy);
        this.policies.put("getPOList", cachePolicy);
        this.policies.put("getPODetail", cachePolicy);
        this.policies.put("getPrdtSubject", cachePolicy2);
        this.policies.put("getMutativeUnitList", cachePolicy);
        this.policies.put("getCategoryList", cachePolicy7);
        this.policies.put("getCategory2ndList", cachePolicy6);
        this.policies.put("getBrandList", cachePolicy7);
        this.policies.put("getDiscover", cachePolicy6);
        this.policies.put("getPostDetail", cachePolicy4);
        this.policies.put("getOrderDetail", cachePolicy5);
    }
}
