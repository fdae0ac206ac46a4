/*
 * Runs the parent login by phone number and one-time code. onClick validates the phone input and
 * either asks the UserConnecter for a text or voice code or sends phone and code to log in. The
 * connecter answers through onAPIDataSuccess and onAPIDataFailure, which tell the requests apart
 * by tag. A successful code request starts the shared countdown timer, which onDestroy cancels. A
 * successful login registers the push client id and then picks the next screen from a stored
 * first-login flag and the cached user's status.
 */
package com.velrarix.parents.activitys.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.lib.utils.ValidationUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.BaseActivity;
import com.velrarix.parents.activitys.WebViewActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.utils.GlobalUtils;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.SMSCodeTimer;
import com.velrarix.parents.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;

public class ParentsLoginActivity extends BaseActivity implements  View.OnClickListener,ActivityListener{

    /**
     * Holds the first-login flag read in loginSuccessDone; it is only assigned there.
     */
    private boolean isFirstLogin;
    @Bind(R.id.input_phone_lay)
    TextInputLayout inputPhoneLay;
    @Bind(R.id.verification_code_lay)
    TextInputLayout verificationCodeLay;
    @Bind(R.id.get_verification_code_btn)
    TextView getVerificationCodeBtn;
    @Bind(R.id.user_registered_argument)
    TextView userRegisteredArgument;
    @Bind(R.id.confirm_button)
    TextView confirmButton;
    @Bind(R.id.edit_verification_code)
    EditText editVerificationCode;
    @Bind(R.id.voice_verification)
    TextView voiceVerification;
    /**
     * Countdown built in onCreate around the code button and started on each successful text or
     * voice code request.
     */
    private SMSCodeTimer codeTimeCount;

    private UserConnecter mUserConnecter;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_parents_login;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("登录");
        mUserConnecter = new UserConnecter(this,this);
        getVerificationCodeBtn.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        voiceVerification.setOnClickListener(this);
        userRegisteredArgument.setOnClickListener(this);
        // Must be created before any click can reach onAPIDataSuccess, since both code branches
        // call start on it.
        codeTimeCount = new SMSCodeTimer(60000,1,getVerificationCodeBtn);

        // Highlight part of the voice verification hint
        SpannableStringBuilder textSpan = new SpannableStringBuilder(voiceVerification.getText().toString());
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.md_yellow_700));
        // Colours characters 7 through 10 of the hint (the end index is exclusive); the hint text
        // must be at least 11 characters long or setSpan throws an IndexOutOfBoundsException.
        textSpan.setSpan(highlightSpan,7,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceVerification.setText(textSpan);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden and the trimmed phone text is read for every click, before the
        // switch picks a branch by view id.
        GlobalUtils.hideKeyboard(this);
        EditText phoneEt = inputPhoneLay.getEditText();
        EditText verificationEt = verificationCodeLay.getEditText();
        String phoneStr = phoneEt.getText().toString().trim();
        switch (v.getId()){
            case R.id.get_verification_code_btn:
                if (phoneEt != null){
                    // Only the first failing check shows an error, with emptiness tested before
                    // format; setErrorEnabled(false) clears an earlier message only once the
                    // number passes.
                    if (TextUtils.isEmpty(phoneStr)){
                        inputPhoneLay.setErrorEnabled(true);
                        inputPhoneLay.setError("请输入手机号");
                    } else if (!ValidationUtil.isMobileNumber(phoneStr)){
                        inputPhoneLay.setErrorEnabled(true);
                        inputPhoneLay.setError("手机号码格式不对");
                    } else {
                        inputPhoneLay.setErrorEnabled(false);
                        mUserConnecter.sendUserCodeRequest(phoneStr,"login");
                    }
                }
                break;
            case R.id.confirm_button:
                GlobalUtils.hideKeyboard(this);
                if (phoneEt != null && verificationEt != null){
                    String verificationStr = verificationEt.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneStr)){
                        inputPhoneLay.setErrorEnabled(true);
                        inputPhoneLay.setError("请输入手机号");
                    } else if (!ValidationUtil.isMobileNumber(phoneStr)){
                        inputPhoneLay.setErrorEnabled(true);
                        inputPhoneLay.setError("手机号码格式不对");

                    } else if (TextUtils.isEmpty(verificationStr)){
                        verificationCodeLay.setErrorEnabled(true);
                        verificationCodeLay.setError("验证码不能为空");
                    } else {
                        inputPhoneLay.setErrorEnabled(false);
                        verificationCodeLay.setErrorEnabled(false);
                        mUserConnecter.sendUserLoginRequest(phoneStr,verificationStr);
                    }
                }
                break;
            // This path checks only that the phone is non-empty, not its format. The voice button
            // is disabled once the request is sent, and only a failed request enables it again.
            case R.id.voice_verification:
                if (phoneEt != null){
                    if (TextUtils.isEmpty(phoneStr)){
                        SnackbarUtil.show(toolbar,"请输入手机号");
                    } else {
                        mUserConnecter.sendVoiceCodeRequest(phoneStr,"login");
                        voiceVerification.setEnabled(false);
                    }
                }
                break;
            case R.id.user_registered_argument:
                Intent intent = new Intent(this, WebViewActivity.class);
                // With these flags a WebViewActivity already on top is reused, and activities
                // above an existing one are cleared, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("titleName","用户注册协议");
                intent.putExtra("httpUrl", "http://testapi.parentsapp.example/html/protocol");
                intent.putExtra("clientType","chrom");
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Both code tags start the same countdown and move focus to the code field; the login tag
        // shows a message, registers for push, then navigates.
        if (TextUtils.equals(requestTag,"UserCodeRequestTag")){
            Toast.makeText(this,"验证码已发送",Toast.LENGTH_SHORT).show();
            codeTimeCount.start();
            editVerificationCode.requestFocus();
            editVerificationCode.requestFocusFromTouch();
        } else if (TextUtils.equals(requestTag,"SmsVoiceCodeRequsetTag")){
            Toast.makeText(this,"语音验证码已发送，我们将打电话给你，请注意接听",Toast.LENGTH_SHORT).show();
            codeTimeCount.start();
            editVerificationCode.requestFocus();
            editVerificationCode.requestFocusFromTouch();
        } else if (TextUtils.equals(requestTag,"UserLoginRequestTag")){
            SnackbarUtil.show(toolbar,"登录成功");
            initGeTuiSdk();
            loginSuccessDone();
        }
    }
    private void initGeTuiSdk() {
        // The client id is read right after initialize and is sent to the server only when it is
        // non-null; a null id means nothing is sent for this login.
        PushManager.getInstance().initialize(this);
        String cid = PushManager.getInstance().getClientid(this);
        if (cid != null){
            Log.e("个推mark",cid);
            mUserConnecter.sendOnlyMarkRequest(cid);
        }
    }
    private void loginSuccessDone(){
        // Defaults to true, so a user with no stored value takes the first-login path once; the
        // flag is then written as false, so later logins go straight to the main screen. On that
        // first path a cached status of "1" leads to the main screen and any other status leads to
        // the screen for linking a child account; each branch finishes this activity.
        isFirstLogin = SharedPreferencesUtils.getBooleanValueByKey("is_first_login","user_data",true);
            if (isFirstLogin){
                SharedPreferencesUtils.setBooleanValueForKey("is_first_login",false,"user_data");
                 Boolean firstLoginFlag = SharedPreferencesUtils.getBooleanValueByKey("is_first_login","user_data",true);
                if (firstLoginFlag == false){
                    Log.e("设置是否是家长登录登录 = ","true");
                }
                // Requires a cached current user with a non-null status at this point.
                if (UserCache.getInstance().getcurrentUser().getStatus().equals("1")){
                    IntentsUtils.enterMainActivity(this);
                    finish();
                } else {
                    IntentsUtils.enterAssociteChildAccountActivity(this);
                    finish();
                }

            }else {
                IntentsUtils.enterMainActivity(this);
                finish();
            }
    }

    @Override
    public void onAPIDataFailure(final String error, String requestTag) {
        // A failure of any of the three requests only shows the error text, and the countdown is
        // not started.
        if (TextUtils.equals(requestTag,"UserCodeRequestTag")){
            Snackbar.make(toolbar,error,Snackbar.LENGTH_LONG).show();
        } else if (TextUtils.equals(requestTag,"SmsVoiceCodeRequsetTag")){
            Snackbar.make(toolbar,error,Snackbar.LENGTH_LONG).show();
            voiceVerification.setEnabled(true);
        } else if (TextUtils.equals(requestTag,"UserLoginRequestTag")){
            Snackbar.make(toolbar,error,Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise run on after the screen is gone.
        codeTimeCount.cancel();
        super.onDestroy();
    }
}
