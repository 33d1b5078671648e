package com.netease.service.protocol;

import com.google.gson.JsonElement;
import com.netease.service.request.base.BaseRequest;
import com.netease.service.request2.BrandListRequest;

/**
 * The phone area code the shop's accounts sign in with: mainland China's; and the brand list request.
 */
public class AreaManager {
    private static AreaManager instance;

    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    public String getAreaCode() {
        return "86";
    }

    /**
     * getBrandList of the brands of a type, its result handed on as it came (JSON), unsent and
     * without a callback. The shop reads only the type; the old list's letter, page and face
     * values are not sent.
     */
    public BaseRequest createBrandListRequest(int type, String begin, int pageSize, long sinceId, long fromId, String faceInfo) {
        return new BrandListRequest(null, type) {
            @Override
            protected void parseResponse(JsonElement jsonResult) {
                deliverSuccess(jsonResult);
            }
        };
    }
}
