/*
 * Lists the followers screen's two tabs in pager order, each with a title string and a page
 * layout. Both tabs use the same layout, and the order of the constants is the order of the pages.
 */
package com.torrodex.carthrottle.view.pager.user;

import com.torrodex.carthrottle.R;

/**
 * The followers tabs in pager order; both pages are UserFollowersLayout lists.
 */
public enum UserFollowersActivityPagerEnum {

    FOLLOWERS(R.string.user_followers_activity_tab_followers_loading, R.layout.layout_user_followers),
    FOLLOWING(R.string.user_followers_activity_tab_following_loading, R.layout.layout_user_followers);

    private final int titleResId;
    private final int layoutResId;

    UserFollowersActivityPagerEnum(int titleResId, int layoutResId) {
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
