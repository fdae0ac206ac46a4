/*
 * Job tests of the weekly report and the wrong-question list, fed by homework handed in through
 * the app's own connectors and graded directly at the server's grader endpoint. gradedReport and
 * the load-more test build the data: sign in and bind a child, get homework cards, hand in photos
 * with handIn, then grade each homework with grade at chosen days around MONDAY. Each screen is
 * opened from MainActivity's tiles. Its views are then read back as short strings by subjects,
 * figures, days and rows, so each assertion compares one line of text. grade addresses homework by
 * wid, so hand-ins and grades must keep the same order.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.weeklyReport.HistoryWrongListActivity;
import com.velrarix.parents.activitys.weeklyReport.WeekReportActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.stub.host.StartApp;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;

/**
 * The weekly report and the wrong questions, from homework handed in (grade 3: 语文, 数学, 英语) and
 * graded over two weeks. The server clock stands on last week's Sunday noon, so the report's week
 * (MONDAY on) is past: 语文 graded the Monday before (90/80, one wrong question) and on Wednesday
 * (0/70, two), 数学 on Monday (100/60, one), 英语 not at all.
 */
public class WeeklyReportJobsTest extends HomeworkJobTest {

    /**
     * Both the grade times and the expected day labels use the JVM's default zone, so the server
     * and the test agree on which day each grade falls on.
     */
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /**
     * with(MONDAY) moves within the ISO week to its Monday, and minusWeeks(1) goes one week
     * further back. On a Thursday, for example, it steps back three days and then seven more.
     */
    private static final LocalDate MONDAY = LocalDate.now(ZONE).with(DayOfWeek.MONDAY).minusWeeks(1);

    @Test
    public void reportShowsEachSubjectsAveragesComparisonAndCharts() throws Exception {
        WeekReportActivity report = gradedReport();
        // The first chart is kept so a redraw can be detected as a different view object.
        GraphicalView first = chart(report, R.id.correct_broken_view);
        assertEquals("[语文] 数学 英语", subjects(report));
        // 语文: completion fell to 0 (shown as no data), correct rate fell from 80 to 70
        assertEquals("-- -- green | 70 下降 red", figures(report));
        // Seven points, one per day of the week, and only Wednesday is non-zero, at 70.
        assertEquals("7 星期三=70", days(report, R.id.correct_broken_view));

        pick(report, 2);
        // Picking a subject reloads the charts asynchronously; the wait ends once the correct-rate
        // chart is a new view.
        waitFor(() -> chart(report, R.id.correct_broken_view) != first);
        assertEquals("语文 数学 [英语]", subjects(report));
        // 英语 was never graded, so both figures show no data in green.
        assertEquals("-- -- green | -- -- green", figures(report));
        GraphicalView english = chart(report, R.id.completion_broken_view);
        // Seven points, all zero, so nothing follows the count.
        assertEquals("7 ", days(report, R.id.completion_broken_view));

        pick(report, 1);
        waitFor(() -> chart(report, R.id.completion_broken_view) != english);
        assertEquals("语文 [数学] 英语", subjects(report));
        // 数学 had no grade the week before, yet both figures compare as 进步 in green.
        assertEquals("100 进步 green | 60 进步 green", figures(report));
        assertEquals("7 星期一=100", days(report, R.id.completion_broken_view));
        // Each redraw replaces the chart instead of adding another beside it.
        assertEquals(1, ((ViewGroup) report.findViewById(R.id.completion_broken_view)).getChildCount());
    }

    @Test
    public void wrongQuestionsAreGroupedByDayAndFollowTheChosenSubject() throws Exception {
        WeekReportActivity report = gradedReport();
        click(report, R.id.toolbar_right_btn);
        HistoryWrongListActivity wrong = next(report);
        // Rows come newest first and follow 语文, the subject chosen on the report: Wednesday of the
        // report week, then the Monday a week earlier.
        String chinese = MONDAY.plusDays(2) + "  语文作业\n" + MONDAY.minusWeeks(1) + "  语文作业\n";
        waitFor(() -> rows(wrong).equals(chinese));

        // the arrow opens Wednesday's two questions: work, correction, work
        ListView list = (ListView) wrong.findViewById(R.id.history_wrong_listview);
        // rowOf searches the laid-out children, so the arrow clicked is the one on screen and its
        // click reaches the activity's adapter.
        rowOf(list, 0).findViewById(R.id.image_arrow).performClick();
        waitFor(() -> !rows(wrong).equals(chinese));
        // Wednesday's row now shows three images, one for each image field that grade 2 sent.
        assertEquals(MONDAY.plusDays(2) + "  语文作业 +3\n" + MONDAY.minusWeeks(1) + "  语文作业\n", rows(wrong));

        click(wrong, R.id.toolbar_right_btn);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView subjects = (ListView) pop.getContentView().findViewById(R.id.pop_select_subject);
        // The popup's adapter builds its row at position 1 so its text can be checked before it is
        // clicked.
        View math = subjects.getAdapter().getView(1, null, subjects);
        assertEquals("数学", ((TextView) math.findViewById(R.id.tv_pop_report_subject)).getText().toString());
        subjects.performItemClick(math, 1, 1);
        // Choosing a subject closes the popup before the list reloads.
        assertFalse(pop.isShowing());
        // The list reloads with 数学's one graded day, the Monday of the report week.
        waitFor(() -> rows(wrong).equals(MONDAY + "  数学作业\n"));

        // 英语 has none: the list empties
        click(wrong, R.id.toolbar_right_btn);
        subjects = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_select_subject);
        subjects.performItemClick(subjects.getAdapter().getView(2, null, subjects), 2, 2);
        // 英语 has no wrong questions, so rows reads no day row at all.
        waitFor(() -> rows(wrong).isEmpty());
    }

    /** 31 wrong questions over 8 days, from the main screen's tile: 查看更多 adds the one left to its day. */
    @Test
    public void wrongQuestionsLoadMoreAddsTheNextPageToItsDay() throws Exception {
        // A different mobile makes a new family, unaffected by the other tests' homework.
        Activity screen = family("13800000012");
        // Instead of the free card, an order is submitted and confirmed through its callback with
        // the order id the first reply held.
        UserConnecter order = send(screen, c -> c.sendOrderSubmitRequest("102", "80", 1));
        send(screen, c -> c.sendOrderCallBackRequest(order.getOrderDto().getOrder_id()));
        String img = handIn(screen, "1");
        String four = "";
        for (int n = 1; n <= 4; n++) {
            // The loop builds four fields, wrong1_work to wrong4_work, all naming the same image.
            four += "&wrong" + n + "_work=" + img;
        }
        // The first homework gets only the first three fields, so the count is 3 + 7 × 4 = 31
        // wrong questions.
        grade(1, MONDAY.minusDays(8), 90, 80, four.substring(0, four.indexOf("&wrong4")));
        StringBuilder days = new StringBuilder();
        // Homework 2 to 8 are graded on the days MONDAY-7 to MONDAY-1, after homework 1 on
        // MONDAY-8. Inserting each new day at the front keeps the expected rows newest first.
        for (int wid = 2; wid <= 8; wid++) {
            handIn(screen, "1");
            grade(wid, MONDAY.minusDays(9 - wid), 90, 80, four);
            days.insert(0, MONDAY.minusDays(9 - wid) + "  语文作业\n");
        }
        // The oldest day is held apart: the first page reaches it, but only the load-more call
        // brings its third question.
        String oldest = MONDAY.minusDays(8) + "  语文作业";
        MainActivity main = open(MainActivity.class);
        click(main, R.id.lin_wrong_question);
        HistoryWrongListActivity wrong = next(main);
        // The first page already shows all eight days, so it holds 30 of the 31 questions.
        waitFor(() -> rows(wrong).equals(days + oldest + "\n"));

        View more = wrong.findViewById(R.id.xlistview_footer_content);
        // With the historywronglist call broken, load more must show the error toast and hide its
        // progress bar again.
        breakCalls("historywronglist", null);
        more.performClick();
        shows(wrong, "网络可能出问题，请重试.");
        assertEquals(View.GONE, wrong.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        breakCalls(null, null);
        more.performClick();
        // The hidden progress bar marks the end of the second load.
        waitFor(() -> wrong.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
        // The rows are unchanged: the last question joins a day already listed instead of adding
        // one.
        assertEquals(days + oldest + "\n", rows(wrong));
        ListView list = (ListView) wrong.findViewById(R.id.history_wrong_listview);
        ((ImageView) list.getAdapter().getView(8, null, list).findViewById(R.id.image_arrow)).performClick();
        assertEquals(days + oldest + " +3\n", rows(wrong));
    }

    /** Signs in, binds a grade-3 child, takes the free card, hands in and grades the homework, and opens the report from the main screen's tile. */
    private WeekReportActivity gradedReport() throws Exception {
        // Epoch seconds of noon on the Sunday that ends the report week.
        long sunday = MONDAY.plusDays(6).atTime(12, 0).atZone(ZONE).toEpochSecond();
        // The offset is that Sunday minus now in seconds. It is negative, because that Sunday is
        // always past, so the server's current week is the report week.
        server.setClockOffset(sunday - System.currentTimeMillis() / 1000);
        Activity screen = family("13800000011");
        send(screen, c -> c.sendFreeTrialRequest("1"));
        // Only the first image id is kept; every wrong-question field below reuses it.
        String img = handIn(screen, "1");
        handIn(screen, "1");
        // Homework 1 and 2 are subject 1 (语文) and homework 3 is subject 2 (数学), which fixes the
        // wid each grade call uses.
        handIn(screen, "2");
        grade(1, MONDAY.minusWeeks(1), 90, 80, "&wrong1_work=" + img);
        grade(2, MONDAY.plusDays(2), 0, 70, "&wrong1_work=" + img + "&wrong1_correct=" + img + "&wrong2_work=" + img);
        grade(3, MONDAY, 100, 60, "&wrong1_work=" + img);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.lin_weekly_report);
        WeekReportActivity report = next(main);
        // The report loads asynchronously; chart returns null until the first chart view is added.
        waitFor(() -> chart(report, R.id.correct_broken_view) != null);
        return report;
    }

    /** Uploads one photo and submits it as homework of the subject, as the hand-in screen does; returns the image id. */
    private static String handIn(Activity screen, String sid) throws Exception {
        File photo = photo(File.createTempFile("homework", ".png"), 0xFF3366CC);
        // The photo is uploaded with the current token, as the hand-in screen sends it.
        UserConnecter upload = send(screen, c -> c.sendImageUpload(Collections.singletonList(photo.getPath()),
                UserCache.getInstance().getToken()));
        // The submit call passes the image map from the upload reply; the grade given is 3, as for
        // the class's child.
        send(screen, c -> c.sendSubmitHwRequest("3", sid, upload.getImageMd5()));
        // One photo was uploaded, so the map holds a single image id.
        return upload.getImageMd5().values().iterator().next();
    }

    /** Grades homework wid at 10:00 of the day through the graders' endpoint. */
    private static void grade(int wid, LocalDate day, int completion, int correct, String wrong) throws Exception {
        // The grade time is 10:00 of the day in ZONE, as epoch seconds. The wrong-question fields
        // are appended to the query as given.
        URL url = new URL("http://127.0.0.1:" + StartApp.PORT + "/grader/grade?wid=" + wid + "&completion_rate=" + completion
                + "&correct_rate=" + correct + "&time=" + day.atTime(10, 0).atZone(ZONE).toEpochSecond() + wrong);
        try (InputStream in = url.openStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The reply itself is the assertion message, so a refused grade shows the server's
            // answer.
            assertTrue(reply, reply.contains("\"code\":0"));
        }
    }

    private static void pick(Activity report, int position) {
        ViewGroup grid = (ViewGroup) report.findViewById(R.id.weekly_report_subject_gridview);
        ((android.widget.GridView) grid).performItemClick(grid.getChildAt(position), position, position);
    }

    /** The subject names in the grid, the chosen one (white text) in brackets. */
    private static String subjects(Activity report) {
        ViewGroup grid = (ViewGroup) report.findViewById(R.id.weekly_report_subject_gridview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.tv_report_subject);
            // The chosen subject is told apart only by its white text colour.
            boolean chosen = name.getCurrentTextColor() == report.getResources().getColor(R.color.white);
            names.append(i > 0 ? " " : "").append(chosen ? "[" + name.getText() + "]" : name.getText());
        }
        return names.toString();
    }

    /** Average, comparison and its colour of completion, then of correct rate. */
    private static String figures(Activity report) {
        return block(report, R.id.weekly_average_completion, R.id.completion_compare_last_week) + " | "
                + block(report, R.id.weekly_average_correct, R.id.correct_compare_last_week);
    }

    private static String block(Activity report, int average, int compared) {
        int colour = ((TextView) report.findViewById(compared)).getCurrentTextColor();
        // A colour other than the two report colours is shown as hex, so an unexpected colour
        // still reads plainly in a failed assertion.
        String name = colour == report.getResources().getColor(R.color.report_red) ? "red"
                : colour == report.getResources().getColor(R.color.report_green) ? "green" : "#" + Integer.toHexString(colour);
        return text(report, average) + " " + text(report, compared) + " " + name;
    }

    private static GraphicalView chart(Activity report, int id) {
        // ViewGroup.getChildAt returns null while the container has no child, which lets callers
        // wait for the first chart.
        return (GraphicalView) ((ViewGroup) report.findViewById(id)).getChildAt(0);
    }

    /** The chart's number of points, then each non-zero point as its day label = value. */
    private static String days(Activity report, int id) {
        GraphicalView chart = chart(report, id);
        XYSeries series = chart.getDataset().getSeriesAt(0);
        StringBuilder points = new StringBuilder(series.getItemCount() + " ");
        for (int i = 0; i < series.getItemCount(); i++) {
            if (series.getY(i) != 0) {
                // Each x value is looked up in the renderer's text labels to get its day name; the
                // long cast writes 70.0 as 70.
                points.append(chart.getRenderer().getXTextLabels().get(series.getX(i))).append('=').append((long) series.getY(i));
            }
        }
        return points.toString();
    }

    /** Each day row of the wrong questions as the list's adapter makes it: its text, and " +n" images when open. */
    private static String rows(Activity wrong) {
        ListView list = (ListView) wrong.findViewById(R.id.history_wrong_listview);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each item, so rows
            // reflects its current data even for items off screen.
            View row = list.getAdapter().getView(i, null, list);
            // Items without a day text are skipped, so only day rows are listed.
            if (row.findViewById(R.id.history_wrong_day) != null) {
                ViewGroup images = (ViewGroup) row.findViewById(R.id.history_wrong_images);
                rows.append(((TextView) row.findViewById(R.id.history_wrong_day)).getText())
                        .append(images.getVisibility() == View.VISIBLE ? " +" + images.getChildCount() : "").append('\n');
            }
        }
        return rows.toString();
    }

    /** The n-th day row shown, or null. */
    private static View rowOf(ListView list, int n) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The post-decrement counts down on day rows only. For n = 1 the first day row turns n
            // to 0 without matching, and the second one matches.
            if (list.getChildAt(i).findViewById(R.id.history_wrong_day) != null && n-- == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
