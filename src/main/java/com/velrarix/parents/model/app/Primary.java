/*
 * Bean for one purchasable card. All six fields, including price and both times, are strings, so
 * any arithmetic must parse them first. For example, a start time of "1500" in seconds must be
 * parsed and multiplied by 1000 before it can serve as a Java millisecond value.
 */
package com.velrarix.parents.model.app;

import java.io.Serializable;

/**
 * 可购买的卡。经 Intent 以 Serializable 传给支付页；price 为整数元，starttime/endtime 为秒
 */
public class Primary implements Serializable {

    /**
     * Declared explicitly so the serialization stream id does not fall back to the default that
     * Java computes from the class members, which changes whenever members change.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String gname;
    private String title;
    private String price;
    private String starttime;
    private String endtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
