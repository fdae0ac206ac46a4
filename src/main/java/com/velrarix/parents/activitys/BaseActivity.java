/*
 * Adds an up arrow to the toolbar set up by BaseNoSwipeActivity and makes tapping it finish the
 * page; pages without a toolbar get neither.
 */
package com.velrarix.parents.activitys;

import android.os.Bundle;
import android.view.View;

/**
 * 二级页面基类：在 BaseNoSwipeActivity 之上给标题栏加返回箭头，点击关闭页面。
 * 不做滑动返回。
 */
public abstract class BaseActivity extends BaseNoSwipeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has to run first, because it assigns toolbar and installs it as the
        // support ActionBar that getSupportActionBar returns.
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
