/*
 * Weekly-report response carrying a single WeeklyReportDto, stored by setData and null until then.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.WeeklyReportDto;

public class WeeklyReportResponse extends ApiResponse {
    private WeeklyReportDto data;

    public WeeklyReportDto getData() {
        return data;
    }

    public void setData(WeeklyReportDto data) {
        this.data = data;
    }
}
