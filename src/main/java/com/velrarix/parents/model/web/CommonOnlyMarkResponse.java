/*
 * Adds nothing to ApiResponse, so it carries only the base response fields.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

public class CommonOnlyMarkResponse extends ApiResponse {
}
