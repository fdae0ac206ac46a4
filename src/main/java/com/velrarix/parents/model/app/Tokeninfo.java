/*
 * Holds a token string and a long expire value and can pass through a Parcel. Gson maps the JSON
 * keys token and expire onto the prefixed fields through @SerializedName, so renaming the fields
 * does not change the JSON.
 */
package com.velrarix.parents.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tokeninfo implements Parcelable {

    /**
     * These constants hold the JSON key names once for the annotations below.
     */
    private static final String FIELD_TOKEN = "token";
    private static final String FIELD_EXPIRE = "expire";

    @SerializedName(FIELD_TOKEN)
    private String mToken;
    @SerializedName(FIELD_EXPIRE)
    private long mExpire;

    public Tokeninfo() {

    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    public void setExpire(long expire) {
        mExpire = expire;
    }

    public long getExpire() {
        return mExpire;
    }

    /**
     * Reads the token and then the expire value, the order writeToParcel writes them.
     */
    public Tokeninfo(Parcel in) {
        mToken = in.readString();
        mExpire = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mToken);
        dest.writeLong(mExpire);
    }

    public static final Creator<Tokeninfo> CREATOR = new Creator<Tokeninfo>() {
        @Override
        public Tokeninfo createFromParcel(Parcel in) {
            return new Tokeninfo(in);
        }

        @Override
        public Tokeninfo[] newArray(int size) {
            return new Tokeninfo[size];
        }
    };

    /**
     * For token "t1" and expire 3600, this gives "token = t1, expire = 3600".
     */
    @Override
    public String toString() {
        return "token = " + mToken + ", expire = " + mExpire;
    }


}
