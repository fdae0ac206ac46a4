package com.velrarix.parents.activitys;

import com.velrarix.parents.JobTest;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.stub.host.StartApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Job tests that set a family up on the server stand-in with signed calls, as the app makes them. */
public abstract class SignedApiJobTest extends JobTest {

    /** Calls /api/name, signed, with the fields as name, value pairs; returns the reply. */
    protected static String api(String name, String... fields) throws Exception {
        Map<String, String> args = new HashMap<String, String>();
        for (int i = 0; i < fields.length; i += 2) {
            args.put(fields[i], fields[i + 1]);
        }
        String path = "/api/" + name + "?" + GlobalUtils.joinArgs(args);
        try (InputStream in = new URL("http://127.0.0.1:" + StartApp.PORT + path + "&sign=" + GlobalUtils.getMd5Param(path)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs the parent in and binds a first-grade child (account: the mobile); returns the parent's token. */
    protected String parentWithChild(String mobile, String pwd) throws Exception {
        signInParent(mobile);
        String token = UserCache.getInstance().getToken();
        api("bindchildaccount", "token", token, "child_name", "小明", "child_school", "一小", "child_grade", "1",
                "child_city", "1", "pwd", pwd, "repwd", pwd);
        return token;
    }
}
