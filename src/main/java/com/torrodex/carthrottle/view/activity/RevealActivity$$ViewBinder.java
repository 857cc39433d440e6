/*
 * Connects RevealActivity's annotated view fields and click handlers to its inflated layout. bind
 * looks up each id in source through the Finder, casts it into the matching field on target, and
 * gives clickable views a DebouncingOnClickListener that forwards the click to close, textPost,
 * linkPost or imagePost. unbind clears the fields again. bind has to run after the layout exists,
 * because a missing id fails with the description string passed to findRequiredView.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

/**
 * Ties field binding and click wiring to RevealActivity or any subclass of it, so target can be
 * typed as T and still reach the package-private fields.
 */
public class RevealActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.RevealActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single View local is reused for every lookup. Each lookup is cast into its field
        // before the next one overwrites the local.
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        // revealLayout is both a bound field and a click target. A tap anywhere on the revealed
        // backdrop therefore runs close, the same as fabClose.
        view = finder.findRequiredView(source, R.id.revealLayout, "field 'revealLayout' and method 'close'");
        target.revealLayout = finder.castView(view, R.id.revealLayout, "field 'revealLayout'");
        // DebouncingOnClickListener merges rapid repeated taps into one call. This keeps a double
        // tap from starting two closes or two create-post screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fabClose, "field 'fabClose' and method 'close'");
        target.fabClose = finder.castView(view, R.id.fabClose, "field 'fabClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        // Each post type has three tap targets that call the same method: the row layout, its FAB,
        // and a card further down. For example, layoutFabTextPost, fabTextPost and cardFabTextPost
        // all call textPost.
        view = finder.findRequiredView(source, R.id.layoutFabTextPost, "field 'layoutFabTextPost' and method 'textPost'");
        target.layoutFabTextPost = finder.castView(view, R.id.layoutFabTextPost, "field 'layoutFabTextPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.textPost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutFabLinkPost, "field 'layoutFabLinkPost' and method 'linkPost'");
        target.layoutFabLinkPost = finder.castView(view, R.id.layoutFabLinkPost, "field 'layoutFabLinkPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.linkPost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layoutFabImagePost, "field 'layoutFabImagePost' and method 'imagePost'");
        target.layoutFabImagePost = finder.castView(view, R.id.layoutFabImagePost, "field 'layoutFabImagePost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.imagePost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fabTextPost, "field 'fabTextPost' and method 'textPost'");
        target.fabTextPost = finder.castView(view, R.id.fabTextPost, "field 'fabTextPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.textPost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fabLinkPost, "field 'fabLinkPost' and method 'linkPost'");
        target.fabLinkPost = finder.castView(view, R.id.fabLinkPost, "field 'fabLinkPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.linkPost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fabImagePost, "field 'fabImagePost' and method 'imagePost'");
        target.fabImagePost = finder.castView(view, R.id.fabImagePost, "field 'fabImagePost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.imagePost(p0);
            }
        });
        // The three card views are looked up only for their click listeners and are stored in no
        // field. Because of that, unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.cardFabImagePost, "method 'imagePost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.imagePost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cardFabTextPost, "method 'textPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.textPost(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cardFabLinkPost, "method 'linkPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.linkPost(p0);
            }
        });
    }

    /**
     * Nulls exactly the nine fields that bind assigned, so the activity stops holding references
     * to its views. The click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.revealLayout = null;
        target.fabClose = null;
        target.layoutFabTextPost = null;
        target.layoutFabLinkPost = null;
        target.layoutFabImagePost = null;
        target.fabTextPost = null;
        target.fabLinkPost = null;
        target.fabImagePost = null;
    }
}
