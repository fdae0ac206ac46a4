/*
 * Selectable-grade response whose payload is one Levels object, assigned by setData and returned
 * as is.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.Levels;

/**
 * 可选年纪
 */

public class SelectGradeResponse extends ApiResponse {
    private Levels data;

    public Levels getData() {
        return data;
    }

    public void setData(Levels data) {
        this.data = data;
    }
}
