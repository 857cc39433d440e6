/*
 * Looks up the four views that UserFollowersLayout keeps, by their resource ids in the given
 * source, and stores them in the layout's package-visible fields. unbind clears those fields
 * again. bind has to run before the layout touches any of these views, because its methods use
 * them directly.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.selronix.greenrobotutils.library.ui.recyclerview.PaginatedRecyclerView;

public class UserFollowersLayout$$ViewBinder<T extends UserFollowersLayout> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted field description when the id is absent from the
        // source. castView checks the found view against PaginatedRecyclerView before it is
        // assigned.
        target.recyclerView = (PaginatedRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.recyclerView, "field 'recyclerView'")
                , R.id.recyclerView, "field 'recyclerView'");

        target.layoutPlaceHolder = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'")
                , R.id.layoutPlaceHolder, "field 'layoutPlaceHolder'");

        target.summaryPlaceHolder = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.summaryPlaceHolder, "field 'summaryPlaceHolder'")
                , R.id.summaryPlaceHolder, "field 'summaryPlaceHolder'");

        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(
                source, R.id.progressBar, "field 'progressBar'")
                , R.id.progressBar, "field 'progressBar'");

    }

    /**
     * Nulling the fields drops the layout's references to the bound view tree.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.layoutPlaceHolder = null;
        target.summaryPlaceHolder = null;
        target.progressBar = null;

    }
}
