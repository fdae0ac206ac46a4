/*
 * Connects EditInfoActivity's view fields to the views in its layout and later clears them. bind
 * looks up each id in source through the finder and stores the cast view in the matching target
 * field; unbind sets those same fourteen fields back to null. bind needs source to already hold
 * the inflated views, and unbind pairs with it once the views are let go.
 */
package com.velrarix.parents.activitys.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class EditInfoActivity$$ViewBinder<T extends com.velrarix.parents.activitys.menu.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern: findRequiredView fetches the view with that id from
   * source and fails with the quoted field text if it is absent, then castView converts it to the
   * field's declared type. Fields are filled in this order, so a missing id stops binding at that
   * point and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.userAvatarline, "field 'userAvatarline'");
    target.userAvatarline = finder.castView(view, R.id.userAvatarline, "field 'userAvatarline'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.mydata_layout_nickname, "field 'mydataLayoutNickname'");
    target.mydataLayoutNickname = finder.castView(view, R.id.mydata_layout_nickname, "field 'mydataLayoutNickname'");
    view = finder.findRequiredView(source, R.id.male_img, "field 'maleImg'");
    target.maleImg = finder.castView(view, R.id.male_img, "field 'maleImg'");
    view = finder.findRequiredView(source, R.id.mydata_layout_male, "field 'mydataLayoutMale'");
    target.mydataLayoutMale = finder.castView(view, R.id.mydata_layout_male, "field 'mydataLayoutMale'");
    view = finder.findRequiredView(source, R.id.female_img, "field 'femaleImg'");
    target.femaleImg = finder.castView(view, R.id.female_img, "field 'femaleImg'");
    view = finder.findRequiredView(source, R.id.mydata_layout_female, "field 'mydataLayoutFemale'");
    target.mydataLayoutFemale = finder.castView(view, R.id.mydata_layout_female, "field 'mydataLayoutFemale'");
    view = finder.findRequiredView(source, R.id.mydata_layout_sex, "field 'mydataLayoutSex'");
    target.mydataLayoutSex = finder.castView(view, R.id.mydata_layout_sex, "field 'mydataLayoutSex'");
    // The job and birthday ids feed fields with different names (jobEt, birthdayTv); the quoted
    // text names the Java field rather than the id, so a failure points at the field.
    view = finder.findRequiredView(source, R.id.job, "field 'jobEt'");
    target.jobEt = finder.castView(view, R.id.job, "field 'jobEt'");
    view = finder.findRequiredView(source, R.id.jobLine, "field 'jobLine'");
    target.jobLine = finder.castView(view, R.id.jobLine, "field 'jobLine'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.birth_line, "field 'birthLine'");
    target.birthLine = finder.castView(view, R.id.birth_line, "field 'birthLine'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references afterwards and
   * those fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userAvatarline = null;
    target.nickName = null;
    target.mydataLayoutNickname = null;
    target.maleImg = null;
    target.mydataLayoutMale = null;
    target.femaleImg = null;
    target.mydataLayoutFemale = null;
    target.mydataLayoutSex = null;
    target.jobEt = null;
    target.jobLine = null;
    target.birthdayTv = null;
    target.birthLine = null;
    target.ok = null;
  }
}
