/*
 * Parcelable.Creator behind AddressVO.CREATOR. It builds one AddressVO from a Parcel through the
 * package-private constructor and allocates typed arrays of the requested size.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressVOCreator implements Parcelable.Creator<AddressVO> {
    @Override
    public AddressVO createFromParcel(Parcel in) {
        return new AddressVO(in);
    }
    @Override
    public AddressVO[] newArray(int size) {
        return new AddressVO[size];
    }
}
