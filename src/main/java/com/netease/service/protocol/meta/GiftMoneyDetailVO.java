/*
 * Parcelable record of one gift-money use: a time and an amount. writeToParcel writes the time as
 * epoch milliseconds, or -1 when it is null, and then the amount as a serialized BigDecimal. The
 * parcel constructor, reached through CREATOR, reads both values back in that same order.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class GiftMoneyDetailVO implements Parcelable
{
    public Date usedTime;
    public BigDecimal usedMoney;

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeLong(usedTime != null ? usedTime.getTime() : -1);
        out.writeSerializable(usedMoney);
    }

    public static final Parcelable.Creator<GiftMoneyDetailVO> CREATOR
        = new Parcelable.Creator<GiftMoneyDetailVO>()
    {
        public GiftMoneyDetailVO createFromParcel(Parcel in)
        {
            return new GiftMoneyDetailVO(in);
        }

        public GiftMoneyDetailVO[] newArray(int size)
        {
            return new GiftMoneyDetailVO[size];
        }
    };

    GiftMoneyDetailVO(Parcel in)
    {
        long timestamp = in.readLong();
        // -1 is read back as null, so a record with no usedTime stays null after a round trip.
        usedTime = timestamp == -1 ? null : new Date(timestamp);
        usedMoney = (BigDecimal)in.readSerializable();
    }
}
