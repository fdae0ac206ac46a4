/*
 * Holds the logged-in user in memory, loads it lazily from SharedPreferencesUtils and writes every
 * change through to it. The token and role checks are built on getcurrentUser, so they also work
 * right after a restart. Feedback drafts use the same user storage and are wiped along with it by
 * clearUserCache.
 */
package com.velrarix.parents.cache;

import android.text.TextUtils;

import com.velrarix.parents.model.app.User;
import com.velrarix.parents.utils.SharedPreferencesUtils;

/**
 * 当前登录用户。内存里有一份，同时存在 SharedPreferencesUtils（user_data），
 * 所以重新启动应用后仍是登录状态。
 */
public class UserCache {

    private static UserCache instance;

    /**
     * Null until first read or set. If a read finds no saved user, it stays null and the next call
     * reads storage again.
     */
    private User currentUser;

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    /**
     * 内存里没有时读保存的用户；没有登录时为 null
     */
    public User getcurrentUser() {
        if (currentUser == null) {
            currentUser = SharedPreferencesUtils.getRegistUser();
        }
        return currentUser;
    }

    public void setCurrentUser(User user) {
        currentUser = user;
        SharedPreferencesUtils.setRegisterUser(user);
    }

    /**
     * 忘掉当前用户（内存和保存的都删掉）
     */
    public void resetCurrentUser() {
        currentUser = null;
        SharedPreferencesUtils.resetRegisterUser();
    }

    /**
     * 当前用户的 token；没有登录时为 null
     */
    public String getToken() {
        User user = getcurrentUser();
        // A missing user or missing token info yields null instead of throwing. In either case
        // isLoginUser is false.
        if (user == null || user.getTokeninfo() == null) {
            return null;
        }
        return user.getTokeninfo().getToken();
    }

    /**
     * 有保存的用户且带 token
     */
    public boolean isLoginUser() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 当前用户是家长（User.is_parent 为 "1"）
     */
    public boolean isParentsLogin() {
        User user = getcurrentUser();
        // Writing "1".equals(...) also handles a null is_parent, which counts as not a parent.
        return user != null && "1".equals(user.getIs_parent());
    }

    public String getFeedbackContent() {
        return SharedPreferencesUtils.getFeedbackContent();
    }

    public void saveFeedback(String content) {
        SharedPreferencesUtils.setFeedbackContent(content);
    }

    public void reSetFeedbackContent() {
        SharedPreferencesUtils.reSetFeedbackContent();
    }

    /**
     * 退出登录后清掉整个 user_data：用户、意见反馈草稿、列表刷新时间，
     * 以及 "is_first_login"（下一个登录的账号重新按是否已关联孩子进入）。
     */
    public void clearUserCache() {
        currentUser = null;
        SharedPreferencesUtils.clearValueByType(SharedPreferencesUtils.USER_DATA);
    }
}
