/*
 * Connects EasterEggActivity's layout to its fields and click handlers. bind looks up five views
 * by id in source, stores each in the matching field of target, and attaches a listener that calls
 * back into the activity. unbind clears those fields again.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class EasterEggActivity$$ViewBinder<T extends EasterEggActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from source,
   * and castView fails if the view is not of the field's type, so a layout missing any of these
   * five views stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'clickRootView'"); target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRootView(v);
      }
    });
    // The image, and below it the leave button, route to clickRootView just like the root layout,
    // so tapping any of the three closes the screen.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'clickRootView'"); target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRootView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'button1'"); target.button1 = (Button) finder.castView(view, R.id.button1, "field 'button1'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.button1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'button2'"); target.button2 = (Button) finder.castView(view, R.id.button2, "field 'button2'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.button2(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonLeave, "field 'buttonLeave' and method 'clickRootView'"); target.buttonLeave = (Button) finder.castView(view, R.id.buttonLeave, "field 'buttonLeave'"); view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRootView(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.imageView = null;
    target.button1 = null;
    target.button2 = null;
    target.buttonLeave = null;
  }
}
