/*
 * Looks up the four child views of a CustomJoinButtonView by resource id and stores them in the
 * view's package-visible fields, then clears those fields again on unbind. ButterKnife reaches
 * this binder through the ButterKnife.bind(this) call in the view's init, so bind runs once per
 * view after its layout has been inflated.
 */
package com.torrodex.carthrottle.ui.button.join;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class CustomJoinButtonView$$ViewBinder<T extends CustomJoinButtonView> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails, with the quoted field name in its message, if the id is
     * absent from source. castView then converts the found view to the field's declared type;
     * shadow skips the cast because its field is a plain View.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.customButtonJoinIcon, "field 'customButtonJoinIcon'");
        target.customButtonJoinIcon = finder.castView(view, R.id.customButtonJoinIcon, "field 'customButtonJoinIcon'");
        view = finder.findRequiredView(source, R.id.customButtonJoinText, "field 'customButtonJoinText'");
        target.customButtonJoinText = finder.castView(view, R.id.customButtonJoinText, "field 'customButtonJoinText'");
        view = finder.findRequiredView(source, R.id.buttonJoin, "field 'buttonJoin'");
        target.buttonJoin = finder.castView(view, R.id.buttonJoin, "field 'buttonJoin'");
        view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.shadow = view;
    }

    /**
     * Resets to null every field that bind filled, so the target no longer references the inflated
     * children.
     */
    @Override public void unbind(T target) {
        target.customButtonJoinIcon = null;
        target.customButtonJoinText = null;
        target.buttonJoin = null;
        target.shadow = null;
    }
}
