/*
 * Binds the splash layout's logo view into the activity's imgLogo field. Unbinding clears that
 * field again, so the activity keeps no view reference after unbind.
 */
package com.velrarix.parents.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.velrarix.parents.R;

public class SplashScreen$$ViewBinder<T extends SplashScreen> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgLogo,"field 'imgLogo'");
        target.imgLogo = finder.castView(view,R.id.imgLogo,"field 'imgLogo'");
    }

    @Override
    public void unbind(T target) {
        target.imgLogo = null;
    }
}
