/*
 * Purchase-record response carrying a list of BuyRecordDto in data, which stays null until setData
 * is called.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.BuyRecordDto;

import java.util.List;

/**
 * 购买记录
 */
public class BuyRecordResponse extends ApiResponse {
    private List<BuyRecordDto> data;
    public List<BuyRecordDto> getData() {return data;}
    public void setData(List<BuyRecordDto> data) {this.data = data;}
}
