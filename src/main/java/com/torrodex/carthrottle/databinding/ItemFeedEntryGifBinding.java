/*
 * Binds a feed-entry card that shows a GIF, body text and four included sub-layouts (label,
 * header, expand button, footer) to one FeedEntryViewModel. The constructor maps the inflated tree
 * into typed fields and marks everything dirty. setViewModel, or a whole-object change
 * notification from the model, sets a dirty bit and schedules a rebind. executeBindings then
 * clears the bits, reads the GIF, text and click listener from the model, pushes them into the
 * views and hands the same model to every included binding. Dirty state sits in mDirtyFlags under
 * a lock on this, while each included binding keeps its own flags, which invalidateAll and
 * hasPendingBindings also visit.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;

public class ItemFeedEntryGifBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the four layouts included under the view at binding index 1; their child bindings
     * land at indices 5 to 8 of the 11-entry array that mapBindings builds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_expand_button", "item_feed_entry_footer"},
            new int[] {5, 6, 7, 8},
            new int[] {com.torrodex.carthrottle.R.layout.item_feed_entry_label, com.torrodex.carthrottle.R.layout.item_feed_entry_header,
                com.torrodex.carthrottle.R.layout.item_feed_entry_expand_button, com.torrodex.carthrottle.R.layout.item_feed_entry_footer});
        // Views found by id rather than by a binding expression get fixed slots 9 and 10, so the
        // constructor can expose them as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torrodex.carthrottle.R.id.content, 9);
        sViewsWithIds.put(com.torrodex.carthrottle.R.id.feedEntryContentGifPlayIcon, 10);
    }
    // views
    public final android.widget.LinearLayout content;
    public final android.support.v7.widget.CardView feedEntryCard;
    public final android.widget.ImageView feedEntryContentGif;
    public final android.widget.ImageView feedEntryContentGifPlayIcon;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentText;
    public final android.widget.FrameLayout feedEntryLayoutContentGif;
    /**
     * Container at binding index 1 that hosts the four included layouts.
     */
    private final android.widget.LinearLayout mboundView01;
    /**
     * Child bindings for the included layouts; executeBindings gives all four the same view model
     * as this binding.
     */
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryLabelBinding mboundView11;
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryHeaderBinding mboundView12;
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryExpandButtonBinding mboundView13;
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryFooterBinding mboundView14;
    // variables
    private com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel mViewModel;

    /**
     * Passing 1 to the superclass reserves one observable slot, which setViewModel fills with the
     * model. Each cast below must match the view type at that index of the mapped array, or
     * construction fails with a ClassCastException.
     */
    public ItemFeedEntryGifBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[9];
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentGif = (android.widget.ImageView) bindings[4];
        this.feedEntryContentGif.setTag(null);
        this.feedEntryContentGifPlayIcon = (android.widget.ImageView) bindings[10];
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[2];
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContentGif = (android.widget.FrameLayout) bindings[3];
        this.feedEntryLayoutContentGif.setTag(null);
        this.mboundView01 = (android.widget.LinearLayout) bindings[1];
        this.mboundView01.setTag(null);
        this.mboundView11 = (com.torrodex.carthrottle.databinding.ItemFeedEntryLabelBinding) bindings[5];
        this.mboundView12 = (com.torrodex.carthrottle.databinding.ItemFeedEntryHeaderBinding) bindings[6];
        this.mboundView13 = (com.torrodex.carthrottle.databinding.ItemFeedEntryExpandButtonBinding) bindings[7];
        this.mboundView14 = (com.torrodex.carthrottle.databinding.ItemFeedEntryFooterBinding) bindings[8];
        setRootTag(root);
        // Leaves only the all-invalidated bit set, so the first executeBindings fills every view
        // even before a model is set.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2 alone, which still passes the 0x3 test in
     * executeBindings. It then cascades to the included bindings before scheduling a single rebind
     * of this one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own bits first, then each included binding in turn, and returns at the
     * first one with work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted and routed to setViewModel. Any other id returns false, so
     * the caller learns the variable does not belong to this layout. A value of the wrong type
     * fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the change listener in slot 0 from the old model to the new
     * one, so its notifications arrive through onFieldChange with localFieldId 0. Bit 0x1 plus the
     * rebind request makes the next executeBindings reread the model. A null model is accepted,
     * and the views then receive null values.
     */
    public void setViewModel(com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel getViewModel() {
        return mViewModel;
    }



    /**
     * Slot 0 is the only observed object; a true result tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the data-binding id for all properties, so only a whole-object notification
     * marks the model dirty. Changes to a single property return false and do not refresh this
     * card.
     */
    private boolean onChangeViewModel(com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel ViewModel, int fieldId) {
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
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated stays pending for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentImageGif = null;
        java.lang.String viewModelContentText = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel = mViewModel;

        // The 0x3 mask covers both the model bit and the all-invalidated bit. For example, right
        // after construction the flags are 0x2, and after setViewModel they include 0x1; either
        // way the model is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local stays null, so listeners and text are cleared
                // below.
                if (viewModel != null) {
                    // read viewModel.contentImageGif
                    viewModelContentImageGif = viewModel.getContentImageGif();
                    // read viewModel.contentText
                    viewModelContentText = viewModel.getContentText();
                    // read viewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The card and the GIF frame share the model's onClick listener, so a tap on either
            // runs the same handler.
            this.feedEntryCard.setOnClickListener(viewModelOnClick);
            com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel.loadGif(this.feedEntryContentGif, viewModelContentImageGif);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryContentText, viewModelContentText);
            this.feedEntryLayoutContentGif.setOnClickListener(viewModelOnClick);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
        }
        // Included bindings are flushed on every pass, even when this binding had no dirty bits,
        // so their own pending changes are applied together with the parent's.
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
        mboundView14.executePendingBindings();
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static ItemFeedEntryGifBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_feed_entry_gif and creates this binding; attachToRoot decides
     * whether the new view is added to root.
     */
    public static ItemFeedEntryGifBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryGifBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_gif, root,
                attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and goes through bind, so the root tag check still applies.
     */
    public static ItemFeedEntryGifBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_gif, null, false), bindingComponent);
    }

    public static ItemFeedEntryGifBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root tagged "layout/item_feed_entry_gif_0" is accepted. A view from another layout,
     * or one with no tag, raises a RuntimeException instead of producing a mis-mapped binding.
     */
    public static ItemFeedEntryGifBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_feed_entry_gif_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryGifBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all bindings invalidated
    flag mapping end*/
}
