/*
 * Selectable-city response with one SelectCityDto in data, not a list; getData returns null until
 * setData is called.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.SelectCityDto;

/**
 * 可选城市
 */

public class SelectCityResponse extends ApiResponse {

    private SelectCityDto data;

    public SelectCityDto getData() {
        return data;
    }

    public void setData(SelectCityDto data) {
        this.data = data;
    }
}
