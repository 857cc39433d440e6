/*
 * Wires UserAboutLayout to its views: bind looks up each required view by resource id in source
 * and casts it into the matching field of the target. For the follow, following and edit buttons
 * and for the two stats layouts, it also sets a click listener that passes the clicked view to the
 * target's handler method. unbind nulls the same set of fields so the target stops holding those
 * views.
 */
package com.torrodex.carthrottle.view.pager.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrodex.carthrottle.R;

/**
 * T is bounded by UserAboutLayout so the field assignments and handler calls compile against that
 * class's package-private members, which this binder can reach because both sit in the same
 * package.
 */
public class UserAboutLayout$$ViewBinder<T extends UserAboutLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when the id is absent from
    // source, and the quoted description names the field or method, so the failure points at the
    // binding that needed the view.
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // castView turns the found View into the field's declared type, for example FrameLayout for
    // rootView, and reuses the same description if the view has another type.
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.userCoverImage, "field 'userCoverImage'");
    target.userCoverImage = finder.castView(view, R.id.userCoverImage, "field 'userCoverImage'");
    view = finder.findRequiredView(source, R.id.userPicture, "field 'userPicture'");
    target.userPicture = finder.castView(view, R.id.userPicture, "field 'userPicture'");
    view = finder.findRequiredView(source, R.id.userDisplayName, "field 'userDisplayName'");
    target.userDisplayName = finder.castView(view, R.id.userDisplayName, "field 'userDisplayName'");
    view = finder.findRequiredView(source, R.id.userRoleIcon, "field 'userRoleIcon'");
    target.userRoleIcon = finder.castView(view, R.id.userRoleIcon, "field 'userRoleIcon'");
    view = finder.findRequiredView(source, R.id.userScore, "field 'userScore'");
    target.userScore = finder.castView(view, R.id.userScore, "field 'userScore'");
    view = finder.findRequiredView(source, R.id.userFollowers, "field 'userFollowers'");
    target.userFollowers = finder.castView(view, R.id.userFollowers, "field 'userFollowers'");
    view = finder.findRequiredView(source, R.id.userFollowing, "field 'userFollowing'");
    target.userFollowing = finder.castView(view, R.id.userFollowing, "field 'userFollowing'");
    view = finder.findRequiredView(source, R.id.userBio, "field 'userBio'");
    target.userBio = finder.castView(view, R.id.userBio, "field 'userBio'");
    view = finder.findRequiredView(source, R.id.userLocationLayout, "field 'userLocationLayout'");
    target.userLocationLayout = finder.castView(view, R.id.userLocationLayout, "field 'userLocationLayout'");
    view = finder.findRequiredView(source, R.id.userLocation, "field 'userLocation'");
    target.userLocation = finder.castView(view, R.id.userLocation, "field 'userLocation'");
    view = finder.findRequiredView(source, R.id.userJoinedDate, "field 'userJoinedDate'");
    target.userJoinedDate = finder.castView(view, R.id.userJoinedDate, "field 'userJoinedDate'");
    view = finder.findRequiredView(source, R.id.userLocationIcon, "field 'userLocationIcon'");
    target.userLocationIcon = finder.castView(view, R.id.userLocationIcon, "field 'userLocationIcon'");
    // This id backs both a field and a click handler, so the description names both; the listener
    // must be set on view before view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow' and method 'buttonFollow'");
    target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a rapid double tap
    // on Follow reaches buttonFollow once; doClick is what it calls for a click it accepts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // target is a final parameter so the anonymous listener can capture it; the handler
        // receives the view that was clicked.
        target.buttonFollow(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.buttonFollowing, "field 'buttonFollowing' and method 'buttonFollowing'");
    target.buttonFollowing = finder.castView(view, R.id.buttonFollowing, "field 'buttonFollowing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.buttonFollowing(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.buttonEdit, "field 'buttonEdit' and method 'buttonEdit'");
    target.buttonEdit = finder.castView(view, R.id.buttonEdit, "field 'buttonEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.buttonEdit(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.progressBarFollowing, "field 'progressBarFollowing'");
    target.progressBarFollowing = finder.castView(view, R.id.progressBarFollowing, "field 'progressBarFollowing'");
    view = finder.findRequiredView(source, R.id.layoutSocialProfiles, "field 'layoutSocialProfiles'");
    target.layoutSocialProfiles = finder.castView(view, R.id.layoutSocialProfiles, "field 'layoutSocialProfiles'");
    view = finder.findRequiredView(source, R.id.cardSocialProfiles, "field 'cardSocialProfiles'");
    target.cardSocialProfiles = finder.castView(view, R.id.cardSocialProfiles, "field 'cardSocialProfiles'");
    // The followers and following stat layouts get only a listener and no field, so the
    // description names just the method and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.userFollowersLayout, "method 'layoutStatsFollowers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layoutStatsFollowers(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.userFollowingLayout, "method 'layoutStatsFollowing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layoutStatsFollowing(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the twenty-one fields that bind set, in the same order; any view-touching method of
    // the target called after this hits a null field.
    target.rootView = null;
    target.layoutContent = null;
    target.progressBar = null;
    target.userCoverImage = null;
    target.userPicture = null;
    target.userDisplayName = null;
    target.userRoleIcon = null;
    target.userScore = null;
    target.userFollowers = null;
    target.userFollowing = null;
    target.userBio = null;
    target.userLocationLayout = null;
    target.userLocation = null;
    target.userJoinedDate = null;
    target.userLocationIcon = null;
    target.buttonFollow = null;
    target.buttonFollowing = null;
    target.buttonEdit = null;
    target.progressBarFollowing = null;
    target.layoutSocialProfiles = null;
    target.cardSocialProfiles = null;
  }
}
