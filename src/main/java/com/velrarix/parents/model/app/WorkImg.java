/*
 * Two strings linking one homework picture at two sizes. Either may be null, and nothing here
 * checks that they are valid URLs.
 */
package com.velrarix.parents.model.app;

/**
 * 作业图片，pic_url 缩略图，pic_url_big 大图
 */
public class WorkImg {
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
