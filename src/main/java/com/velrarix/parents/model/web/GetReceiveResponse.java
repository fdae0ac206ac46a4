/*
 * Response wrapping one FreeTrialDto in data; no default is supplied, so getData yields null
 * before setData runs.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.FreeTrialDto;

public class GetReceiveResponse extends ApiResponse {

    private FreeTrialDto data;

    public FreeTrialDto getData() {
        return data;
    }

    public void setData(FreeTrialDto data) {
        this.data = data;
    }
}
