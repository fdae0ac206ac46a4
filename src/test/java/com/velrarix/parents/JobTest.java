package com.velrarix.parents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.design.widget.TextInputLayout;

import com.sun.net.httpserver.HttpServer;
import com.velrarix.parents.activitys.login.ParentsLoginActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.stub.host.StartApp;
import com.velrarix.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Base of the job tests: a fresh server stand-in on this machine for each test, the app's
 * static state as at a cold start, and helpers that wait for the app's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected StubServer server;
    /** How many calls breakCalls has answered in the server's place. */
    protected volatile int broken;

    @Before
    public void startServer() throws Exception {
        java.lang.reflect.Field instance = UserCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StubServer.start(StartApp.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * From now on the calls whose path holds part (none: null) get this body, or with a null body
     * an HTTP 500 as from a failing network; the other calls reach the server, whose data stays.
     */
    protected void breakCalls(String part, String body) {
        HttpServer http = ReflectionHelpers.getField(server, "http");
        http.removeContext("/");
        http.createContext("/", ex -> {
            if (part == null || !ex.getRequestURI().getPath().contains(part)) {
                server.handle(ex);
                return;
            }
            byte[] reply = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(body == null ? 500 : 200, reply.length == 0 ? -1 : reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
            broken++;
        });
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            StartApp.idle(50);
        }
    }

    /** Waits for the activity to start another one, and starts it as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextIntent(from)) != null);
        return (T) StartApp.start(started[0]);
    }

    /** The next activity intent the activity or the application started, or null. */
    protected static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the text field of a TextInputLayout. */
    protected static void input(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /** Waits until the screen shows the text (a label, a snackbar). */
    protected static void shows(Activity activity, String text) {
        waitFor(() -> StartApp.texts(activity.getWindow().getDecorView()).contains(text));
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Sends a request through the app's connector, waits for the reply and fails on a refusal. */
    protected static UserConnecter send(Activity screen, Consumer<UserConnecter> request) {
        final String[] reply = new String[1];
        UserConnecter c = new UserConnecter(screen, new ActivityListener() {
            public void onAPIDataSuccess(String tag) {
                reply[0] = "ok";
            }

            public void onAPIDataFailure(String error, String tag) {
                reply[0] = error;
            }
        });
        request.accept(c);
        waitFor(() -> reply[0] != null);
        assertEquals("ok", reply[0]);
        return c;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /**
     * Signs a parent in through the parent sign-in screen with the code the server issues, and
     * returns the screen that the sign-in opens.
     */
    protected <T extends Activity> T signInParent(String mobile) {
        ParentsLoginActivity login = open(ParentsLoginActivity.class);
        input(login, R.id.input_phone_lay, mobile);
        String used = server.codeFor(mobile);
        click(login, R.id.get_verification_code_btn);
        waitFor(() -> server.codeFor(mobile) != null && !server.codeFor(mobile).equals(used));
        type(login, R.id.edit_verification_code, server.codeFor(mobile));
        click(login, R.id.confirm_button);
        return next(login);
    }
}
