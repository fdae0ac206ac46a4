/*
 * Drives the child-account association screens end to end against the stub server: binding a child
 * and then signing in as that child, reopening the form to change the bound account, and walking
 * the form and its password page through each validation message before skipping. Each test uses a
 * different mobile number. After each step the tests check what the screens show, and also check
 * the user held in UserCache.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;

import com.velrarix.parents.R;
import com.velrarix.parents.activitys.associtatechildaccount.AssociateChildAccountActivity;
import com.velrarix.parents.activitys.associtatechildaccount.FinishAssociateChildActivity;
import com.velrarix.parents.activitys.associtatechildaccount.SetChildPwdActivity;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.model.app.Childinfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Associating a child account: bind and the child's sign-in, change, the form's checks. */
public class AssociateChildJobsTest extends FamilyJobTest {

    @Test
    public void bindThenChildSignsIn() {
        // The cached user's child info and status are read right after binding returns, before the
        // finish page's button is tapped.
        Activity finish = bindChild("13800000001", "abc123");
        assertTrue(finish instanceof FinishAssociateChildActivity);
        Childinfo child = UserCache.getInstance().getcurrentUser().getChildinfo();
        assertEquals("实验小学", child.getChild_school());
        assertEquals("三年级", child.getChild_grade_name());
        assertEquals("北京", child.getChild_city_name());
        assertEquals("1", UserCache.getInstance().getcurrentUser().getStatus());
        // Tapping ok on the finish page leads on to the main screen.
        click(finish, R.id.ok_btn);
        assertTrue(next(finish) instanceof MainActivity);

        // Signing in as the child with the same mobile and password lands on the main screen, and
        // the cache then reports a non-parent login carrying the child's nickname.
        assertTrue(signInChild("13800000001", "abc123") instanceof MainActivity);
        assertFalse(UserCache.getInstance().isParentsLogin());
        assertEquals("小明", UserCache.getInstance().getcurrentUser().getNickname());
    }

    @Test
    public void changeChildAccount() {
        bindChild("13800000002", "abc123");
        // Opening the form once a child is bound puts it in change mode: the title reads "修改子账号"
        // and the bound school and grade are filled in.
        Activity form = open(AssociateChildAccountActivity.class);
        assertEquals("修改子账号", text(form, R.id.toolbar_title));
        assertEquals("实验小学", ((TextInputLayout) form.findViewById(R.id.til_school)).getEditText().getText().toString());
        assertEquals("三年级", text(form, R.id.tv_grade_content));
        // Item 1 of the city list is picked; the check on the cached child further down expects
        // "上海", so that is the city at index 1.
        pick(form, R.id.tv_city, R.id.select_list, 1);
        click(form, R.id.associate_account_next_btn);
        Activity pwdPage = next(form);
        // In change mode the password page's button reads "完成修改", where a first binding shows
        // "下一步" (see formChecksAndSkip).
        assertEquals("完成修改", text(pwdPage, R.id.next_btn));
        input(pwdPage, R.id.child_pwd, "xyz789");
        input(pwdPage, R.id.confirm_child_pwd, "xyz789");
        click(pwdPage, R.id.next_btn);
        assertTrue(next(pwdPage) instanceof MainActivity);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上海", UserCache.getInstance().getcurrentUser().getChildinfo().getChild_city_name());

        // The new password replaces the old one: the child signs in with "xyz789".
        assertTrue(signInChild("13800000002", "xyz789") instanceof MainActivity);
    }

    @Test
    public void formChecksAndSkip() {
        // A parent with no child bound is taken straight to the association form by sign-in, in
        // bind mode.
        Activity form = signInParent("13800000003");
        assertEquals("关联子账号", text(form, R.id.toolbar_title));
        assertNull(form.getCurrentFocus());
        form.findViewById(R.id.lin_associate_child).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The form checks school, grade and city in that order and reports only the first missing
        // one per tap, so each fill moves the complaint on to the next field.
        click(form, R.id.associate_account_next_btn);
        shows(form, "就读学校不能为空");
        input(form, R.id.til_school, "实验小学");
        click(form, R.id.associate_account_next_btn);
        shows(form, "您还没有选择孩子的年级");
        pick(form, R.id.tv_grade_content, R.id.select_list, 0);
        click(form, R.id.associate_account_next_btn);
        shows(form, "您还没有选择所在城市");
        pick(form, R.id.lin_city, R.id.select_list, 0);
        click(form, R.id.associate_account_next_btn);
        SetChildPwdActivity pwdPage = next(form);
        assertEquals("下一步", text(pwdPage, R.id.next_btn));

        // On the password page, empty fields set the error of the TextInputLayout itself, while
        // length and mismatch complaints appear as text on the screen.
        TextInputLayout pwd = (TextInputLayout) pwdPage.findViewById(R.id.child_pwd);
        TextInputLayout confirm = (TextInputLayout) pwdPage.findViewById(R.id.confirm_child_pwd);
        click(pwdPage, R.id.next_btn);
        assertEquals("请填写孩子登录密码", String.valueOf(pwd.getError()));
        pwd.getEditText().setText("12345");
        click(pwdPage, R.id.next_btn);
        assertEquals("请填写确认密码", String.valueOf(confirm.getError()));
        confirm.getEditText().setText("12345");
        click(pwdPage, R.id.next_btn);
        // Length bounds traced: 5 characters is refused as fewer than 6, and 13 as more than 12.
        shows(pwdPage, "孩子登录密码不能低于6位");
        pwd.getEditText().setText("1234567890123");
        click(pwdPage, R.id.next_btn);
        shows(pwdPage, "孩子登录密码不能超过12位");
        // The padded " 123456 " passes the length checks and fails only on the mismatch with
        // "123457", and no screen is started.
        pwd.getEditText().setText(" 123456 ");
        confirm.getEditText().setText("123457");
        click(pwdPage, R.id.next_btn);
        shows(pwdPage, "两次密码输入不一致");
        assertNull(nextIntent(pwdPage));

        // Back on the form, the toolbar's right button asks for confirmation: cancel starts
        // nothing, while confirm opens the main screen and finishes the form.
        click(form, R.id.toolbar_right_btn);
        dialogClick(R.id.sweet_cancel);
        assertNull(nextIntent(form));
        click(form, R.id.toolbar_right_btn);
        dialogClick(R.id.sweet_confirm);
        assertTrue(next(form) instanceof MainActivity);
        assertTrue(form.isFinishing());
    }
}
