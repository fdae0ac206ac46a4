/*
 * Job tests that drive the settings, about and feedback screens under Robolectric against the
 * local server the base class runs. They check dialogs, toasts, started activities and services,
 * the image caches and the signed-in state. Each test opens a screen, acts on its views, then
 * follows what the screen started: next() for activities, getNextStartedService for UpdateService,
 * and ShadowDialog for the update and logout prompts. askUpdate holds the click-and-wait an update
 * prompt needs. serve swaps the server's data for a rewritten copy, so it must run before the
 * click whose reply it is meant to shape.
 */
package com.velrarix.parents.activitys;

import com.velrarix.parents.JobTest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.setting.AboutActivity;
import com.velrarix.parents.activitys.setting.FeedbackActivity;
import com.velrarix.parents.activitys.setting.SettingActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.model.app.User;
import com.velrarix.parents.service.UpdateService;
import com.velrarix.stub.host.StartApp;
import com.velrarix.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Settings: about, update, clearing the cache, feedback, logout. */
public class SettingsJobsTest extends JobTest {

    @Test
    public void aboutShowsTheVersionName() {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.setting_about_layout);
        // next() returns the activity the about row started, here AboutActivity.
        AboutActivity about = next(settings);
        // The title is the app name with the version name 1.0.0 appended after a "v".
        assertEquals("妈妈查作业v1.0.0", text(about, R.id.nameTvId));
    }

    @Test
    public void newerVersionAsksAndUpdateServiceHandsTheDownloadToTheInstaller() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        // With the server's data unchanged, the offered version is newer than 1.0.0, so the check
        // ends in a prompt rather than a toast.
        Dialog ask = askUpdate(settings);
        assertEquals("新版本说明：\n1. 周报告更清楚\n2. 修复已知问题", text(ask, R.id.sweet_content));
        // A visible cancel button means this update may be declined; the unchanged data holds
        // "force_update": "0".
        assertEquals(View.VISIBLE, ask.findViewById(R.id.sweet_cancel).getVisibility());
        ask.findViewById(R.id.sweet_confirm).performClick();
        assertTrue(settings.isFinishing());
        Intent service = shadowOf(settings).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the captured intent is handed
        // to a built UpdateService and delivered once with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // The download finishes off the test's thread, so the test polls for the next started
        // activity; the one-element array lets the lambda keep the intent it found.
        waitFor(() -> (install[0] = nextIntent(settings)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent's data path points at the downloaded file, whose bytes must match the
        // package the server serves for 1.1.0.
        assertEquals("Stand-in package of version 1.1.0\n",
                new String(Files.readAllBytes(Paths.get(install[0].getData().getPath())), UTF_8));
    }

    @Test
    public void sameVersionIsTheNewestAndAForcedUpdateCannotBeDeclined() throws Exception {
        // String.replace swaps every quoted "1.1.0" in the data, so the server's newest version
        // equals the app's 1.0.0 and no prompt may appear.
        serve("\"1.1.0\"", "\"1.0.0\"");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.setting_update_layout);
        shows(settings, "当前已是最新版本");
        assertNull(ShadowDialog.getLatestDialog());
        // serve reads the original data file again, so the version goes back to 1.1.0 and only
        // force_update changes from 0 to 1.
        serve("\"force_update\": \"0\"", "\"force_update\": \"1\"");
        Dialog ask = askUpdate(settings);
        // A forced update hides cancel, leaving confirm as the only way out of the prompt.
        assertEquals(View.GONE, ask.findViewById(R.id.sweet_cancel).getVisibility());
        ask.findViewById(R.id.sweet_confirm).performClick();
        assertEquals(UpdateService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesBothImageCaches() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        // Both caches of the shared ImageLoader get an entry under "k": a 1x1 bitmap in memory and
        // a one-byte file on disk.
        loader.getMemoryCache().put("k", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // mkdirs gives save a directory to write into before the first file goes in.
        loader.getDiskCache().getDirectory().mkdirs();
        loader.getDiskCache().save("k", new ByteArrayInputStream(new byte[1]), null);
        // Checking the file first proves the disk entry existed, so its absence after clearing
        // means something.
        assertTrue(loader.getDiskCache().get("k").exists());
        click(open(SettingActivity.class), R.id.setting_clear_cache_layout);
        assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        File cached = loader.getDiskCache().get("k");
        // The disk cache may answer either null or a File that no longer exists; both count as
        // cleared.
        assertTrue(cached == null || !cached.exists());
    }

    @Test
    public void feedbackRefusesEmptyTextKeepsTheDraftAndSendsUpTo200Characters() {
        // Sending feedback goes through the signed-in user; the logout test shows a dropped token
        // ends the send with a re-login toast.
        signInParent("13800000011");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Sending with an empty field is refused locally with a toast.
        shadowOf(feedback).clickMenuItem(R.id.feedback);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_et, "批改很快");
        // Leaving with back keeps the typed text as a draft, which a newly opened feedback screen
        // shows again.
        feedback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(feedback.isFinishing());
        FeedbackActivity again = open(FeedbackActivity.class);
        assertEquals("批改很快", text(again, R.id.feedback_et));
        // new char[201] holds 201 '\0' characters, so replacing them gives 201 copies of one
        // character; the field keeps only 200.
        type(again, R.id.feedback_et, new String(new char[201]).replace('\0', '好'));
        assertEquals(200, text(again, R.id.feedback_et).length());
        shadowOf(again).clickMenuItem(R.id.feedback);
        // Sending is answered asynchronously; the screen finishes once the server's success reply
        // arrives.
        waitFor(again::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful send clears the draft, so the next feedback screen opens empty.
        assertEquals("", text(open(FeedbackActivity.class), R.id.feedback_et));
    }

    @Test
    public void logoutAsksThenDropsTheUserAndItsToken() {
        signInParent("13800000012");
        // The User object is kept so it can be put back locally once logout has dropped it.
        User user = UserCache.getInstance().getcurrentUser();
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.setting_logout_btn);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Logout asks first; nothing is dropped until confirm is clicked.
        assertEquals("确定要退出登录？", text(ask, R.id.sweet_content));
        ask.findViewById(R.id.sweet_confirm).performClick();
        // After confirming, the app leaves for the role choice and the cache reports no signed-in
        // user.
        assertTrue(next(settings) instanceof RoleChoiceActivity);
        assertFalse(UserCache.getInstance().isLoginUser());
        // Putting the old user back restores the token on the app side only. The send below is
        // then answered with the re-login toast, so the server no longer accepts that token.
        UserCache.getInstance().setCurrentUser(user);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.feedback_et, "还能用吗");
        shadowOf(feedback).clickMenuItem(R.id.feedback);
        // The screen finishes on this failed send as well, so the wait ends before the toast is
        // checked.
        waitFor(feedback::isFinishing);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog askUpdate(SettingActivity settings) {
        // The version check is answered asynchronously, so the prompt is awaited until it exists
        // and is showing, not just created.
        click(settings, R.id.setting_update_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Restarts the server stand-in on a copy of its data file with one text replaced. */
    private void serve(String from, String to) throws Exception {
        // A temp copy keeps the checked-in data file unchanged for every later serve and test.
        Path data = Files.createTempFile("data", ".json");
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8);
        Files.write(data, json.replace(from, to).getBytes(UTF_8));
        // The old server is stopped first because the new one binds the same port.
        server.stop();
        // The property is set only for the start call, and the finally clears it even if start
        // throws, so later restarts fall back to the default data.
        System.setProperty("stub.server.data", data.toString());
        try {
            server = StubServer.start(StartApp.PORT);
        } finally {
            System.clearProperty("stub.server.data");
        }
    }
}
