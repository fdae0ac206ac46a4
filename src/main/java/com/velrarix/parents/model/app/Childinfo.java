/*
 * Holds six strings about a child (school, name, grade, city, and a grade name and city name kept
 * beside grade and city) and carries them through a Parcel. Every value is a plain string with a
 * getter and setter, with no checks.
 */
package com.velrarix.parents.model.app;

import android.os.Parcel;
import android.os.Parcelable;

public class Childinfo implements Parcelable {

    private String child_school;
    private String child_name;
    private String child_grade;
    private String child_city;
    private String child_grade_name;
    private String child_city_name;

    public String getChild_school() {
        return child_school;
    }

    public void setChild_school(String child_school) {
        this.child_school = child_school;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_grade() {
        return child_grade;
    }

    public void setChild_grade(String child_grade) {
        this.child_grade = child_grade;
    }

    public String getChild_city() {
        return child_city;
    }

    public void setChild_city(String child_city) {
        this.child_city = child_city;
    }

    public String getChild_grade_name() {
        return child_grade_name;
    }

    public void setChild_grade_name(String child_grade_name) {
        this.child_grade_name = child_grade_name;
    }

    public String getChild_city_name() {
        return child_city_name;
    }

    public void setChild_city_name(String child_city_name) {
        this.child_city_name = child_city_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes school, name, grade, city, grade name, city name in that order. The Parcel
     * constructor must read in exactly this order, since values are matched by position and a swap
     * would silently put one field's text into another.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.child_school);
        dest.writeString(this.child_name);
        dest.writeString(this.child_grade);
        dest.writeString(this.child_city);
        dest.writeString(this.child_grade_name);
        dest.writeString(this.child_city_name);
    }

    /**
     * Leaves every field null for the setters to fill.
     */
    public Childinfo() {
    }

    /**
     * Mirrors writeToParcel field for field; a null written for any field comes back as null.
     */
    protected Childinfo(Parcel in) {
        this.child_school = in.readString();
        this.child_name = in.readString();
        this.child_grade = in.readString();
        this.child_city = in.readString();
        this.child_grade_name = in.readString();
        this.child_city_name = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a Childinfo and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<Childinfo> CREATOR = new Parcelable.Creator<Childinfo>() {
        @Override
        public Childinfo createFromParcel(Parcel source) {
            return new Childinfo(source);
        }

        @Override
        public Childinfo[] newArray(int size) {
            return new Childinfo[size];
        }
    };
}
