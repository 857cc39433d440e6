/*
 * Binds a single FrameLayout expand button to a FeedEntryViewModel. The button is shown only when
 * the model reports additional content, and its clicks go to the listener the model supplies.
 * Setting the model, or any change the model announces, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears those bits and pushes the model's values onto the view.
 * The static inflate and bind methods build an instance from a fresh inflation of the layout or
 * from an existing view whose tag names this layout.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryExpandButtonBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.FrameLayout feedEntryExpandButton;
    private FeedEntryViewModel mViewModel;
    /**
     * Starts with every bit set, so the binding counts as pending before its first pass. Bit 0x1
     * marks a new or changed view model and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1;

    public ItemFeedEntryExpandButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields this binding tracks: only the view model,
        // in slot 0.
        super(bindingComponent, root, 1);
        // With no includes and no id-only views, the array holds just the root, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.feedEntryExpandButton = (android.widget.FrameLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing them, but 0x2 alone still falls inside the
            // 0x3 mask that executeBindings tests, so every value is rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setViewModel, invalidateAll or reported model change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel variable id
            case 1 :
                setViewModel((FeedEntryViewModel) variable);
                break;
            default:
                // Returning false tells the caller the id is not a variable of this layout, so
                // nothing was applied.
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryViewModel viewModel) {
        // Moves the slot-0 listener onto the new observable model and off any previous one, so
        // later property changes arrive through onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other id returns false and causes no
                // rebind.
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // any property changed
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
            // Reads and clears the flags under the lock, so a change that arrives mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelContainingAdditionalContent = false;
        android.view.View.OnClickListener viewModelOnClick = null;
        FeedEntryViewModel viewModel = mViewModel;
        int feedEntryExpandButtonVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model the defaults stand: no click listener, and because the flag
                // stays false, visibility GONE.
                if (viewModel != null) {
                    // read FeedEntryViewModel.containingAdditionalContent
                    viewModelContainingAdditionalContent = viewModel.isContainingAdditionalContent();
                    // read FeedEntryViewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelContainingAdditionalContent) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read FeedEntryViewModel.containingAdditionalContent ? View.VISIBLE : View.GONE
                feedEntryExpandButtonVisibility = viewModelContainingAdditionalContent ? View.VISIBLE : View.GONE;
        }
        // The listener and the visibility are always written together. For example, a model
        // reporting containingAdditionalContent true yields VISIBLE plus its onClick listener,
        // while false yields GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.feedEntryExpandButton.setOnClickListener(viewModelOnClick);
            this.feedEntryExpandButton.setVisibility(feedEntryExpandButtonVisibility);
        }
    }

    public static ItemFeedEntryExpandButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryExpandButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryExpandButtonBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_feed_entry_expand_button, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryExpandButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryExpandButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // hierarchy itself.
        return bind(inflater.inflate(R.layout.item_feed_entry_expand_button, null, false), bindingComponent);
    }

    public static ItemFeedEntryExpandButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryExpandButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different tag, including a null tag, is rejected with a RuntimeException
        // before any mapping takes place.
        if (!"layout/item_feed_entry_expand_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryExpandButtonBinding(bindingComponent, view);
    }
}
