/*
 * Tests what ConnectionUtil.getUrl reports to its listener for each kind of reply, and the signed
 * query it sends. A plain HttpServer listens on the port the app calls; it records each request's
 * raw path and query in asked and answers with whatever body holds. send sets body, calls getUrl
 * and polls for up to ten seconds until a listener callback fills heard. The tests then read
 * heard, result and asked.
 */
package com.velrarix.parents.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.listener.ApiRequestListener;
import com.velrarix.parents.model.ApiRequest;
import com.velrarix.parents.model.ApiResponse;
import com.velrarix.parents.model.app.User;
import com.velrarix.parents.model.web.AppInfoRequest;
import com.velrarix.parents.model.web.AppInfoResponse;
import com.velrarix.parents.model.web.CommonOnlyMarkRequest;
import com.velrarix.stub.host.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** What ConnectionUtil makes of each reply code, and its signed query; the server here answers the test's body. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionUtilTest {

    private HttpServer http;
    /**
     * Written by the test thread and read on the server's thread, so it is volatile.
     */
    private volatile String body;
    /**
     * Written on the server's thread and read by the test, so it is volatile.
     */
    private volatile String asked;
    private String heard;
    private ApiResponse result;

    @Before
    public void listen() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", StartApp.PORT), 0);
        http.createContext("/", ex -> {
            // The raw forms keep the percent-encoding, so the test can check exactly what was
            // sent.
            asked = ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is known, so the reply goes out with a fixed Content-Length.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
    }

    @After
    public void stop() {
        // Stopping with no delay frees the port for the next test's server.
        http.stop(0);
    }

    @Test
    public void replyCodes() {
        assertEquals("ok", send(new AppInfoRequest(), "{\"code\":0,\"msg\":\"请求成功\",\"data\":{\"appname\":\"家长端\"}}"));
        assertEquals("家长端", ((AppInfoResponse) result).getData().getAppname());
        String noCard = "{\"code\":236,\"msg\":\"没有可用的作业卡\"}";
        // Code 236 counts as success, but with no parsed response; the listener gets only the raw
        // reply.
        assertEquals("ok " + noCard, send(new AppInfoRequest(), noCard));
        assertEquals("fail 验证码错误", send(new AppInfoRequest(), "{\"code\":1,\"msg\":\"验证码错误\"}"));
        // An empty msg makes the failure fall back to 数据异常.
        assertEquals("fail 数据异常", send(new AppInfoRequest(), "{\"code\":1,\"msg\":\"\"}"));
        // A body that is not JSON ends in the same fallback failure.
        assertEquals("fail 数据异常", send(new AppInfoRequest(), "<html>502 Bad Gateway</html>"));
        // a success whose data doesn't fit the model reaches the listener as the raw reply only
        String unread = "{\"code\":0,\"msg\":\"请求成功\",\"data\":[]}";
        assertEquals("ok " + unread, send(new AppInfoRequest(), unread));
        // Codes 200 and 207 both sign the user out and report relogin. The user is set again each
        // round because the previous round removed it.
        for (int code : new int[] {200, 207}) {
            UserCache.getInstance().setCurrentUser(user("t1"));
            assertEquals("fail relogin", send(new AppInfoRequest(), "{\"code\":" + code + ",\"msg\":\"请重新登录\"}"));
            assertFalse(UserCache.getInstance().isLoginUser());
        }
    }

    /** Fields sorted by name and URL-encoded, the user's token, and the sign: md5 of path and query. */
    @Test
    public void signedQuery() throws Exception {
        UserCache.getInstance().setCurrentUser(user("t1"));
        CommonOnlyMarkRequest request = new CommonOnlyMarkRequest();
        request.setMark("标记1");
        request.setRequestTag("CommonOnlyMarkRequestTag");
        send(request, "{\"code\":0,\"msg\":\"请求成功\"}");

        // The query is the text between the '?' and the last "&sign=".
        String query = asked.substring(asked.indexOf('?') + 1, asked.lastIndexOf("&sign="));
        // The fields come sorted by name, and the mark is percent-encoded as UTF-8. appversion and
        // channel_id vary, so the pattern only requires them to be non-empty.
        assertTrue(query, query.matches("appversion=[^&]+&channel_id=[^&]+&mark=%E6%A0%87%E8%AE%B01&os=android"
                + "&requestTag=CommonOnlyMarkRequestTag&token=t1"));
        // The request is sent to /api/commononlymark, and that path with its query is what the
        // sign covers.
        String path = "/api/commononlymark?" + query;
        // The BigInteger with signum 1 keeps the digest positive, and %032x pads it back to 32 hex
        // digits when it starts with zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8))));
        assertEquals(path + "&sign=" + md5, asked);
    }

    /** What the listener hears of ConnectionUtil.getUrl while the server answers the reply. */
    private String send(ApiRequest request, String reply) {
        body = reply;
        // Clearing heard keeps the wait from ending on an earlier call's result.
        heard = null;
        ConnectionUtil.getUrl(request, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponse response, ApiRequest request, String content) {
                result = response;
                // A null response means the reply was not parsed into the model, so the raw
                // content is added to tell that case apart.
                heard = response == null ? "ok " + content : "ok";
            }

            @Override
            public void onFailure(String error, ApiRequest request) {
                heard = "fail " + error;
            }
        }, false);
        // The wait is capped at ten seconds; if no callback comes, heard stays null and the
        // caller's assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (heard == null && System.currentTimeMillis() < end) {
            StartApp.idle(50);
        }
        return heard;
    }

    private static User user(String token) {
        // Only is_parent and the token are given; the test needs nothing more of the user.
        return new Gson().fromJson("{\"is_parent\":\"1\",\"tokeninfo\":{\"token\":\"" + token + "\"}}", User.class);
    }
}
