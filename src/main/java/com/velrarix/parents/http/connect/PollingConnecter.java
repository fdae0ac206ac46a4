/*
 * Sends a polling request and turns the reply into a PollingResult for an ActivityListener.
 * sendPollingHwResquest fills a shared request with the current token and hands it to
 * ConnectionUtil, with this object as the ApiRequestListener. The reply comes back through
 * onSuccess or onFailure, which store a result and report the request tag to the listener. Callers
 * should read getPollingResult only after onAPIDataSuccess, because the field is null until a
 * success path stores a value and each later success replaces it.
 */
package com.velrarix.parents.http.connect;

import android.content.Context;
import android.text.TextUtils;

import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.ConnectionUtil;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.listener.ApiRequestListener;
import com.velrarix.parents.model.ApiRequest;
import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.PollingResult;
import com.velrarix.parents.model.web.PollingHwRequest;
import com.velrarix.parents.model.web.PollingHwResponse;
import com.velrarix.parents.service.PollingService;
import com.velrarix.parents.utils.JsonUtility;
import com.velrarix.parents.utils.PollingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PollingConnecter implements ApiRequestListener {

    /**
     * Set on the request and matched in onSuccess; replies that carry any other tag are ignored
     * there.
     */
    public final static String PollingHwResquestTag = "PollingHwRequestTag";
    /**
     * Receives each outcome as onAPIDataSuccess or onAPIDataFailure, keyed by the request tag.
     */
    private ActivityListener nListener;
    /**
     * Latest result stored by setPollingResult; null until a success path runs.
     */
    private PollingResult mPollingResult;

    /**
     * Used only by onFailure, to stop the polling service on a relogin error.
     */
    private Context context;

    public PollingConnecter(Context mContext, ActivityListener mNListener) {

        context = mContext;
        nListener = mNListener;
    }

    /**
     * This is static, so the request is built on the first call and shared by every instance
     * afterwards. The current token is copied into it on every call.
     */
    private static PollingHwRequest req = null;

    /**
     * The shared request is built once, and its token is refreshed on every call, so a token
     * changed in UserCache since the last send is picked up.
     */
    public void sendPollingHwResquest() {
        if (req == null) {
            req = new PollingHwRequest();
            req.setRequestTag(PollingHwResquestTag);
        }
        req.setToken(UserCache.getInstance().getToken());
        ConnectionUtil.getUrl(req, this, false);
    }

    @Override
    public void onSuccess(ApiResponse result, ApiRequest request, String content) {

        // Routing depends on the tag carried by the request, not on the response type.
        String requestTag = request.getRequestTag();
        switch (requestTag) {
            case PollingHwResquestTag:
                // A null parsed result means the raw content is read instead, and its code and msg
                // fields decide the outcome.
                if (result == null) {
                    JSONObject dataJsonObject = null;
                    // If content is not valid JSON, the stack trace is only printed and
                    // dataJsonObject stays null.
                    try {
                        dataJsonObject = new JSONObject(content);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    JsonUtility jsonUtility = new JsonUtility();
                    int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
                    String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");
                    // Code 0 counts as success only when msg equals the fixed success text, and
                    // code 0 with any other msg makes no listener call. A nonzero code reports msg
                    // as the failure.
                    if (code == 0) {
                        if (TextUtils.equals(msg, "请求成功")) {
                            // Placeholder result with is_view "-100"; setPollingResult puts this
                            // local into the field that getPollingResult returns.
                            PollingResult mPollingResult = new PollingResult();
                            mPollingResult.setIs_view("-100");
                            setPollingResult(mPollingResult);
                            nListener.onAPIDataSuccess(requestTag);
                        }
                    } else {
                        nListener.onAPIDataFailure(msg, requestTag);
                    }

                } else if (result instanceof PollingHwResponse) {
                    PollingHwResponse mResponse = (PollingHwResponse) result;
                    if (mResponse.getData() != null) {
                        setPollingResult(mResponse.getData());
                        nListener.onAPIDataSuccess(requestTag);
                    } else {
                        nListener.onAPIDataFailure("数据异常", requestTag);
                    }


                }

                break;
            default:
                break;
        }

    }


    @Override
    public void onFailure(String error, ApiRequest request) {
        // With no listener nothing runs, including the service stop below.
        if (nListener != null) {
            // "relogin" also passes PollingService and the "pollingAction" action to
            // PollingUtils.stopPollingService; every error is then forwarded unchanged with the
            // request's tag.
            if (error.equals("relogin")) {
                PollingUtils.stopPollingService(context, PollingService.class, "pollingAction");
                nListener.onAPIDataFailure(error, request.getRequestTag());
            } else {
                nListener.onAPIDataFailure(error, request.getRequestTag());
            }
        }
    }

    /**
     * Also called from onSuccess; overwrites any earlier result.
     */
    public void setPollingResult(PollingResult mPollingResult) {
        this.mPollingResult = mPollingResult;
    }

    /**
     * Returns the latest stored result, or null before any success.
     */
    public PollingResult getPollingResult() {
        return mPollingResult;
    }

}
