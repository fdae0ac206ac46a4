/*
 * Pays for one card item passed in the intent as "primary_object". The flow runs: show its
 * details; the user picks one of two payment channels and presses pay; the order is submitted
 * through UserConnecter. On the order reply, sendPayment posts a signed payment request. When that
 * reply has code -1, WXPayEntryActivity starts with the reply as the charge. Its result, under
 * request code 102, sends the order callback on "success", and the callback's success opens the
 * pay-finish screen and closes this one. mOrderDto and channel_alipay carry state from the earlier
 * steps to the later ones.
 */
package com.velrarix.parents.activitys.menu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.DateUtil;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.ApiURLMaps;
import com.velrarix.parents.http.HttpUtil;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.OrderDto;
import com.velrarix.parents.model.app.Primary;
import com.velrarix.parents.model.web.OrderPaymentRequest;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.JsonUtility;
import com.velrarix.parents.view.Toaster;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPayMentActivity extends BaseActivity implements View.OnClickListener,ActivityListener {
    @Bind(R.id.grade_subject)
    TextView mGradeSubject;
    @Bind(R.id.pay_money_num)
    TextView mPayMoneyNum;
    @Bind(R.id.period_of_validity)
    TextView mPeriodOfValidity;
    @Bind(R.id.pay_money)
    TextView mPayMoney;
    @Bind(R.id.cb_zhifubao)
    ImageView mCbZhifubao;
    @Bind(R.id.rel_zhifubao)
    RelativeLayout mRelZhifubao;
    @Bind(R.id.cb_weixin)
    ImageView mCbWeixin;
    @Bind(R.id.rel_weixin)
    RelativeLayout mRelWeixin;
    @Bind(R.id.pay_btn)
    TextView mPayBtn;
    @Bind(R.id.image_select_zhifubao)
    ImageView mImageSelectZhifubao;
    @Bind(R.id.image_select_weixin)
    ImageView mImageSelectWeixin;

    private Primary mPrimary;
    private UserConnecter mUserConnecter;
    private OrderDto mOrderDto;
    /**
     * Set when pay is clicked and read when the order reply arrives, so it must outlive the
     * request.
     */
    private String channel_alipay = "";
    /**
     * Each row toggles its own flag and clears the other, so at most one flag is true.
     */
    private boolean zfbselect = false;
    private boolean wxselect = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_monthly_card_payment;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrimary = (Primary) getIntent().getSerializableExtra("primary_object");
        init();
        mPayBtn.setOnClickListener(this);
        mCbZhifubao.setOnClickListener(this);
        mRelZhifubao.setOnClickListener(this);
        mCbWeixin.setOnClickListener(this);
        mRelWeixin.setOnClickListener(this);
        mImageSelectZhifubao.setOnClickListener(this);
        mImageSelectWeixin.setOnClickListener(this);
        mUserConnecter = new UserConnecter(this, this);
    }

    private void init() {
        if (mPrimary != null) {
            mGradeSubject.setText(mPrimary.getGname() + " " + mPrimary.getTitle());
            mPayMoneyNum.setText(mPrimary.getPrice() + "元");
            // Appending "000" turns a seconds value into milliseconds, for example 1500000000
            // becomes 1500000000000.
            String startStr = DateUtil.getDateToString(mPrimary.getStarttime() + "000", "yyyy-MM-dd");
            String endStr = DateUtil.getDateToString(mPrimary.getEndtime() + "000", "yyyy-MM-dd");
            mPeriodOfValidity.setText(startStr + "~" + endStr);
            mPayMoney.setText(mPrimary.getPrice() + "元");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRelZhifubao) {
            if (zfbselect) {
                zfbselect = false;
                mImageSelectZhifubao.setVisibility(View.INVISIBLE);
            } else {
                zfbselect = true;
                wxselect = false;
                mImageSelectZhifubao.setVisibility(View.VISIBLE);
                mImageSelectWeixin.setVisibility(View.INVISIBLE);
            }
        } else if (v == mRelWeixin) {
            if (wxselect) {
                wxselect = false;
                mImageSelectWeixin.setVisibility(View.INVISIBLE);
            } else {
                wxselect = true;
                zfbselect = false;
                mImageSelectWeixin.setVisibility(View.VISIBLE);
                mImageSelectZhifubao.setVisibility(View.INVISIBLE);
            }
        } else if (v == mPayBtn) {
            if (!zfbselect && !wxselect) {
                SnackbarUtil.show(toolbar,"请选择支付方式");
            } else {
                String price = mPrimary.getPrice();
                String cid = mPrimary.getId();
                // Alipay sends type 1 with channel "alipay", and the other row sends type 2 with
                // channel "wx". The type is never 0 here, because one flag is known to be true.
                int paymenttype = 0;
                if (zfbselect) {
                    channel_alipay = "alipay";
                    paymenttype = 1;
                } else if (wxselect) {
                    channel_alipay = "wx";
                    paymenttype = 2;
                }
                //下单接口
                mUserConnecter.sendOrderSubmitRequest(cid, price, paymenttype);
            }
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("OrderSubmitRequestTag")) {
            mOrderDto = mUserConnecter.getOrderDto();
            if (mOrderDto != null) {
                //调用支付接口，支付完成，调用下面的成功回调接口
                String price = mPrimary.getPrice();
                // The price must be a whole-number string, since parseInt rejects "12.5". The
                // amount is sent in hundredths, for example "30" becomes 3000.
                int money = Integer.parseInt(price);
                sendPayment(money * 100, channel_alipay, mOrderDto.getOrder_id());
            }
        } else if (requestTag.equals("OrderCallBackRequestTag")) {
            IntentsUtils.enterPayFinishActivity(this);
            finish();
        }
    }

    private void sendPayment(int amount, String channel, String orderid) {
        OrderPaymentRequest req = new OrderPaymentRequest();
        RequestParams mParams = new RequestParams();
        mParams.put("amount", amount);
        mParams.put("channel", channel);
        mParams.put("order_id", orderid);
        mParams.put("token", UserCache.getInstance().getToken());
        req.setRequestTag("OrderPaymentRequestTag");
        // The request's class name gives the lookup key: OrderPaymentRequest becomes
        // OrderPaymentResponse in both ApiURLMaps calls.
        String respName = req.getClass().getSimpleName().replaceAll("Request", "Response");
        GlobalUtils.setParameter(req);
        String urlPath = ApiURLMaps.getRelativeURLPath(respName);
        try {
            // The signature covers the mapped path and the query built from req's fields. The same
            // query plus &sign= goes on the URL, while amount, channel, order_id and token travel
            // in the POST body and are not signed.
            String signString = GlobalUtils.getMd5Param("/" + ApiURLMaps.getDefaultUrlMaps().get(respName) + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(req, "", false)));
            urlPath = urlPath + "?" + GlobalUtils.joinArgs(GlobalUtils.objToMap(req, "", false)) + "&sign=" + signString;
        } catch (Exception e1) {
            e1.printStackTrace();
            // If signing throws, nothing is sent and no message is shown.
            return;
        }
        HttpUtil.post(urlPath, mParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String returnDataString = new String(responseBody);
                Log.e("data ", returnDataString);
                JSONObject dataJsonObject = null;
                try {
                    dataJsonObject = new JSONObject(returnDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON is reported like the other requests' bad replies.
                if (dataJsonObject == null) {
                    Toaster.showToast("数据异常");
                    return;
                }
                JsonUtility jsonUtility = new JsonUtility();
                Integer code = jsonUtility.getJsonIntegerResult(dataJsonObject, "code");
                String msg = jsonUtility.getJsonStringResult(dataJsonObject, "msg");
                Log.e("dataJsonObject**** ", dataJsonObject.toString());
                // Code -1 is treated as a charge object. Any other code shows the reply's msg.
                if (code == -1) {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    // The target is built from this app's own package name, so the class must
                    // exist under package + ".wxapi".
                    ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", dataJsonObject.toString());
                    // Request code 102 must match the check in onActivityResult, or the result is
                    // ignored.
                    startActivityForResult(intent, 102);
                } else {
                    Toaster.showToast(msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                SnackbarUtil.show(toolbar,"网络可能出问题，请重试");
            }
        });
    }


    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // Only order-submit failures are shown. A failed order callback leaves the screen as it
        // is.
        if (requestTag.equals("OrderSubmitRequestTag")) {
            SnackbarUtil.show(toolbar,error);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result's extras are read only for request 102 with RESULT_OK. Other results,
        // including a cancelled activity, are dropped.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg");
            if (result.equals("success")) {
                // The callback needs the mOrderDto kept from the order-submit reply.
                mUserConnecter.sendOrderCallBackRequest(mOrderDto.getOrder_id());
            } else if (result.equals("invalid")) {
                Toaster.showToast("支付失败,请检查是否有安装客户端");//自己的结果
            } else if (result.equals("cancel")) {
            } else if (result.equals("fail")) {
                Toaster.showToast("支付失败");//自己的结果
                String errorMsg1 = data.getExtras().getString("error_msg"); // 错误信息
                Toaster.showToast(errorMsg1);
            } else {
                Toaster.showToast("支付失败");
            }
        }
    }
}
