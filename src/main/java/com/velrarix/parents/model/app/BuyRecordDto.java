/*
 * Holds one purchase record, with every field kept as a String, price and the second-based times
 * included. Parse a time and multiply it by 1000 before building a java.util.Date, which takes
 * milliseconds: "60" becomes 60000.
 */
package com.velrarix.parents.model.app;

/**
 * 购买记录，starttime/endtime 为秒
 */
public class BuyRecordDto {
    private String gname;
    private String title;
    private String price;
    private String starttime;
    private String endtime;

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
