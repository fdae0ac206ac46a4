/*
 * Ends the child-association flow with a single OK button that sends the user to the main activity
 * through IntentsUtils.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.utils.IntentsUtils;

public class FinishAssociateChildActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ok_btn)
    TextView okBtn;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_finish_accociate;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the bound OK button are ignored.
        if(v==okBtn){
            IntentsUtils.enterMainActivity(this);
        }
    }
}
