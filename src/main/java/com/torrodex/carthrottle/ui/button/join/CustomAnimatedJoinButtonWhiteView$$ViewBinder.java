package com.torrodex.carthrottle.ui.button.join;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class CustomAnimatedJoinButtonWhiteView$$ViewBinder<T extends CustomAnimatedJoinButtonWhiteView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.animatedJoinButtonIcon, "field 'animatedJoinButtonIcon'");
        target.animatedJoinButtonIcon = finder.castView(view, R.id.animatedJoinButtonIcon, "field 'animatedJoinButtonIcon'");
        view = finder.findRequiredView(source, R.id.animatedJoinButtonText, "field 'animatedJoinButtonText'");
        target.animatedJoinButtonText = finder.castView(view, R.id.animatedJoinButtonText, "field 'animatedJoinButtonText'");
        view = finder.findRequiredView(source, R.id.buttonJoin, "field 'buttonJoin'");
        target.buttonJoin = finder.castView(view, R.id.buttonJoin, "field 'buttonJoin'");
    }

    @Override public void unbind(T target) {
        target.animatedJoinButtonIcon = null;
        target.animatedJoinButtonText = null;
        target.buttonJoin = null;
    }
}
