/*
 * Holds six strings about the app (name, company, notice, telephone and two time values) and
 * carries them through a Parcel. writeToParcel and the Parcel constructor must list the fields in
 * the same order, because a Parcel is read back by position, not by name.
 */
package com.velrarix.parents.model.app;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    private String addtime;
    private String appname;
    private String company;
    private String notice;
    private String starttime;
    private String tel;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is addtime, appname, company, notice, starttime, tel. A new field must go at
     * the same position in the constructor below, or every later field is read into the wrong
     * member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addtime);
        dest.writeString(this.appname);
        dest.writeString(this.company);
        dest.writeString(this.notice);
        dest.writeString(this.starttime);
        dest.writeString(this.tel);
    }

    public AppInfo() {
    }

    /**
     * Reads back in writeToParcel's order; writeString and readString carry null, so unset fields
     * stay null after the round trip.
     */
    protected AppInfo(Parcel in) {
        this.addtime = in.readString();
        this.appname = in.readString();
        this.company = in.readString();
        this.notice = in.readString();
        this.starttime = in.readString();
        this.tel = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
