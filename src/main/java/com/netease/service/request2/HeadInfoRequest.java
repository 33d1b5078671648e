/*
 * Fetches the banner list, replaces the rows under SplashAdContract.uri with it and then delivers
 * the list. The request has no callback of its own and sends no parameters. parseResponse reads
 * "list" through BannerListTypeToken, and saveBanners clears the table via saveSessionCookie
 * before inserting one row per banner in a single batch.
 */
package com.netease.service.request2;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.db.VsDBContract;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.BannerImage;
import com.netease.vstore.app.VstoreApp;

import java.util.ArrayList;
import java.util.List;

public class HeadInfoRequest extends BaseVstoreRequest {

  private final String apiName = "getHeadInfo";

  public HeadInfoRequest(String ... cacheKey) {
    // Passes a null callback to the base request.
    super(null);
      if(null != cacheKey && cacheKey.length > 0){
          this.cacheKey = cacheKey[0];
      }
  }

  @Override
  protected String getApiName() {
    return apiName;
  }

  @Override
  public void addParams(RequestParams params) {

  }

  @Override
  protected void parseResponse(JsonElement jsonResponse) {
    // The TypeToken subclass keeps the element type, so Gson builds BannerImage objects rather
    // than generic maps.
    TypeToken<List<BannerImage>> type = new BannerListTypeToken(this);
    final JsonElement list = jsonResponse.getAsJsonObject().get("list");
    final List<BannerImage> images = new Gson().fromJson(list, type.getType());
    // Saving runs before delivery. A missing "list" gives null images, which clears the table and
    // is still delivered.
    saveBanners(images);
    deliverSuccess(images);

  }

  /**
   * Save a list of Home ads to database
   *
   * @param adssInfos a list of home ads to be saved in database
   */
  public void saveBanners(List<BannerImage> adssInfos) {
    // If nothing to save, remove the old data in DB first
    if (adssInfos == null || adssInfos.size() == 0) {
      // saveSessionCookie deletes every row under SplashAdContract.uri, so an empty response
      // leaves the table empty.
      saveSessionCookie();
      return;
    }
    // The same delete runs before inserting, so the new banners replace the old rows instead of
    // adding to them.
    saveSessionCookie();
    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

    for (BannerImage image : adssInfos) {
      // Each banner becomes one insert carrying its id, image URL, link URL, type and description.
      ContentProviderOperation operation =
          ContentProviderOperation.newInsert(VsDBContract.SplashAdContract.uri)
                                  .withValue("ad_id", image.id)
                                  .withValue("ad_image_url", image.imageUrl)
                                  .withValue("ad_target_url", image.linkUrl)
                                  .withValue("ad_type", image.type)
                                  .withValue("ad_descript", image.desc)
                                  .build();
      operations.add(operation);
    }

    try {
      // All inserts go to the provider in one applyBatch call on the "com.netease.vstore"
      // authority.
      VstoreApp.getInstance().getContentResolver().applyBatch("com.netease.vstore", operations);
    } catch (RemoteException e) {
      e.printStackTrace();
    } catch (OperationApplicationException e) {
      e.printStackTrace();
    }
  }

  public boolean saveSessionCookie() {
    // Returns true when at least one row was deleted; saveBanners ignores the result.
    return VstoreApp.getInstance().getContentResolver().delete(VsDBContract.SplashAdContract.uri, null, null) > 0;
  }
}
