/*
 * A Parcelable.Creator for ShareBind: createFromParcel passes the parcel to ShareBind's parcel
 * constructor, and newArray returns an empty array.
 */
package com.netease.common.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ShareBind from a parcel.
 */
class ShareBindCreator implements Parcelable.Creator<ShareBind> {
    @Override
    public ShareBind createFromParcel(Parcel in) {
        return new ShareBind(in);
    }

    @Override
    public ShareBind[] newArray(int size) {
        return new ShareBind[size];
    }
}
