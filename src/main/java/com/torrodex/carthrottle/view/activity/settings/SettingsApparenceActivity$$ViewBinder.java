/*
 * Wires the appearance settings screen to its layout through ButterKnife's Finder. bind looks up
 * each required view by id in source and casts it into a package-visible field of target. It also
 * attaches debounced click listeners that forward the night mode row and the two account rows to
 * the matching target methods. unbind clears only the four stored fields.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class SettingsApparenceActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.settings.SettingsApparenceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field or method that needs the view, so the Finder can
        // report which binding a missing or mistyped view broke.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");

        view = finder.findRequiredView(source, R.id.itemNightModeSwitch, "field 'itemNightModeSwitch'");
        target.itemNightModeSwitch = finder.castView(view, R.id.itemNightModeSwitch, "field 'itemNightModeSwitch'");

        // The night mode row is looked up only to attach its click listener and is never stored,
        // so unbind has nothing of its own to clear for it.
        view = finder.findRequiredView(source, R.id.itemNightMode, "method 'itemNightMode'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemNightMode(v);
            }
        });

        // The Google and Facebook rows call different target methods, but both methods open the
        // same linking dialog.
        view = finder.findRequiredView(source, R.id.itemLinkAccountGoogle, "method 'itemLinkAccountGoogle'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemLinkAccountGoogle(v);
            }
        });

        view = finder.findRequiredView(source, R.id.itemLinkAccountFacebook, "method 'itemLinkAccountFacebook'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.itemLinkAccountFacebook(v);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views and still hold target.
     */
    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.itemNightModeSwitch = null;
    }
}
