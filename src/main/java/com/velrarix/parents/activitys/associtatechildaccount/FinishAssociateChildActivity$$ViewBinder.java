/*
 * Binds the finish screen's OK button into okBtn on bind and clears it on unbind, so no view
 * reference outlives the layout.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class FinishAssociateChildActivity$$ViewBinder<T extends FinishAssociateChildActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source,R.id.ok_btn,"field 'okBtn'");
        target.okBtn = finder.castView(view,R.id.ok_btn,"field 'okBtn'");
    }

    @Override
    public void unbind(T target) {
        target.okBtn=null;
    }
}
