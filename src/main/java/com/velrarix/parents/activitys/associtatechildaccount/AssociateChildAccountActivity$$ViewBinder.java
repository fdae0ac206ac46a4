package com.velrarix.parents.activitys.associtatechildaccount;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class AssociateChildAccountActivity$$ViewBinder<T extends AssociateChildAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and castView checks each view against the field's
        // type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.til_child_name, "field 'tilChildName'");
        target.tilChildName = (TextInputLayout) finder.castView(view, R.id.til_child_name, "field 'tilChildName'");
        view = (View) finder.findRequiredView(source, R.id.til_school, "field 'tilSchool'");
        target.tilSchool = (TextInputLayout) finder.castView(view, R.id.til_school, "field 'tilSchool'");
        view = (View) finder.findRequiredView(source, R.id.lin_grade, "field 'linGrade'");
        target.linGrade = (LinearLayout) finder.castView(view, R.id.lin_grade, "field 'linGrade'");
        // R.id.lin_city is bound to the field tilCity. The description string follows the field
        // name, not the id.
        view = (View) finder.findRequiredView(source, R.id.lin_city, "field 'tilCity'");
        target.tilCity = (LinearLayout) finder.castView(view, R.id.lin_city, "field 'tilCity'");
        view = (View) finder.findRequiredView(source, R.id.tv_prompt, "field 'prompt'");
        target.prompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'prompt'");
        view = (View) finder.findRequiredView(source, R.id.associate_account_next_btn, "field 'nextBtn'");
        target.nextBtn = (TextView) finder.castView(view, R.id.associate_account_next_btn, "field 'nextBtn'");
        view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
        view = (View) finder.findRequiredView(source, R.id.tv_grade_content, "field 'tvGradeContent'");
        target.tvGradeContent = (TextView) finder.castView(view, R.id.tv_grade_content, "field 'tvGradeContent'");
        view = (View) finder.findRequiredView(source, R.id.lin_associate_child, "field 'maccoicateview'");
        target.maccoicateview = (LinearLayout) finder.castView(view, R.id.lin_associate_child, "field 'maccoicateview'");
    }

    /**
     * Clears every field bound above. A field added to bind must also be nulled here.
     */
    @Override
    public void unbind(T target) {
        target.tilChildName = null;
        target.tilSchool = null;
        target.linGrade = null;
        target.tilCity = null;
        target.prompt = null;
        target.nextBtn = null;
        target.tvCity = null;
        target.tvGradeContent = null;
        target.maccoicateview = null;
    }
}
