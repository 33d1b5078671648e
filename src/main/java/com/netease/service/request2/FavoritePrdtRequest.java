/*
 * Fetches favorite products through getFavoriteList, which the brand and post requests also call
 * with other type values. The uid is sent only for someone other than the logged-in user, and
 * fromId only when it is non-empty.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.FavoritePrdtInfo;
import com.netease.util.json.GsonFactory;

public class FavoritePrdtRequest extends BaseVstoreRequest {

  private final String apiName = "getFavoriteList";
  private AccountManager favoriteStore;

  private String fromId;
  private String uid;

  public FavoritePrdtRequest(final RequestCallback callback, final String uid,
      final String fromId) {
    super(callback);
    // Kept so that addParams reads the login state when the params are built, not at construction.
    favoriteStore = AccountManager.getInstance();

    this.fromId = fromId;
    this.uid = uid;
  }

  @Override
  protected String getApiName() {
    return apiName;
  }

  @Override
  protected void parseResponse(final JsonElement jsonResponse) {
    Gson gson = GsonFactory.create();
    FavoritePrdtInfo favoritePrdtInfo = gson.fromJson(jsonResponse, FavoritePrdtInfo.class);
    if (favoritePrdtInfo != null) {
      deliverSuccess(favoritePrdtInfo);
    } else {
      onDataParseError();
    }
  }

  @Override
  public void addParams(final RequestParams params) {
    // Type 3 selects this request's list; the sibling requests send 1 and 4.
    params.put("type", String.valueOf(3));
    // Equivalent to "not (logged in and same id)". Logged in as "42", a uid of "42" is omitted
    // while "7" is sent; when logged out the uid is always sent.
    if (!favoriteStore.isLoggedIn()
        || (favoriteStore.isLoggedIn() && !TextUtils.equals(favoriteStore.getUserId(), uid))) {
      params.put("uid", uid);
    }
    if (!TextUtils.isEmpty(fromId)) {
      params.put("fromId", fromId);
    }
  }
}
