/*
 * Binds a FeedEntryViewModel to the add-car feed card by setting the description text from the
 * view model's app-rating subtitle and wiring the footer button to its click listener. Setting the
 * view model, or a change it reports, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock and pushes the view
 * model's values onto the views. The static inflate and bind methods build an instance from the
 * item_feed_entry_add_car layout, and the constructor ends with invalidateAll so that the first
 * pass always runs.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryAddCarBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by a binding tag; each number is the slot that view gets in
     * the array from mapBindings, after the tagged slots 0 to 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.feedEntryContentText, 4);
        sViewsWithIds.put(R.id.feedEntryFooter, 5);
    }
    // views
    public final android.widget.LinearLayout content;
    /**
     * Root of the layout, taken from slot 0; it has no bound attributes here.
     */
    public final android.support.v7.widget.CardView feedEntryCard;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentDescription;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentText;
    public final android.widget.RelativeLayout feedEntryFooter;
    public final android.widget.FrameLayout feedEntryFooterAddCarCardButton;
    // variables
    private FeedEntryViewModel mViewModel;

    public ItemFeedEntryAddCarBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding listens to; the view model is
        // local field 0.
        super(bindingComponent, root, 1);
        // Six slots: the card, description and button are tagged at 0, 1 and 2, and the id-only
        // views sit at 3, 4 and 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[3];
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentDescription = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[1];
        // Clears the layout tag that mapBindings used to locate this view.
        this.feedEntryContentDescription.setTag(null);
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[4];
        this.feedEntryFooter = (android.widget.RelativeLayout) bindings[5];
        this.feedEntryFooterAddCarCardButton = (android.widget.FrameLayout) bindings[2];
        this.feedEntryFooterAddCarCardButton.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 (0x2) belongs to no variable, but it falls inside the 0x3 mask in
            // executeBindings, so every view is rebound even while no view model is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value held before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the only variable handled; any other id returns false, so the caller can see
            // that nothing was applied.
            case 1 :
                setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Registers a listener on the new view model as local field 0, so its later property
        // changes arrive at onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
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
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty; a change reported under any other id
            // returns false and causes no rebind.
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
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedEntryContentDescriptionViewModelAppRatingSubtitle = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClick = null;

        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 = 1; after invalidateAll
        // they are 0x2, and 0x2 & 0x3 = 2; either way the views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both values stay null, so the description text is cleared
                // and the button loses its click listener.
                if (viewModel != null) {
                    // read viewModel.onClick
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.appRatingSubtitle
                    feedEntryContentDescriptionViewModelAppRatingSubtitle = viewModel.getAppRatingSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.feedEntryContentDescription, feedEntryContentDescriptionViewModelAppRatingSubtitle);
            this.feedEntryFooterAddCarCardButton.setOnClickListener(viewModelOnClick);
        }
    }

    public static ItemFeedEntryAddCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryAddCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryAddCarBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_add_car, root,
                attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryAddCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryAddCarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the resulting root
        // view.
        return bind(inflater.inflate(R.layout.item_feed_entry_add_car, null, false), bindingComponent);
    }

    public static ItemFeedEntryAddCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryAddCarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of the expected layout carries this tag; any other view, including one with no
        // tag, throws a RuntimeException that shows the tag found.
        if (!"layout/item_feed_entry_add_car_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryAddCarBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
