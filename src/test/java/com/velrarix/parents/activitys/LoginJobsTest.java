/*
 * Tests the parent's and the child's sign-in against the stub server kept by SignedApiJobTest.
 * Covered are a parent signing in by code, the code form's checks and its agreement link, the
 * child's password checks, and an expired sign-in that leads back to role choice. childTries opens
 * a fresh child form for every attempt. error reads the error text of a TextInputLayout as a
 * string.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.associtatechildaccount.AssociateChildAccountActivity;
import com.velrarix.parents.activitys.collecthomework.CollectHomeWorkActivity;
import com.velrarix.parents.activitys.login.ChildLoginActivity;
import com.velrarix.parents.activitys.login.ParentsLoginActivity;
import com.velrarix.parents.cache.UserCache;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The parent's and the child's sign-in, signing in again. */
public class LoginJobsTest extends SignedApiJobTest {

    /**
     * Every test here signs in with this same number.
     */
    private static final String MOBILE = "13800000021";

    /**
     * The first sign-in with no child bound goes to the association and sends the push client id
     * as the mark; the next one goes to the main screen.
     */
    @Test
    public void parentSignsInWithCode() {
        Activity association = signInParent(MOBILE);
        assertTrue(association instanceof AssociateChildAccountActivity);
        assertTrue(UserCache.getInstance().isParentsLogin());
        assertTrue(UserCache.getInstance().isLoginUser());
        String clientId = PushManager.getInstance().getClientid(association);
        // The client id is read once; the wait ends only when the server holds that same value as
        // the mark for this number, and it never ends if the id is null.
        waitFor(() -> clientId != null && clientId.equals(server.markOf(MOBILE)));
        // The second sign-in goes to the main screen even though no child was bound in between.
        assertTrue(signInParent(MOBILE) instanceof MainActivity);
    }

    @Test
    public void parentSignInFormCodesAndAgreement() {
        ParentsLoginActivity login = open(ParentsLoginActivity.class);
        click(login, R.id.get_verification_code_btn);
        // An empty number and a seven-digit number are each refused with their own error on the
        // phone field.
        assertEquals("请输入手机号", error(login, R.id.input_phone_lay));
        input(login, R.id.input_phone_lay, "1380000");
        click(login, R.id.get_verification_code_btn);
        assertEquals("手机号码格式不对", error(login, R.id.input_phone_lay));

        input(login, R.id.input_phone_lay, MOBILE);
        click(login, R.id.get_verification_code_btn);
        // Once the code is sent, the button shows a countdown ending in the seconds suffix and
        // stays disabled.
        waitFor(() -> text(login, R.id.get_verification_code_btn).endsWith("秒"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.get_verification_code_btn).isEnabled());
        click(login, R.id.confirm_button);
        assertEquals("验证码不能为空", error(login, R.id.verification_code_lay));
        // Enters a six-digit code that surely differs from the one the server issued: if the
        // server's code is one value, the other is used.
        type(login, R.id.edit_verification_code, server.codeFor(MOBILE).equals("111111") ? "222222" : "111111");
        click(login, R.id.confirm_button);
        shows(login, "验证码错误");

        click(login, R.id.voice_verification);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing.
        waitFor(() -> "语音验证码已发送，我们将打电话给你，请注意接听".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.findViewById(R.id.voice_verification).isEnabled());

        click(login, R.id.user_registered_argument);
        Activity web = next(login);
        assertEquals("用户注册协议", text(web, R.id.toolbar_title));
        assertEquals("http://testapi.parentsapp.example/html/protocol",
                shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
    }

    /** The form's checks and a wrong password refuse; the right one opens the main screen as the child. */
    @Test
    public void childSignsInWithPassword() throws Exception {
        parentWithChild(MOBILE, "abc123");
        ChildLoginActivity login = childTries("", "");
        assertEquals("请输入账号", error(login, R.id.child_input_phone));
        login = childTries(MOBILE, "");
        assertEquals("请输入密码", error(login, R.id.input_pwd_child));
        // " 12345 " is 7 characters with its spaces but only 5 without them, so expecting the
        // too-short message shows the check counts the trimmed text; 13 characters exceeds the
        // upper bound of 12.
        shows(childTries(MOBILE, " 12345 "), "密码不能低于6位");
        shows(childTries(MOBILE, "1234567890123"), "密码不能大于12位");
        login = childTries(MOBILE, "abc124");
        shows(login, "账号或密码错误");
        // A refused sign-in starts no other screen.
        assertNull(nextIntent(login));
        // Replaces the childlogin reply with a success that has an empty data list, signs in with
        // the right password, and waits until exactly one call has been replaced before restoring
        // normal replies.
        breakCalls("childlogin", "{\"code\":0,\"msg\":\"请求成功\",\"data\":[]}");
        childTries(MOBILE, "abc123");
        waitFor(() -> broken == 1);
        breakCalls(null, null);
        // With real replies restored, the right password opens the main screen as a signed-in user
        // who is not the parent.
        assertTrue(next(childTries(MOBILE, "abc123")) instanceof MainActivity);
        assertTrue(UserCache.getInstance().isLoginUser());
        assertFalse(UserCache.getInstance().isParentsLogin());
    }

    /** A 207 reply (the sign-in has expired) toasts, drops the user and opens role choice. */
    @Test
    public void expiredSignInLeadsBackToRoleChoice() {
        signInParent(MOBILE);
        // Moves the server clock eight days (8 × 86400 seconds) ahead, which the expected 207
        // reply shows to be past the sign-in's life.
        server.setClockOffset(8 * 86400L);
        CollectHomeWorkActivity list = open(CollectHomeWorkActivity.class);
        // Opening the list sends a signed request, and its refusal replaces the screen with role
        // choice.
        assertTrue(next(list) instanceof RoleChoiceActivity);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserCache.getInstance().isLoginUser());
    }

    /** Opens the child sign-in, fills in the account and password, and taps sign in. */
    private static ChildLoginActivity childTries(String account, String pwd) {
        ChildLoginActivity login = open(ChildLoginActivity.class);
        input(login, R.id.child_input_phone, account);
        input(login, R.id.input_pwd_child, pwd);
        click(login, R.id.child_login_btn);
        return login;
    }

    private static String error(Activity activity, int layout) {
        // String.valueOf makes a null error compare as "null" instead of throwing.
        return String.valueOf(((TextInputLayout) activity.findViewById(layout)).getError());
    }

}
