/*
 * Binds the call-to-action frame of a feed ad, a single FrameLayout that is the layout root and
 * takes no values from a view model. It keeps the same dirty-flag cycle as the other bindings
 * here: invalidateAll sets bit 2 and executeBindings clears it, so hasPendingBindings goes back to
 * false after each pass. The ad card binding calls setViewModel and executePendingBindings on it
 * as part of its own pass.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAdViewModel;

public class ItemFeedEntryAdExpandButtonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout nativeContentAdViewCallToAction;

    public ItemFeedEntryAdExpandButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The mapped array has a single slot, the root frame, so there are no child tags to clear;
        // setRootTag handles the root's tag.
        this.nativeContentAdViewCallToAction = (FrameLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full redraw; here it only keeps hasPendingBindings true until the next
            // pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Variable id 1 is accepted and reported as handled, but its value is not stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    // The layout binds nothing from the view model, so it is not kept.
    public void setViewModel(@Nullable FeedEntryCardAdViewModel ViewModel) {
    }

    @Nullable
    public FeedEntryCardAdViewModel getViewModel() {
        return null;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedEntryCardAdViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Notification id 0 sets bit 1 and returns true; other ids return false.
     */
    private boolean onChangeViewModel(FeedEntryCardAdViewModel feedEntryCardAdViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // A pass only resets the flags, since there is no value to copy onto the frame.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemFeedEntryAdExpandButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdExpandButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFeedEntryAdExpandButtonBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_ad_expand_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeedEntryAdExpandButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdExpandButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_ad_expand_button, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFeedEntryAdExpandButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdExpandButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws.
        if ("layout/item_feed_entry_ad_expand_button_0".equals(view.getTag())) {
            return new ItemFeedEntryAdExpandButtonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
