/*
 * Request callback: onSuccess gets the parsed response, the request and the raw body, and
 * onFailure gets an error string.
 */
package com.velrarix.parents.listener;

import com.velrarix.parents.model.ApiRequest;
import com.velrarix.parents.model.ApiResponse;

public interface ApiRequestListener {

    public void onSuccess(ApiResponse result, ApiRequest request, String content);

    public void onFailure(String error, ApiRequest request);
}
