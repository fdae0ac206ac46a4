package com.velrarix.parents.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velrarix.parents.JobTest;
import com.velrarix.stub.host.StartApp;

/** Steps shared by the settings and profile job tests. */
public abstract class SettingsJobBase extends JobTest {

    /** Whether the screen shows this text, e.g. in a snackbar. */
    protected static boolean shows(Activity activity, String text) {
        return StartApp.texts(activity.getWindow().getDecorView()).contains(text);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
