/*
 * Declares no members of its own, so it exposes only what ApiResponse defines.
 */
package com.velrarix.parents.model.web;

import com.velrarix.parents.model.ApiResponse;

public class WorkScoreResponse extends ApiResponse {
}
