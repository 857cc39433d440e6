/*
 * Connects FeedOrderActivity's layout to the activity. bind finds each view by resource id in
 * source and stores three of them on the target. It also attaches click listeners to the root view
 * and seven order views, and each listener forwards to the activity's handler of the same name.
 * unbind clears only the three stored fields.
 */
package com.torrodex.carthrottle.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class FeedOrderActivity$$ViewBinder<T extends com.torrodex.carthrottle.view.activity.FeedOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failure message from
    // findRequiredView points at both uses of this id. A missing view fails here, during binding,
    // rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'rootView'");
    target.rootView = finder.<FrameLayout>castView(view, R.id.rootView, "field 'rootView'");
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot post two order events or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rootView(p0);
      }
    });
    // These two views get no listener. They are only held so the activity can change them; for
    // example, layoutOrderTop makes layoutOrderTopMore visible.
    target.layoutTopics = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.layoutTopics, "field 'layoutTopics'"), R.id.layoutTopics, "field 'layoutTopics'");
    target.layoutOrderTopMore = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.layoutOrderTopMore, "field 'layoutOrderTopMore'"), R.id.layoutOrderTopMore, "field 'layoutOrderTopMore'");
    // Views that are bound only for a click keep no reference on the target. The local view
    // variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.layoutOrderHottest, "method 'layoutOrderHottest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderHottest(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderLatest, "method 'layoutOrderLatest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderLatest(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderTop, "method 'layoutOrderTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderTop(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderTopDay, "method 'layoutOrderTopDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderTopDay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderTopWeek, "method 'layoutOrderTopWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderTopWeek(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderTopMonth, "method 'layoutOrderTopMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderTopMonth(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderTopYear, "method 'layoutOrderTopYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderTopYear(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOrderTopAllTime, "method 'layoutOrderTopAllTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layoutOrderTopAllTime(p0);
      }
    });
  }

  /**
   * Only fields are nulled. The listeners stay on the views, and they still reach the target
   * through their closures until the views themselves go away.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.layoutTopics = null;
    target.layoutOrderTopMore = null;
  }
}
