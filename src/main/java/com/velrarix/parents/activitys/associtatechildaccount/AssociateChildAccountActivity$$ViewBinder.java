/*
 * Connects nine views of the child-account layout to the activity's fields by resource id, then
 * nulls them all on unbind. Each description string names the field that a lookup failure is
 * reported against.
 */
package com.velrarix.parents.activitys.associtatechildaccount;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class AssociateChildAccountActivity$$ViewBinder<T extends AssociateChildAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.til_child_name, "field 'tilChildName'");
        target.tilChildName = finder.castView(view, R.id.til_child_name, "field 'tilChildName'");
        view = finder.findRequiredView(source, R.id.til_school, "field 'tilSchool'");
        target.tilSchool = finder.castView(view, R.id.til_school, "field 'tilSchool'");
        view = finder.findRequiredView(source, R.id.lin_grade, "field 'linGrade'");
        target.linGrade = finder.castView(view, R.id.lin_grade, "field 'linGrade'");
        view = finder.findRequiredView(source, R.id.lin_city, "field 'linCity'");
        target.linCity = finder.castView(view, R.id.lin_city, "field 'linCity'");
        view = finder.findRequiredView(source, R.id.tv_prompt, "field 'prompt'");
        target.prompt = finder.castView(view, R.id.tv_prompt, "field 'prompt'");
        view = finder.findRequiredView(source, R.id.associate_account_next_btn, "field 'nextBtn'");
        target.nextBtn = finder.castView(view, R.id.associate_account_next_btn, "field 'nextBtn'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tv_grade_content, "field 'tvGradeContent'");
        target.tvGradeContent = finder.castView(view, R.id.tv_grade_content, "field 'tvGradeContent'");
        // lin_associate_child is the container the activity hides while the city picker is open
        // and uses to dismiss the keyboard on touch.
        view = finder.findRequiredView(source, R.id.lin_associate_child, "field 'maccoicateview'");
        target.maccoicateview = finder.castView(view, R.id.lin_associate_child, "field 'maccoicateview'");
    }

    /**
     * Clears the same nine fields set in bind, so the activity no longer references views of the
     * old layout.
     */
    @Override
    public void unbind(T target) {
        target.tilChildName = null;
        target.tilSchool = null;
        target.linGrade = null;
        target.linCity = null;
        target.prompt = null;
        target.nextBtn = null;
        target.tvCity = null;
        target.tvGradeContent = null;
        target.maccoicateview = null;
    }
}
