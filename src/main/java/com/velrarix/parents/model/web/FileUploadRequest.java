package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiRequest;

/**
 * 文件上传
 */
public class FileUploadRequest extends ApiRequest {
}
