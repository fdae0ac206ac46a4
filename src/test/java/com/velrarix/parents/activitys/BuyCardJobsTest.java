/*
 * Buys the first card plan through the drawer, a payment channel and the payment screen, and feeds
 * that screen's result back by hand because it is only started for result. The tests cover a paid
 * purchase that shows in the buy records and lets the hand-in screen open, an unpaid one that
 * leaves no record, refusals when no channel is chosen or the order reply is malformed, and the
 * paging of 40 records. The helpers reach screens by drawer position, wait for the payment start
 * with request code 102 while checking its charge, and turn a period label into a day count.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.handhomework.HandHomeWorkActivity;
import com.velrarix.parents.activitys.menu.BuyOrRenewalActivity;
import com.velrarix.parents.activitys.menu.BuyRecordActivity;
import com.velrarix.parents.activitys.menu.CardPayMentActivity;
import com.velrarix.parents.activitys.menu.PayFinishActivity;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Buying a card from the drawer's "购买及续费": the first plan (小学 月卡（30次）, 30 元, 30 days).
 */
public class BuyCardJobsTest extends FamilyJobTest {

    @Test
    public void paidCardEndsInARecordAndIsUsableForHandingIn() {
        MainActivity main = mainScreen();
        CardPayMentActivity pay = choosePlan(main);
        assertEquals("小学 月卡（30次）", text(pay, R.id.grade_subject));
        assertEquals("30元", text(pay, R.id.pay_money));
        assertEquals(30, days(text(pay, R.id.period_of_validity)));
        // The zhifubao row picks the "alipay" channel; billing then checks that the charge carries
        // it with 3000 fen (30 元 × 100), and a RESULT_OK with pay_result "success" is delivered as
        // the payment screen's answer.
        click(pay, R.id.rel_zhifubao);
        click(pay, R.id.pay_btn);
        Intent billing = billing(pay, "alipay");
        shadowOf(pay).receiveResult(billing, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // On success the pay screen opens the finish page and finishes itself.
        PayFinishActivity finish = next(pay);
        assertTrue(pay.isFinishing());

        click(finish, R.id.start_btn);
        MainActivity home = next(finish);
        click(home, R.id.lin_hand_homework);
        assertTrue(next(home) instanceof HandHomeWorkActivity);
        // Drawer position 3 opens the records; the record row only exists once the list has
        // loaded, hence the wait.
        BuyRecordActivity records = drawer(home, 3);
        waitFor(() -> records.findViewById(R.id.record_grade_subject) != null);
        assertEquals("小学 月卡（30次）", text(records, R.id.record_grade_subject));
        assertEquals("30元", text(records, R.id.record_pay_money_num));
        assertEquals(30, days(text(records, R.id.record_period_of_validity)));
    }

    @Test
    public void unpaidPaymentIsReportedAndBuysNothing() {
        MainActivity main = mainScreen();
        CardPayMentActivity pay = choosePlan(main);
        click(pay, R.id.rel_zhifubao);
        // The later tap wins: after zhifubao then weixin, the charge must carry channel "wx".
        click(pay, R.id.rel_weixin);
        click(pay, R.id.pay_btn);
        Intent billing = billing(pay, "wx");
        // The payment activity is built with the very intent the pay screen started, and whatever
        // result code and intent it sets during setup are delivered back; with those the pay
        // screen shows "支付失败", then "未完成支付".
        ShadowActivity standIn = shadowOf(Robolectric.buildActivity(WXPayEntryActivity.class, billing).setup().get());
        shadowOf(pay).receiveResult(billing, standIn.getResultCode(), standIn.getResultIntent());
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertEquals("未完成支付", ShadowToast.getTextOfLatestToast());
        // The pay screen stays open and starts nothing further.
        assertFalse(pay.isFinishing());
        assertNull(nextIntent(pay));

        BuyRecordActivity records = drawer(main, 3);
        // With no purchase the records screen shows its empty layout and hides the list.
        waitFor(() -> records.findViewById(R.id.rel_no_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.buy_record_listview).getVisibility());
    }

    @Test
    public void payingWithNoChannelChosenIsRefused() {
        CardPayMentActivity pay = choosePlan(mainScreen());
        click(pay, R.id.rel_zhifubao);
        // A second tap on the same channel clears the choice (its check image goes INVISIBLE), so
        // paying is refused with "请选择支付方式" and no payment screen is started.
        click(pay, R.id.rel_zhifubao);
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.image_select_zhifubao).getVisibility());
        click(pay, R.id.pay_btn);
        shows(pay, "请选择支付方式");
        assertNull(payment(pay));
        click(pay, R.id.rel_zhifubao);
        // The order call now gets HTTP 200 with an HTML body; the app reports "数据异常" and again
        // starts no payment.
        breakCalls("orderpayment", "<html>502 Bad Gateway</html>");
        click(pay, R.id.pay_btn);
        waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(payment(pay));
    }

    /** 40 records, 20 a page: a failed load-more ends and is asked again; the empty third page keeps the list. */
    @Test
    public void recordsLoadPageByPage() {
        MainActivity main = mainScreen();
        // Each of the 40 rounds submits an order and then sends the callback request with the
        // order id from the submit reply, so the server holds 40 records before the screen opens.
        for (int n = 0; n < 40; n++) {
            UserConnecter order = send(main, c -> c.sendOrderSubmitRequest("102", "80", 1));
            send(main, c -> c.sendOrderCallBackRequest(order.getOrderDto().getOrder_id()));
        }
        BuyRecordActivity records = drawer(main, 3);
        ListView list = (ListView) records.findViewById(R.id.buy_record_listview);
        View more = records.findViewById(R.id.xlistview_footer_content);
        // The footer appears once the first page of 20 has arrived with more to come.
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        // Every buyrecord call now gets an empty HTTP 500; after the error message the footer's
        // progress bar is hidden again, so the footer can be tapped once more.
        breakCalls("buyrecord", null);
        more.performClick();
        shows(records, "网络可能出问题，请重试.");
        assertEquals(View.GONE, records.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
        // With a null part every call reaches the server again.
        breakCalls(null, null);
        more.performClick();
        // The count leaves out header and footer views, so 40 means the retry fetched page 2: 20 +
        // 20.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 40);
        // The third page is empty: the footer hides while the list stays visible with its 40 rows.
        more.performClick();
        waitFor(() -> more.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(40, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** A parent who skipped binding a child, on the main screen. */
    private MainActivity mainScreen() {
        return parentOnMain("13800000012");
    }

    /** Taps the drawer's item (1 child account, 2 buy, 3 records, 4 settings) and opens the screen it starts. */
    private static <T extends Activity> T drawer(MainActivity main, int position) {
        // The drawer fragment's view is the ListView itself; the tap passes the position as the id
        // too.
        ListView items = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        items.performItemClick(null, position, position);
        return next(main);
    }

    /** Opens the card list and taps the first group's first plan. */
    private static CardPayMentActivity choosePlan(MainActivity main) {
        BuyOrRenewalActivity buy = drawer(main, 2);
        ListView groups = (ListView) buy.findViewById(R.id.buy_renewal_listview);
        // getChildCount counts laid-out child views rather than adapter items, so this waits until
        // both group rows are drawn.
        waitFor(() -> groups.getChildCount() == 2);
        assertEquals("小学作业卡", text(buy, R.id.tv_buy_info));
        ListView plans = (ListView) groups.getChildAt(0).findViewById(R.id.primary_listview);
        assertEquals("30元", text(buy, R.id.primary_price));
        // The plan list is nested inside the first group's row, and its first plan is tapped with
        // its own view.
        plans.performItemClick(plans.getChildAt(0), 0, 0);
        return next(buy);
    }

    /** Waits for the payment screen to be started for result with the charge of the channel, 3000 fen. */
    private static Intent billing(Activity pay, String channel) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the start that ended the wait.
        waitFor(() -> (started[0] = payment(pay)) != null);
        assertEquals(WXPayEntryActivity.class.getName(), started[0].intent.getComponent().getClassName());
        String charge = started[0].intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
        // The charge is checked as text by substring; the assertion message is the charge itself,
        // so a failure prints it.
        assertTrue(charge, charge.contains("\"channel\":\"" + channel + "\"") && charge.contains("\"amount\":3000"));
        // Also removes the entry from the plain started-activity queue, so nextIntent and next on
        // the pay screen later see only starts made after the payment.
        shadowOf(pay).getNextStartedActivity();
        return started[0].intent;
    }

    /** The next start for result with the payment screen's request code 102, or null; other starts are passed over. */
    private static ShadowActivity.IntentForResult payment(Activity pay) {
        ShadowActivity.IntentForResult started;
        // Pops for-result starts until one has request code 102; starts with other codes are
        // dropped for good, and an empty queue gives null.
        while ((started = shadowOf(pay).getNextStartedActivityForResult()) != null && started.requestCode != 102) {
            continue;
        }
        return started;
    }

    /** Days from start to end of a "yyyy-MM-dd~yyyy-MM-dd" period. */
    private static long days(String period) {
        // ChronoUnit counts whole days from the first end to the second, so ends 30 days apart
        // give 30.
        String[] ends = period.split("~");
        return ChronoUnit.DAYS.between(LocalDate.parse(ends[0]), LocalDate.parse(ends[1]));
    }
}
