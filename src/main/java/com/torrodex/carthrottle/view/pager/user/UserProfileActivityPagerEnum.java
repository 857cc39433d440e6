package com.torrodex.carthrottle.view.pager.user;

import com.torrodex.carthrottle.R;

/**
 * The profile tabs in pager order. UserProfileActivity hands child 0 to UserAboutLayout and
 * children 1 and 2 to UserPostsLayout, so the order must stay ABOUT, POSTS, GARAGE.
 */
public enum UserProfileActivityPagerEnum {

    ABOUT(R.string.user_profile_activity_tabs_about, R.layout.layout_user_profile_about),
    POSTS(R.string.user_profile_activity_tabs_posts, R.layout.layout_user_profile_posts),
    GARAGE(R.string.user_profile_activity_tabs_garage, R.layout.layout_user_profile_posts);

    private final int titleResId;
    private final int layoutResId;

    UserProfileActivityPagerEnum(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
