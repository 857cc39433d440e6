/*
 * Binds a FeedEntryCardAppRatingViewModel to the app-rating feed card. The view model's app-rating
 * subtitle goes into the description view, and its single click listener goes onto both the
 * negative and the positive footer button. setViewModel and property changes reported by the model
 * set dirty bits and request a rebind. executeBindings then reads and clears those bits under the
 * lock and applies the model's values. The static inflate and bind methods create the binding from
 * the item_feed_entry_apprating layout, and the constructor calls invalidateAll so that the first
 * bind is never skipped.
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
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAppRatingViewModel;

public class ItemFeedEntryAppratingBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.feedEntryContentText, 5);
        // Three views are reached only by id and get slots 4, 5 and 6, after the four tagged slots
        // 0 to 3.
        sViewsWithIds.put(R.id.feedEntryFooter, 6);
    }
    // views
    public final android.widget.LinearLayout content;
    /**
     * Root view from slot 0; nothing is bound on it.
     */
    public final android.support.v7.widget.CardView feedEntryCard;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentDescription;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentText;
    public final android.widget.RelativeLayout feedEntryFooter;
    public final android.widget.FrameLayout feedEntryFooterButtonNegative;
    public final android.widget.FrameLayout feedEntryFooterButtonPositive;
    // variables
    private FeedEntryCardAppRatingViewModel mViewModel;

    public ItemFeedEntryAppratingBinding(DataBindingComponent bindingComponent, View root) {
        // One observable field is declared: the view model, tracked as local field 0.
        super(bindingComponent, root, 1);
        // Seven slots: card 0, description 1, negative button 2, positive button 3, then the
        // id-only views 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[4];
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentDescription = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[1];
        this.feedEntryContentDescription.setTag(null);
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[5];
        this.feedEntryFooter = (android.widget.RelativeLayout) bindings[6];
        this.feedEntryFooterButtonNegative = (android.widget.FrameLayout) bindings[2];
        // Clears the tag mapBindings used to find the button; the same is done for the description
        // and the positive button.
        this.feedEntryFooterButtonNegative.setTag(null);
        this.feedEntryFooterButtonPositive = (android.widget.FrameLayout) bindings[3];
        this.feedEntryFooterButtonPositive.setTag(null);
        setRootTag(root);
        // Sets the dirty flags to 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is tied to no variable but lies inside the 0x3 mask, so this forces a full
            // rebind whether or not a view model exists.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, including the all-ones value held before
            // construction finishes.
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
            // Only variable id 1 is accepted; every other id leaves the binding unchanged and
            // returns false.
            case 1 :
                setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAppRatingViewModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryCardAppRatingViewModel ViewModel) {
        // Hooks a listener onto the new model as local field 0, so that its change notifications
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 1 changed; the views update later, through
        // requestRebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedEntryCardAppRatingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAppRatingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryCardAppRatingViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a change reported with field id 0 dirties the model; any other field id returns
            // false and schedules nothing.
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
        // Snapshotting and clearing the flags inside the lock means a change made while this
        // method runs sets new bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedEntryContentDescriptionViewModelAppRatingSubtitle = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAppRatingViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClick = null;

        // Example: setViewModel leaves 0x1 and invalidateAll leaves 0x2; ANDed with 0x3 they give
        // 1 and 2, both nonzero, so both lead to a rebind.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the subtitle and the listener null, which clears the text
                // and removes the click handling from both buttons.
                if (viewModel != null) {
                    // read viewModel.onClick
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.appRatingSubtitle
                    feedEntryContentDescriptionViewModelAppRatingSubtitle = viewModel.getAppRatingSubtitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.feedEntryContentDescription, feedEntryContentDescriptionViewModelAppRatingSubtitle);
            // Both buttons receive the very same listener object, so any difference in their
            // behaviour has to come from the View passed to it.
            this.feedEntryFooterButtonNegative.setOnClickListener(viewModelOnClick);
            this.feedEntryFooterButtonPositive.setOnClickListener(viewModelOnClick);
        }
    }

    public static ItemFeedEntryAppratingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryAppratingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryAppratingBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_apprating,
                root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryAppratingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryAppratingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.item_feed_entry_apprating, null, false), bindingComponent);
    }

    public static ItemFeedEntryAppratingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryAppratingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws a
        // RuntimeException naming the tag found.
        if (!"layout/item_feed_entry_apprating_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryAppratingBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
