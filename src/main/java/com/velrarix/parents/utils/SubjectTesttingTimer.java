/*
 * Countdown that writes the time left into a TextView on each tick as whole minutes and seconds,
 * and writes the fixed text "30:00" when the countdown ends.
 */
package com.velrarix.parents.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

public class SubjectTesttingTimer extends CountDownTimer{

    private TimeOut mTimeOut;

    public void setTimeOut(TimeOut mTimeOut) {
        this.mTimeOut = mTimeOut;
    }

    public interface TimeOut{
        public void  timeOut();
    }

    private TextView timeLimitTv;

    /**
     * The two durations go straight to CountDownTimer in milliseconds; textView is the view that
     * each tick and the finish overwrite.
     */
    public SubjectTesttingTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.timeLimitTv = textView;
    }

    @Override
    public void onFinish() {
        setFinishView();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        setTrickView(millisUntilFinished);
    }

    @SuppressLint("SetTextI18n")
    public void setFinishView(){
        timeLimitTv.setText("30:00");
    }

    @SuppressLint("SetTextI18n")
    public void setTrickView(long millisUntilFinished){
        // Example: 125000 ms gives 2 minutes with a 5000 ms remainder, so 5 seconds, shown as
        // "2：5" with a full-width colon and no zero padding.
        int cur_min = (int) (millisUntilFinished / 60000);
        int cur_ms = (int) (millisUntilFinished % 60000);

        int cur_sec = cur_ms /1000;

        timeLimitTv.setText(cur_min + "：" + cur_sec);
    }
}
