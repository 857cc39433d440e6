/*
 * Connects ShowcaseActivity's rootView and two text fields to the inflated layout and routes taps
 * on buttonClose to close through a debouncing listener. bind must run after the layout is set,
 * and unbind clears the three fields.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class ShowcaseActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.ShowcaseActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
        target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
        // buttonClose is looked up only to receive the click listener. It has no field, so unbind
        // leaves it alone.
        view = finder.findRequiredView(source, R.id.buttonClose, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.close(p0);
            }
        });
    }

    /**
     * Clears only the three fields that bind assigned.
     */
    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.titleTextView = null;
        target.contentTextView = null;
    }
}
