/*
 * Callback for the outcome of an API call; action carries the request tag, and a failure also
 * carries an error message.
 */
package com.velrarix.parents.listener;

public interface ActivityListener {

    public void onAPIDataSuccess(String action);

    public void onAPIDataFailure(String error, String action);

}
