/*
 * Response carrying one HwResultDto rather than a list; getData returns whatever setData last
 * stored, or null.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.HwResultDto;

public class CollectHwResultResponse extends ApiResponse {
    private HwResultDto data;

    public HwResultDto getData() {
        return data;
    }

    public void setData(HwResultDto data) {
        this.data = data;
    }
}
