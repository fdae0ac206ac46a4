/*
 * Reply wrapper whose data is a list of BannerDto. A null list and an empty list are different
 * states for callers.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.BannerDto;

import java.util.List;

/**
 * 广告数据
 */
public class BannerResponse extends ApiResponse {
    private List<BannerDto> data;

    public List<BannerDto> getData() {
        return data;
    }

    public void setData(List<BannerDto> data) {
        this.data = data;
    }
}
