/*
 * Reads the splash_ad rows through the content resolver and turns each one into a BannerImage,
 * with the newest _id first. getBanners walks the cursor and calls parseBanner once per row. When
 * the query returns no cursor, the result is an empty list.
 */
package com.netease.service.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.netease.service.db.VsDBContract.AccountContract;
import com.netease.service.db.VsDBContract.SplashAdContract;
import com.netease.service.protocol.meta.BannerImage;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.app.VstoreApp;

import java.util.ArrayList;
import java.util.List;

public class BannerDao {
    private Context context;
    public BannerDao() {
        this.context = VstoreApp.getInstance();
    }

    public void syncBanners() {
        RequestFactory.getInstance().createBatchRequest(new String[0]);
    }

    public List<BannerImage> getBanners() {
        List<BannerImage> list = new ArrayList<>();
        // The sort is on "_id" descending. Because the ad_id REPLACE rule gives a re-saved ad a
        // new, higher _id, that ad moves to the front of the list.
        Cursor cursor = context.getContentResolver().query(SplashAdContract.uri, null, null, null, AccountContract._ID + " DESC");
        if(null!=cursor) {
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                BannerImage banner = parseBanner(cursor);
                list.add(banner);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Reads the cursor's current row. ad_id is read as a long, and ad_type is read as an int.
     */
    private BannerImage parseBanner(Cursor c) {
        BannerImage entity = new BannerImage();
        entity.id = (c.getLong(c.getColumnIndex(SplashAdContract.COLUMN_AD_ID)));
        entity.type = (c.getInt(c.getColumnIndex(SplashAdContract.COLUMN_AD_TYPE)));
        entity.imageUrl = (c.getString(c.getColumnIndex(SplashAdContract.COLUMN_AD_IMAGE_URL)));
        entity.linkUrl = (c.getString(c.getColumnIndex(SplashAdContract.COLUMN_AD_TARGET_URL)));
        entity.desc = c.getString(c.getColumnIndex(SplashAdContract.COLUMN_AD_DESCRIPT));
        return entity;
    }


}
