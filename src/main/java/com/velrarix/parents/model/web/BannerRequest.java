package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 广告数据
 */

public class BannerRequest extends ApiRequest {

}
