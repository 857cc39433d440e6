/*
 * Carries a user, a view tag and a follow or unfollow code. Unlike most events here, every field
 * has a setter, so a receiver can change what later readers of the same instance see.
 */
package com.torrodex.carthrottle.otto.customevents;

import com.torrodex.carthrottle.model.user.User;

public final class FollowUnfollowUserBusEvent {
    /**
     * The action int is not checked, so any value passes through the constructor and setAction
     * unchanged.
     */
    public static final int ACTION_FOLLOW = 0;
    public static final int ACTION_UNFOLLOW = 1;

    private User user = null;
    private String viewTag = null;
    private int action = 0;

    public FollowUnfollowUserBusEvent(User user, String viewTag, int action) {
        this.user = user;
        this.viewTag = viewTag;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
