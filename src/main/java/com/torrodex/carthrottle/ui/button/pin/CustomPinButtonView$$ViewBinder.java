/*
 * Resolves the icon, card and shadow views of a CustomPinButtonView by id into its fields, and
 * nulls those fields again on unbind.
 */
package com.torrodex.carthrottle.ui.button.pin;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class CustomPinButtonView$$ViewBinder<T extends CustomPinButtonView> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails, naming the quoted field, if an id is missing from source. castView
     * converts each view to its field's type; shadow needs no cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.customButtonIcon, "field 'customButtonIcon'");
        target.customButtonIcon = finder.castView(view, R.id.customButtonIcon, "field 'customButtonIcon'");
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.shadow = view;
    }

    /**
     * Clears the three fields that bind set.
     */
    @Override public void unbind(T target) {
        target.customButtonIcon = null;
        target.button = null;
        target.shadow = null;
    }
}
