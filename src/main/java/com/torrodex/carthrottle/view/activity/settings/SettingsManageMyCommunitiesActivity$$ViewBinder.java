/*
 * Binds the five views of the manage-communities screen into target's package-visible fields
 * through ButterKnife's Finder, with no click listeners. unbind nulls the same five fields.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class SettingsManageMyCommunitiesActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.settings.SettingsManageMyCommunitiesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the layout must contain every one of these ids. The string
        // names the field for the Finder's error report.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");

        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");

        // The placeholder shares the screen with the recycler view; the activity shows one and
        // hides the other.
        view = finder.findRequiredView(source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
        target.layoutPlaceHolder = finder.castView(view, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    }

    /**
     * Clears every bound field so the target no longer references views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.recyclerView = null;
        target.layoutPlaceHolder = null;
    }
}
