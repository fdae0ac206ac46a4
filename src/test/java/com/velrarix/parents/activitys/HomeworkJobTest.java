package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velrarix.parents.JobTest;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.stub.host.StartApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/** Shared steps of the homework job tests: a family with a child, requests through the app's connector. */
public abstract class HomeworkJobTest extends JobTest {

    /** Signs a parent in and binds a child in 三年级 (语文, 数学, 英语); returns the screen the sign-in opened. */
    protected Activity family(String mobile) {
        Activity screen = signInParent(mobile);
        send(screen, c -> c.sendBindChildAccontRequest("小明", "实验小学", "3", "1", "123456", "123456"));
        return screen;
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

    /** A photo of one colour written to the file, as a camera or the albums would hold it. */
    protected static File photo(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits for the activity to start another one and starts it, keeping its controller to drive its life. */
    protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextIntent(from)) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Whether the screen shows the text (a snackbar included). */
    protected static boolean shows(Activity screen, String text) {
        return StartApp.texts(screen.getWindow().getDecorView()).contains(text);
    }
}
