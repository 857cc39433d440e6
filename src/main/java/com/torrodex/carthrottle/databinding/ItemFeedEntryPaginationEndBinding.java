/*
 * Binds the pagination-end feed item, a layout whose single FrameLayout receives no data.
 * setViewModel is empty and getViewModel always returns null, and setVariable accepts id 1 without
 * keeping the value. The dirty-flag bookkeeping matches the other feed item bindings:
 * invalidateAll still requests a rebind, but executeBindings only clears the flags and writes
 * nothing to the view.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardPaginationEndViewModel;

public class ItemFeedEntryPaginationEndBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.FrameLayout feedEntryCard;
    /**
     * Set to 0x2 by invalidateAll. executeBindings zeroes it without acting on it, so
     * hasPendingBindings reports false after each pass.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedEntryPaginationEndBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // A single slot, holding the root FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.feedEntryCard = (android.widget.FrameLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding as invalidated so hasPendingBindings returns true until the
                // next executeBindings pass clears it.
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
     * Returns true for id 1, so the caller treats the variable as handled even though the value is
     * discarded. Other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 1 :
                    // the view model is accepted but not used by this layout
                    break;
                default :
                    variableSet = false;
                }
            return variableSet;
        }

    public void setViewModel(FeedEntryCardPaginationEndViewModel ViewModel) {
    }
    /**
     * Always null, because setViewModel stores nothing.
     */
    public FeedEntryCardPaginationEndViewModel getViewModel() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeedEntryCardPaginationEndViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryCardPaginationEndViewModel ViewModel, int fieldId) {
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
        // The flags are still read and zeroed under the lock, so a pass leaves hasPendingBindings
        // false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemFeedEntryPaginationEndBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryPaginationEndBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryPaginationEndBinding)DataBindingUtil.<ItemFeedEntryPaginationEndBinding>inflate(inflater, R.layout.item_feed_entry_pagination_end, root, attachToRoot, bindingComponent);
    }
    public static ItemFeedEntryPaginationEndBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryPaginationEndBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_pagination_end, null, false), bindingComponent);
    }
    public static ItemFeedEntryPaginationEndBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryPaginationEndBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the found tag unless the view carries this layout's
        // marker tag.
        if (!"layout/item_feed_entry_pagination_end_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryPaginationEndBinding(bindingComponent, view);
    }
}
