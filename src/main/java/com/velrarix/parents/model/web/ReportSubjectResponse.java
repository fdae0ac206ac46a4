/*
 * Report-detail response with a list of ReportSubjectDto in data; getData hands back the stored
 * list itself, so callers that change it change the response.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.ReportSubjectDto;

import java.util.List;

/**
 * 报告单详情
 */
public class ReportSubjectResponse extends ApiResponse {
    private List<ReportSubjectDto> data;

    public List<ReportSubjectDto> getData() {
        return data;
    }

    public void setData(List<ReportSubjectDto> data) {
        this.data = data;
    }
}
