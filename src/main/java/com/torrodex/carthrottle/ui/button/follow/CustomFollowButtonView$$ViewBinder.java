package com.torrodex.carthrottle.ui.button.follow;

import android.view.View;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class CustomFollowButtonView$$ViewBinder<T extends CustomFollowButtonView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.customButtonFollowIcon, "field 'customButtonFollowIcon'");
        target.customButtonFollowIcon = finder.castView(view, R.id.customButtonFollowIcon, "field 'customButtonFollowIcon'");
        view = finder.findRequiredView(source, R.id.customButtonFollowText, "field 'customButtonFollowText'");
        target.customButtonFollowText = finder.castView(view, R.id.customButtonFollowText, "field 'customButtonFollowText'");
        view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow'");
        target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
        view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.shadow = view;
    }

    @Override public void unbind(T target) {
        target.customButtonFollowIcon = null;
        target.customButtonFollowText = null;
        target.buttonFollow = null;
        target.shadow = null;
    }
}
