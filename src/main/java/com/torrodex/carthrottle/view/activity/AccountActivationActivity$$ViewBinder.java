/*
 * Connects the AccountActivationActivity layout to its fields. bind looks up each required view by
 * id in the source, casts it to the field's type and assigns it to the target. It also sends
 * clicks on the done button to target.done. unbind clears the same four fields, so bind must run
 * before they are used and nothing may use them after unbind.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class AccountActivationActivity$$ViewBinder<T extends AccountActivationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewText, "field 'textViewText'");
    target.textViewText = finder.castView(view, R.id.textViewText, "field 'textViewText'");
    // This description names both the field and the click method, because the same view also gets
    // the listener below.
    view = finder.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'done'");
    target.buttonDone = finder.castView(view, R.id.buttonDone, "field 'buttonDone'");
    // ButterKnife's debouncing listener ignores clicks that arrive too soon after one it has
    // handled, so a double tap calls done only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.progressBar = null;
    target.textViewText = null;
    target.buttonDone = null;
  }
}
