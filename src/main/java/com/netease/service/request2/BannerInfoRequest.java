/*
 * Requests banner info with no query parameters and maps the whole result onto BannerInfo. It
 * delivers that object, or a parse error when Gson returns null.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.protocol.meta.BannerInfo;
import com.netease.service.request.base.RequestParams;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;

public class BannerInfoRequest extends BaseVstoreRequest {

    /**
     * Taken from the first extra constructor argument; it stays null when none is given.
     */
    private String bannerId;

    private final String requestName = "getBannerInfo";

    public BannerInfoRequest(RequestCallback callback, String... args) {
        super(callback);
        if (args != null && args.length > 0) {
            bannerId = args[0];
        }
    }

    @Override
    public String getApiName() {
        return requestName;
    }

    @Override
    public void addParams(RequestParams params) {
    }

    @Override
    protected void parseResponse(JsonElement jsonResult) {
        Gson gson = new Gson();

        // The whole result object is mapped, not a nested member.
        BannerInfo bannerInfo = gson.fromJson(jsonResult, BannerInfo.class);

        if (bannerInfo != null) {
            deliverSuccess(bannerInfo);
        } else {
            onDataParseError();
        }
    }
}
