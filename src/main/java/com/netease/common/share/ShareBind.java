/*
 * Holds one account binding for a share target: its type, access and refresh tokens, expiry, bind
 * time, user name and id, profile, domain, a state and raw json. An instance comes from a database
 * row, from a Parcel, or fresh from a type with the bind time set to now. writeToParcel and the
 * Parcel constructor use the same field order, so a binding can be passed between components
 * intact. Bindings sort by the numeric value of their type, and a negative state marks a binding
 * as invalid.
 */
package com.netease.common.share;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareBind implements Parcelable, Comparable {
    /**
     * Column order matters: the cursor constructor reads each field by its index in this array, so
     * a query must project these columns in exactly this order; index 0 is never read.
     */
    public static String[] columnNames;
    private String accessToken;
    private long bindTime;
    private String domain;
    private long expires;
    private String json;
    private String name;
    private String profile;
    private String refreshToken;
    private int state;
    private ShareType type;
    private String userId;
    private boolean flag = true;

    public static final Creator<ShareBind> CREATOR = new ShareBindCreator();

    static {
        columnNames = new String[]{"_id", "type", "access_t", "refresh_t", "expires", "bind_t", "name", "userid", "profile", "domain", "state", "json"};
    }

    /**
     * Casts without a check, so comparing with anything but a ShareBind throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareType((ShareBind) another);
    }

    // Columns are read at the fixed positions listed in columnNames.
    public ShareBind(Cursor cursor, int nameColumn) {
        this.type = ShareType.fromValue(cursor.getInt(1));
        this.accessToken = cursor.getString(2);
        this.refreshToken = cursor.getString(3);
        this.expires = cursor.getLong(4);
        this.bindTime = cursor.getLong(5);
        this.name = cursor.getString(6);
        this.userId = cursor.getString(7);
        this.profile = cursor.getString(8);
        this.domain = cursor.getString(9);
        this.state = cursor.getInt(10);
        this.json = cursor.getString(11);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding or moving a field means
     * changing both methods together, or every later value comes from the wrong slot.
     */
    public ShareBind(Parcel in) {
        this.type = ShareType.fromValue(in.readInt());
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.expires = in.readLong();
        this.bindTime = in.readLong();
        this.name = in.readString();
        this.userId = in.readString();
        this.profile = in.readString();
        this.domain = in.readString();
        this.state = in.readInt();
        this.json = in.readString();
    }

    /**
     * State stays at its default 0, so a new binding counts as valid until invalidate is called.
     */
    public ShareBind(ShareType type) {
        this.bindTime = System.currentTimeMillis();
        this.type = type;
    }

    /**
     * Orders ascending by type value using comparisons rather than subtraction, so it cannot
     * overflow; values 3 and 1 give 1, and equal values give 0. Both bindings need a non-null
     * type.
     */
    public int compareType(ShareBind another) {
        int a = this.type.getValue();
        int b = another.type.getValue();
        if (a > b) {
            return 1;
        }
        if (a < b) {
            return -1;
        }
        return 0;
    }

    public boolean isValid() {
        return this.state >= 0;
    }

    public boolean isInvalid() {
        return this.state < 0;
    }

    /**
     * Any negative state counts as invalid, so after this call isValid returns false and isInvalid
     * returns true.
     */
    public void invalidate() {
        this.state = -1;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpires(long now) {
        this.expires = now;
    }

    public long getExpires() {
        return this.expires;
    }

    public long getBindTime() {
        return this.bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public int getState() {
        return this.state;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userName) {
        this.userId = userName;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getProfile() {
        return this.profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public ShareType getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Needs a non-null type, since its numeric value is written as the first int.
        dest.writeInt(this.type.getValue());
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.expires);
        dest.writeLong(this.bindTime);
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.profile);
        dest.writeString(this.domain);
        dest.writeInt(this.state);
        dest.writeString(this.json);
    }
}
