package com.torrodex.carthrottle.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle' and method 'clickToolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickToolbarTitle(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.floatingSearchBarEditText, "field 'floatingSearchBarEditText'");
    target.floatingSearchBarEditText = finder.castView(view, R.id.floatingSearchBarEditText, "field 'floatingSearchBarEditText'");
    view = finder.findRequiredView(source, R.id.notificationsIndicator, "field 'notificationsIndicator' and method 'clickNotificationsIndicator'");
    target.notificationsIndicator = finder.castView(view, R.id.notificationsIndicator, "field 'notificationsIndicator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNotificationsIndicator(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fab, "method 'clickFab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickFab(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, R.id.mainContainer, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.recyclerViewBookmarks, "field 'recyclerViewBookmarks'");
    target.recyclerViewBookmarks = finder.castView(view, R.id.recyclerViewBookmarks, "field 'recyclerViewBookmarks'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.searchTabLayout, "field 'searchTabLayout'");
    target.searchTabLayout = finder.castView(view, R.id.searchTabLayout, "field 'searchTabLayout'");
    view = finder.findRequiredView(source, R.id.searchViewPager, "field 'searchViewPager'");
    target.searchViewPager = finder.castView(view, R.id.searchViewPager, "field 'searchViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.floatingSearchBarEditText = null;
    target.notificationsIndicator = null;
    target.mainContainer = null;
    target.recyclerViewBookmarks = null;
    target.tabLayout = null;
    target.searchLayout = null;
    target.searchTabLayout = null;
    target.searchViewPager = null;
  }
}
