/*
 * Address record with region ids and names, contact details, a default flag and identity-document
 * data. It travels between Android components as a Parcelable. AddressVOCreator rebuilds it
 * through the package-private Parcel constructor, which must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressVO implements Parcelable {

    public String addressId;//address id
    public long provinceId;//省份id
    public long cityId;//城市id
    public long districtId;//地区id
    public long streetId;//街道id
    public String provinceName;
    public String cityName;
    public String districtName;
    public String streetName;
    public String addressSuffix;// 详细地址
    public String name;
    public String phone;
    public String tel;
    public int isDefault;//是否为默认收货地址，0否，1是
    public String zipcode;//邮政编码
    public String idNum;//身份证号
    /*身份信息的状态：
    0未输入，显示添加身份信息的标识（该项不显示）。
    1通过验证，显示一个“身份绿标”的图标（该项在订单中显示）。
    2提交待审核，显示一个“身份黄标”的图标，并显示文字“等待审核”（该项在订单中显示）。
    3审核通过，显示一个“身份绿标”的图标（该项在订单中显示）。
    4审核未通过，显示一个“身份红标”的图标，并显示文字“修改信息”（该项在订单中显示）*/
    public int idState;
    public String idCardPic1;
    public String idCardPic2;

    public AddressVO() {

    }

    /**
     * Reads all nineteen fields in the same sequence as writeToParcel. Adding, removing or
     * reordering a field in only one of the two methods shifts every later read onto the wrong
     * value or type.
     */
    AddressVO(Parcel in) {
        addressId = in.readString();
        provinceId = in.readLong();
        cityId = in.readLong();
        districtId = in.readLong();
        streetId = in.readLong();
        provinceName = in.readString();
        cityName = in.readString();
        districtName = in.readString();
        streetName = in.readString();
        addressSuffix = in.readString();
        name = in.readString();
        phone = in.readString();
        tel = in.readString();
        isDefault = in.readInt();
        zipcode = in.readString();
        idNum = in.readString();
        idState = in.readInt();
        idCardPic1 = in.readString();
        idCardPic2 = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it has to stay
     * public, static and final.
     */
    public static final Creator<AddressVO> CREATOR = new AddressVOCreator();

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, and strings, longs and
        // ints must line up one for one with the reads there. The flags argument is not used.
        dest.writeString(addressId);
        dest.writeLong(provinceId);
        dest.writeLong(cityId);
        dest.writeLong(districtId);
        dest.writeLong(streetId);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(districtName);
        dest.writeString(streetName);
        dest.writeString(addressSuffix);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(tel);
        dest.writeInt(isDefault);
        dest.writeString(zipcode);
        dest.writeString(idNum);
        dest.writeInt(idState);
        dest.writeString(idCardPic1);
        dest.writeString(idCardPic2);
    }
}
