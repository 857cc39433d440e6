/*
 * Binds a mention-list row to a UserViewModel: user picture, bold username, a click handler on the
 * row, and a highlighted background for the first row only. Model assignment, full invalidation
 * and whole-object change notifications raise bits in mDirtyFlags. executeBindings takes and
 * clears those bits, reads four model values and writes every view whenever bit 0x1 or 0x2 was
 * set. Instances come from the static inflate and bind helpers for the item_user_mention layout.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel;
import com.torrodex.carthrottle.viewModel.user.UserViewModel;

public class ItemUserMentionBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView imageViewUserPicture;
    public final android.widget.LinearLayout itemUserMention;
    private final com.torrodex.carthrottle.ui.textview.EticaBoldTextView textViewUsername;
    // variables
    private UserViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public ItemUserMentionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three slots: slot 0 is the root LinearLayout, slot 1 the picture and slot 2 the
        // username, so the casts rely on the layout's tag order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageViewUserPicture = (android.widget.ImageView) bindings[1];
        this.imageViewUserPicture.setTag(null);
        this.itemUserMention = (android.widget.LinearLayout) bindings[0];
        this.textViewUsername = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[2];
        this.textViewUsername.setTag(null);
        setRootTag(root);
        // The first pass with no model writes defaults: null background, null click listener, a
        // null picture string and an empty name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 1 is the id of the viewModel variable
            if (1 == variableId) {
                setViewModel((UserViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(UserViewModel ViewModel) {
        // Observes the new model under slot 0 and drops the listener on the previous one before
        // the model is stored.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public UserViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(UserViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (field id 0) marks the row dirty and returns true.
            // Single-property notifications are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock keeps a change that arrives mid-pass from being
            // lost; it raises new bits and another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Compute user values
        boolean viewModelMIsFirstItem = false;
        Drawable viewModelMIsFirstItemBackgroundInboxItemUnreadJavaLangObjectNull = null;
        String viewModelMUserPicture = null;
        UserViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelMOnClickUser = null;
        String viewModelMUsername = null;

        // Compute user local UserViewModel(viewModel) variable value
        if ((dirtyFlags & 0x3L) != 0) {
            // 0x3 matches a model change or a full invalidation. With a null model, isFirstItem
            // stays false, so the row ends up with no background.
            if (viewModel != null) {
                // UserViewModel(viewModel).username
                viewModelMUsername = viewModel.getUsername();
                // UserViewModel(viewModel).onClickUser
                viewModelMOnClickUser = viewModel.onClickUser();
                // UserViewModel(viewModel).isFirstItem
                viewModelMIsFirstItem = viewModel.isFirstItem();
                // UserViewModel(viewModel).userPicture
                viewModelMUserPicture = viewModel.getUserPicture();
            }

        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelMIsFirstItem) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }

        // read UserViewModel(viewModel).isFirstItem ? getDrawableFromResource(R.drawable.background_inbox_item_unread) : null
        viewModelMIsFirstItemBackgroundInboxItemUnreadJavaLangObjectNull = viewModelMIsFirstItem ? getDrawableFromResource(R.drawable.background_inbox_item_unread) : null;

        }


        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All four writes share one test, so any dirty bit refreshes the picture, the click
            // listener, the background and the name together.
            FeedEntryCardUserProfileViewModel.userPicture(this.imageViewUserPicture, viewModelMUserPicture);
            this.itemUserMention.setOnClickListener(viewModelMOnClickUser);
            // The highlight drawable is loaded from resources on each pass where isFirstItem is
            // true, and null is passed otherwise. For example, a binding that showed a first row
            // and is then given a model with isFirstItem false loses its highlight.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.itemUserMention, viewModelMIsFirstItemBackgroundInboxItemUnreadJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUsername, viewModelMUsername);
        }
    }
    public static ItemUserMentionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserMentionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemUserMentionBinding)DataBindingUtil.<ItemUserMentionBinding>inflate(inflater, R.layout.item_user_mention, root, attachToRoot, bindingComponent);
    }
    public static ItemUserMentionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserMentionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout root's layout parameters are not applied, then
        // checks the root tag in bind.
        return bind(inflater.inflate(R.layout.item_user_mention, null, false), bindingComponent);
    }
    public static ItemUserMentionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserMentionBinding bind(View view,
            DataBindingComponent bindingComponent) {
        if (!"layout/item_user_mention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserMentionBinding(bindingComponent, view);
    }

}
