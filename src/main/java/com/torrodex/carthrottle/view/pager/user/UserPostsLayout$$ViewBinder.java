package com.torrodex.carthrottle.view.pager.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;

/**
 * Binds UserPostsLayout's views by resource id into its fields and wires the add-a-car button to
 * the layout's buttonAddACar method. unbind clears the fields afterwards.
 */
public class UserPostsLayout$$ViewBinder<T extends UserPostsLayout> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T layout, Object source) {

        // Every lookup is required, so the view tree given to bind must contain all five ids.
        layout.rootView = (FrameLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rootView, "field 'rootView'")
                , R.id.rootView, "field 'rootView'");

        layout.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(
                source, R.id.progressBar, "field 'progressBar'")
                , R.id.progressBar, "field 'progressBar'");

        layout.recyclerViewFeed = (LinearRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.recyclerViewFeed, "field 'recyclerViewFeed'")
                , R.id.recyclerViewFeed, "field 'recyclerViewFeed'");

        // The button's view is held in a local variable because it is used twice: cast into the
        // field and given the click listener.
        View view;

        view = (View) finder.findRequiredView(source, R.id.buttonAddACar, "field 'buttonAddACar' and method 'buttonAddACar'");
        layout.buttonAddACar = (Button) finder.castView(view, R.id.buttonAddACar, "field 'buttonAddACar'");
        // DebouncingOnClickListener delivers the click to doClick, which forwards it and the
        // clicked view to the layout's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                layout.buttonAddACar(clickedView);
            }
        });

        layout.layoutPlaceHolder = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'")
                , R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");

    }

    /**
     * Only the fields are cleared here; the click listener set in bind stays on the button view.
     */
    @Override public void unbind(T layout) {
        layout.rootView = null;
        layout.progressBar = null;
        layout.recyclerViewFeed = null;
        layout.buttonAddACar = null;
        layout.layoutPlaceHolder = null;
    }
}
