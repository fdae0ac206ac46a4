package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 购买课程和 课程续费
 */
public class BuyOrRenewalRequest extends ApiRequest {
}
