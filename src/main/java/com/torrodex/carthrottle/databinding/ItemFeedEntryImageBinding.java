/*
 * Binds a feed-entry card that shows a still image, body text and the same four included
 * sub-layouts (label, header, expand button, footer) to one FeedEntryViewModel. Construction maps
 * a 10-entry view array and marks everything dirty. A new or changed model sets a bit in
 * mDirtyFlags under a lock on this. executeBindings reads the card image, text and click listener,
 * applies them, forwards the model to each included binding and then flushes those children.
 * invalidateAll and hasPendingBindings also reach into the included bindings.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;

public class ItemFeedEntryImageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The includes hang under binding index 1, and their child bindings occupy indices 5 to 8
        // of a 10-entry array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_expand_button", "item_feed_entry_footer"},
            new int[] {5, 6, 7, 8},
            new int[] {com.torrodex.carthrottle.R.layout.item_feed_entry_label, com.torrodex.carthrottle.R.layout.item_feed_entry_header,
                com.torrodex.carthrottle.R.layout.item_feed_entry_expand_button, com.torrodex.carthrottle.R.layout.item_feed_entry_footer});
        // Only the content layout is captured by id, taking the last slot, index 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torrodex.carthrottle.R.id.content, 9);
    }
    // views
    public final android.widget.LinearLayout content;
    public final android.support.v7.widget.CardView feedEntryCard;
    public final android.widget.ImageView feedEntryContentImage;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentText;
    public final android.widget.FrameLayout feedEntryLayoutContentImage;
    /**
     * Container at binding index 1 that holds the included layouts.
     */
    private final android.widget.LinearLayout mboundView01;
    /**
     * Child bindings that receive this binding's model on every dirty pass.
     */
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryLabelBinding mboundView11;
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryHeaderBinding mboundView12;
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryExpandButtonBinding mboundView13;
    private final com.torrodex.carthrottle.databinding.ItemFeedEntryFooterBinding mboundView14;
    // variables
    private com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel mViewModel;

    /**
     * One observable slot is reserved for the model. Each cast must agree with the view type at
     * that index of the mapped array.
     */
    public ItemFeedEntryImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[9];
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentImage = (android.widget.ImageView) bindings[4];
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[2];
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContentImage = (android.widget.FrameLayout) bindings[3];
        this.feedEntryLayoutContentImage.setTag(null);
        this.mboundView01 = (android.widget.LinearLayout) bindings[1];
        this.mboundView01.setTag(null);
        this.mboundView11 = (com.torrodex.carthrottle.databinding.ItemFeedEntryLabelBinding) bindings[5];
        this.mboundView12 = (com.torrodex.carthrottle.databinding.ItemFeedEntryHeaderBinding) bindings[6];
        this.mboundView13 = (com.torrodex.carthrottle.databinding.ItemFeedEntryExpandButtonBinding) bindings[7];
        this.mboundView14 = (com.torrodex.carthrottle.databinding.ItemFeedEntryFooterBinding) bindings[8];
        setRootTag(root);
        // Starts from the all-invalidated state so the first pass populates the card without a
        // model.
        invalidateAll();
    }

    /**
     * Resets own bits to 0x2, invalidates the four children, then schedules one rebind.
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
     * Returns true as soon as this binding or any child has bits set, checking the children in
     * include order.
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
     * Rebinds the slot-0 listener to the new model, so its whole-object notifications mark this
     * card dirty, then sets bit 0x1 and requests a rebind. A null model makes the pass below push
     * null into every view.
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



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the data-binding id for all properties; other property ids are ignored.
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
        // Copying and zeroing under the lock keeps changes that arrive mid-update for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCardImage = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        java.lang.String viewModelContentText = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel = mViewModel;

        // Either the model bit (0x1) or the all-invalidated bit (0x2) triggers a fresh read. For
        // example, flags of 0x2 after construction give 0x2 & 0x3 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the image string, text and listener all null.
                if (viewModel != null) {
                    // read viewModel.cardImage
                    viewModelCardImage = viewModel.getCardImage();
                    // read viewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.contentText
                    viewModelContentText = viewModel.getContentText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The card and the image frame share the same listener, so a tap on either runs one
            // handler.
            this.feedEntryCard.setOnClickListener(viewModelOnClick);
            // contentImage is a static helper on BookmarkEntryViewModel that receives the card
            // image string.
            com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel.contentImage(this.feedEntryContentImage, viewModelCardImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryContentText, viewModelContentText);
            this.feedEntryLayoutContentImage.setOnClickListener(viewModelOnClick);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
        }
        // Children are flushed unconditionally, so their pending work runs even when this card had
        // nothing dirty.
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
        mboundView14.executePendingBindings();
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static ItemFeedEntryImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_feed_entry_image and returns this binding type; attachToRoot
     * controls whether the view joins root.
     */
    public static ItemFeedEntryImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryImageBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_image, root,
                attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds through bind, which verifies the root tag.
     */
    public static ItemFeedEntryImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_image, null, false), bindingComponent);
    }

    public static ItemFeedEntryImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root tagged "layout/item_feed_entry_image_0" is accepted; anything else raises a
     * RuntimeException instead of building a binding over the wrong view tree.
     */
    public static ItemFeedEntryImageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_feed_entry_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryImageBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all bindings invalidated
    flag mapping end*/
}
