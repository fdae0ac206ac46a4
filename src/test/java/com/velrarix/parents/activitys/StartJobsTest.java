/*
 * Job tests for how the app starts: StartApp.launch routing by first start and sign-in, the
 * guide's button, and the role choice screen. The role choice test also covers the double-back
 * exit. To survive it, the test installs a SecurityManager that turns the exit into an exception,
 * then restores the JVM's manager and App's static activity list. This keeps the following tests
 * unaffected.
 */
package com.velrarix.parents.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import com.velrarix.parents.App;
import com.velrarix.parents.JobTest;
import com.velrarix.parents.R;
import com.velrarix.parents.activitys.login.ChildLoginActivity;
import com.velrarix.parents.activitys.login.ParentsLoginActivity;
import com.velrarix.parents.utils.SharedPreferencesUtils;
import com.velrarix.stub.host.StartApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.LinkedList;

/** The start, the guide, the role choice. */
public class StartJobsTest extends JobTest {

    /** The first start keeps the app info and shows the guide; then role choice, and the main screen once signed in. */
    @Test
    public void startRoutesByFirstStartAndSignIn() {
        // On a first start there is no saved app info, so launch shows the guide and stores the
        // app info the server returns.
        assertTrue(StartApp.launch() instanceof GuideActivity);
        assertEquals("家长端", SharedPreferencesUtils.getAppInfo().getAppname());
        // A second launch skips the guide; with nobody signed in it lands on role choice, and
        // after signInParent on the main screen.
        assertTrue(StartApp.launch() instanceof RoleChoiceActivity);
        signInParent("13800000011");
        assertTrue(StartApp.launch() instanceof MainActivity);
    }

    @Test
    public void guideGoesOnToRoleChoice() {
        GuideActivity guide = open(GuideActivity.class);
        click(guide, R.id.guide_enter);
        assertTrue(next(guide) instanceof RoleChoiceActivity);
    }

    @Test
    public void roleChoiceOpensSignInAndBackTwiceExits() throws Exception {
        RoleChoiceActivity role = open(RoleChoiceActivity.class);
        click(role, R.id.image_role_parents);
        assertTrue(next(role) instanceof ParentsLoginActivity);
        // The same role screen starts both sign-in screens, since choosing a role does not finish
        // it.
        click(role, R.id.image_role_students);
        assertTrue(next(role) instanceof ChildLoginActivity);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        role.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only warns with a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so installing this manager changes nothing but exit.
        // checkExit throws instead of letting the JVM end on the second back press.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            role.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Getting here means the second press did not try to exit.
            fail("no exit");
        } catch (SecurityException exited) {
        } finally {
            // Restoring in finally puts the JVM's manager back even when the assertion fails.
            System.setSecurityManager(old);
            // killAllActivitys drops App's list for good: a new one for the tests after this
            java.lang.reflect.Field list = App.class.getDeclaredField("activityList");
            list.setAccessible(true);
            // The field is static, so set takes null as its target.
            list.set(null, new LinkedList<Object>());
        }
        assertTrue(role.isFinishing());
    }
}
