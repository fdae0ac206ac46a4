/*
 * Wraps a single static AsyncHttpClient. get and post hand the url, the params and the handler to
 * it, and the handler receives the response asynchronously.
 */
package com.velrarix.parents.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 所有请求共用一个 AsyncHttpClient。getClient 返回的就是 get/post 用的那一个，
 * 在它上面设置的超时对之后的所有请求都有效。
 */
public class HttpUtil {

    /**
     * Created once when the class loads and never replaced.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }
}
