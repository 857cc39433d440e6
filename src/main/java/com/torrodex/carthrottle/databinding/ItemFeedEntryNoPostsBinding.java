/*
 * Binds a no-posts feed card layout to a FeedEntryCardNoPostsViewModel and copies the view model's
 * title into the single text view inside the card. A caller gets an instance through inflate or
 * bind, which check the layout and then run the constructor. The constructor maps the view tree
 * and marks everything dirty. setViewModel and observed property changes set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the object lock
 * and writes the title only when a relevant bit was set.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardNoPostsViewModel;

public class ItemFeedEntryNoPostsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.support.v7.widget.CardView feedEntryCard;
    private final com.torrodex.carthrottle.ui.textview.EticaBoldTextView mboundView1;
    private FeedEntryCardNoPostsViewModel mViewModel;
    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 marks a full invalidation. The
     * starting value -1 sets every bit, but the constructor's invalidateAll replaces it with 0x2
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedEntryNoPostsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings returns an array of two entries: index 0 is the card and index 1 is the
        // title view, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView1 = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[1];
        // Clears the tag on the title view once the field holds it, so the view keeps a null tag
        // afterwards.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so a pending 0x1 bit is dropped. That is harmless because
        // 0x2 alone still passes the 0x3 mask in executeBindings, and the next pass rewrites the
        // title.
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

    /**
     * Routes variable id 1 to setViewModel. Any other id returns false, telling the caller this
     * layout has no such variable. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 1 :
                    setViewModel((FeedEntryCardNoPostsViewModel) variable);
                    break;
                default :
                    variableSet = false;
                }
            return variableSet;
        }

    public void setViewModel(FeedEntryCardNoPostsViewModel ViewModel) {
        // Registers the view model as observable slot 0, so its property changes arrive in
        // onFieldChange with localFieldId 0. Passing null is accepted, and executeBindings then
        // writes a null title.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps any pending invalidation. After the constructor leaves 0x2, this makes
            // 0x3, and executeBindings sees both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryCardNoPostsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeedEntryCardNoPostsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty and returns true. Changes reported under any other
     * field id return false and do not refresh the title.
     */
    private boolean onChangeViewModel(FeedEntryCardNoPostsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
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
        // Reading and zeroing the flags in one locked step means a setViewModel call during the
        // rest of this method sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryCardNoPostsViewModel viewModel = mViewModel;

        // Mask 0x3 covers both the view-model bit and the invalidation bit. With flags 0 nothing
        // is read or written, and with 0x1, 0x2 or 0x3 the title is read and set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
    }
    public static ItemFeedEntryNoPostsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryNoPostsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryNoPostsBinding)DataBindingUtil.<ItemFeedEntryNoPostsBinding>inflate(inflater, R.layout.item_feed_entry_no_posts, root, attachToRoot, bindingComponent);
    }
    public static ItemFeedEntryNoPostsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryNoPostsBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_no_posts, null, false), bindingComponent);
    }
    public static ItemFeedEntryNoPostsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryNoPostsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string. A view inflated from
        // another layout fails at once with a RuntimeException that shows the tag it found.
        if (!"layout/item_feed_entry_no_posts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryNoPostsBinding(bindingComponent, view);
    }
}
