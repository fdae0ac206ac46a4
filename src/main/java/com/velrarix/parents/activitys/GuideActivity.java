/*
 * Shows the activity_guide layout and hands navigation to IntentsUtils.enterRoleChoiceActivity
 * when the guide_enter view is tapped.
 */
package com.velrarix.parents.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velrarix.parents.R;
import com.velrarix.parents.utils.IntentsUtils;

/**
 * 首次启动的引导页：一页介绍文字和一个按钮，按钮进入角色选择（SplashScreen 启动本页后已经关闭）
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer instance is passed because this, inside the listener, is the anonymous
                // listener and not a Context.
                IntentsUtils.enterRoleChoiceActivity(GuideActivity.this);
            }
        });
    }
}
