package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 历史错题
 */
public class HistoryWrongListRequest extends ApiRequest {
}
