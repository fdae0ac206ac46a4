/*
 * Holds one week's daily accuracy rates as seven Strings from mon to sun, each null until set and
 * shaped like Complection. Parse a value such as "70" to a number before plotting or comparing it.
 * A null day has no value to parse.
 */
package com.velrarix.parents.model.app;

/**
 * 一周每天的正确率（0-100）
 */
public class Correct {
    private String mon;
    private String tue;
    private String wed;
    private String thur;
    private String fri;
    private String sat;
    private String sun;

    public String getMon() {
        return mon;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public String getTue() {
        return tue;
    }

    public void setTue(String tue) {
        this.tue = tue;
    }

    public String getWed() {
        return wed;
    }

    public void setWed(String wed) {
        this.wed = wed;
    }

    public String getThur() {
        return thur;
    }

    public void setThur(String thur) {
        this.thur = thur;
    }

    public String getFri() {
        return fri;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }

    public String getSat() {
        return sat;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }
}
