/*
 * Binds SettingActivity's four settings rows and its logout button to the layout views with
 * matching ids through ButterKnife's Finder, and nulls the same five fields on unbind.
 * SettingActivity sets click listeners on all five fields, so they must be bound before it does
 * that.
 */
package com.velrarix.parents.activitys.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each step finds a required view by id and casts it to the field's type: LinearLayout for
        // the rows and Button for the logout control. The quoted text names the field in error
        // messages.
        View view;
        view = finder.findRequiredView(source, R.id.setting_about_layout, "field 'settingAboutLayout'");
        target.settingAboutLayout = finder.castView(view, R.id.setting_about_layout, "field 'settingAboutLayout'");
        view = finder.findRequiredView(source, R.id.setting_update_layout, "field 'settingUpdateLayout'");
        target.settingUpdateLayout = finder.castView(view, R.id.setting_update_layout, "field 'settingUpdateLayout'");
        view = finder.findRequiredView(source, R.id.setting_clear_cache_layout, "field 'settingClearCacheLayout'");
        target.settingClearCacheLayout = finder.castView(view, R.id.setting_clear_cache_layout, "field 'settingClearCacheLayout'");
        view = finder.findRequiredView(source, R.id.setting_feedback_layout, "field 'settingFeedbackLayout'");
        target.settingFeedbackLayout = finder.castView(view, R.id.setting_feedback_layout, "field 'settingFeedbackLayout'");
        view = finder.findRequiredView(source, R.id.setting_logout_btn, "field 'settingLogoutBtn'");
        target.settingLogoutBtn = finder.castView(view, R.id.setting_logout_btn, "field 'settingLogoutBtn'");
    }

    @Override
    public void unbind(T target) {
        // Releases all five references, so the target no longer holds those views after unbinding.
        target.settingAboutLayout = null;
        target.settingUpdateLayout = null;
        target.settingClearCacheLayout = null;
        target.settingFeedbackLayout = null;
        target.settingLogoutBtn = null;
    }
}
