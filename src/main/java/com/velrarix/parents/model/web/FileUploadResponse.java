/*
 * File-upload response whose single ImageUpload payload is set through setData and read back
 * unchanged through getData.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.ImageUpload;

/**
 * 文件上传
 */
public class FileUploadResponse extends ApiResponse {
    private ImageUpload data;

    public ImageUpload getData() {
        return data;
    }

    public void setData(ImageUpload data) {
        this.data = data;
    }
}
