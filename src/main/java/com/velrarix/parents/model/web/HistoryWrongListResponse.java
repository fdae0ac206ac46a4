/*
 * Wrong-question history response carrying a list of HistoryWrongListDto; an empty list and a null
 * list stay distinct, since setData stores its argument unchanged.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.HistoryWrongListDto;

import java.util.List;

/**
 * 历史错题
 */

public class HistoryWrongListResponse extends ApiResponse {
    private List<HistoryWrongListDto> data;

    public List<HistoryWrongListDto> getData() {
        return data;
    }

    public void setData(List<HistoryWrongListDto> data) {
        this.data = data;
    }
}
