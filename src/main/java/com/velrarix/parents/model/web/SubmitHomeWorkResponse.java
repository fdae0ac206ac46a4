package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 交作业
 */
public class SubmitHomeWorkResponse extends ApiResponse {
}
