/*
 * Builds signed GET and POST requests from ApiRequest objects and passes the server's replies to
 * an ApiRequestListener. Each public method first derives a response name from the request's class
 * name and fills shared parameters through GlobalUtils. It then looks up the path in ApiURLMaps
 * and appends the request fields plus an MD5 sign to the query string. Requests run on HttpUtil's
 * async client. JSON replies go to paseJsonObejct, which turns the server code into onSuccess or
 * onFailure and uses Gson to fill a response class found by name; postPayUrl skips parsing and
 * passes the raw body.
 */
package com.velrarix.parents.http;

import android.text.TextUtils;
import android.util.Log;

import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.listener.ApiRequestListener;
import com.velrarix.parents.model.ApiRequest;
import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.JsonUtility;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网工具类，用来get、post获取数据
 */
public class ConnectionUtil {

    /**
     * Sends a signed GET. The listener gets onFailure on a network error or a non-JSON body, and
     * otherwise whatever paseJsonObejct decides. If building the signed URL throws, the method
     * returns and the listener is never called.
     */
    public static void getUrl(final ApiRequest request, final ApiRequestListener requestListener, boolean cacheEnabled) {
        // For example, LoginRequest becomes "LoginResponse". That name is both the key into
        // ApiURLMaps and the simple name of the Gson target class. replaceAll changes every
        // occurrence of "Request", not only the suffix.
        final String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
        // This must run before objToMap reads the request, so whatever it writes into the request
        // appears in both the signed text and the query string.
        GlobalUtils.setParameter(request);
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        try {
            // The signed text starts from the map entry for respName, while the sent URL starts
            // from getRelativeURLPath. The field map is built twice, so both builds must join the
            // fields identically or the sign will not match the query.
            String signString = "/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false));
            Log.e("TTTT", signString);
            String sign = GlobalUtils.getMd5Param(signString);
            // The sign is appended after the text it was computed over, so it is never part of its
            // own input.
            urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.e("***请求方式***", "get");
        Log.e("TTTT", "	urlPath = " + urlPath);
        // Returns at once; the callbacks below run later, when the async client completes.
        HttpUtil.get(urlPath, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String returnDataString = new String(responseBody);
                JSONObject dataJsonObject = null;
                try {
                    dataJsonObject = new JSONObject(returnDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not a JSON object leaves dataJsonObject null, and that case is
                // reported as "数据异常".
                if (dataJsonObject == null) {
                    requestListener.onFailure("数据异常", request);
                } else {
                    paseJsonObejct(returnDataString, dataJsonObject, request, respName, requestListener);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every transport or HTTP-status failure gets the same message; statusCode and the
                // body are not inspected.
                requestListener.onFailure("网络可能出问题，请重试.", request);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Same flow as getUrl, except setParameter2 fills the request before signing.
     */
    public static void getUrl2(final ApiRequest request, final ApiRequestListener requestListener, boolean cacheEnabled) {
        final String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
        GlobalUtils.setParameter2(request);
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        try {
            String signString = "/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false));
            Log.e("TTTT", signString);
            String sign = GlobalUtils.getMd5Param(signString);
            urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.e("***请求方式***", "get");
        Log.e("TTTT", "	urlPath = " + urlPath);
        HttpUtil.get(urlPath, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String returnDataString = new String(responseBody);
                JSONObject dataJsonObject = null;
                try {
                    dataJsonObject = new JSONObject(returnDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataJsonObject == null) {
                    requestListener.onFailure("数据异常", request);
                } else {
                    paseJsonObejct(returnDataString, dataJsonObject, request, respName, requestListener);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                requestListener.onFailure("网络可能出问题，请重试.", request);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Turns the parsed reply's code into a callback. 0 goes to Gson parsing, 200 and 207 mean
     * re-login, and 236 succeeds without a model. Any other code fails with the server msg, or
     * "数据异常" when msg is empty.
     */
    private static void paseJsonObejct(String returnDataString, JSONObject dataJsonObject, ApiRequest request,
                                       String respName, final ApiRequestListener requestListener) {
        JsonUtility jsonUtility = new JsonUtility();
        final int code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
        final String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");
        Log.e("dataJsonObject ", dataJsonObject.toString());
        if (code == 0) {
            ApiResponse result = null;
            // The response class must sit in the same package as the request class, e.g.
            // com.a.LoginRequest maps to com.a.LoginResponse.
            String packageName = request.getClass().getPackage().getName();
            String dataRespClassName = packageName + "." + respName;

            try {
                Class<ApiResponse> respClass = (Class<ApiResponse>) Class.forName(dataRespClassName);
                Gson gson = new Gson();
                // Gson maps the whole body, including code and msg, onto the response class.
                result = gson.fromJson(returnDataString, respClass);
            } catch (Exception e) {
                // If the class lookup or parse fails but msg says the request succeeded, the
                // listener gets only the raw string with a null model.
                if (TextUtils.equals(msg, "请求成功")) {
                    requestListener.onSuccess(null, request, returnDataString);
                    return;
                } else {
                    e.printStackTrace();
                    Log.e("error ", e.getMessage());
                }
            }
            // result is still null here when the class lookup or parse failed with a msg other
            // than the success text, or when Gson itself returned null.
            if (result == null) {
                requestListener.onFailure(msg.equals("") ? "数据异常" : msg, request);
            } else {
                requestListener.onSuccess(result, request, returnDataString);
                Log.e("json解析 ", "解析成功");
            }
        } else if (code == 200 || code == 207) {
            // The listener is told "relogin" before the cached user is reset, so it still sees the
            // old user while handling it.
            requestListener.onFailure("relogin", request);
            UserCache.getInstance().resetCurrentUser();
        } else if (code == 236) {
            // Code 236 counts as success with no model, so the listener must read the raw string.
            requestListener.onSuccess(null, request, returnDataString);
        } else {
            requestListener.onFailure(msg.equals("") ? "数据异常" : msg, request);
        }
    }

    /**
     * Signs and sends like getUrl, but the fields travel in the query string and params go in the
     * POST body. Only the request object's fields are covered by the sign.
     */
    public static void postUrl(final ApiRequest request, final ApiRequestListener requestListener, RequestParams params) {
        final String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
        GlobalUtils.setParameter(request);
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        try {
            String sign = GlobalUtils.getMd5Param("/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
            urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.e("TTTT", "	urlPath = " + urlPath);
        Log.e("***请求方式***", "post");
        // params must not be null; its toString() is called unconditionally for logging.
        Log.e("****请求参数**** ", " params = " + params.toString());
        HttpUtil.post(urlPath, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String returnDataString = new String(responseBody);
                JSONObject dataJsonObject = null;
                try {
                    dataJsonObject = new JSONObject(returnDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataJsonObject == null) {
                    requestListener.onFailure("数据异常", request);
                } else {
                    // The re-serialized JSON is passed instead of the raw body, so Gson and the
                    // listener see dataJsonObject's formatting.
                    paseJsonObejct(dataJsonObject.toString(), dataJsonObject, request, respName, requestListener);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                requestListener.onFailure("网络可能出问题，请重试.", request);
            }

        });
    }

    /**
     * Same as the three-argument postUrl, but sets a timeout on HttpUtil's client before posting.
     */
    public static void postUrl(final ApiRequest request, final ApiRequestListener requestListener, RequestParams params, int timeOut) {
        final String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
        GlobalUtils.setParameter(request);
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        try {
            String sign = GlobalUtils.getMd5Param("/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
            urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.e("TTTT", "	urlPath = " + urlPath);
        Log.e("***请求方式***", "post");
        Log.e("****请求参数**** ", " params = " + params.toString());
        // The loopj client takes milliseconds. This method does not restore the previous value
        // after the request.
        HttpUtil.getClient().setTimeout(timeOut);
        HttpUtil.post(urlPath, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String returnDataString = new String(responseBody);
                // Unlike the other handlers, this one logs the raw body before parsing.
                Log.e("data ",returnDataString);
                JSONObject dataJsonObject = null;
                try {
                    dataJsonObject = new JSONObject(returnDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataJsonObject == null) {
                    requestListener.onFailure("数据异常", request);
                } else {
                    paseJsonObejct(dataJsonObject.toString(), dataJsonObject, request, respName, requestListener);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                requestListener.onFailure("网络可能出问题，请重试.", request);
            }

        });
    }

    /**
     * POST for replies that are not the usual code/msg JSON. The body is handed over raw, without
     * paseJsonObejct, so no re-login handling or model parsing happens.
     */
    public static void postPayUrl(final ApiRequest request, final ApiRequestListener requestListener, RequestParams params) {
        final String respName = request.getClass().getSimpleName().replaceAll("Request", "Response");
        GlobalUtils.setParameter(request);
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        try {
            String sign = GlobalUtils.getMd5Param("/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)));
            urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(request, "", false)) + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.e("TTTT", "	urlPath = " + urlPath);
        Log.e("***请求方式***", "post");
        Log.e("****请求参数**** ", " params = " + params.toString());
        HttpUtil.post(urlPath, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String returnDataString = new String(responseBody);

                // Any non-empty body counts as success whatever its content, e.g. an HTML error
                // page; only a zero-length body fails.
                if (returnDataString.length() > 0) {
                    requestListener.onSuccess(null, request, returnDataString);
                } else {
                    requestListener.onFailure("数据异常", request);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                requestListener.onFailure("网络可能出问题，请重试.", request);
            }

        });
    }
}
