/*
 * Parcelable coupon record. Only name, require, provider, startTime and endTime travel through a
 * Parcel, so after unparcelling the ids and couponCode are null and status is zero.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponVO implements Parcelable{

    public String userCouponId;
    public String couponId;
    public String name;
    public String require;
    public String provider;
    public long startTime;
    public long endTime;
    public String couponCode;
    public int status;


    public CouponVO() {

    }

    /**
     * Reads in the same order that writeToParcel writes. Changing one side alone misaligns every
     * later field.
     */
    CouponVO(Parcel in) {
        name = in.readString();
        require = in.readString();
        provider = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    public static final Creator<CouponVO> CREATOR = new CouponVOCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(require);
        dest.writeString(provider);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }
}
