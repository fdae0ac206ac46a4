/*
 * Connects RoleChoiceActivity's two role images and two role labels to views in its layout. bind
 * finds each id in the source, casts the view to the field's type and assigns it. unbind sets all
 * four fields back to null.
 */
package com.velrarix.parents.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class RoleChoiceActivity$$ViewBinder<T extends RoleChoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only label the error ButterKnife raises when one of these required ids
   * is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_role_parents, "field 'imageRoleParents'");
    target.imageRoleParents = finder.castView(view, R.id.image_role_parents, "field 'imageRoleParents'");
    view = finder.findRequiredView(source, R.id.image_role_students, "field 'imageRoleStudents'");
    target.imageRoleStudents = finder.castView(view, R.id.image_role_students, "field 'imageRoleStudents'");
    view = finder.findRequiredView(source, R.id.tv_role_parents, "field 'tvRoleParents'");
    target.tvRoleParents = finder.castView(view, R.id.tv_role_parents, "field 'tvRoleParents'");
    view = finder.findRequiredView(source, R.id.tv_role_students, "field 'tvRoleStudents'");
    target.tvRoleStudents = finder.castView(view, R.id.tv_role_students, "field 'tvRoleStudents'");
  }

  @Override public void unbind(T target) {
    target.imageRoleParents = null;
    target.imageRoleStudents = null;
    target.tvRoleParents = null;
    target.tvRoleStudents = null;
  }
}
