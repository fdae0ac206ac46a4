/*
 * Shows a screen with a single start button that opens the main activity through IntentsUtils and
 * then finishes itself, so back from the main screen does not return here.
 */
package com.velrarix.parents.activitys.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.utils.IntentsUtils;

public class PayFinishActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.start_btn)
    TextView mStartBtn;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with mStartBtn, so only that button's clicks
        // act.
        if (v == mStartBtn) {
            IntentsUtils.enterMainActivity(this);
            finish();
        }
    }
}
