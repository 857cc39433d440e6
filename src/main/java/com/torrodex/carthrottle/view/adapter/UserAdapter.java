/*
 * Binds a list of users to a RecyclerView in one row style chosen when the adapter is built, plus
 * header rows. getItemViewType picks the type for each row: a user whose own view type is the user
 * header type gets the private header type 8, and any other user takes the adapter-wide viewType.
 * onCreateViewHolder inflates a layout for that type, and onBindViewHolder builds the matching
 * view model and casts the stored binding back. Both methods must therefore branch on the same
 * types. setItems and addItems replace or extend the list, redraw all rows and record the page
 * number for getCurrentPage.
 */
package com.torrodex.carthrottle.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.databinding.ItemUserBinding;
import com.torrodex.carthrottle.databinding.ItemUserHeaderBinding;
import com.torrodex.carthrottle.databinding.ItemUserMentionBinding;
import com.torrodex.carthrottle.databinding.ItemUserSettingsBinding;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.viewModel.user.UserHeaderViewModel;
import com.torrodex.carthrottle.viewModel.user.UserViewModel;

import java.util.List;

public class UserAdapter  extends RecyclerView.Adapter<UserAdapter.BindingHolder> {

    public static final int VIEW_TYPE_USER_MENTION = 0;
    public static final int VIEW_TYPE_USER_ONBOARDING = 1;
    public static final int VIEW_TYPE_USER_SUGGESTED = 2;
    public static final int VIEW_TYPE_USER_SUGGESTED_DISCOVER = 3;
    public static final int VIEW_TYPE_USER_SEARCH = 4;
    public static final int VIEW_TYPE_USER_SETTINGS = 5;
    public static final int VIEW_TYPE_USER_FOLLOWERS = 6;
    public static final int VIEW_TYPE_USER_TOPIC_MEMBER = 7;

    // Custom types
    private static final int VIEW_TYPE_USER_HEADER = 8;


    protected Context context;
    protected List<User> users;
    /**
     * The constructor always overwrites the -1, and every non-header row reports this value as its
     * type.
     */
    protected int viewType = -1;
    protected String viewTag = null;

    protected int page = 1;

    public UserAdapter(Context context, int viewType, List<User> users, String viewTag) {
        this.context = context;
        this.users = users;
        this.viewType = viewType;
        this.viewTag = viewTag;
    }

    public void setItems(List<User> topics, int page) {
        this.users = topics;
        this.page = page;
        this.notifyDataSetChanged();
    }

    public void addItems(List<User> users, int page) {
        this.users.addAll(users);
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public UserAdapter.BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserAdapter.BindingHolder holder;
        if (viewType == VIEW_TYPE_USER_SETTINGS) {
            ItemUserSettingsBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_user_settings, parent, false);
            holder = new UserAdapter.BindingHolder(b);
        } else if (viewType == VIEW_TYPE_USER_MENTION){
            ItemUserMentionBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_user_mention, parent, false);
            holder = new UserAdapter.BindingHolder(b);
        } else if (viewType == VIEW_TYPE_USER_HEADER){
            ItemUserHeaderBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_user_header, parent, false);
            holder = new UserAdapter.BindingHolder(b);
        } else {
            ItemUserBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_user, parent, false);
            holder = new UserAdapter.BindingHolder(b);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(UserAdapter.BindingHolder holder, int position) {
        // Uses the same rule as onCreateViewHolder, so each cast below matches the binding class
        // that was inflated for this type.
        int viewType = UserAdapter.this.getItemViewType(position);
        if (viewType == VIEW_TYPE_USER_SETTINGS) {
            UserViewModel model = new UserViewModel(this.context, position, this.users.get(position), viewType, this.viewTag);
            ((ItemUserSettingsBinding)holder.getBinding()).setViewModel(model);
        } else if (getItemViewType(position) == VIEW_TYPE_USER_MENTION){
            UserViewModel model = new UserViewModel(context, position, this.users.get(position), viewType, this.viewTag);
            ((ItemUserMentionBinding)holder.binding).setViewModel(model);
        } else if (getItemViewType(position) == VIEW_TYPE_USER_HEADER){
            UserHeaderViewModel model = new UserHeaderViewModel(context, position, this.users.get(position), viewType, this.viewTag);
            ((ItemUserHeaderBinding)holder.binding).setViewModel(model);
        } else {
            UserViewModel model = new UserViewModel(this.context, position, this.users.get(position), viewType, this.viewTag);
            ((ItemUserBinding)holder.getBinding()).setViewModel(model);
        }
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked per user, so header rows can sit anywhere in the list whatever type the adapter
        // was built with.
        if (this.users.get(position).getViewType() == User.VIEW_TYPE_USER_HEADER) {
            return VIEW_TYPE_USER_HEADER;
        }
        return this.viewType;
    }

    public int getCurrentPage() {
        return page;
    }


    /**
     * Has one constructor per binding class, each passing a view from that binding to ViewHolder
     * as the row's item view. The binding is kept as ViewDataBinding and cast back to its concrete
     * class in onBindViewHolder.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        public BindingHolder(ItemUserBinding b) {
            super(b.item);
            this.binding = b;
        }
        public BindingHolder(ItemUserSettingsBinding b) {
            super(b.item);
            this.binding = b;
        }
        public BindingHolder(ItemUserMentionBinding b) {
            super(b.itemUserMention);
            this.binding = b;
        }
        public BindingHolder(ItemUserHeaderBinding b) {
            super(b.item);
            this.binding = b;
        }

        public ViewDataBinding getBinding() {return this.binding;}
    }


}
