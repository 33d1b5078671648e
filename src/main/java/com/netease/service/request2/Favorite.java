/*
 * Adds or removes a favorite for an item identified by type and id. The add flag chooses between
 * the addFavorite and cancelFavorite actions, and the same flag decides how the response is read.
 * An add delivers the count from "favoriteNum"; a cancel delivers null without parsing anything.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;

public class Favorite extends BaseVstoreRequest {

    private final String addAction = "addFavorite";
    private final String cancelAction = "cancelFavorite";
    private boolean add;
    private int type;
    private String id;

    public Favorite(RequestCallback callback, int type, String id, boolean add) {
        super(callback);
        this.type = type;
        this.id = id;
        this.add = add;
    }

    @Override
    protected String getApiName() {
        // The flag is fixed at construction, so one instance always sends the same action.
        return add ? addAction : cancelAction;
    }
    
    /** {@inheritDoc}. */ 
    @Override
	public void addParams(RequestParams params) {
    	params.put("type", String.valueOf(type));
    	params.put("id", id);
	}

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        if (add) {
            // The member's raw JSON text is passed to Integer.parseInt, so the value has to be a
            // bare integer such as 12.
            Integer num = Integer.parseInt(responseData.getAsJsonObject().get("favoriteNum").toString());
            if (num != null) {
                deliverSuccess(num);
            } else {
                onDataParseError();
            }
        } else {
            deliverSuccess((Object) null);
        }
    }
}
