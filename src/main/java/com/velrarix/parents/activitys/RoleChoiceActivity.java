/*
 * Lets the user pick a role before logging in. Tapping the parent or student image highlights that
 * choice, dims the other and opens the matching login screen. The back key follows the same
 * press-twice-to-exit rule as the home screen.
 */
package com.velrarix.parents.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrarix.parents.App;
import com.velrarix.parents.R;
import com.velrarix.parents.utils.IntentsUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择角色activity
 */
public class RoleChoiceActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.image_role_students)
    ImageView imageRoleStudents;
    @Bind(R.id.image_role_parents)
    ImageView imageRoleParents;
    @Bind(R.id.tv_role_parents)
    TextView tvRoleParents;
    @Bind(R.id.tv_role_students)
    TextView tvRoleStudents;

    private boolean isExit = false;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_role_of_choice;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; it must run before the listeners below, which would otherwise be
        // set on null fields.
        ButterKnife.bind(this);
        imageRoleParents.setOnClickListener(this);
        imageRoleStudents.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch sets all four views, so after a tap exactly one role is shown highlighted
        // before its login screen opens.
        if (v == imageRoleParents) {
            imageRoleParents.setImageResource(R.drawable.select_parents_pressed);
            imageRoleStudents.setImageResource(R.drawable.select_students_normal);
            tvRoleParents.setTextColor(getResources().getColor(R.color.md_yellow_500));
            tvRoleStudents.setTextColor(getResources().getColor(R.color.tips_text));
            IntentsUtils.enterParentsLoginActivity(this);
        } else if (v == imageRoleStudents) {
            imageRoleParents.setImageResource(R.drawable.select_parents_normal);
            imageRoleStudents.setImageResource(R.drawable.select_students_pressed);
            tvRoleParents.setTextColor(getResources().getColor(R.color.tips_text));
            tvRoleStudents.setTextColor(getResources().getColor(R.color.md_yellow_500));
            IntentsUtils.enterChildLoginActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // Returns false for every key and never calls the superclass; only the back key triggers
        // the exit handling.
        return false;
    }
    /**
     * A first back press sets isExit and starts a one-off 2000 ms Timer that clears it; a second
     * press while it is still set closes all activities and exits. Unlike the home screen, there
     * is no poll timer to cancel first.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            App.killAllActivitys();
            App.exitSystem();
        }
    }
}
