/*
 * Connects AboutActivity's four view fields to views with matching ids through ButterKnife's
 * Finder, and clears them again on unbind. Each lookup is a required one, so a missing id fails
 * the bind instead of leaving the field null.
 */
package com.velrarix.parents.activitys.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local holder is reused for every lookup: each id is found and then cast to the
        // field's declared type, and the quoted text names the field in any error message.
        View view;
        view = finder.findRequiredView(source, R.id.imageIvId, "field 'imageIvId'");
        target.imageIvId = finder.castView(view, R.id.imageIvId, "field 'imageIvId'");
        view = finder.findRequiredView(source, R.id.nameTvId, "field 'nameTvId'");
        target.nameTvId = finder.castView(view, R.id.nameTvId, "field 'nameTvId'");
        view = finder.findRequiredView(source, R.id.versionTvId, "field 'versionTvId'");
        target.versionTvId = finder.castView(view, R.id.versionTvId, "field 'versionTvId'");
        view = finder.findRequiredView(source, R.id.companyname, "field 'companyname'");
        target.companyname = finder.castView(view, R.id.companyname, "field 'companyname'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so the target no longer refers to those views
        // after unbinding.
        target.imageIvId = null;
        target.nameTvId = null;
        target.versionTvId = null;
        target.companyname = null;
    }
}
