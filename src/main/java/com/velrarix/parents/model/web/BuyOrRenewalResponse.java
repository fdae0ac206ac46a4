/*
 * Response whose payload is a list of CardInfoDto; setData keeps the given list reference and
 * getData returns it, null until set.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.CardInfoDto;

import java.util.List;

public class BuyOrRenewalResponse extends ApiResponse {
    private List<CardInfoDto> data;

    public List<CardInfoDto> getData() {
        return data;
    }

    public void setData(List<CardInfoDto> data) {
        this.data = data;
    }
}
