/*
 * Shows the about screen, with the layout named by getLayoutResource, and fills the name label
 * with a fixed app title followed by the current version name.
 */
package com.velrarix.parents.activitys.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.utils.GlobalUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.imageIvId)
    ImageView imageIvId;
    @Bind(R.id.nameTvId)
    TextView nameTvId;
    @Bind(R.id.versionTvId)
    TextView versionTvId;
    @Bind(R.id.companyname)
    TextView companyname;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called only after the base onCreate has returned, and it writes to nameTvId.
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        // The label is the fixed title, then a "v", then the version name; for example, version
        // name 2.1 gives the title followed by v2.1. Lint's check on concatenated text is
        // suppressed above.
        nameTvId.setText("妈妈查作业v" + GlobalUtils.getVersionName());

    }

    @Override
    public void onClick(View v) {
        // Both the version label case and the default branch take no action.
        switch (v.getId()){
            case R.id.versionTvId:
                break;
            default:
                break;
        }
    }
}
