package com.velrarix.parents.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Billing stand-in for the Ping++ payment screen (com.pingplusplus.android.PaymentActivity,
 * reached as <package>.wxapi.WXPayEntryActivity). CardPayMentActivity starts it for result with
 * the charge in the extra "com.pingplusplus.android.PaymentActivity.CHARGE".
 * There is no payment channel here: it shows nothing and answers at once, unpaid
 * (RESULT_OK with pay_result "fail", error_msg "未完成支付", extra_msg "").
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "未完成支付");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
