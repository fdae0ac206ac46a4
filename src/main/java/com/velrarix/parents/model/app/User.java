/*
 * Holds the logged-in account and moves it between Android components as a Parcelable.
 * writeToParcel writes the six strings and then childinfo and tokeninfo. The Parcel constructor
 * reads them back in exactly that order, and CREATOR calls that constructor. Adding or reordering
 * a field therefore means changing both methods together. Childinfo and Tokeninfo go through
 * writeParcelable, so both must be Parcelable themselves.
 */
package com.velrarix.parents.model.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户（家长或孩子）。登录、绑定、切换子账号和修改资料都返回它，整个以 Gson JSON 保存。
 */
public class User implements Parcelable {

    /**
     * "1" 家长登录，"0" 孩子登录
     */
    private String is_parent;
    /**
     * "1" 已关联孩子，"0" 未关联
     */
    private String status;
    /**
     * "1" 已领取免费体验，"0" 未领取
     */
    private String is_receive;
    private String nickname;
    private String avatar;
    /**
     * "1" 男，"2" 女
     */
    private String gender;
    private Childinfo childinfo;
    private Tokeninfo tokeninfo;

    public String getIs_parent() {
        return is_parent;
    }

    public void setIs_parent(String is_parent) {
        this.is_parent = is_parent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public Childinfo getChildinfo() {
        return childinfo;
    }

    public void setChildinfo(Childinfo childinfo) {
        this.childinfo = childinfo;
    }

    public Tokeninfo getTokeninfo() {
        return tokeninfo;
    }

    public void setTokeninfo(Tokeninfo tokeninfo) {
        this.tokeninfo = tokeninfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.is_parent);
        dest.writeString(this.status);
        dest.writeString(this.is_receive);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        // writeParcelable records the nested object's class name before its data and writes a null
        // marker for a null field, so a missing childinfo or tokeninfo comes back as null.
        dest.writeParcelable(this.childinfo, flags);
        dest.writeParcelable(this.tokeninfo, flags);
    }

    /**
     * Lets callers create an empty user and fill it through the setters.
     */
    public User() {
    }

    /**
     * Reads values in the sequence writeToParcel wrote them: six strings, then the two nested
     * objects. Any mismatch would shift every later value into the wrong field.
     */
    protected User(Parcel in) {
        this.is_parent = in.readString();
        this.status = in.readString();
        this.is_receive = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        // The class loader passed in is the one that can locate Childinfo, so readParcelable can
        // rebuild that app class.
        this.childinfo = in.readParcelable(Childinfo.class.getClassLoader());
        this.tokeninfo = in.readParcelable(Tokeninfo.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild a User from a Parcel. newArray
     * supports typed User arrays.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
