package com.velrarix.parents.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.velrarix.parents.JobTest;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.login.ChildLoginActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * Job tests of a family: a parent signed in, a child bound through the screens, the child's sign-in.
 */
public abstract class FamilyJobTest extends JobTest {

    /** Opens the chooser by the view, picks the row at index and hands its result back. */
    protected static void pick(Activity activity, int openId, int listId, int index) {
        click(activity, openId);
        Activity chooser = next(activity);
        ListView list = (ListView) chooser.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > index);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(index), index, index);
        shadowOf(activity).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    protected static void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** Signs the parent in and binds a child (三年级, the first city) through the screens; returns the screen that follows. */
    protected Activity bindChild(String mobile, String pwd) {
        Activity form = signInParent(mobile);
        input(form, R.id.til_child_name, "小明");
        input(form, R.id.til_school, "实验小学");
        pick(form, R.id.lin_grade, R.id.select_list, 2);
        pick(form, R.id.lin_city, R.id.select_list, 0);
        click(form, R.id.associate_account_next_btn);
        Activity pwdPage = next(form);
        input(pwdPage, R.id.child_pwd, pwd);
        input(pwdPage, R.id.confirm_child_pwd, pwd);
        click(pwdPage, R.id.next_btn);
        return next(pwdPage);
    }

    /** A family with a bound child (password abc123): the parent's main screen. */
    protected MainActivity familyOnMain(String mobile) {
        Activity finish = bindChild(mobile, "abc123");
        click(finish, R.id.ok_btn);
        return next(finish);
    }

    /** Signs a parent in and skips the association: the main screen. */
    protected MainActivity parentOnMain(String mobile) {
        Activity form = signInParent(mobile);
        click(form, R.id.toolbar_right_btn);
        dialogClick(R.id.sweet_confirm);
        return (MainActivity) next(form);
    }

    protected <T extends Activity> T signInChild(String account, String pwd) {
        Activity login = open(ChildLoginActivity.class);
        input(login, R.id.child_input_phone, account);
        input(login, R.id.input_pwd_child, pwd);
        click(login, R.id.child_login_btn);
        return next(login);
    }
}
