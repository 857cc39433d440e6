/*
 * Connects FeedEntryBottomSheetActivity to its layout. bind looks up each of seventeen views by
 * resource id in source, casts it to the type of the matching field and stores it on the target.
 * For the ten clickable ones it also attaches a click listener that forwards to the target's
 * method of the same name. unbind only clears those seventeen fields. bind must run after the
 * activity's layout is set, because every lookup is required.
 */
package com.torrodex.carthrottle.view.activity.bottomsheet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class FeedEntryBottomSheetActivity$$ViewBinder<T extends FeedEntryBottomSheetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error carrying the quoted description when the id is
   * absent from source. A layout missing any of these ids therefore stops binding at that view,
   * and the fields bound before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable item: it holds the latest lookup just long enough to be
    // cast into a field and to receive a listener.
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // DebouncingOnClickListener ignores clicks that come in right after an earlier one, before the
    // main thread has run again, so a fast double tap reaches rootView once. The same wrapper is
    // used for every clickable item below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rootView(p0);
      }
    });
    // Views with no click handler are found and cast in a single expression, with no listener
    // attached.
    target.bottomsheetBackground = finder.castView((View) finder.findRequiredView(source, R.id.bottomsheetBackground, "field 'bottomsheetBackground'"), R.id.bottomsheetBackground, "field 'bottomsheetBackground'");
    view = finder.findRequiredView(source, R.id.bottomsheetFab, "field 'bottomsheetFab' and method 'bottomsheetFab'");
    target.bottomsheetFab = finder.castView(view, R.id.bottomsheetFab, "field 'bottomsheetFab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomsheetFab(p0);
      }
    });
    target.recyclerViewTopics = finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewTopics, "field 'recyclerViewTopics'"), R.id.recyclerViewTopics, "field 'recyclerViewTopics'");
    target.itemModTools = finder.castView((View) finder.findRequiredView(source, R.id.itemModTools, "field 'itemModTools'"), R.id.itemModTools, "field 'itemModTools'");
    view = finder.findRequiredView(source, R.id.itemReminder, "field 'itemReminder' and method 'itemReminder'");
    target.itemReminder = finder.castView(view, R.id.itemReminder, "field 'itemReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemReminder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemReport, "field 'itemReport' and method 'itemReport'");
    target.itemReport = finder.castView(view, R.id.itemReport, "field 'itemReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemReport(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemDelete, "field 'itemDelete' and method 'itemDelete'");
    target.itemDelete = finder.castView(view, R.id.itemDelete, "field 'itemDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemDelete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemNerf, "field 'itemNerf' and method 'itemNerf'");
    target.itemNerf = finder.castView(view, R.id.itemNerf, "field 'itemNerf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemNerf(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemBoost, "field 'itemBoost' and method 'itemBoost'");
    target.itemBoost = finder.castView(view, R.id.itemBoost, "field 'itemBoost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemBoost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemFeature, "field 'itemFeature' and method 'itemFeature'");
    target.itemFeature = finder.castView(view, R.id.itemFeature, "field 'itemFeature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemFeature(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemRecategorise, "field 'itemRecategorise' and method 'itemRecategorise'");
    target.itemRecategorise = finder.castView(view, R.id.itemRecategorise, "field 'itemRecategorise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemRecategorise(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.itemBan, "field 'itemBan' and method 'itemBan'");
    target.itemBan = finder.castView(view, R.id.itemBan, "field 'itemBan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemBan(p0);
      }
    });
    // These four are a label pair, a third label and an icon that setViewModeAdmin rewrites, so
    // they are bound as fields only, with no listener.
    target.itemBoostText = finder.castView((View) finder.findRequiredView(source, R.id.itemBoostText, "field 'itemBoostText'"), R.id.itemBoostText, "field 'itemBoostText'");
    target.itemNerfText = finder.castView((View) finder.findRequiredView(source, R.id.itemNerfText, "field 'itemNerfText'"), R.id.itemNerfText, "field 'itemNerfText'");
    target.itemFeatureText = finder.castView((View) finder.findRequiredView(source, R.id.itemFeatureText, "field 'itemFeatureText'"), R.id.itemFeatureText, "field 'itemFeatureText'");
    target.itemFeatureIcon = finder.castView((View) finder.findRequiredView(source, R.id.itemFeatureIcon, "field 'itemFeatureIcon'"), R.id.itemFeatureIcon, "field 'itemFeatureIcon'");
  }

  /**
   * Clearing the fields drops the activity's references to the views. The click listeners set in
   * bind stay attached to the views themselves, so unbind alone does not stop clicks from reaching
   * the target.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.bottomsheetBackground = null;
    target.bottomsheetFab = null;
    target.recyclerViewTopics = null;
    target.itemModTools = null;
    target.itemReminder = null;
    target.itemReport = null;
    target.itemDelete = null;
    target.itemNerf = null;
    target.itemBoost = null;
    target.itemFeature = null;
    target.itemRecategorise = null;
    target.itemBan = null;
    target.itemBoostText = null;
    target.itemNerfText = null;
    target.itemFeatureText = null;
    target.itemFeatureIcon = null;
  }
}
