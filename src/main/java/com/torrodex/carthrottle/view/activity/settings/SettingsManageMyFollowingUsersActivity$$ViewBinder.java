/*
 * Binds the views of the activity's layout onto its package-visible fields and clears them again.
 * bind looks up each view by id with findRequiredView, so a missing view fails at bind time, then
 * casts it with castView to the field's type. unbind sets the same five fields back to null.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;

public class SettingsManageMyFollowingUsersActivity$$ViewBinder<T extends SettingsManageMyFollowingUsersActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description such as "field 'toolbar'", which the finder can use to say
     * which field could not be bound or cast.
     */
    @Override public void bind(final ButterKnife.Finder _finder, final T _target, Object _source) {
        _target.rootView = (LinearLayout) _finder.castView((View) _finder.findRequiredView(_source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
        _target.toolbar = (Toolbar) _finder.castView((View) _finder.findRequiredView(_source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        _target.toolbarTitle = (TextView) _finder.castView((View) _finder.findRequiredView(_source, R.id.toolbarTitle, "field 'toolbarTitle'"), R.id.toolbarTitle, "field 'toolbarTitle'");
        _target.recyclerView = (PaginatedRecyclerView) _finder.castView((View) _finder.findRequiredView(_source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        _target.layoutPlaceHolder = (RelativeLayout) _finder.castView((View) _finder.findRequiredView(_source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'"), R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");
    }

    /**
     * Clearing the fields stops the activity from holding on to views after unbind.
     */
    @Override public void unbind(final T _target) {
        _target.rootView = null;
        _target.toolbar = null;
        _target.toolbarTitle = null;
        _target.recyclerView = null;
        _target.layoutPlaceHolder = null;
    }
}
