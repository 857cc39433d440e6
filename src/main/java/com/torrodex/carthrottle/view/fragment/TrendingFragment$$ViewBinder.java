/*
 * Wires the views of an inflated TrendingFragment layout into the fragment's fields, and hooks the
 * four section headers to the fragment's click methods. bind looks up each id under the given
 * source through the Finder, casts the view to the field's type and stores it on the target.
 * unbind clears the same fields so the fragment holds no views once its layout is gone. bind must
 * run after the layout is inflated and before any bound field is read.
 */
package com.torrodex.carthrottle.view.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.recyclerview.WrappedRecyclerView;

/**
 * T is bounded to TrendingFragment, so each assignment reaches the fragment's package-private
 * fields directly. The binder keeps no state of its own, so one instance can bind any number of
 * targets in turn.
 */
public class TrendingFragment$$ViewBinder<T extends com.torrodex.carthrottle.view.fragment.TrendingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it. findRequiredView
   * fails, naming the quoted field, when an id is absent from source, so every id listed here must
   * exist in the layout being bound. castView fails in the same way when the found view does not
   * match the field's type; for example, rootView must be a FrameLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rootView = finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.coverSubtitleLayout = finder.castView((View) finder.findRequiredView(source, R.id.coverSubtitleLayout, "field 'coverSubtitleLayout'"), R.id.coverSubtitleLayout, "field 'coverSubtitleLayout'");
    target.recyclerViewTrendingKeywords = finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewTrendingKeywords, "field 'recyclerViewTrendingKeywords'"), R.id.recyclerViewTrendingKeywords, "field 'recyclerViewTrendingKeywords'");
    target.recyclerViewTrendingTopics = finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewTrendingTopics, "field 'recyclerViewTrendingTopics'"), R.id.recyclerViewTrendingTopics, "field 'recyclerViewTrendingTopics'");
    target.recyclerViewSuggestedPeople = finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewSuggestedPeople, "field 'recyclerViewSuggestedPeople'"), R.id.recyclerViewSuggestedPeople, "field 'recyclerViewSuggestedPeople'");
    target.recyclerViewRecommendedTopics = finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewRecommendedTopics, "field 'recyclerViewRecommendedTopics'"), R.id.recyclerViewRecommendedTopics, "field 'recyclerViewRecommendedTopics'");
    target.progressBarTrendingKeywords = finder.castView((View) finder.findRequiredView(source, R.id.progressBarTrendingKeywords, "field 'progressBarTrendingKeywords'"), R.id.progressBarTrendingKeywords, "field 'progressBarTrendingKeywords'");
    target.progressBarTrendingTopics = finder.castView((View) finder.findRequiredView(source, R.id.progressBarTrendingTopics, "field 'progressBarTrendingTopics'"), R.id.progressBarTrendingTopics, "field 'progressBarTrendingTopics'");
    target.progressBarSuggestedPeople = finder.castView((View) finder.findRequiredView(source, R.id.progressBarSuggestedPeople, "field 'progressBarSuggestedPeople'"), R.id.progressBarSuggestedPeople, "field 'progressBarSuggestedPeople'");
    target.progressBarRecommendedTopics = finder.castView((View) finder.findRequiredView(source, R.id.progressBarRecommendedTopics, "field 'progressBarRecommendedTopics'"), R.id.progressBarRecommendedTopics, "field 'progressBarRecommendedTopics'");
    // The header lookups reuse this one local so that the same view instance both fills the field
    // and receives the click listener. Their description names the field and the method, so a
    // missing header reports both uses.
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerTrendingTopics, "field 'headerTrendingTopics' and method 'headerTrendingTopics'");
    target.headerTrendingTopics = finder.castView(view, R.id.headerTrendingTopics, "field 'headerTrendingTopics'");
    // DebouncingOnClickListener forwards a click to doClick, which calls the fragment's @OnClick
    // method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerTrendingTopics(p0);
      }
    });
    target.layoutTrendingTopics = finder.castView((View) finder.findRequiredView(source, R.id.layoutTrendingTopics, "field 'layoutTrendingTopics'"), R.id.layoutTrendingTopics, "field 'layoutTrendingTopics'");
    view = (View) finder.findRequiredView(source, R.id.headerTrendingKeywords, "field 'headerTrendingKeywords' and method 'headerTrendingKeywords'");
    target.headerTrendingKeywords = finder.castView(view, R.id.headerTrendingKeywords, "field 'headerTrendingKeywords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerTrendingKeywords(p0);
      }
    });
    target.layoutTrendingKeywords = finder.castView((View) finder.findRequiredView(source, R.id.layoutTrendingKeywords, "field 'layoutTrendingKeywords'"), R.id.layoutTrendingKeywords, "field 'layoutTrendingKeywords'");
    // The headerSuggestedPeople view is bound to the method headerTrendingPeople, not to a method
    // of the same name, matching the @OnClick placed on that method.
    view = (View) finder.findRequiredView(source, R.id.headerSuggestedPeople, "field 'headerSuggestedPeople' and method 'headerTrendingPeople'");
    target.headerSuggestedPeople = finder.castView(view, R.id.headerSuggestedPeople, "field 'headerSuggestedPeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerTrendingPeople(p0);
      }
    });
    target.layoutSuggestedPeople = finder.castView((View) finder.findRequiredView(source, R.id.layoutSuggestedPeople, "field 'layoutSuggestedPeople'"), R.id.layoutSuggestedPeople, "field 'layoutSuggestedPeople'");
    view = (View) finder.findRequiredView(source, R.id.headerRecommendedTopics, "field 'headerRecommendedTopics' and method 'headerRecommendedTopics'");
    target.headerRecommendedTopics = finder.castView(view, R.id.headerRecommendedTopics, "field 'headerRecommendedTopics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerRecommendedTopics(p0);
      }
    });
  }

  /**
   * Nulls each field that bind filled, so the fragment keeps no references to the views of a
   * destroyed layout. The click listeners stay attached to the views themselves and go away with
   * them.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.scrollView = null;
    target.coverSubtitleLayout = null;
    target.recyclerViewTrendingKeywords = null;
    target.recyclerViewTrendingTopics = null;
    target.recyclerViewSuggestedPeople = null;
    target.recyclerViewRecommendedTopics = null;
    target.progressBarTrendingKeywords = null;
    target.progressBarTrendingTopics = null;
    target.progressBarSuggestedPeople = null;
    target.progressBarRecommendedTopics = null;
    target.headerTrendingTopics = null;
    target.layoutTrendingTopics = null;
    target.headerTrendingKeywords = null;
    target.layoutTrendingKeywords = null;
    target.headerSuggestedPeople = null;
    target.layoutSuggestedPeople = null;
    target.headerRecommendedTopics = null;
  }
}
