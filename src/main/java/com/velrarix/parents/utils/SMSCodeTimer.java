package com.velrarix.parents.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.velrarix.parents.R;

/**
 * Drives a TextView used as the get-code button. While counting it is disabled and shows the whole
 * seconds left; on finish it is re-enabled with its original text and background.
 */
public class SMSCodeTimer extends CountDownTimer {

    private TextView getCodeTextView;


    /**
     * @param millisInFuture the number of millis in the future from the call to {@link #start()}
     * @param countDownInterval the interval along the way to receive callbacks
     * @param textView     the view showing the countdown
     */
    public SMSCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.getCodeTextView = textView;
    }

    @Override
    public void onFinish() {
        //倒计时结束，恢复原样
        setFinishView();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //倒计时过程中，设置按钮状态
        setTrickView(millisUntilFinished);
    }

    /**
     * 倒计时结束，重新设置按钮文本和状态
     */
    public void setFinishView() {
        this.getCodeTextView.setText("获取验证码");
        this.getCodeTextView.setEnabled(true);
        this.getCodeTextView.setBackgroundResource(R.drawable.yellow_bg_selector);
    }

    /**
     * 倒计时过程中，重新设置按钮状态，enable跟文本
     *
     * @param millisUntilFinished 还剩多长时间
     */
    @SuppressLint("SetTextI18n")
    public void setTrickView(long millisUntilFinished) {
        this.getCodeTextView.setEnabled(false);
        // Integer division drops the fraction, so 59999 ms shows "59秒".
        this.getCodeTextView.setText(millisUntilFinished / 1000 + "秒");
        this.getCodeTextView.setBackgroundResource(R.drawable.disable_corner_bg);
    }
}
