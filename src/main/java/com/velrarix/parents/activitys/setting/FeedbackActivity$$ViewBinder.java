/*
 * Binds FeedbackActivity's feedback input and its remaining-length label to the views with
 * matching ids, and nulls both fields on unbind.
 */
package com.velrarix.parents.activitys.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each required lookup is cast to the field's type. The quoted strings only label the
        // field in error messages.
        View view;
        view = finder.findRequiredView(source, R.id.feedback_et, "field 'feedbackEdit'");
        target.feedbackEdit = finder.castView(view, R.id.feedback_et, "field 'feedbackEdit'");
        view = finder.findRequiredView(source, R.id.length_tv_tip, "field 'lenthTipText'");
        target.lenthTipText = finder.castView(view, R.id.length_tv_tip, "field 'lenthTipText'");
    }

    @Override
    public void unbind(T target) {
        target.feedbackEdit = null;
        target.lenthTipText = null;
    }
}
