/*
 * Fills the three view fields of CollectHwListAdapter.ViewHolder from a row view and clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by its name and calls bind.
 */
package com.velrarix.parents.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class CollectHwListAdapter$ViewHolder$$ViewBinder<T extends com.velrarix.parents.adapter.CollectHwListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the row
        // layout must contain monthTv, expendIv and gridview.
        view = finder.findRequiredView(source, com.velrarix.parents.R.id.monthTv, "field 'monthTv'");
        target.monthTv = finder.castView(view, com.velrarix.parents.R.id.monthTv, "field 'monthTv'");
        view = finder.findRequiredView(source, com.velrarix.parents.R.id.expendIv, "field 'expendIv'");
        target.expendIv = finder.castView(view, com.velrarix.parents.R.id.expendIv, "field 'expendIv'");
        view = finder.findRequiredView(source, com.velrarix.parents.R.id.gridview, "field 'mListView'");
        target.mListView = finder.castView(view, com.velrarix.parents.R.id.gridview, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.monthTv = null;
        target.expendIv = null;
        target.mListView = null;
    }
}
