/*
 * Two image links for one original picture, a normal and a big variant. It has the same shape as
 * WorkImg but is a distinct type.
 */
package com.velrarix.parents.model.app;

/**
 * 错题原图
 */
public class WorkImageids {
    private String pic_url;
    private String pic_url_big;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url_big() {
        return pic_url_big;
    }

    public void setPic_url_big(String pic_url_big) {
        this.pic_url_big = pic_url_big;
    }
}
