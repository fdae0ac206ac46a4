/*
 * Drives collecting homework against the stub server: a family hands in homework through the app's
 * connector, the stub's graders' endpoint grades it, and the tests read it back through the
 * day-grouped list, the result page, the photo viewer and the score page. Shifting the server's
 * clock offset places hand-ins on past days, which lets one test build two pages of history and
 * check load-more, a failed retry and pull-to-refresh. The helpers reach into the list's wrapped
 * adapter to read and expand day groups, and read the stub's stored homework by reflection to
 * check what a score sent.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.collecthomework.CollectHomeWorkActivity;
import com.velrarix.parents.activitys.collecthomework.ScoreActivity;
import com.velrarix.parents.activitys.collecthomework.VelraRixResultActivity;
import com.velrarix.parents.activitys.pickimage.PhotoSmoothActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.config.Constant;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.model.app.WorkImg;
import com.velrarix.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collecting graded homework: the list by day, the result, the photo viewer and the score. */
public class CollectHomeworkJobsTest extends HomeworkJobTest {

    @Test
    public void collectsGradedHomeworkOpensItsPhotoAndScoresIt() throws Exception {
        graded("13900000001", "completion_rate=90&correct_rate=80");
        Activity main = open(MainActivity.class);
        click(main, R.id.lin_collect_homework);
        CollectHomeWorkActivity collect = next(main);
        // The adapter is polled in place; one group means all the homework fell on today.
        ListAdapter days = days(collect);
        waitFor(() -> days.getCount() == 1);
        assertEquals(date(0), label(collect, 0));
        // Rows are read from the adapters' getView directly, not from drawn list children.
        View row = rows(collect, 0).getView(0, null, null);
        assertEquals("语文作业", text(row, R.id.tv_collect_hw_title));
        assertEquals("点击查看", text(row, R.id.tv_collect_state));
        row.findViewById(R.id.tv_collect_state).performClick();

        // The controller is kept so that the result page can be paused and resumed at the end.
        ActivityController<VelraRixResultActivity> result = nextController(collect, VelraRixResultActivity.class);
        // The result fields fill in after a load; 90% and 80% are the rates given to the grader.
        waitFor(() -> text(result.get(), R.id.hw_completion).equals("90%"));
        assertEquals("80%", text(result.get(), R.id.hw_correct));
        assertEquals(date(0), text(result.get(), R.id.hw_time));
        AdapterView<?> images = (AdapterView<?>) result.get().findViewById(R.id.img_gridview);
        // The two uploaded photos appear; tapping the second opens the viewer with that photo's
        // big URL, and tapping the photo closes it.
        assertEquals(2, images.getCount());
        String second = ((WorkImg) images.getAdapter().getItem(1)).getPic_url_big();
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        PhotoSmoothActivity big = next(result.get());
        assertEquals(second, big.getIntent().getStringExtra("INTENT_IMAGE_URL_TAG"));
        click(big, R.id.photo_smooth_image);
        assertTrue(big.isFinishing());

        TextView scoring = (TextView) result.get().findViewById(R.id.toolbar_right_btn);
        // The "评分" button shows while the homework has no score yet.
        assertTrue(scoring.getVisibility() == View.VISIBLE && scoring.getText().toString().equals("评分"));
        scoring.performClick();
        ScoreActivity score = next(result.get());
        ((RatingBar) score.findViewById(R.id.ratingBar)).setRating(5);
        type(score, R.id.score_et, "字写得很认真");
        click(score, R.id.score_ok_btn);
        // The score page finishes only after a successful submit, whose toast is "提交成功".
        waitFor(score::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After a pause and resume the result page no longer shows the scoring button, since the
        // homework now has a score.
        result.pause().resume();
        waitFor(() -> scoring.getVisibility() != View.VISIBLE);
    }

    @Test
    public void groupsByDayAcrossTwoPagesLoadsMoreUntilEmptyAndRefreshesFromTheFirst() throws Exception {
        Activity screen = family("13900000002");
        // The offset is target time minus now, in seconds: if it is 3 hours past noon, day(0)
        // minus now is -10800, and day(-10) is that minus 864000. The order is then placed ten
        // days back.
        server.setClockOffset(day(-10) - System.currentTimeMillis() / 1000);
        UserConnecter order = send(screen, c -> c.sendOrderSubmitRequest("102", "80", 1));
        send(screen, c -> c.sendOrderCallBackRequest(order.getOrderDto().getOrder_id()));
        // One upload serves all 32 hand-ins.
        HashMap<String, String> images = upload(screen, RuntimeEnvironment.getApplication().getCacheDir());
        // oldest first, at noon of days -9 .. -1: the first page (30, newest first) ends inside day -8
        int[] perDay = {1, 2, 1, 1, 1, 1, 1, 1, 23};
        // Trace: 1 + 2 + 6 × 1 + 23 = 32 hand-ins. Newest first, day -1 gives 23 and days -2 to -7
        // give 6, making 29, so the 30th is one of day -8's two; the second page holds the other
        // day -8 row and day -9's row.
        for (int d = 0; d < perDay.length; d++) {
            server.setClockOffset(day(d - 9) - System.currentTimeMillis() / 1000);
            for (int n = 0; n < perDay[d]; n++) {
                handIn(screen, "2", images);
            }
        }
        // Offset 0 returns the server to real time for the screen's loads.
        server.setClockOffset(0);

        CollectHomeWorkActivity collect = open(CollectHomeWorkActivity.class);
        View more = collect.findViewById(R.id.xlistview_footer_content);
        // Eight groups, days -1 to -8, with day -8 last.
        waitFor(() -> days(collect).getCount() == 8);
        assertEquals(date(-8), label(collect, 7));
        assertEquals(View.VISIBLE, more.getVisibility());
        // a failed load-more ends, and the next one asks for the same page
        breakCalls("collecthomework", null);
        more.performClick();
        shows(collect, "网络可能出问题，请重试.");
        // The footer's progress bar is hidden after the failure, so the footer can be tapped
        // again.
        assertEquals(View.GONE, collect.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        breakCalls(null, null);
        more.performClick();
        // The second page's first row joins the existing day -8 group, now 2 rows, rather than
        // making a new group; day -9 adds the ninth.
        waitFor(() -> days(collect).getCount() == 9);
        assertEquals(2, rows(collect, 7).getCount());
        assertEquals(date(-9), label(collect, 8));
        // The third page is empty, so the footer hides and the groups stay at 9.
        more.performClick();
        waitFor(() -> more.getVisibility() == View.GONE);
        assertEquals(9, days(collect).getCount());

        ListView list = (ListView) collect.findViewById(R.id.collect_hw_listview);
        // once the list is drawn, a pull down from a row in steps: the header scrolls in, then opens
        waitFor(() -> !list.isLayoutRequested());
        // Event times run 0 to 600 while y moves from 20 down to 500 in steps of 100, then lifts.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 20, 0));
        for (int y = 100; y <= 500; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 0, 500, 0));
        // The refresh reloads from the first page: back to 8 groups, one row on day -8, and the
        // footer shown again.
        waitFor(() -> days(collect).getCount() == 8);
        assertEquals(1, rows(collect, 7).getCount());
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void scoreNeedsAReasonAtThreeStarsOrFewerTakesOneReasonAndCapsTheRemark() throws Exception {
        graded("13900000003", "completion_rate=100&correct_rate=60");
        // The score page is built directly for wid "1", the homework graded above.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("wid", "1")).setup().get();
        RatingBar stars = (RatingBar) score.findViewById(R.id.ratingBar);
        CheckBox careless = (CheckBox) score.findViewById(R.id.careless_or_no_check);
        // With no stars set, ok asks for a reason, as it does at three stars or fewer.
        click(score, R.id.score_ok_btn);
        shows(score, "请选择任意一个原因");
        stars.setRating(2);
        // At 2 stars the reasons panel shows; moving to 5 hides it and clears the checked reason.
        assertEquals(View.VISIBLE, score.findViewById(R.id.lin_two_stars).getVisibility());
        careless.performClick();
        stars.setRating(5);
        assertTrue(!careless.isChecked() && score.findViewById(R.id.lin_two_stars).getVisibility() == View.GONE);
        stars.setRating(3);
        // At 3 stars a tap with no reason checked does not submit; the page finishes only after
        // the reason is checked, further down.
        click(score, R.id.score_ok_btn);
        // 200 copies of '字': the length label then reads "0", and the server keeps the first 150
        // characters, so the field cuts input at 150.
        String remark = new String(new char[200]).replace('\0', '字');
        type(score, R.id.score_et, remark);
        assertEquals("0", text(score, R.id.edit_length));
        careless.performClick();
        click(score, R.id.score_ok_btn);
        waitFor(score::isFinishing);
        // The stored score and feedback type are the 3 stars and the checked careless box.
        assertEquals(3, stored("score"));
        assertEquals(2, stored("feedbacktype"));
        assertEquals(remark.substring(0, 150), stored("remark"));
    }

    /** A parent whose child's 语文 homework (wid 1, two photos) is graded with these fields. */
    private void graded(String mobile, String grading) throws Exception {
        Activity screen = family(mobile);
        // Steps in order: family for this mobile, the free-trial request, a hand-in of subject "1"
        // with two uploaded photos, then grading of wid 1.
        send(screen, c -> c.sendFreeTrialRequest("1"));
        handIn(screen, "1", upload(screen, RuntimeEnvironment.getApplication().getCacheDir()));
        grade("wid=1&" + grading);
    }

    /** Uploads two photos through the connector and returns the image ids to submit. */
    private static HashMap<String, String> upload(Activity screen, File dir) throws Exception {
        List<String> photos = Arrays.asList(photo(new File(dir, "p1.png"), Color.RED).getPath(),
                photo(new File(dir, "p2.png"), Color.GREEN).getPath());
        return send(screen, c -> c.sendImageUpload(photos, UserCache.getInstance().getToken())).getImageMd5();
    }

    /** Hands in homework of the subject of grade 3 with these images (wids 1, 2, ...). */
    private static void handIn(Activity screen, String sid, HashMap<String, String> images) {
        send(screen, c -> c.sendSubmitHwRequest("3", sid, images));
    }

    /** The graders' endpoint of the server stand-in. */
    private static void grade(String form) throws Exception {
        // The form goes in the query string of a POST, and the reply must contain "\"code\":0".
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.SERVER_URL + "grader/grade?" + form).openConnection();
        http.setRequestMethod("POST");
        try (InputStream in = http.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"code\":0"));
        }
    }

    /** What the server stand-in keeps of homework 1. */
    private Object stored(String field) throws Exception {
        // The stub keeps homework in a private map keyed by wid as a string; the field is then
        // read by name from the stored object.
        Field homework = StubServer.class.getDeclaredField("homework");
        homework.setAccessible(true);
        Object h = ((Map<?, ?>) homework.get(server)).get("1");
        Field f = h.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(h);
    }

    /** Noon of the day this many days from today, epoch seconds. */
    private static long day(int days) {
        // date() formats this same instant in the default zone, so both agree on the day.
        return LocalDate.now().plusDays(days).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String date(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(day(days) * 1000));
    }

    /** The day groups the list shows. */
    private static ListAdapter days(CollectHomeWorkActivity collect) {
        // The list wraps its adapter with header and footer views; the wrapped adapter holds only
        // the day groups.
        return ((HeaderViewListAdapter) ((ListView) collect.findViewById(R.id.collect_hw_listview)).getAdapter()).getWrappedAdapter();
    }

    private static String label(CollectHomeWorkActivity collect, int day) {
        return text(days(collect).getView(day, null, null), R.id.monthTv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Expands the day by a tap on its arrow and returns the homework rows it then shows. */
    private static ListAdapter rows(CollectHomeWorkActivity collect, int day) {
        // Expansion is state held by the adapter, so a second getView call shows the group opened
        // by the arrow tap on the first.
        days(collect).getView(day, null, null).findViewById(R.id.expendIv).performClick();
        View row = days(collect).getView(day, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.gridview).getVisibility());
        return ((ListView) row.findViewById(R.id.gridview)).getAdapter();
    }
}
