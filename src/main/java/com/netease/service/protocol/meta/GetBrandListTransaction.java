/*
 * Sends a brand-list request and turns the reply into a BrandListInfo. The constructor only stores
 * the six query values. onTransact passes them unchanged to AreaManager.createBrandListRequest and
 * hands the built request to sendRequest. onVsTransactionSuccess converts the response entity with
 * Gson and reports the result through notifySuccess or notifyDataParseError.
 */
package com.netease.service.protocol.meta;

import com.netease.service.transaction.ServiceTransaction;
import com.netease.service.protocol.AreaManager;

public class GetBrandListTransaction extends ServiceTransaction {

    private int type;
    private String begin;
    private int pageSize;
    private long sinceId;
    private long fromId;
    private String faceInfo;

    public GetBrandListTransaction(int type,String begin,int pageSize,long sinceId, long fromId,String faceInfo) {
        super(460);
        this.type=type;
        this.begin=begin;
        this.pageSize=pageSize;
        this.sinceId=sinceId;
        this.fromId=fromId;
        this.faceInfo=faceInfo;
    }

    @Override
    public void onTransact() {
        // The stored fields are read here, not in the constructor, so the request reflects the
        // values given at construction.
        sendRequest(AreaManager.getInstance().createBrandListRequest(type,begin,pageSize,sinceId,fromId,faceInfo));
    }

    @Override
    protected void onVsTransactionSuccess(int responseCode, Object responseEntity) {

        // A null entity, one that is not a JsonElement, or one that converts to null is reported
        // through notifyDataParseError, never as success.
        BrandListInfo response = null;
        if (responseEntity != null
                && responseEntity instanceof com.google.gson.JsonElement) {

            // A new Gson instance maps the JSON tree onto BrandListInfo fields by name; JSON keys
            // with no matching field are ignored.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            response = gson.fromJson((com.google.gson.JsonElement) responseEntity,
                    BrandListInfo.class);
        }

        if (response != null) {
            notifySuccess(response);
        } else {
            notifyDataParseError();
        }
    }
}
