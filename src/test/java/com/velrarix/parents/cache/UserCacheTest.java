/*
 * Checks that UserCache keeps the signed-in user and the feedback draft across restarts of the
 * app, and which calls drop which of them. Every step goes through restarted(), which clears the
 * singleton so getInstance builds a new cache over the saved data. A value read back can therefore
 * come only from what was saved, not from the previous object.
 */
package com.velrarix.parents.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.velrarix.parents.model.app.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user, as UserCache keeps it across a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    @Test
    public void userOutlivesARestartUntilDropped() throws Exception {
        // The draft is saved on a fresh instance too, so both values must come back from saved
        // data.
        restarted().setCurrentUser(user("1", "t-parent"));
        restarted().saveFeedback("草稿");
        assertEquals("t-parent", restarted().getToken());
        assertTrue(restarted().isLoginUser());
        assertTrue(restarted().isParentsLogin());
        assertEquals("草稿", restarted().getFeedbackContent());

        // An is_parent of "0" replaces the parent with a child; the token follows and the parent
        // flag turns false.
        restarted().setCurrentUser(user("0", "t-child"));
        assertEquals("t-child", restarted().getToken());
        assertFalse(restarted().isParentsLogin());

        // resetCurrentUser signs out but keeps the feedback draft.
        restarted().resetCurrentUser();
        assertFalse(restarted().isLoginUser());
        assertEquals("草稿", restarted().getFeedbackContent());

        restarted().setCurrentUser(user("1", "t-parent"));
        // clearUserCache drops both the user and the draft; the draft then reads as an empty
        // string, not null.
        restarted().clearUserCache();
        assertNull(restarted().getcurrentUser());
        assertEquals("", restarted().getFeedbackContent());
    }

    /** UserCache as the app finds it after a restart: a new instance over the saved data. */
    private static UserCache restarted() throws Exception {
        java.lang.reflect.Field instance = UserCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static field is cleared with a null target, so the next getInstance call builds a
        // new cache.
        instance.set(null, null);
        return UserCache.getInstance();
    }

    private static User user(String isParent, String token) {
        return new Gson().fromJson("{\"is_parent\":\"" + isParent + "\",\"tokeninfo\":{\"token\":\"" + token + "\",\"expire\":1}}", User.class);
    }
}
