package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 报告单详情
 */

public class ReportSubjectRequest extends ApiRequest {
}
