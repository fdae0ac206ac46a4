/*
 * Plain holder for one banner's image address and click address. Both are null until set.
 */
package com.velrarix.parents.model.app;

/**
 * 广告：imageid 为图片地址，href 为点击跳转地址
 */
public class BannerDto {
    private String imageid;
    private String href;

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
