/*
 * Base for pages that supply a layout through getLayoutResource. onCreate inflates it, binds
 * ButterKnife and looks up the optional toolbar, title and right-button views. A found toolbar
 * becomes the support ActionBar with the built-in title hidden, so toolbar_title shows the
 * activity title instead. Each page joins App's activity list and registers a logout receiver in
 * onCreate, and undoes both in onDestroy, so a logout broadcast finishes every open page built on
 * this class.
 */
package com.velrarix.parents.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.velrarix.parents.App;
import com.velrarix.parents.R;
import com.velrarix.parents.utils.BroadcastUtil;

import butterknife.ButterKnife;

/**
 * 页面基类（没有滑动返回）：加载 getLayoutResource() 的布局并绑定 ButterKnife；
 * 布局里 include 了 toolbar 时把它设为 ActionBar，标题写在 toolbar_title 上（默认是清单里的 label）。
 * 页面加入 App 的 Activity 列表，销毁时移除；收到 "Logout" 广播时关闭。
 */
public abstract class BaseNoSwipeActivity extends AppCompatActivity {

    /**
     * 标题栏，布局里没有时为 null
     */
    protected Toolbar toolbar;
    /**
     * 标题文字
     */
    protected TextView title;
    private TextView rightBtn;

    /**
     * 退出登录时关闭本页面（BroadcastUtil 用 Context.sendBroadcast 发送）
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected abstract int getLayoutResource();

    protected abstract Activity getActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind and the findViewById calls, which
        // search the inflated layout.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.toolbar_title);
        rightBtn = (TextView) findViewById(R.id.toolbar_right_btn);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (title != null) {
            title.setText(getTitle());
        }
        App.getInstance().addActivity(this);
        // The receiver registered here is unregistered in onDestroy; keeping the two calls paired
        // stops the receiver from outliving the page.
        registerReceiver(logoutReceiver, new IntentFilter(BroadcastUtil.ACTION_LOGOUT));
    }

    /**
     * 显示或隐藏标题栏右侧按钮
     */
    protected void showBtnRight(boolean show) {
        // rightBtn is null when the layout lacks toolbar_right_btn, so only pages whose layout has
        // it may call this.
        rightBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 标题栏右侧按钮
     */
    protected TextView getRighBtn() {
        return rightBtn;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        App.getInstance().killActivity(this);
        super.onDestroy();
    }
}
