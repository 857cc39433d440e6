/*
 * Binds a feed card of six bold text items to a FeedEntryCardTrendsViewModel, setting each item's
 * text, click listener and visibility. Setting the view model or a change notice from it marks the
 * binding dirty and requests a rebind, and executeBindings then reads the model and writes all six
 * views at once. A long bit mask, guarded by the instance lock, links these calls. Static inflate
 * and bind helpers create the binding only for a view whose tag names the item_feed_entry_trends
 * layout, and throw otherwise.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardTrendsViewModel;

/**
 * Holds the seven views mapped from the layout and the current view model, and tracks pending work
 * in mDirtyFlags, where bit 1 means the view model changed and bit 2 means a full refresh was
 * requested.
 */
public class ItemFeedEntryTrendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView feedEntryCard;
    public final EticaBoldTextView feedEntryItemTrendsCardItemText0;
    public final EticaBoldTextView feedEntryItemTrendsCardItemText1;
    public final EticaBoldTextView feedEntryItemTrendsCardItemText2;
    public final EticaBoldTextView feedEntryItemTrendsCardItemText3;
    public final EticaBoldTextView feedEntryItemTrendsCardItemText4;
    public final EticaBoldTextView feedEntryItemTrendsCardItemText5;
    private FeedEntryCardTrendsViewModel mViewModel;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 2.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedEntryTrendsBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields, which matches the single
        // registration slot 0 used by setViewModel and onFieldChange.
        super(bindingComponent, root, 1);
        // Maps seven views: index 0 is the card and indexes 1 to 6 are the text items 0 to 5, in
        // the order the casts below assume.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.feedEntryCard = (CardView) bindings[0];
        this.feedEntryItemTrendsCardItemText0 = (EticaBoldTextView) bindings[1];
        // Clears the tag of each bound text view once it has been captured, so only the root keeps
        // a tag for setRootTag.
        this.feedEntryItemTrendsCardItemText0.setTag(null);
        this.feedEntryItemTrendsCardItemText1 = (EticaBoldTextView) bindings[2];
        this.feedEntryItemTrendsCardItemText1.setTag(null);
        this.feedEntryItemTrendsCardItemText2 = (EticaBoldTextView) bindings[3];
        this.feedEntryItemTrendsCardItemText2.setTag(null);
        this.feedEntryItemTrendsCardItemText3 = (EticaBoldTextView) bindings[4];
        this.feedEntryItemTrendsCardItemText3.setTag(null);
        this.feedEntryItemTrendsCardItemText4 = (EticaBoldTextView) bindings[5];
        this.feedEntryItemTrendsCardItemText4.setTag(null);
        this.feedEntryItemTrendsCardItemText5 = (EticaBoldTextView) bindings[6];
        this.feedEntryItemTrendsCardItemText5.setTag(null);
        setRootTag(root);
        // Sets flag 2 and schedules a first pass, so a new binding with no view model hides all
        // six items and clears their text and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the mask instead of OR-ing into it, dropping any other pending bits, since
            // bit 2 alone already makes executeBindings rewrite every view.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including bits set by a change notice that no
            // bind pass has read yet.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted and cast to the view model, and a value of another type
        // throws ClassCastException. Other ids return false so the caller knows the variable does
        // not belong to this layout.
        switch (variableId) {
            case 1:
                setViewModel((FeedEntryCardTrendsViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(FeedEntryCardTrendsViewModel ViewModel) {
        // Moves the change listener from the old model to the new one before storing it, so later
        // notices from the old model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Reports to observers of this binding that variable 1 changed, then schedules the rebind
        // that will read the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedEntryCardTrendsViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other local id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedEntryCardTrendsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FeedEntryCardTrendsViewModel Observable, int fieldId) {
        // Only field id 0 sets dirty bit 1 and returns true to report a change. Notices for other
        // field ids return false and leave the views as they are.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Locals keep their defaults when the model is null, so a null model yields hidden items,
        // null text and no click listener.
        boolean viewModelIsThereSomethingToDisplay0 = false;
        boolean viewModelIsThereSomethingToDisplay1 = false;
        boolean viewModelIsThereSomethingToDisplay2 = false;
        boolean viewModelIsThereSomethingToDisplay3 = false;
        boolean viewModelIsThereSomethingToDisplay4 = false;
        boolean viewModelIsThereSomethingToDisplay5 = false;
        View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        long dirtyFlags = 0;
        int viewModelIsThereSomethingToDisplay0Visibility = 0;
        int viewModelIsThereSomethingToDisplay1Visibility = 0;
        int viewModelIsThereSomethingToDisplay2Visibility = 0;
        int viewModelIsThereSomethingToDisplay3Visibility = 0;
        int viewModelIsThereSomethingToDisplay4Visibility = 0;
        int viewModelIsThereSomethingToDisplay5Visibility = 0;
        String viewModelTrendsCardItem2 = null;
        String viewModelGetTrendsCardItem0 = null;
        String viewModelTrendsCardItem5 = null;
        String viewModelTrendsCardItem4 = null;
        String viewModelTrendsCardItem3 = null;
        String viewModelTrendsCardItem1 = null;
        synchronized (this) {
            // Takes a snapshot of the mask and clears it under the lock, so a change that arrives
            // while views are being written sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedEntryCardTrendsViewModel viewModel = this.mViewModel;
        // Mask 3 covers bit 1 for a new or changed model and bit 2 for a full refresh. If neither
        // is set, the model is not read and no view is touched.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelIsThereSomethingToDisplay1 = viewModel.isThereSomethingToDisplay1();
                viewModelTrendsCardItem2 = viewModel.getTrendsCardItem2();
                viewModelIsThereSomethingToDisplay0 = viewModel.isThereSomethingToDisplay0();
                viewModelTrendsCardItem1 = viewModel.getTrendsCardItem1();
                viewModelTrendsCardItem4 = viewModel.getTrendsCardItem4();
                viewModelIsThereSomethingToDisplay3 = viewModel.isThereSomethingToDisplay3();
                // One listener from the model is shared by all six items, so a click on any item
                // goes to the same handler.
                viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick();
                viewModelGetTrendsCardItem0 = viewModel.getTrendsCardItem0();
                viewModelIsThereSomethingToDisplay4 = viewModel.isThereSomethingToDisplay4();
                viewModelTrendsCardItem3 = viewModel.getTrendsCardItem3();
                viewModelIsThereSomethingToDisplay2 = viewModel.isThereSomethingToDisplay2();
                viewModelTrendsCardItem5 = viewModel.getTrendsCardItem5();
                viewModelIsThereSomethingToDisplay5 = viewModel.isThereSomethingToDisplay5();
            }
            if ((dirtyFlags & 3) != 0) {
                // Records in higher bits which visibility branch each item took. For example, item
                // 1 shown adds 8 and item 1 hidden adds 4. These bits live only in the local copy
                // and never reach mDirtyFlags.
                dirtyFlags = viewModelIsThereSomethingToDisplay1 ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = viewModelIsThereSomethingToDisplay0 ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = viewModelIsThereSomethingToDisplay3 ? dirtyFlags | 2048 : dirtyFlags | 1024;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = viewModelIsThereSomethingToDisplay4 ? dirtyFlags | 128 : dirtyFlags | 64;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = viewModelIsThereSomethingToDisplay2 ? dirtyFlags | 512 : dirtyFlags | 256;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = viewModelIsThereSomethingToDisplay5 ? dirtyFlags | 8192 : dirtyFlags | 4096;
            }
            // 0 = View.VISIBLE, 8 = View.GONE
            viewModelIsThereSomethingToDisplay1Visibility = viewModelIsThereSomethingToDisplay1 ? 0 : 8;
            // For example, if isThereSomethingToDisplay0 is false, item 0 gets 8 and is laid out
            // as gone, even though its text is still set below.
            viewModelIsThereSomethingToDisplay0Visibility = viewModelIsThereSomethingToDisplay0 ? 0 : 8;
            viewModelIsThereSomethingToDisplay3Visibility = viewModelIsThereSomethingToDisplay3 ? 0 : 8;
            viewModelIsThereSomethingToDisplay4Visibility = viewModelIsThereSomethingToDisplay4 ? 0 : 8;
            viewModelIsThereSomethingToDisplay2Visibility = viewModelIsThereSomethingToDisplay2 ? 0 : 8;
            viewModelIsThereSomethingToDisplay5Visibility = viewModelIsThereSomethingToDisplay5 ? 0 : 8;
        }
        if ((dirtyFlags & 3) != 0) {
            // Writes each item's text, listener and visibility together, so a rebind leaves no
            // item with a mix of old and new state.
            TextViewBindingAdapter.setText(this.feedEntryItemTrendsCardItemText0, viewModelGetTrendsCardItem0);
            this.feedEntryItemTrendsCardItemText0.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.feedEntryItemTrendsCardItemText0.setVisibility(viewModelIsThereSomethingToDisplay0Visibility);
            TextViewBindingAdapter.setText(this.feedEntryItemTrendsCardItemText1, viewModelTrendsCardItem1);
            this.feedEntryItemTrendsCardItemText1.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.feedEntryItemTrendsCardItemText1.setVisibility(viewModelIsThereSomethingToDisplay1Visibility);
            TextViewBindingAdapter.setText(this.feedEntryItemTrendsCardItemText2, viewModelTrendsCardItem2);
            this.feedEntryItemTrendsCardItemText2.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.feedEntryItemTrendsCardItemText2.setVisibility(viewModelIsThereSomethingToDisplay2Visibility);
            TextViewBindingAdapter.setText(this.feedEntryItemTrendsCardItemText3, viewModelTrendsCardItem3);
            this.feedEntryItemTrendsCardItemText3.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.feedEntryItemTrendsCardItemText3.setVisibility(viewModelIsThereSomethingToDisplay3Visibility);
            TextViewBindingAdapter.setText(this.feedEntryItemTrendsCardItemText4, viewModelTrendsCardItem4);
            this.feedEntryItemTrendsCardItemText4.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.feedEntryItemTrendsCardItemText4.setVisibility(viewModelIsThereSomethingToDisplay4Visibility);
            TextViewBindingAdapter.setText(this.feedEntryItemTrendsCardItemText5, viewModelTrendsCardItem5);
            this.feedEntryItemTrendsCardItemText5.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.feedEntryItemTrendsCardItemText5.setVisibility(viewModelIsThereSomethingToDisplay5Visibility);
        }
    }

    public static ItemFeedEntryTrendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. The overload below inflates via DataBindingUtil,
        // which can attach the view to the given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryTrendsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryTrendsBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_trends, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryTrendsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryTrendsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.item_feed_entry_trends, null, false), bindingComponent);
    }

    public static ItemFeedEntryTrendsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryTrendsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this layout's root. Any other tag, or a null tag, throws
        // a RuntimeException that includes the tag it found.
        if ("layout/item_feed_entry_trends_0".equals(view.getTag())) {
            return new ItemFeedEntryTrendsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
