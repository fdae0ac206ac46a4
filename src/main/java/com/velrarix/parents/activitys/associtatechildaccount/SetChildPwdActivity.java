/*
 * Screen where a parent sets a child account's login password, which is used either to bind a new
 * child account or to change an existing one. onCreate reads the child's name, school, grade id
 * and city id from the intent, then decides the mode from the cached current user's child info.
 * onClick checks the two password fields and sends one of two requests through UserConnecter. The
 * result comes back through the ActivityListener callbacks, matched on the request tag. On a
 * successful bind the screen moves to the finish screen, and on a successful change it returns to
 * the main screen.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.lib.utils.StringUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.Childinfo;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.view.Toaster;

/**
 * <Pre>
 * 描  述：设置子账号登录密码
 * <Pre>
 */
public class SetChildPwdActivity extends BaseActivity implements View.OnClickListener, ActivityListener {
    public static final String TAG = SetChildPwdActivity.class.getSimpleName();
    @Bind(R.id.next_btn)
    TextView okBtn;
    @Bind(R.id.child_pwd)
    TextInputLayout childPwd;
    @Bind(R.id.confirm_child_pwd)
    TextInputLayout confirmChildPwd;
    @Bind(R.id.child_pwd_cb1)
    CheckBox childPwdCb1;
    @Bind(R.id.child_pwd_cb2)
    CheckBox childPwdCb2;

    @Bind(R.id.lin_set_chile_pwd_all)
    LinearLayout allview;

    /**
     * Created with this activity as both context and listener, so request results arrive in
     * onAPIDataSuccess and onAPIDataFailure.
     */
    private UserConnecter mUserConnecter;
    /**
     * These four values come from intent extras and are passed unchanged to whichever request is
     * sent. They stay null if the caller omitted them.
     */
    private String gradeId;
    private String cityId;
    private String childName;
    private String childSchool;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_set_child_pwd;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserConnecter = new UserConnecter(this, this);
        childName = getIntent().getStringExtra("child_name");
        childSchool = getIntent().getStringExtra("child_school");
        gradeId = getIntent().getStringExtra("selected_grade_id");
        cityId = getIntent().getStringExtra("selected_city_id");

        // Both checkboxes are shown ticked and cannot be changed by the user.
        childPwdCb1.setChecked(true);
        childPwdCb1.setEnabled(false);
        childPwdCb2.setChecked(true);
        childPwdCb2.setEnabled(false);

        // The mode is chosen here: with no child info, or any of grade name, city name or school
        // empty, the button reads "下一步" (bind). Only when all three are filled does it read "完成修改"
        // (change). onClick repeats the same test against the cache at click time.
        Childinfo childinfo = UserCache.getInstance().getcurrentUser().getChildinfo();
        if (childinfo == null || !StringUtil.notEmpty(childinfo.getChild_grade_name()) || !StringUtil.notEmpty(childinfo.getChild_city_name()) || !StringUtil.notEmpty(childinfo.getChild_school())) {
            okBtn.setText("下一步");
        } else {
            okBtn.setText("完成修改");
        }

        okBtn.setOnClickListener(this);
        // Tapping the background hides the soft keyboard. With nothing focused it returns false
        // and leaves the touch unconsumed; otherwise it returns whether the keyboard was actually
        // hidden.
        allview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = SetChildPwdActivity.this.getCurrentFocus();
                if (focus == null) {
                    return false;
                }
                return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and only the first failure is shown. Empty fields get an
        // inline field error, while length and mismatch problems go to a snackbar. Both values are
        // trimmed first, so "  abc123  " counts as 6 characters and passes. "abc12" (5) fails as
        // too short, and a 13-character value fails as too long.
        if (v == okBtn) {
            EditText pwdEt = childPwd.getEditText();
            String pwdStr = pwdEt.getText().toString().trim();
            EditText confirmEt = confirmChildPwd.getEditText();
            String confirmPwdStr = confirmEt.getText().toString().trim();
            if (TextUtils.isEmpty(pwdStr)) {
                childPwd.setError("请填写孩子登录密码");
            } else if (TextUtils.isEmpty(confirmPwdStr)) {
                confirmChildPwd.setError("请填写确认密码");
            } else if (pwdStr.length() < 6) {
                SnackbarUtil.show(toolbar, "孩子登录密码不能低于6位");
            } else if (pwdStr.length() > 12) {
                SnackbarUtil.show(toolbar, "孩子登录密码不能超过12位");
            } else if (!pwdStr.equals(confirmPwdStr)) {
                SnackbarUtil.show(toolbar, "两次密码输入不一致");
            } else {
                // The cache is read again here rather than reusing the label, so the request type
                // follows the cached child info at this moment.
                Childinfo childinfo = UserCache.getInstance().getcurrentUser().getChildinfo();
                if (childinfo == null || !StringUtil.notEmpty(childinfo.getChild_grade_name()) || !StringUtil.notEmpty(childinfo.getChild_city_name()) || !StringUtil.notEmpty(childinfo.getChild_school())) {
                    mUserConnecter.sendBindChildAccontRequest(childName,
                            childSchool, gradeId, cityId, pwdStr, confirmPwdStr);
                    Log.e(TAG, "关联子账号发送请求");

                } else {
                    mUserConnecter.sendChangeChildAccontRequest(childName,
                            childSchool, gradeId, cityId, pwdStr, confirmPwdStr);
                    Log.e(TAG, "修改子账号发送请求");
                }

            }
        }
    }

    /**
     * Tags not listed here are ignored. Both branches finish this screen after starting the next
     * one.
     */
    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("BindChildAccountRequestTag")) {
            IntentsUtils.enterFinishAssociateChildActivity(this);
            this.finish();
        } else if (requestTag.equals("ChangeChildAccountRequestTag")) {
            Toaster.showToast("修改成功");
            IntentsUtils.enterMainActivity(this);
            this.finish();

        }
    }

    /**
     * Both known tags show the server's error text; other tags are ignored.
     */
    @Override
    public void onAPIDataFailure(String error, String requestTag) {

        if (requestTag.equals("BindChildAccountRequestTag")) {
            SnackbarUtil.show(toolbar, error);
        } else if (requestTag.equals("ChangeChildAccountRequestTag")) {
            SnackbarUtil.show(toolbar, error);

        }
    }
}
