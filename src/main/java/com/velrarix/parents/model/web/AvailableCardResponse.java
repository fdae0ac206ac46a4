package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

/**
 * 功能简述:选课获取可使用课程
 */

public class AvailableCardResponse extends ApiResponse {


}
