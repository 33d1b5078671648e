/*
 * Parcelable gift-money record holding amounts, a name, validity dates, a status and its
 * GiftMoneyDetailVO uses. writeToParcel and the parcel constructor must keep the same order: id,
 * two serialized BigDecimals, name, two millisecond longs with -1 for null, status, detail count,
 * then the detail array. Each nested detail follows GiftMoneyDetailVO's own layout through its
 * CREATOR.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class GiftMoneyVO implements Parcelable
{
    public String giftMoneyId;
    public BigDecimal giftMoney;
    public BigDecimal gifMoneyRemain;
    public String name;
    public Date startTime;
    public Date endTime;
    public int status;
    public GiftMoneyDetailVO[] giftMoneyDetail;

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(giftMoneyId);
        out.writeSerializable(giftMoney);
        out.writeSerializable(gifMoneyRemain);
        out.writeString(name);
        out.writeLong(startTime == null ? -1 : startTime.getTime());
        out.writeLong(endTime == null ? -1 : endTime.getTime());
        out.writeInt(status);
        // A null detail array is sent as a count of 0 with nothing after it, exactly like an empty
        // array.
        int detailLen = giftMoneyDetail == null ? 0 : giftMoneyDetail.length;
        out.writeInt(detailLen);
        if (detailLen != 0)
        {
            out.writeTypedArray(giftMoneyDetail, flags);
        }
    }

    public static final Parcelable.Creator<GiftMoneyVO> CREATOR
        = new Parcelable.Creator<GiftMoneyVO>()
    {
        public GiftMoneyVO createFromParcel(Parcel in)
        {
            return new GiftMoneyVO(in);
        }

        public GiftMoneyVO[] newArray(int size)
        {
            return new GiftMoneyVO[size];
        }
    };

    GiftMoneyVO(Parcel in)
    {
        giftMoneyId = in.readString();
        giftMoney = (BigDecimal)in.readSerializable();
        gifMoneyRemain = (BigDecimal)in.readSerializable();
        name = in.readString();

        long timestamp = in.readLong();
        startTime = timestamp == -1 ? null : new Date(timestamp);

        timestamp = in.readLong();
        endTime = timestamp == -1 ? null : new Date(timestamp);

        status = in.readInt();
        int detailLen = in.readInt();
        // The array is sized before it is read so that readTypedArray can fill it in place; a
        // count of 0 yields an empty array, so a null array comes back non-null.
        giftMoneyDetail = new GiftMoneyDetailVO[detailLen];
        if (detailLen != 0)
        {
            in.readTypedArray(giftMoneyDetail, GiftMoneyDetailVO.CREATOR);
        }
    }
}
