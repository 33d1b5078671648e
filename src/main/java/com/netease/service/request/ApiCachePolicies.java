/*
 * Maps API method names to CachePolicy objects. The map is filled once in the constructor, and
 * getPolicy is a plain HashMap lookup that returns null for any name not registered, including a
 * name that differs only in case.
 */
package com.netease.service.request;

import com.netease.service.request.base.CachePolicy;

import java.util.HashMap;

public class ApiCachePolicies {
    private HashMap<String, CachePolicy> policies;

    public CachePolicy getPolicy(String cacheKey) {
        return policies.get(cacheKey);
    }

    public ApiCachePolicies() {
        // Read as milliseconds, 518400000 is six days (6 × 86,400,000) and 1296000000 is fifteen
        // days. The third arguments are 0, one hour, ten seconds, one minute, ten minutes and one
        // day.
        CachePolicy sixDayTtl = new CachePolicy(true, 518400000L, 0L);
        CachePolicy sixDayTtlOneHourSoft = new CachePolicy(true, 518400000L, 3600000L);
        CachePolicy sixDayTtlTenSecondSoft = new CachePolicy(true, 518400000L, 10000L);
        CachePolicy fifteenDayTtl = new CachePolicy(true, 1296000000L, 0L);
        CachePolicy fifteenDayTtlOneMinuteSoft = new CachePolicy(true, 1296000000L, 60000L);
        CachePolicy fifteenDayTtlTenMinuteSoft = new CachePolicy(true, 1296000000L, 600000L);
        CachePolicy fifteenDayTtlOneDaySoft = new CachePolicy(true, 1296000000L, 86400000L);
        this.policies = new HashMap<>();
        // Keys share instances. For example, getPrdtList and getPrdtDetail both map to the same
        // sixDayTtl object.
        this.policies.put("getPrdtList", sixDayTtl);
        this.policies.put("getPrdtDetail", sixDayTtl);
        this.policies.put("getPOList", sixDayTtl);
        this.policies.put("getPODetail", sixDayTtl);
        this.policies.put("getPrdtSubject", sixDayTtlOneHourSoft);
        this.policies.put("getMutativeUnitList", sixDayTtl);
        this.policies.put("getCategoryList", fifteenDayTtlOneDaySoft);
        this.policies.put("getCategory2ndList", fifteenDayTtlTenMinuteSoft);
        this.policies.put("getBrandList", fifteenDayTtlOneDaySoft);
        this.policies.put("getDiscover", fifteenDayTtlTenMinuteSoft);
        this.policies.put("getPostDetail", fifteenDayTtl);
        this.policies.put("getOrderDetail", fifteenDayTtlOneMinuteSoft);
    }
}
