/*
 * Exposes one user's username to a data-bound header view; the constructor also stores the
 * context, position, view type and tag, but only the user is read, through getUsername.
 */
package com.torrodex.carthrottle.viewModel.user;

import android.content.Context;
import android.databinding.BaseObservable;

import com.torrodex.carthrottle.model.user.User;

public final class UserHeaderViewModel extends BaseObservable {
    private int index;
    private int viewType = -1;
    private String viewTag = null;
    private Context context;
    private User user;

    public UserHeaderViewModel(Context context, int index, User user, int viewType, String viewTag) {
        this.context = context;
        this.user = user;
        this.index = index;

        this.viewType = viewType;
        this.viewTag = viewTag;
    }

    /* Getter */
    public String getUsername() {
        return user.getUsername();
    }
}
