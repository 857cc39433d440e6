/*
 * Writes the two views AnimatedFollowButtonView needs into its fields when ButterKnife.bind is
 * called, and clears them in unbind. findRequiredView fails with the field named in the message if
 * the id is missing from the inflated layout, and the fields it writes must keep their names and
 * stay non-private.
 */
package com.torrodex.carthrottle.ui.button.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class AnimatedFollowButtonView$$ViewBinder<T extends AnimatedFollowButtonView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.animatedButtonIcon, "field 'animatedButtonIcon'");
        target.animatedButtonIcon = finder.castView(view, R.id.animatedButtonIcon, "field 'animatedButtonIcon'");
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
    }

    @Override public void unbind(T target) {
        target.animatedButtonIcon = null;
        target.button = null;
    }
}
