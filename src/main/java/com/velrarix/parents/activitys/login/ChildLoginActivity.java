/*
 * Runs the child account login: the user enters an account and password, and onClick checks them
 * locally. Only input that passes every check is handed to a UserConnecter, which reports back
 * through onAPIDataSuccess or onAPIDataFailure, since this activity registers itself as the
 * listener. Results are matched by request tag, so only the child login tag leads to any action.
 */
package com.velrarix.parents.activitys.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.IntentsUtils;

public class ChildLoginActivity extends BaseActivity implements View.OnClickListener,ActivityListener{

    @Bind(R.id.child_input_phone)
    TextInputLayout childInputPhone;
    @Bind(R.id.child_login_btn)
    TextView childLoginBtn;
    @Bind(R.id.input_pwd_child)
    TextInputLayout inputPwdChild;
    private UserConnecter mUserConnecter;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_child_login;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserConnecter = new UserConnecter(this,this);
        childLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == childLoginBtn){
            GlobalUtils.hideKeyboard(this);
            EditText accountEt =  childInputPhone.getEditText();
            String accountStr = accountEt.getText().toString().trim();
            EditText pwdEt = inputPwdChild.getEditText();
            String pwdStr = pwdEt.getText().toString().trim();
            // Checks stop at the first failure: empty account, then empty password, then the
            // length of the trimmed password, which must be 6 to 12. For example, a 5-character
            // password shows the too-short message, a 13-character one shows the too-long message,
            // and in both cases nothing is sent.
            if (TextUtils.isEmpty(accountStr)) {
                childInputPhone.setError("请输入账号");

            } else if (TextUtils.isEmpty(pwdStr)) {
                inputPwdChild.setError("请输入密码");

            } else if (pwdStr.length() < 6) {
                SnackbarUtil.show(toolbar,"密码不能低于6位");

            } else if (pwdStr.length() > 12) {
                SnackbarUtil.show(toolbar,"密码不能大于12位");

            } else {
                mUserConnecter.sendChildLoginRequest(accountStr,pwdStr);
            }
        }

    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (requestTag.equals("ChildLoginRequestTag")){
            // Opens the main screen without finishing this one; a failure only shows the error
            // text it was given.
            IntentsUtils.enterMainActivity(this);
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (requestTag.equals("ChildLoginRequestTag")){
            SnackbarUtil.show(toolbar,error);
        }
    }
}
