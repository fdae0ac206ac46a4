/*
 * Tests the main screen through the family helpers of FamilyJobTest, each test under its own
 * mobile number. The screen's parts are read through shadows: banners and their web links, tiles
 * and drawer items by role, the new-homework badge with the polling alarm and its notification,
 * the card check behind the hand-in tile, and the exit on a second back press. The banner test
 * restarts the shared stub server on the same port with a copy of its data whose banner list is
 * empty. The polling tests read ShadowAlarmManager's scheduled alarms and start PollingService by
 * hand. The exit test swaps in a SecurityManager so System.exit throws instead of ending the run.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.handhomework.HandHomeWorkActivity;
import com.velrarix.parents.activitys.menu.BuyOrRenewalActivity;
import com.velrarix.parents.activitys.menu.BuyRecordActivity;
import com.velrarix.parents.activitys.menu.EditInfoActivity;
import com.velrarix.parents.activitys.associtatechildaccount.AssociateChildAccountActivity;
import com.velrarix.parents.activitys.collecthomework.CollectHomeWorkActivity;
import com.velrarix.parents.activitys.setting.SettingActivity;
import com.velrarix.parents.activitys.weeklyReport.HistoryWrongListActivity;
import com.velrarix.parents.activitys.weeklyReport.WeekReportActivity;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.service.PollingService;
import com.velrarix.parents.view.CustomDialog;
import com.velrarix.lib.SweetAlert.SweetAlertDialog;
import com.velrarix.parents.view.viewflow.ViewFlow;
import com.velrarix.stub.host.StartApp;
import com.velrarix.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

/** The main screen: banners, tiles, new-homework badge and poll, drawer, hand-in check, exit. */
public class MainScreenJobsTest extends FamilyJobTest {

    @Test
    public void bannersFlowAndOpenTheirLinks() throws Exception {
        MainActivity main = parentOnMain("13900000001");
        View frame = main.findViewById(R.id.main_frame_layout);
        ViewFlow flow = (ViewFlow) main.findViewById(R.id.main_view_flow);
        // The banner frame becomes visible once banners load, and the first banner is an image
        // served by the stub server.
        waitFor(() -> frame.getVisibility() == View.VISIBLE);
        assertTrue(flow.getAdapter().getItem(0).toString().startsWith("http://127.0.0.1:8089/image/"));
        int at = flow.getSelectedItemPosition();
        // The flow advances by itself; the wait ends one position past where it started, and
        // clicking the banner then shown opens the web screen on its link.
        waitFor(() -> flow.getSelectedItemPosition() == at + 1);
        flow.getSelectedView().findViewById(R.id.banner_image).performClick();
        WebViewActivity web = next(main);
        assertEquals("http://127.0.0.1:8089/", shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
        // without the progress client, text-message and mail links go to their apps with the recipient
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("httpUrl", "http://127.0.0.1:8089/")).setup().get();
        WebView view = (WebView) page.findViewById(R.id.wv_web_view);
        // For an sms link, the data string keeps only the scheme and number, and the body query
        // moves to the sms_body extra; both are joined with a space for one comparison.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sms:10086?body=查询");
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals("sms:10086 查询", sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        // A link without a body still opens with just the scheme and number as data.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "sms:10086");
        assertEquals("sms:10086", shadowOf(page).getNextStartedActivity().getDataString());
        // A mailto link keeps only the recipient in its data string; the subject and body queries
        // are left out.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@example.com?subject=问题&body=你好");
        assertEquals("mailto:help@example.com", shadowOf(page).getNextStartedActivity().getDataString());

        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        // (?s) lets . match line breaks, and the lazy .*? stops at the first ], so the banner
        // array, written as "banners": [ … ], becomes "banners": []. This holds only while no ]
        // appears inside the banner entries.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        Files.write(file.toPath(), data.replaceAll("(?s)\"banners\": \\[.*?\\]", "\"banners\": []").getBytes(StandardCharsets.UTF_8));
        // The data property is set only around the start call, and the restarted server replaces
        // the shared field used by later steps.
        server.stop();
        System.setProperty("stub.server.data", file.getPath());
        server = StubServer.start(StartApp.PORT);
        System.clearProperty("stub.server.data");
        MainActivity bare = open(MainActivity.class);
        // Waits by reflection on mUserConnecter until the banner list has arrived, empty, before
        // checking that the frame is hidden.
        waitFor(() -> ReflectionHelpers.<UserConnecter>getField(bare, "mUserConnecter").getBannerList() != null);
        assertEquals(View.GONE, bare.findViewById(R.id.main_frame_layout).getVisibility());
    }

    @Test
    public void tilesByRole() {
        MainActivity main = familyOnMain("13900000002");
        // The parent sees the weekly report tile but not the wrong-question tile; the child signed
        // in below sees the reverse.
        assertVisible(main, true, R.id.lin_hand_homework, R.id.lin_collect_homework, R.id.lin_weekly_report);
        assertVisible(main, false, R.id.lin_wrong_question);
        click(main, R.id.lin_weekly_report);
        opens(main, WeekReportActivity.class);
        click(main, R.id.lin_collect_homework);
        opens(main, CollectHomeWorkActivity.class);

        // Signs the child in with the number and the password that familyOnMain bound.
        MainActivity child = signInChild("13900000002", "abc123");
        assertVisible(child, true, R.id.lin_hand_homework, R.id.lin_collect_homework, R.id.lin_wrong_question);
        assertVisible(child, false, R.id.lin_weekly_report);
        click(child, R.id.lin_wrong_question);
        opens(child, HistoryWrongListActivity.class);
    }

    @Test
    public void newHomeworkBadgeAndNotification() throws Exception {
        Activity finish = bindChild("13900000003", "abc123");
        send(finish, c -> c.sendFreeTrialRequest("1"));
        String image = send(finish, UserConnecter::sendBannerRequest).getBannerList().get(0).getImageid();
        HashMap<String, String> images = new HashMap<String, String>();
        // Uses the part of the first banner's image id after its last slash as the uploaded image
        // name: "a/b/c" gives "c".
        images.put("image1", image.substring(image.lastIndexOf('/') + 1));
        send(finish, c -> c.sendSubmitHwRequest("3", "1", images));
        // Calls the stub server's grader directly so that work 1 is graded before the main screen
        // opens.
        new URL("http://127.0.0.1:8089/grader/grade?wid=1&completion_rate=90&correct_rate=80").openStream().close();

        click(finish, R.id.ok_btn);
        MainActivity main = next(finish);
        View badge = main.findViewById(R.id.image_new_hw);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        ScheduledAlarm alarm = alarms().get(0);
        // A single alarm repeats every 300000 ms, five minutes, and its pending intent starts
        // PollingService with the action pollingAction. Running that intent by hand posts one
        // notification.
        assertEquals(300000L, alarm.interval);
        Intent poll = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());
        assertEquals("pollingAction", poll.getAction());
        Robolectric.buildService(PollingService.class, poll).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("新作业", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // After the result for work 1 has been read, message 100 is sent to the screen's handler,
        // and the badge becomes invisible.
        send(main, c -> c.sendCollectHwResultRequest("1"));
        main.handler.sendEmptyMessage(100);
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void pollStopsOnLogoutAndRelogin() {
        MainActivity main = familyOnMain("13900000004");
        // A signed-in family has one polling alarm; drawer position 4 opens settings, where
        // logging out cancels the alarm and stops the service.
        assertEquals(1, alarms().size());
        drawerItem(main, 4);
        Activity settings = next(main);
        click(settings, R.id.setting_logout_btn);
        dialogClick(R.id.sweet_confirm);
        waitFor(() -> alarms().isEmpty());
        opens(settings, RoleChoiceActivity.class);
        assertEquals(PollingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        assertTrue(signInParent("13900000004") instanceof MainActivity);
        assertEquals(1, alarms().size());
        // After the new sign-in, a clock eight days ahead makes the next poll cancel the alarm.
        server.setClockOffset(8 * 86400);
        Robolectric.buildService(PollingService.class, shadowOf(alarms().get(0).operation).getSavedIntent()).create().startCommand(0, 1);
        waitFor(() -> alarms().isEmpty());
    }

    @Test
    public void drawerItemsByRole() {
        MainActivity main = familyOnMain("13900000005");
        // The avatar toggles the drawer both ways; drawerOpen draws a frame so the slide takes
        // effect before it is read.
        click(main, R.id.user_avatar);
        waitFor(() -> drawerOpen(main));
        click(main, R.id.user_avatar);
        waitFor(() -> !drawerOpen(main));
        assertEquals("关联孩子账号;购买/续费;购买记录;设置;", drawerItems(main));
        // The parent's nickname is the number with only its first three and last four digits
        // shown.
        assertEquals("139****0005", text(main, R.id.drawer_nickname));
        // Drawer positions 1 to 4 open these screens in order, and position 0, the header, opens
        // profile editing.
        Class<?>[] parentScreens = {AssociateChildAccountActivity.class, BuyOrRenewalActivity.class, BuyRecordActivity.class, SettingActivity.class};
        for (int i = 0; i < parentScreens.length; i++) {
            drawerItem(main, i + 1);
            opens(main, parentScreens[i]);
        }
        drawerItem(main, 0);
        assertTrue(next(main) instanceof EditInfoActivity);

        MainActivity child = signInChild("13900000005", "abc123");
        // The child's drawer has settings alone at position 1, and it shows the child's name.
        assertEquals("设置;", drawerItems(child));
        assertEquals("小明", text(child, R.id.drawer_nickname));
        drawerItem(child, 1);
        opens(child, SettingActivity.class);
    }

    @Test
    public void handInTileChecksTheCard() {
        MainActivity main = familyOnMain("13900000006");
        click(main, R.id.lin_hand_homework);
        // With no card, the tile first offers the free trial; accepting it shows the card's terms,
        // and the hand-in screen opens. A second tap opens it directly while the card is valid.
        Dialog offer = dialog(CustomDialog.class);
        assertTrue(text(offer, R.id.receive_content).contains("免费体验3次卡"));
        offer.findViewById(R.id.free_btn).performClick();
        Dialog info = dialog(SweetAlertDialog.class);
        assertEquals("恭喜获得免费体验卡：可交作业3次，有效期3天", text(info, R.id.sweet_content));
        info.findViewById(R.id.sweet_confirm).performClick();
        opens(main, HandHomeWorkActivity.class);
        click(main, R.id.lin_hand_homework);
        opens(main, HandHomeWorkActivity.class);

        // Four days ahead is past the trial's three days, so the tile offers only buying, and the
        // buy button opens the purchase screen.
        server.setClockOffset(4 * 86400);
        click(main, R.id.lin_hand_homework);
        Dialog buy = dialog(CustomDialog.class);
        assertEquals("您的月卡已使用完,请购买", text(buy, R.id.receive_content));
        assertEquals(View.GONE, buy.findViewById(R.id.free_btn).getVisibility());
        buy.findViewById(R.id.buy_btn).performClick();
        opens(main, BuyOrRenewalActivity.class);

        // The child cannot buy, so the child's tap only asks them to contact a parent.
        MainActivity child = signInChild("13900000006", "abc123");
        click(child, R.id.lin_hand_homework);
        assertEquals("请联系家长购买", text(dialog(SweetAlertDialog.class), R.id.sweet_content));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = parentOnMain("13900000007");
        // The replacement turns System.exit into a SecurityException that carries the status, and
        // its empty checkPermission lets everything else through; finally restores the previous
        // manager even when an assertion fails.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        String exit = null;
        try {
            // The first back press only toasts and keeps the screen; the second one finishes it
            // and calls exit with status 0, which arrives here as "exit 0".
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    private static void assertVisible(Activity activity, boolean visible, int... ids) {
        for (int id : ids) {
            // Each id must be VISIBLE when visible is true; with false, any other visibility
            // passes.
            assertEquals(visible, activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static void opens(Activity from, Class<?> type) {
        // A one-slot array holds the intent, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextIntent(from)) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
    }

    private static List<ScheduledAlarm> alarms() {
        // The shadow's scheduled alarms; the list becomes empty once the polling alarm is
        // cancelled.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Draws the screen as a frame would (the drawer slides in its draw pass), then tells whether the drawer is open. */
    private static boolean drawerOpen(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // The decor must already have a size, since createBitmap rejects a zero width or height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return ((DrawerLayout) main.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START);
    }

    private static void drawerItem(MainActivity main, int position) {
        ((ListView) main.findViewById(R.id.navigation_drawer)).performItemClick(null, position, position);
    }

    /** The drawer's items after its header. */
    private static String drawerItems(MainActivity main) {
        ListAdapter list = ((ListView) main.findViewById(R.id.navigation_drawer)).getAdapter();
        String items = "";
        // Starts at 1 to skip the header and appends ";" after each item, so four items give
        // "a;b;c;d;".
        for (int i = 1; i < list.getCount(); i++) {
            items += list.getItem(i) + ";";
        }
        return items;
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // Also checks the type, because an earlier dialog of another type can still be the latest
        // shown.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

}
