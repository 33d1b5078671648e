/*
 * Parcelable.Creator behind CouponVO.CREATOR. It rebuilds a CouponVO through the package-private
 * Parcel constructor and allocates arrays of the requested size.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponVOCreator implements Parcelable.Creator<CouponVO> {
    @Override
    public CouponVO createFromParcel(Parcel in) {
        return new CouponVO(in);
    }

    @Override
    public CouponVO[] newArray(int size) {
        return new CouponVO[size];
    }
}
