package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velrarix.parents.JobTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the homework job tests: a family with a child, requests through the app's connector. */
public abstract class HomeworkJobTest extends JobTest {

    /** Signs a parent in and binds a child in 三年级 (语文, 数学, 英语); returns the screen the sign-in opened. */
    protected Activity family(String mobile) {
        Activity screen = signInParent(mobile);
        send(screen, c -> c.sendBindChildAccontRequest("小明", "实验小学", "3", "1", "123456", "123456"));
        return screen;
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

}
