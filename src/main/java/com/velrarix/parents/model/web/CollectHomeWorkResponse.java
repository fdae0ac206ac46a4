/*
 * Response for collected homework. Data holds a list of CollecthwDto kept by reference, so later
 * changes to the list passed to setData show through getData.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.CollecthwDto;

import java.util.List;

/**
 * 收藏的作业
 */
public class CollectHomeWorkResponse extends ApiResponse {
    private List<CollecthwDto> data;

    public List<CollecthwDto> getData() {
        return data;
    }

    public void setData(List<CollecthwDto> data) {
        this.data = data;
    }
}
